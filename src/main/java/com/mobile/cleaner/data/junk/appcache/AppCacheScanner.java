/*
 * Finds per-app cache junk by concatenating two Observable sources. The first walks other apps'
 * external storage directories on Android M and later. The second looks up database cache entries
 * for installed packages. Both run on the IO scheduler. On the main thread, each emitted item
 * passes through addJunk into the shared items list and is reported to every listener.
 * onScanComplete follows once the concatenated flow completes with finished set. Call scan to
 * start; the returned Disposable cancels the scan.
 */
package com.mobile.cleaner.data.junk.appcache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.db.CacheDatabaseHelper;
import com.mobile.cleaner.data.junk.base.JunkType;
import com.mobile.cleaner.data.junk.base.JunkItem;
import com.mobile.cleaner.data.junk.base.JunkScanner;
import com.mobile.cleaner.data.junk.base.JunkScanListener;
import com.mobile.cleaner.utils.PackageUtils;
import com.mobile.cleaner.utils.log.AppLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AppCacheScanner extends JunkScanner {

    private static final String logTag = "";

    public AppCacheScanner(Context appContext, List<JunkItem> items) {
        super(appContext, items);
        List<AppCacheItem> pathInfoList = new LinkedList<>();
    }

    /**
     * Drops items without a positive size and any item whose name equals an existing item's name,
     * so of two apps sharing a label only the first is kept. TextUtils.equals treats two null
     * names as equal.
     */
    private void addJunk(JunkItem junkItem) {
        if (junkItem.getSize() <= 0) {
            return;
        }
        for (JunkItem item : this.items) {
            if (TextUtils.equals(junkItem.getName(), item.getName())) {
                return;
            }
        }
        this.items.add(junkItem);
    }

    /**
     * A linear search that lets isScannable exclude packages already held as AppCacheItems when
     * the candidate list is built.
     */
    private boolean isPackageScanned(String packageName) {
        for (JunkItem item : this.items) {
            if ((item instanceof AppCacheItem) && ((AppCacheItem) item).packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    private Observable<JunkItem> scanPackageCaches() {
        return Observable.create(e -> {
            List<PackageInfo> packages = PackageUtils.getInstalledPackages(context);
            CacheDatabaseHelper dbh = new CacheDatabaseHelper(context);
            // Results are keyed by package name. If the map is null, every package is skipped, yet
            // the source still completes.
            Map<String, AppCacheItem> installedAppMap = dbh.queryAppCacheItems(packages);
            for (PackageInfo packageInfo : packages) {
                AppCacheItem aci = null;
                if (installedAppMap != null) {
                    aci = installedAppMap.get(packageInfo.packageName);
                }
                // getSize is checked before and after the ApplicationInfo lookup. A lookup
                // exception is printed, and the item is still emitted if its size is positive.
                if (aci != null && aci.getSize() > 0) {
                    try {
                        if (context.getPackageManager() != null) {
                            ApplicationInfo info = context.getPackageManager().getApplicationInfo(aci.packageName, 0);
                            aci.setAppInfo(info);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (aci.getSize() > 0) {
                        e.onNext(aci);
                    }
                }
            }

            // This source sets finished just before completing. Because it is last in the
            // concatenation, the completion callback in scan sees the flag after both sources have
            // finished.
            finished = true;
            e.onComplete();
        });
    }

    // Returns the external cache path cut off before this app's package directory
    public static String getExternalCacheRoot(Context context) {
        String androidDataPath = "";
        File extCacheDir = context.getExternalCacheDir();
        if (null != extCacheDir) {
            androidDataPath = extCacheDir.getAbsolutePath();
        }
        if (TextUtils.isEmpty(androidDataPath)) {
            return "";
        }
        // For example, /storage/emulated/0/Android/data/com.example/cache becomes
        // /storage/emulated/0/Android/data/. The path must contain this app's own package name.
        return androidDataPath.substring(0, androidDataPath.indexOf(context.getPackageName()));
    }

    /**
     * Built once when scan is called, before either source runs.
     */
    private List<String> listCandidatePackages() {
        List<String> list = new ArrayList<>();
        List<PackageInfo> packages = PackageUtils.getInstalledPackages(context);
        for (PackageInfo packageInfo : packages) {
            if (isScannable(packageInfo)) {
                list.add(packageInfo.packageName);
            }
        }
        return list;
    }

    private Observable<JunkItem> scanExternalCacheDirs() {
        // Returns null below API 23 or when there is no context, and scan then runs only the
        // database source.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context == null) {
            return null;
        }
        List<String> packageNames = listCandidatePackages();
        return Observable.create(e -> {

            String cacheRoot = getExternalCacheRoot(context);
            File[] rootEntries = new File(cacheRoot).listFiles();
            if (rootEntries != null && rootEntries.length > 0) {
                for (File file : rootEntries) {
                    if (!file.getAbsolutePath().contains(context.getPackageName())) {
                        File f = new File(file, StringDecoder.decode(""));
                        if (f.exists() && f.listFiles() != null && f.listFiles().length > 0) {
                            String absPath = f.getAbsolutePath();
                            // The package name is cut from the path, from a fixed offset past the
                            // first marker up to the last marker. It is accepted only if it
                            // appears in the candidate list.
                            String pkg = absPath.substring(absPath.indexOf(StringDecoder.decode("")) + 6,
                                    absPath.lastIndexOf(StringDecoder.decode("")));
                            if (packageNames.contains(pkg)) {
                                String label = PackageUtils.getAppLabel(pkg, context.getPackageManager());
                                // The item is created cleanable and non-recursive, with one
                                // template wrapped around pkg. If getApplicationInfo throws, the
                                // whole flow errors, and the scan ends in the error callback
                                // without onScanComplete.
                                AppCacheItem appCacheItem = new AppCacheItem(context, pkg, label, true, false);
                                ApplicationInfo info = context.getPackageManager().getApplicationInfo(appCacheItem.packageName, 0);
                                appCacheItem.setAppInfo(info);
                                appCacheItem.packageNames.add(StringDecoder.decode("") + pkg + StringDecoder.decode(""));
                                e.onNext(appCacheItem);
                            }
                        }
                    }
                }
            }
            e.onComplete();
        });
    }

    private boolean isScannable(PackageInfo packageInfo) {
        // Excludes this app itself, packages with any of a fixed set of name prefixes, one exact
        // name, and packages already in items.
        return !packageInfo.packageName.equals(context.getPackageName())
                && !packageInfo.packageName.startsWith(StringDecoder.decode(""))
                && !packageInfo.packageName.startsWith(StringDecoder.decode(""))
                && !packageInfo.packageName.startsWith(StringDecoder.decode(""))
                && !packageInfo.packageName.startsWith(StringDecoder.decode(""))
                && !packageInfo.packageName.startsWith(StringDecoder.decode(""))
                && !packageInfo.packageName.equals(StringDecoder.decode(""))
                && !packageInfo.packageName.startsWith(StringDecoder.decode(""))
                && !packageInfo.packageName.startsWith(StringDecoder.decode(""))
                && !packageInfo.packageName.startsWith(StringDecoder.decode(""))
                && !packageInfo.packageName.startsWith(StringDecoder.decode(""))
                && !packageInfo.packageName.startsWith(StringDecoder.decode(""))

                && !isPackageScanned(packageInfo.packageName);
    }

    public Disposable scan(List<JunkScanListener> listeners) {

        List<Observable<JunkItem>> flowList = new LinkedList<>();
        Observable<JunkItem> dirFlow = this.scanExternalCacheDirs();
        if (dirFlow != null) {
            flowList.add(dirFlow);
        }
        flowList.add(scanPackageCaches());

        // Used only to compute elapsed whole seconds on completion; for example, 4500 ms gives 4
        // through integer division.
        long scanStartTime = new Date().getTime();
        // concat runs the directory source to completion before subscribing to the database
        // source. An error in either one ends the whole scan.
        return Observable.concat(flowList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(junkItem -> {
                    // addJunk may discard a duplicate name, but listeners are still told about
                    // every emitted item.
                    addJunk(junkItem);
                    if (null != listeners && listeners.size() > 0) {
                        for (JunkScanListener listener : listeners) {
                            listener.onJunkFound(junkItem);
                        }
                    }
                }, throwable -> AppLogger.debug(logTag, throwable.getMessage()), () -> {
                    if (finished) {
                        long total = new Date().getTime() - scanStartTime;
                        long seconds = total / 1000;
                        String info = StringDecoder.decode("") + seconds + StringDecoder.decode("");
                        if (null != listeners && listeners.size() > 0) {
                            for (JunkScanListener listener : listeners) {
                                listener.onScanComplete(JunkType.APP_CACHE);
                            }
                        }
                    }
                });
    }
}
