/*
 * Groups media files under one parent folder path, as built by PrivatePhotoManager's
 * groupByFolder.
 */
package com.mobile.cleaner.app.ui.privatePhoto;

import java.util.ArrayList;
import java.util.List;

public class FolderInfo {

    /**
     * 文件夹名
     */
    public String folderPath;

    public List<MediaFileInfo> files = new ArrayList<>();

}
