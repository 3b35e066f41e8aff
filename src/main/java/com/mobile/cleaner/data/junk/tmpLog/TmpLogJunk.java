/*
 * Groups many loose files under one junk entry of type TMP_LOG, shown with its own label and icon
 * resource. The scanner calls addPath for each matching file. getSize totals the files lazily, and
 * clean() deletes each stored path in turn.
 */
package com.mobile.cleaner.data.junk.tmpLog;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.junk.base.JunkItem;
import com.mobile.cleaner.data.junk.base.JunkType;
import com.mobile.cleaner.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志及临时文件垃圾
 */

public class TmpLogJunk extends JunkItem {
    private static final String TAG = "";
    private int iconRes;

    public TmpLogJunk(Context context, String name, int iconRes) {
        this.type = JunkType.TMP_LOG;
        this.context = context;
        this.label = name;
        this.iconRes = iconRes;
        setSelected(this.isCleanable());
    }

    @Override
    public void clean() {
        for (String path : paths){
            Log.d(TAG, StringDecoder.decode("") + path);
            FileUtils.deleteRecursively(new File(path));
        }
    }

    @Override
    public long getSize() {


        // A negative size means the files are not yet measured. The total is cached only when it
        // is above 0. If every file measures 0, the old value is returned and the paths are walked
        // again on the next call.
        if (this.size < 0) {
            long size = 0;

            for (String path : paths){
                size += FileUtils.getPathSize(path);
            }
            if (size > 0){
                this.size = size;
            }
        }
        return this.size;
    }

    @Override
    public String getName() {
        return label;
    }

    @Override
    public void loadIcon(ImageView imageView) {
        if (imageView != null){
            Glide.with(imageView.getContext()).load(iconRes
            ).into(imageView);
        }
    }

    public void addPath(String path){
        paths.add(path);
        // Resetting to -1 makes the next getSize sum all paths, including this one. Duplicate
        // paths are kept and counted twice.
        this.size = -1;
    }

    public String label;
    public List<String> paths = new ArrayList<>();
}
