/*
 * Models the cache junk of one installed app. It resolves the path templates in packageNames into
 * concrete files under external storage, sums their sizes, deletes them on clean and loads the app
 * icon through Glide. getPaths resolves lazily and keeps the result in cachePaths, so clean and
 * getCachedSize share one resolution. When the files add up to no positive size and force is set,
 * getCachedSize falls back to system storage stats on Android O and later. setAppInfo must be
 * called before loadIcon for any icon to be shown.
 */
package com.mobile.cleaner.data.junk.appcache;

import android.app.usage.StorageStats;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.junk.base.JunkItem;
import com.mobile.cleaner.utils.StorageStatsHelper;
import com.mobile.cleaner.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppCacheItem extends JunkItem {

    /**
     * Holds the path templates that getPaths resolves through resolvePath. Entries must be added
     * before the first resolution that yields files, because that result is then kept.
     */
    public final List<String> packageNames = new ArrayList<>();
    public String packageName;
    protected List<String> cachePaths = new ArrayList<>();
    protected String label;
    private ApplicationInfo appInfo;
    /**
     * When true, a template that does not exist as a literal path is expanded as a pattern by
     * parsePattern.
     */
    private boolean recursive;
    private static final String storageRoot;

    static {
        storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public AppCacheItem(Context context,
                        String packageName,
                        String label,
                        boolean isCleanable,
                        boolean recursive) {
        this.context = context;
        this.packageName = packageName;
        this.label = label;
        setCleanable(isCleanable);
        this.recursive = recursive;
        setSelected(isCleanable());
    }

    /**
     * Substitutes packageName at the first recognised marker in the template and prefixes the
     * storage root. If that path exists, it alone is returned. Otherwise, only when recursive, the
     * pattern matches are returned, or else an empty list.
     */
    private List<String> resolvePath(String path) {
        List<String> fileList = new ArrayList<>();
        String pathWithPackageName;
        if (path.contains(StringDecoder.decode(""))) {
            pathWithPackageName = path.replace(StringDecoder.decode(""),
                    StringDecoder.decode("") + this.packageName + StringDecoder.decode(""));
        } else if (path.contains(StringDecoder.decode(""))) {
            pathWithPackageName = path.replace(StringDecoder.decode(""),
                    StringDecoder.decode("") + this.packageName + StringDecoder.decode(""));
        } else if (path.contains(StringDecoder.decode(""))) {
            pathWithPackageName = path.replace(StringDecoder.decode(""),
                    StringDecoder.decode("") + this.packageName + StringDecoder.decode(""));
        } else {
            pathWithPackageName = path;
        }
        // The unprefixed path is what goes to parsePattern, and listMatchingFiles adds the root
        // itself.
        String aPath = storageRoot + pathWithPackageName;
        File f = new File(aPath);
        if (f.exists()) {
            fileList.add(aPath);
        } else {
            if (this.recursive) {
                List<String> matchedList = this.parsePattern(pathWithPackageName);
                if (matchedList != null) {
                    fileList.addAll(matchedList);
                }
            }
        }
        return fileList;
    }

    /**
     * Returns null for a missing or empty directory. Otherwise it returns the children whose names
     * fully match the regex, each with the suffix appended, keeping only combined paths that
     * exist.
     */
    private List<String> listMatchingFiles(String path, String suffix, String pattern) {
        if (!path.contains(storageRoot)) {
            path = storageRoot + path;
        }
        File dir = new File(path);
        if (!dir.isDirectory()) {
            return null;
        }
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        List<String> fileList = new ArrayList<>();
        for (File file : files) {
            String name = file.getName();
            if (name.matches(pattern)) {
                String pathToFile = path + File.separator + name;
                if (suffix != null) {
                    pathToFile = pathToFile + suffix;
                }
                File f = new File(pathToFile);
                if (f.exists()) {
                    fileList.add(pathToFile);
                }
            }
        }
        return fileList;
    }

    // Splits a pattern path into its directory, a name regex and an optional suffix
    private List<String> parsePattern(String pathWithRE) {
        // Only the first two split parts are used. A template without the separator returns null,
        // and a missing second part throws an exception that is caught, which also returns null.
        if (TextUtils.isEmpty(pathWithRE) || !pathWithRE.contains(StringDecoder.decode(""))) {
            return null;
        }
        try {
            String[] parts = pathWithRE.split(StringDecoder.decode(""));
            int suffixIndex = parts[1].indexOf(StringDecoder.decode(""));
            String suffix = null;
            String pattern;
            // The suffix starts at its marker and includes it, while the pattern is the text
            // before the marker.
            if (suffixIndex == -1) {
                pattern = parts[1];
            } else {
                suffix = parts[1].substring(suffixIndex);
                pattern = parts[1].substring(0, suffixIndex);
            }
            return listMatchingFiles(parts[0], suffix, pattern);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void clean() {
        for (String path : this.getPaths()) {
            FileUtils.deleteRecursively(new File(path));
        }
    }

    @Override
    public long getCachedSize(boolean force) {
        if (this.size < 0) {
            long sum = 0;
            for (String path : this.getPaths()) {
                sum += FileUtils.getPathSize(path);
            }
            if (sum > 0) {
                this.size = sum;
            }
        }
        // Falls back to the system storage stats when no files were found
        if (force && this.size < 0) {
            try {
                // StorageStats exist only from API 26. The first returned entry is used, and its
                // app, cache and data bytes are summed: for example, 10 MB, 2 MB and 3 MB give 15
                // MB. Any failure leaves size unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    List<?> statsList = StorageStatsHelper.queryStorageStats(this.context, this.packageName);
                    StorageStats stats = (StorageStats) statsList.get(0);
                    this.size = stats.getAppBytes() + stats.getCacheBytes() + stats.getDataBytes();
                }
            } catch (Exception ignore) {
            }
        }
        return this.size;
    }

    @Override
    public String getName() {
        return this.label;
    }

    @Override
    public void loadIcon(ImageView iconView) {
        // Does nothing when setAppInfo was never called or the view has no context. Glide's disk
        // cache is turned off for this drawable.
        if (iconView != null && iconView.getContext() != null && this.appInfo != null) {
            Glide.with(this.context)
                    .as(Drawable.class)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load(this.appInfo.loadIcon(iconView.getContext().getPackageManager()))
                    .into(iconView);
        }
    }

    public List<String> getPaths() {
        // Resolution runs only while cachePaths is empty. Templates that resolve to nothing are
        // therefore resolved again on every call, and templates added after a non-empty resolution
        // are never resolved.
        if (this.cachePaths.size() == 0) {
            if (this.packageNames.size() == 0) {
                return this.cachePaths;
            }
            for (String pkg : this.packageNames) {
                if (pkg != null) {
                    List<String> list = this.resolvePath(pkg);
                    this.cachePaths.addAll(list);
                }
            }
        }
        return this.cachePaths;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }
}
