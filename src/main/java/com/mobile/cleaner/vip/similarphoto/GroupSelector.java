/*
 * Marks photos for deletion in each group of similar photos, keeping only the largest file in each
 * group, and deletes the chosen files. indexOfLargest is the rule that every selection method
 * shares: the method keeps the item at that index and marks or lists all the other items.
 * selectAndCount and selectDuplicates set the selected flag on the PhotoItem objects themselves,
 * and selectedPaths later reads those flags to build the path list for deleteFiles. excludePaths
 * rebuilds the groups without the given paths and records only indices, writing them into the
 * caller's GroupResult.
 */
package com.mobile.cleaner.vip.similarphoto;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.cleaner.vip.similarphoto.bean.GroupResult;
import com.mobile.cleaner.vip.similarphoto.bean.PhotoGroup;
import com.mobile.cleaner.vip.similarphoto.bean.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupSelector {

    // 对图片组的操作（删除，选择，...）

    // 选择各组图片中大小最大的
    public static int indexOfLargest(List<PhotoItem> items){
        // Starts from the first item, so an empty list throws. The comparison is strict, so on a
        // tie the earliest index wins: sizes [5, 9, 9] give index 1.
        long largest = items.get(0).getSize();
        int index = 0;
        for (int i = 0; i < items.size(); i++){
            // 当前图片比最大的图片还大
            if (items.get(i).getSize() > largest){
                largest = items.get(i).getSize();
                index = i;
            }
        }
        return index;

    }

    // 选择需要删除的图片的路径
    public static List<String> selectedPaths(List<PhotoGroup> groups){
        List<String> paths = new ArrayList<>();
        for (int i = 0;i < groups.size();i++){
            List<PhotoItem> items = groups.get(i).getItems();
            for (int j = 0;j < items.size();j++){
                PhotoItem item = items.get(j);
                // Reads flags set by selectAndCount, selectDuplicates or the caller; the returned
                // paths follow group order, then item order within each group.
                if (item.isSelected())
                    paths.add(item.getPath());
            }
        }
        return paths;
    }

    // 对根据图片的大小对图片删除的选择
    public static GroupResult selectAndCount(GroupResult result, List<PhotoGroup> groups) {
        // Maps each group's position in groups to the indices of the items chosen for deletion
        // within that group.
        HashMap<Integer, List<Integer>> selectedIndices = new HashMap<>();
        long totalSize = 0;
        for (int i = 0; i < groups.size(); i++) {
            List<PhotoItem> items = groups.get(i).getItems();
            // 每组中最大图片的索引
            int index = indexOfLargest(items);
            List<Integer> selected = new ArrayList<>();

            for (int j = 0; j < items.size(); j++){
                PhotoItem item = items.get(j);
                // 不是该组最大的图片
                if (j != index){
                    // 添加需要删除的图片索引
                    item.setSelected(true);
                    selected.add(j);
                    // 同时统计需要删除的图片所占内存
                    totalSize += item.getSize();
                }
            }
            selectedIndices.put(i, selected);
        }
        result.setSelectedIndices(selectedIndices);
        result.setGroups(groups);
        result.setTotalSize(totalSize);
        return result;
    }

    // 删除文件, 回调
    public static void deleteFiles(List<String> paths, Context context, CleanCallback cleanCallback) {
        List<String> cleaned = new ArrayList<>();
        long length = 0;
        // Walks the paths from the end, so cleaned lists paths in reverse input order. The length
        // is read before deleting because File.length() returns 0 once the file is gone, and only
        // paths that were actually deleted add to the total.
        for (int i = paths.size() - 1; i >= 0; i--){
            File file = new File(paths.get(i));
            long len = file.length();

            String path = MediaFiles.deleteFile(paths.get(i), context);
            if (!TextUtils.isEmpty(path)){
                cleaned.add(path);
                length += len;
            }
        }
        // Called once, on the calling thread, after every path has been tried.
        cleanCallback.onCleaned(cleaned, length);

    }

    // 对除了指定图片外的相似图片的选择
    public static GroupResult excludePaths(List<String> path,
                                           List<PhotoGroup> groups, GroupResult result){
        // With nothing to exclude, the result is returned unchanged; neither its groups nor its
        // indices are recomputed.
        if (path.size() == 0){
            return result;
        }
        // 某组(索引) -> 图片索引
        HashMap<Integer, List<Integer>> selectedIndices = new HashMap<>();
        // 过滤无效组
        List<PhotoGroup> effectiveGroups = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++){
            List<PhotoItem> newItems = new ArrayList<>();
            PhotoGroup group = groups.get(i);
            List<PhotoItem> groupItems = group.getItems();
            List<Integer> selected = new ArrayList<>();
            for (int j = 0; j < groupItems.size(); j++){
                PhotoItem photoItem = groupItems.get(j);
                // 该图片未被排除，保留
                if (!path.contains(photoItem.getPath()))
                    newItems.add(photoItem);
            }
            // Groups that lose every item are dropped. The key effectiveGroups.size() keeps the
            // index map aligned with the compacted list: if group 0 is emptied, group 1 is stored
            // under key 0.
            if (newItems.size() > 0){
                // 对每组选择出最大的图片; 不是该组最大的图片,被选择 (indices in the group as it is now)
                int index = indexOfLargest(newItems);
                for (int j = 0; j < newItems.size(); j++){
                    if (j != index)
                        selected.add(j);
                }
                // Replaces the items in the caller's PhotoGroup itself; selected flags and
                // totalSize are not updated here.
                group.setItems(newItems);
                selectedIndices.put(effectiveGroups.size(), selected);
                effectiveGroups.add(group);
            }
        }
        result.setSelectedIndices(selectedIndices);
        result.setGroups(effectiveGroups);
        return result;
    }

    // 对重复图片的选择
    public static List<PhotoGroup> selectDuplicates(List<PhotoGroup> groups){
        for (int i = 0; i < groups.size(); i++){
            List<PhotoItem> items = groups.get(i).getItems();
            // 重复组中最大的图片
            int index = indexOfLargest(items);
            // 对重复图片的选择
            for (int j = 0;j < items.size();j++){
                PhotoItem item = items.get(j);
                // Also clears the flag on the kept item, so calling this again gives the same
                // selection; it returns the same list it was given.
                item.setSelected(!(j == index));

            }
        }
        return groups;
    }
}
