/*
 * Holds one app's display data for the app manager list: its ApplicationInfo, label, icon, install
 * date, version and size fields, plus the storage counters inherited from AppStorageStats. The
 * constructor resolves the label and install date at once, while the icon is loaded later on
 * demand. Both the label and the icon depend on whether the file at info.sourceDir exists.
 * sourceExists records that check so that later calls can retry once the file appears.
 */
package com.mobile.cleaner.app.ui.appmanager.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class AppEntry extends AppStorageStats {

    public ApplicationInfo appInfo;
    final File sourceFile;
    public long sizeBytes;
    public boolean sizeStale;
    public String installDate;
    public long installTime;
    public long lastUpdateTime;
    public String versionName;
    public int versionCode;
    public String cachePath;
    public long totalSize;
    public long appSize;
    public Drawable icon;
    public String packageName;

    // Initial label that we have for this entry.
    public String label;

    public boolean sourceExists;

    static {
        Pattern.compile(StringDecoder.decode(""));
    }

    public AppEntry(Context context,ApplicationInfo info, long id) {
        // new File throws NullPointerException if info.sourceDir is null, so info must carry a
        // source path.
        sourceFile = new File(info.sourceDir);
        appInfo = info;
        // Size is not known yet.
        sizeBytes = -1L;
        sizeStale = true;
        
        // loadLabel sets sourceExists, which loadIcon later uses to decide whether to retry.
        loadLabel(context);
        loadInstallDate(context);
    }

    void loadInstallDate(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(appInfo.packageName, 0);
            installTime = pi.firstInstallTime;
            installDate = formatDate(context, installTime);
        } catch (PackageManager.NameNotFoundException e) {
            // When the lookup fails, installTime is 0 and installDate comes from
            // Date(0).toString(), a different format from formatDate's output.
            installTime = 0;
            installDate = new Date(0).toString();
        }
    }

    /**
     * Returns true only when a real icon was loaded. If the source file is missing, it stores the
     * R.mipmap.bv placeholder, and a later call replaces that placeholder once the file exists.
     */
    public boolean loadIcon(Context context,PackageManager packageManager) {
        if (icon == null) {
            if (sourceFile.exists()) {
                icon = appInfo.loadIcon(packageManager);
                return true;
            }
            sourceExists = false;
            icon = context.getResources().getDrawable(R.mipmap.bv);
        } else if (!sourceExists) {
            if (sourceFile.exists()) {
                sourceExists = true;
                icon = appInfo.loadIcon(packageManager);
                return true;
            }
        }
        return false;
    }
    

    void loadLabel(Context context) {
        // Re-resolves only when no label exists yet or the source was missing. It falls back to
        // the package name when the file is absent or loadLabel returns null.
        if (label == null || !sourceExists) {
            if (!sourceFile.exists()) {
                sourceExists = false;
                label = appInfo.packageName;
            } else {
                sourceExists = true;
                CharSequence label = appInfo.loadLabel(context.getPackageManager());
                this.label = label != null ? label.toString() : appInfo.packageName;
            }
        }
    }
    
    public String formatDate(Context context,long date) {
        // Uses the default-locale date style, with no time part.
        DateFormat dateFormat = DateFormat.getDateInstance();
        return dateFormat.format(new Date(date));
    }

}
