/*
 * Posts runnables either to the main thread or to a single lazily created background
 * HandlerThread. The worker thread starts on the first worker post and is kept afterwards. The
 * synchronized methods ensure only one worker is created even when posts race.
 */
package com.mobile.cleaner.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.mobile.cleaner.StringDecoder;

public class ThreadUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The worker handler is null until the first worker post and is guarded by the class lock.
     */
    private static Handler workerHandler = null;

    /**
     * extra thread post runnable
     */
    public static synchronized void postOnWorker(Runnable runnable) {
        postDelayedOnWorker(runnable, 0);
    }

    public static synchronized void postDelayedOnWorker(Runnable runnable, long delay) {
        if (workerHandler == null) {
            HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(""));
            handlerThread.start();
            workerHandler = new Handler(handlerThread.getLooper());
        }
        // Tasks on the worker run one at a time, in order of their scheduled times.
        workerHandler.postDelayed(runnable, delay);
    }

    /**
     * UI thread post runnable
     */
    public static synchronized void postDelayedOnMain(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }


    /**
     * runOnUiDelayed and postDelayed both forward to postDelayedOnMain.
     */
    public static void runOnUiDelayed(Runnable runnable, long delay) {
        postDelayedOnMain(runnable, delay);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        postDelayedOnMain(runnable, delay);
    }
}
