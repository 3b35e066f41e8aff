/*
 * Carries one media store image through loading, hashing, grouping and selection. id locates its
 * thumbnail, path names the file to delete, size decides which item is kept, hash holds the 64-bit
 * average hash, and selected marks the item for deletion.
 */
package com.mobile.cleaner.vip.similarphoto.bean;

public class PhotoItem {

    /**
     * Stays 0 until SimilarPhotoFinder stores a hash, and groupSimilar skips items whose hash is
     * still 0.
     */
    private long hash;

    // 图片路径
    private String path;

    /**
     * Read from the last query column; GroupSelector compares it to pick the item to keep and sums
     * it into totalSize.
     */
    private long size;

    private boolean selected;

    // 取值函数
    public long getHash() {
        return hash;
    }

    /** 媒体图片资源(系统资源库)*/
    private long id;

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isSelected() {
        return selected;
    }

    // 赋值函数

    public void setHash(long hash) {
        this.hash = hash;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMimeType(String mimeType) {
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String s) {
    }
}
