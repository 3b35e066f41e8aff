/*
 * Describes leftover storage belonging to a set of packages, located through a path pattern.
 * getPaths resolves the pattern once and caches the list. A pattern without the decoded marker
 * becomes a single path under the storage root. A pattern with the marker is split by parsePath
 * and expanded by listMatchingFiles into existing paths whose names match a regex. getSize sums
 * the sizes of those paths, and clean deletes each of them.
 */
package com.mobile.cleaner.data.junk.residual;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.junk.base.JunkItem;
import com.mobile.cleaner.data.junk.base.JunkType;
import com.mobile.cleaner.utils.FileUtils;
import com.smart.mobile.cleaner.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * JunkItem for Residual Cache from uninstalled apps.
 *
 */

public class ResidualJunkItem extends JunkItem {
    private static final String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();

    public String pathPattern;
    public List<String> packageNames;
    public String name;
    public List<String> resolvedPaths = new ArrayList<>();

    public ResidualJunkItem(Context context, List<String> packages, String name, String pathPattern){
        type = JunkType.APP_RESIDUAL;
        this.context = context;
        this.packageNames = packages;
        this.name = name;
        this.pathPattern = pathPattern;

        setSelected(isCleanable());
    }

    /**
     * List matching files in parent dir with filtering pattern and concatenate with specified suffix.
     * @param parentPath parent dir path
     * @param suffix suffix means the final real dir name
     * @param filterPattern the name pattern should be included. filter pattern maybe  include regex, like [0-9]+
     * @return String list of file paths
     */
    private List<String> listMatchingFiles(String parentPath, String suffix, String filterPattern) {
        // A relative parent is made absolute by prefixing the storage root; a parent that already
        // contains the root is left as is.
        if (!parentPath.contains(storagePath)) {
            parentPath =  storagePath + parentPath;
        }

        File parent = new File(parentPath);
        // Returns null rather than an empty list when the parent is missing or has no entries, and
        // parsePath and getPaths treat null as no paths.
        if (!parent.isDirectory()) {
            return null;
        }

        File [] files = parent.listFiles();
        if(null == files || 0 == files.length) {
            return null;
        }

        ArrayList<String> result = new ArrayList<String>();
        for(File file: files) {
            String name = file.getName();
            // a matching name is joined to the parent path, followed by the suffix if there is one
            if (name.matches(filterPattern)) {
                String fullPath = parentPath + File.separator + name;
                if (null != suffix) {
                    fullPath += suffix;
                }

                // Only candidates that exist are kept, so a suffix naming a missing child drops
                // that entry.
                if (new File(fullPath).exists()) {
                    result.add(fullPath);
                }
            }
        }

        return result;
    }

    private List<String> parsePath(String path) {
        if (TextUtils.isEmpty(path) || !path.contains(StringDecoder.decode(""))) {
            return null;
        }

        try{
            // The part before the first split token is the parent folder and the part after it is
            // the filter; any further parts are ignored.
            String[] temp = path.split(StringDecoder.decode(""));
            String value, matchPattern;

            // Within the filter, everything from the inner token onward, token included, becomes
            // the suffix appended after each matched name; without the token, the whole part is
            // the regex and no suffix is used.
            int subIndex = temp[1].indexOf(StringDecoder.decode(""));
            if (subIndex == -1) {
                matchPattern = temp[1];
                value = null;
            }else {
                value = temp[1].substring(subIndex);
                matchPattern = temp[1].substring(0, subIndex);
            }

            return listMatchingFiles(temp[0], value, matchPattern);

        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void clean() {
        try{
            for (String path : getPaths()) {
                FileUtils.deleteRecursively(new File(path));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public long getSize(){
        // A total of 0 is not stored, so an item whose paths are empty or missing is measured
        // again on every call.
        if (size < 0) {
            long size = 0;
            List<String> paths = getPaths();
            for (String path : paths) {
                size += (FileUtils.getPathSize(path));
            }

            if (size > 0) {
                this.size = size;
            }
        }

        return size;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void loadIcon(ImageView iv) {
        if (iv != null) {
            Glide.with(iv.getContext()).load(R.mipmap.a0).into(iv);
        }
    }

    public List<String> getPaths() {
        // Resolution runs only while the list is empty, so a pattern that resolves to nothing is
        // retried on every call.
        if (resolvedPaths.size() == 0) {
            if (pathPattern != null && pathPattern.contains(StringDecoder.decode(""))) {
                List<String> resolvePaths = parsePath(pathPattern);
                if (null != resolvePaths) {
                    resolvedPaths.addAll(resolvePaths);
                }
            }else {
                // The pattern is appended to the storage root with no separator inserted.
                resolvedPaths.add(storagePath + pathPattern);
            }
        }

        return resolvedPaths;
    }
}
