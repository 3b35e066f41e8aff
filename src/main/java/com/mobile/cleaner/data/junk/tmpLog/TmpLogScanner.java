/*
 * Walks external storage a few levels deep and sorts files by name suffix into two grouped junk
 * items, one for log files and one for temporary files. The walk runs on an RxJava io thread and
 * fills the logJunk and tmpJunk fields. Each non-empty group is then added to the shared items
 * list and passed to the listeners on the main thread, followed by onScanComplete for TMP_LOG.
 */
package com.mobile.cleaner.data.junk.tmpLog;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.junk.base.JunkItem;
import com.mobile.cleaner.data.junk.base.JunkScanListener;
import com.mobile.cleaner.data.junk.base.JunkScanner;
import com.mobile.cleaner.data.junk.base.JunkType;
import com.mobile.cleaner.utils.log.AppLogger;
import com.smart.mobile.cleaner.android.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

/**
 * 临时文件，日志
 */

public class TmpLogScanner extends JunkScanner {

    private static final String TAG = "";
    /**
     * Both groups are created lazily on the first matching file and cleared at the start of each
     * scan.
     */
    private TmpLogJunk logJunk;
    private TmpLogJunk tmpJunk;

    public TmpLogScanner(Context context, List<JunkItem> items) {
        super(context, items);
    }

    private void scanDirectory(File file, int countLevel){
        if (file == null || !file.exists()){
            return;
        }

        // Depth counts from 0 at the root. This guard and the check before recursing keep the walk
        // to levels 0 through 4.
        if (countLevel > 4){
            return;
        }

        File[] files = file.listFiles();
        // listFiles returns null for a folder that cannot be read, so such folders are skipped
        // like empty ones.
        if (files == null || files.length == 0){
            return;
        }

        for (File _f : files){
            if (_f.isFile()){
                //判断是log还是临时文件
                String fileName = _f.getName();
                // One suffix marks a log file and two other suffixes mark temporary files. A file
                // that matches none of them is ignored.
                if (fileName.endsWith(StringDecoder.decode(""))){
                    if (logJunk == null){
                        logJunk = new TmpLogJunk(context, context.getString(R.string.m6), R.mipmap.z);
                    }
                    logJunk.addPath(_f.getAbsolutePath());
                }else if (fileName.endsWith(StringDecoder.decode("")) || fileName.endsWith(StringDecoder.decode(""))){
                    if (tmpJunk == null){
                        tmpJunk = new TmpLogJunk(context, context.getString(R.string.w_), R.mipmap.ax);
                    }
                    tmpJunk.addPath(_f.getAbsolutePath());
                }
            }else {
                // For example, root/a/b/c/d sits at level 4, so the files in d are collected but
                // its subfolders are not entered.
                if (countLevel < 4){
                    scanDirectory(_f, countLevel + 1);
                }
            }
        }
    }

    public Disposable startScan(List<JunkScanListener> listeners) {

        // The fields are reset on the calling thread before the background walk starts, so groups
        // from an earlier scan are not reused.
        tmpJunk = null;
        logJunk = null;


        return Observable.create(
                (ObservableEmitter<JunkItem> it) -> {

                File rootDir = Environment.getExternalStorageDirectory();
                    if (rootDir != null){
                        scanDirectory(rootDir, 0);
                    }
                    // Temporary files are emitted before logs, and a group is emitted only if its
                    // total size is above 0.
                    if (tmpJunk != null && tmpJunk.getSize() > 0){

                        items.add(tmpJunk);
                        Log.d(TAG, StringDecoder.decode(""));
                        it.onNext(tmpJunk);
                    }

                    if (logJunk != null && logJunk.getSize() > 0){
                        items.add(logJunk);
                        Log.d(TAG, StringDecoder.decode("") + logJunk.getSize());
                        it.onNext(logJunk);
                    }

                    finished = true;
                it.onComplete();

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    item -> {
                        if (listeners != null && listeners.size() > 0){
                            for (JunkScanListener listener : listeners){
                                listener.onJunkFound(item);
                            }
                        }
                    }, error -> {AppLogger.debug(TAG, error.getMessage());},
                    () ->
                    {
                        // This handler runs only after a normal completion. On error, only the log
                        // call above runs.
                        if (finished && listeners != null && listeners.size() > 0){
                            for (JunkScanListener listener : listeners){
                                listener.onScanComplete(JunkType.TMP_LOG);
                            }
                        }
                    }
            );
    }
}
