/*
 * Holds what GroupSelector.selectAndCount or excludePaths produced: the groups, the indices per
 * group of the items chosen for deletion, and the total size of those items. The setters store the
 * given references without copying, so later changes to those lists show through.
 */
package com.mobile.cleaner.vip.similarphoto.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupResult {

    // 分组结果

    // 组列表
    private List<PhotoGroup> groups = new ArrayList<>();

    // 选择的图片的索引
    private HashMap<Integer, List<Integer>> selectedIndices = new HashMap<>();

    // 删除选择的图片总大小
    private long totalSize;

    public List<PhotoGroup> getGroups() {
        return groups;
    }

    public HashMap<Integer, List<Integer>> getSelectedIndices() {
        return selectedIndices;
    }

    public long getTotalSize(){
        return totalSize;
    }

    public void setGroups(List<PhotoGroup> groups) {
        this.groups = groups;
    }

    public void setSelectedIndices(HashMap<Integer, List<Integer>> selectedIndices) {
        this.selectedIndices = selectedIndices;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
