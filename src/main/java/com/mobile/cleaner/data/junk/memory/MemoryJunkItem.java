/*
 * Represents the freeable-memory entry: its size is a number supplied at construction rather than
 * measured, and its icon is a fixed drawable resource.
 */
package com.mobile.cleaner.data.junk.memory;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mobile.cleaner.data.junk.base.JunkItem;
import com.mobile.cleaner.data.junk.base.JunkType;
import com.mobile.cleaner.utils.FileUtils;
import com.smart.mobile.cleaner.android.R;

import java.io.File;

/**
 * Not a real junk, but a RAM usage utility cleaning.
 *
 */

public class MemoryJunkItem extends JunkItem {
    public String name;
    public String filePath;
    public long size2;

    public MemoryJunkItem(String name, long size2) {
        this.type = JunkType.MEMORY_JUNK;

        this.name = name;
        this.size2 = size2;

        // isCleanable still holds its default of true here, so this item always starts selected.
        setSelected(isCleanable());
    }

    @Override
    public void clean() {
        try{
            // Deletes whatever filePath a caller has assigned; any exception is printed and not
            // rethrown.
            FileUtils.deleteRecursively(new File(filePath));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public long getSize() {
        // Returns size2 as given and ignores the inherited cached size.
        return size2;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void loadIcon(ImageView iv) {
        if (iv != null) {
            Glide.with(iv.getContext()).load(R.mipmap.q).into(iv);
        }
    }

}
