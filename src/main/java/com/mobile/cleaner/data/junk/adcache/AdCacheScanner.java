/*
 * Scans for ad-cache junk by reading a key-value map from the cache database and building one
 * AdCacheItem per entry. Only items with a positive size are emitted. The work runs on the IO
 * scheduler and results are delivered on the main thread. There, every listener gets onJunkFound
 * for each item and onScanComplete once the flow completes. Emitted items are also appended to the
 * items list inherited from JunkScanner.
 */
package com.mobile.cleaner.data.junk.adcache;

import android.content.Context;

import com.mobile.cleaner.data.db.CacheDatabaseHelper;
import com.mobile.cleaner.data.junk.base.JunkType;
import com.mobile.cleaner.data.junk.base.JunkItem;
import com.mobile.cleaner.data.junk.base.JunkScanner;
import com.mobile.cleaner.data.junk.base.JunkScanListener;
import com.mobile.cleaner.utils.log.AppLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class AdCacheScanner extends JunkScanner {

    private static final String logTag = "f";

    public AdCacheScanner(Context context, List<JunkItem> items) {
        super(context, items);
    }

    public Disposable startScan(final List<JunkScanListener> listeners) {
        Observable<JunkItem> junkFlow = Observable.create(e -> {
            CacheDatabaseHelper dbh = new CacheDatabaseHelper(context);
            try {
                Map<String, String> map = dbh.queryKeyValueMap();
                for (String key : map.keySet()) {
                    try {
                        // Map keys are passed in as paths and values as titles. An exception from
                        // one entry is printed and skipped, so the remaining entries are still
                        // scanned.
                        AdCacheItem adCacheItem = new AdCacheItem(context, map.get(key), key);
                        if (adCacheItem.getSize() > 0) {
                            // The item is added to items on the IO thread, before listeners
                            // receive it on the main thread.
                            items.add(adCacheItem);
                            e.onNext(adCacheItem);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception ex) {
            }

            // finished is set before onComplete so that the completion callback on the main thread
            // sees it as true. A database failure caught just above still reaches this point, so
            // completion is reported even then.
            finished = true;
            e.onComplete();
        });

        return junkFlow
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(junkItem -> {
                    if (null != listeners && listeners.size() > 0) {
                        for (JunkScanListener listener : listeners) {
                            listener.onJunkFound(junkItem);
                        }
                    }
                }, throwable -> AppLogger.debug(logTag, throwable.getMessage()), () -> {
                    if (finished
                            && null != listeners && listeners.size() > 0) {
                        for (JunkScanListener listener : listeners) {
                            listener.onScanComplete(JunkType.AD_CACHE);
                        }
                    }
                });
    }
}
