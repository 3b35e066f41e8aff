/*
 * Finds package archive files in storage folders listed by the cache database and turns each
 * parseable one into an ObsoleteApkItem. The constructor snapshots the installed package names.
 * scan then reads the folder list on an io thread, walks each folder's files, appends each parsed
 * item to the shared list and emits it, and sets finished before completing. On the main thread,
 * each item goes to every listener, followed by an OBSOLETE_APK completion. An item is cleanable,
 * and so selected, only when its package was installed at the time the scanner was built.
 */
package com.mobile.cleaner.data.junk.junkApk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.db.CacheDatabaseHelper;
import com.mobile.cleaner.data.junk.base.JunkItem;
import com.mobile.cleaner.data.junk.base.JunkScanListener;
import com.mobile.cleaner.data.junk.base.JunkScanner;
import com.mobile.cleaner.data.junk.base.JunkType;
import com.mobile.cleaner.utils.PackageUtils;
import com.mobile.cleaner.utils.log.AppLogger;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * Scans for apk files for any installed apps, also known as
 * obsolete apks.
 *
 */

public class ApkJunkScanner extends JunkScanner {
    private static final String TAG = "";
    private static final String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();

    // package names of the installed apps
    private List<String> installedPackages;

    public ApkJunkScanner(Context context, List<JunkItem> junks) {
        super(context, junks);
        // Installed packages are read once here, so apps installed or removed after construction
        // are not reflected in later scans.
        List<PackageInfo> infos = PackageUtils.getInstalledPackages(context);
        installedPackages = new LinkedList<>();
        for (PackageInfo pkg : infos) {
            installedPackages.add(pkg.packageName);
        }
    }

    /**
     * parse the apk file
     */
    private ObsoleteApkItem parseApkFile(File file){
        AppLogger.debug(TAG, StringDecoder.decode("") + file.getAbsolutePath());

        try{
            PackageManager pm = context.getPackageManager();
            // Reads the archive's manifest without installing it; a file that is not a readable
            // package gives null, and the caller skips it.
            PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_META_DATA);

            if(null != info) {
                // Pointing both source dirs at the archive lets loadLabel here, and loadIcon in
                // ObsoleteApkItem, read resources from the file itself.
                info.applicationInfo.sourceDir = file.getAbsolutePath();
                info.applicationInfo.publicSourceDir = file.getAbsolutePath();

                return new ObsoleteApkItem(context, info.applicationInfo.loadLabel(pm).toString(),
                        info.packageName, file.getAbsolutePath(), installedPackages.contains(info.packageName), info.applicationInfo);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    public Disposable scan(final List<JunkScanListener> listeners) {
        return Observable.create((ObservableOnSubscribe<ObsoleteApkItem>) e -> {
            try{
                // Each name from queryNameList is appended directly to the storage root with no
                // separator inserted, so the entry must supply its own; missing or non-directory
                // paths are skipped.
                CacheDatabaseHelper cache = new CacheDatabaseHelper(context);
                List<String> result = cache.queryNameList();

                AppLogger.debug(TAG, StringDecoder.decode("") + result.size());

                for(String name : result){
                    // An exception inside one folder is printed and the loop continues with the
                    // next folder, so one bad folder does not end the scan.
                    try{
                        File searchDir = new File(storagePath + name);

                        if (!searchDir.exists() || !searchDir.isDirectory()) {
                            continue;
                        }
                        File [] list = searchDir.listFiles();

                        for(File file : list){
                            // Only plain files whose name ends with the decoded suffix are parsed,
                            // and subfolders are not descended into.
                            if(file.exists() && !file.isDirectory() && file.getName().endsWith(StringDecoder.decode(""))) {
                                ObsoleteApkItem junk = parseApkFile(file);
                                if(junk != null) {   // valid .apk
                                    items.add(junk);
                                    // onNext(obsoleteJunk)
                                    e.onNext(junk);
                                }
                            }
                        }

                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }catch (Exception ignored){
            }

            // finished is set even when the database query threw, so listeners still get the
            // completion call with whatever was found.
            finished = true;
            e.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( junk -> {
                    if (listeners != null && listeners.size() > 0) {
                        for (JunkScanListener listener : listeners)
                            listener.onJunkFound(junk);
                    }
                }, error -> AppLogger.debug(TAG, error.getMessage()),
                        () -> {
                            // Runs only on onComplete; an error goes to the debug log, and no
                            // completion is reported.
                            if (finished && listeners != null && listeners.size() > 0) {
                                for (JunkScanListener listener : listeners)
                                    listener.onScanComplete(JunkType.OBSOLETE_APK);
                            }
                        });
    }
}
