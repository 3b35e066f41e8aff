/*
 * Represents one gallery thumbnail folder as a cleanable junk entry of type GALLERY_THUMB. The
 * scanner builds it with a display label and the folder path. The UI reads its name, size and
 * icon, and clean() deletes the whole folder tree.
 */
package com.mobile.cleaner.data.junk.thumb;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mobile.cleaner.data.junk.base.JunkItem;
import com.mobile.cleaner.data.junk.base.JunkType;
import com.mobile.cleaner.utils.FileUtils;
import com.smart.mobile.cleaner.android.R;

import java.io.File;

/**
 * 相册缩略图垃圾
 */

public class GalleryThumbJunk extends JunkItem {
    public String label;
    public String path;

    public GalleryThumbJunk(Context context, String name, String path) {
        this.type = JunkType.GALLERY_THUMB;
        this.context = context;
        this.label = name;
        this.path = path;
        setSelected(this.isCleanable());
    }

    @Override
    public void clean() {
        // Any exception from the recursive delete is printed and swallowed, so clean() never
        // throws to its caller.
        try {
            FileUtils.deleteRecursively(new File(path));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public long getSize() {
        // The folder is measured on disk once and the result is cached. A result of 0 is not
        // stored, so an empty folder is measured again on every call.
        if (this.size < 0){
            long tmp = FileUtils.getPathSize(path);
            if (tmp > 0){
                this.size = tmp;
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
        if (imageView != null) {
            Glide.with(imageView.getContext()).load(R.mipmap.am
            ).into(imageView);
        }
    }
}
