/*
 * Produces at most one memory entry per scan, gated by the isExpiredQ preference and sized at
 * three quarters of the device's available memory. scan runs the check on an io thread, appends
 * any item to the shared list and emits it, then sets finished and completes. Observers on the
 * main thread forward the item to each listener and then report MEMORY_JUNK completion.
 */
package com.mobile.cleaner.data.junk.memory;

import android.app.ActivityManager;
import android.content.Context;

import com.mobile.cleaner.data.junk.base.JunkItem;
import com.mobile.cleaner.data.junk.base.JunkScanListener;
import com.mobile.cleaner.data.junk.base.JunkScanner;
import com.mobile.cleaner.data.junk.base.JunkType;
import com.mobile.cleaner.data.memorymodel.RunningAppManager;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.utils.log.AppLogger;
import com.smart.mobile.cleaner.android.R;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MemoryJunkScanner extends JunkScanner {
    private static final String TAG = "f";

    public MemoryJunkScanner(Context context, List<JunkItem> junks) {
        super(context, junks);
    }

    /**
     * Estimates the amount of memory that can be released
     *
     * @return 75% of the available memory, or 0 if it is unknown
     */
    private long getAvailableMemory() {
        // Starting at 0 makes the result 0 when RunningAppManager returns no memory info.
        long availableMem = 0;
        RunningAppManager runningAppManager = RunningAppManager.sInstance;

        ActivityManager.MemoryInfo memoryInfo = runningAppManager.getMemoryInfo();
        if (memoryInfo != null) {
            availableMem = memoryInfo.availMem;
        }

        // Multiplies by 0.75 and truncates: 2,000,000,000 bytes available gives 1,500,000,000.
        return (long) (availableMem * (1 - 0.25));
    }

    public Disposable scan(final List<JunkScanListener> listeners) {
        return Observable.create((ObservableOnSubscribe<MemoryJunkItem>) e -> {
            // When isExpiredQ is false nothing is emitted, but the scan still finishes and
            // listeners still get the completion call.
            if (AppPreferences.getInstance().isExpiredQ()) {
                MemoryJunkItem junk = new MemoryJunkItem(context.getString(R.string.mo), getAvailableMemory());
                items.add(junk);
                // onNext(memoryJunk)
                e.onNext(junk);
            }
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
                            // finished is already true whenever onComplete arrives, because it is
                            // set just before; an error skips this and is only logged.
                            if (finished && listeners != null && listeners.size() > 0) {
                                for (JunkScanListener listener : listeners)
                                    listener.onScanComplete(JunkType.MEMORY_JUNK);
                            }
                        });
    }
}
