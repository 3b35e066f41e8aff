/*
 * Reads known residual entries from the cache database in pages and reports those whose packages
 * are all uninstalled and whose paths hold data. scan snapshots the installed package names on the
 * calling thread. Then, on an io thread, it pages through queryResidualItems, appends each
 * qualifying item to the shared list and emits it, and finally sets finished and completes.
 * Listeners receive the items and the APP_RESIDUAL completion on the main thread.
 */
package com.mobile.cleaner.data.junk.residual;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Query the database and get all residual junk items we know of and
 * perform present-checks afterwards to determine if a certain item should be displayed to the user.
 *
 */

public class ResidualJunkScanner extends JunkScanner {
    private static final String TAG = "";

    public ResidualJunkScanner(Context context, List<JunkItem> junks) {
        super(context, junks);
    }

    /**
     * Returns true if any of the given packages is in the installed set.
     */
    private static boolean containsAny(Set<String> installSet, List<String> userPackages){
        // An empty package list returns false, so an item with no packages is treated as residual.
        for(String item: userPackages){
            if (installSet.contains(item))
                return true;
        }

        return false;
    }


    public Disposable scan(final List<JunkScanListener> listeners) {

        // Built before subscribing, on the caller's thread, so the set stays fixed for the whole
        // scan.
        List<PackageInfo> packages = PackageUtils.getInstalledPackages(context);
        final Set<String> installedPackages = new HashSet<>();

        for (PackageInfo pkgInfo : packages) {
            installedPackages.add(pkgInfo.packageName);
        }

        return Observable.create((ObservableOnSubscribe<ResidualJunkItem>) e -> {
            // Page size; realCount is the offset of the next page and grows by the number of rows
            // actually returned.
            final int limit = 5000;
            int realCount = 0;
            int count;
            CacheDatabaseHelper cache = new CacheDatabaseHelper(context);
            System.currentTimeMillis();
            List<ResidualJunkItem> residualJunkItems;
            // Paging stops at the first page shorter than limit. With 12,000 rows the pages hold
            // 5000, 5000 and 2000, and the loop ends after the third. A null page counts as 0 and
            // also ends it, and an exact multiple of limit costs one extra empty query.
            do {
                residualJunkItems = cache.queryResidualItems(realCount, limit);
                count = (null == residualJunkItems) ? 0 : residualJunkItems.size();
                realCount += count;
                if (null != residualJunkItems) {

                    for(ResidualJunkItem item : residualJunkItems){
                        // The package check runs first, so getSize, which touches the file system
                        // and caches its result, is paid only for items whose packages are all
                        // gone.
                        if(!containsAny(installedPackages, item.packageNames) && item.getSize() > 0){
                            items.add(item);

                            Log.d(TAG, StringDecoder.decode("") + item.name +
                                    StringDecoder.decode("")  + item.isCleanable());
                            // onNext(residualJunk)
                            e.onNext(item);
                        }
                    }

                    residualJunkItems.clear();
                }

            } while (count == limit);

            // There is no try here, so an exception from the database or an item goes to the error
            // handler; finished then stays false and no completion is reported.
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
                            if (finished && listeners != null && listeners.size() > 0) {
                                for (JunkScanListener listener : listeners)
                                    listener.onScanComplete(JunkType.APP_RESIDUAL);
                            }
                        });
    }
}
