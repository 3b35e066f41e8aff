/*
 * Models one ad-cache junk entry: a title plus the storage paths it covers. Its size is measured
 * lazily by summing the sizes of those paths, and clean deletes each path recursively.
 * AdCacheScanner creates it with a single path, and the constructor selects the item whenever it
 * is cleanable.
 */
package com.mobile.cleaner.data.junk.adcache;

import android.content.Context;
import android.os.Environment;
import android.widget.ImageView;

import com.mobile.cleaner.data.junk.base.JunkType;
import com.mobile.cleaner.data.junk.base.JunkItem;
import com.mobile.cleaner.utils.FileUtils;
import com.smart.mobile.cleaner.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdCacheItem extends JunkItem {

    protected List<String> paths = new ArrayList<String>();
    public String title;
    private static final String storageRoot;

    static {
        storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * The paths argument is one path string, not a list. A null value leaves the item with no
     * paths, so getSize sums nothing and clean deletes nothing.
     */
    public AdCacheItem(Context context, String title, String paths) {
        this.type = JunkType.AD_CACHE;
        this.context = context;
        this.title = title;
        if (paths != null) {
            // Relative paths are resolved against the external storage root
            if (!paths.contains(storageRoot)) {
                paths = storageRoot + paths;
            }
            this.paths.add(paths);
        }
        setSelected(isCleanable());
    }

    @Override
    public void clean() {
        for (String path : this.paths) {
            FileUtils.deleteRecursively(new File(path));
        }
    }

    @Override
    public long getSize() {
        // A negative size means not yet measured. It is replaced only when the sum is positive, so
        // a zero result is measured again on every call.
        if (this.size < 0) {
            long sum = 0;
            for (String path : this.paths) {
                sum += FileUtils.getPathSize(path);
            }
            if (sum > 0) {
                this.size = sum;
            }
        }
        return this.size;
    }

    @Override
    public String getName() {
        return this.title;
    }

    @Override
    public void loadIcon(ImageView iconView) {
        int icon;
        icon = R.mipmap.w;
        iconView.setImageResource(icon);
    }
}
