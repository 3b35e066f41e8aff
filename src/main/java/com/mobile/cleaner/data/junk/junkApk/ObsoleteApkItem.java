/*
 * Represents one package archive file found in storage: clean deletes that file, getSize measures
 * it once and keeps the result, and loadIcon draws the icon from the archive's ApplicationInfo.
 */
package com.mobile.cleaner.data.junk.junkApk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mobile.cleaner.data.junk.base.JunkItem;
import com.mobile.cleaner.data.junk.base.JunkType;
import com.mobile.cleaner.utils.FileUtils;

import java.io.File;

public class ObsoleteApkItem extends JunkItem {

    /**
     * The application information this junk belongs to,
     * or null if there is no associating app.
     */
    public ApplicationInfo applicationInfo;
    public String appName;
    public String filePath;

    public ObsoleteApkItem(Context context, String name, String packageName,
                           String file, boolean installed, ApplicationInfo info) {
        this.type = JunkType.OBSOLETE_APK;
        this.context = context;
        this.appName = name;
        this.filePath = file;
        // Cleanable means the archive's package is installed, and the item starts selected exactly
        // when it is cleanable.
        setCleanable(installed);
        this.applicationInfo = info;

        setSelected(isCleanable());
    }

    @Override
    public void clean() {
        FileUtils.deleteRecursively(new File(filePath));
    }

    @Override
    public long getSize() {
        // The size is measured only while the cached value is negative, so the first call does the
        // file-system work and later calls return the stored number.
        if (size < 0 && !TextUtils.isEmpty(filePath))
            size = FileUtils.getPathSize(filePath);
        return size;
    }

    @Override
    public String getName() {
        return appName;
    }

    @Override
    public void loadIcon(ImageView iv) {
        if (iv != null && iv.getContext() != null && applicationInfo != null) {
            // The icon Drawable comes from the view's package manager and is handed to Glide with
            // disk caching off; nothing is drawn when the view, its context or applicationInfo is
            // null.
            Glide.with(context).as(Drawable.class)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load(applicationInfo.loadIcon(iv.getContext().getPackageManager()))
                    .into(iv);
        }
    }
}
