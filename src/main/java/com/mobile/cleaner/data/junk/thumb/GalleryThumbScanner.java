/*
 * Checks one fixed folder under external storage for gallery thumbnails and reports it as a single
 * junk item. The check runs on an RxJava io thread, where the found item is also added to the
 * shared items list. Each listener then gets the item on the main thread, followed by
 * onScanComplete for GALLERY_THUMB.
 */
package com.mobile.cleaner.data.junk.thumb;

import android.content.Context;
import android.os.Environment;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.junk.base.JunkItem;
import com.mobile.cleaner.data.junk.base.JunkScanListener;
import com.mobile.cleaner.data.junk.base.JunkScanner;
import com.mobile.cleaner.data.junk.base.JunkType;
import com.mobile.cleaner.utils.FileUtils;
import com.mobile.cleaner.utils.log.AppLogger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

/**
 * 相册缩略图文件夹扫描实现
 */

public class GalleryThumbScanner extends JunkScanner {

    private static final String TAG = "";

    public GalleryThumbScanner(Context context, List<JunkItem> items) {
        super(context, items);
    }

    public Disposable startScan(List<JunkScanListener> listeners) {
    return Observable.create(
                (ObservableEmitter<JunkItem> it) -> {

                    File thumbFile = new File(Environment.getExternalStorageDirectory(),
                            StringDecoder.decode(""));
                    // An item is created only when the folder exists and holds more than 0 bytes.
                    // An empty folder yields no item, but the scan still completes and listeners
                    // are still told.
                    if (thumbFile.exists()){
                        if (FileUtils.getFolderSize(thumbFile) > 0){
                            GalleryThumbJunk junk = new GalleryThumbJunk(context, StringDecoder.decode(""), thumbFile.getAbsolutePath());
                            items.add(junk);
                            it.onNext(junk);
                        }
                    }

                    // finished is set before onComplete so that the completion handler below,
                    // which checks it, notifies the listeners.
                    finished = true;
                    it.onComplete();
                }
    ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                item -> {
                    if (listeners != null && listeners.size() > 0){
                        for (JunkScanListener listener : listeners){
                            listener.onJunkFound(item);
                        }
                    }
                }, error -> {AppLogger.debug(TAG, error.getMessage());},
                () ->
                {
                        // If the source fails, RxJava calls only the error handler, which logs the
                        // message, so onScanComplete is not sent in that case.
                        if (finished && listeners != null && listeners.size() > 0){
                            for (JunkScanListener listener : listeners){
                                listener.onScanComplete(JunkType.GALLERY_THUMB);
                            }
                        }
                }
        );
    }
}
