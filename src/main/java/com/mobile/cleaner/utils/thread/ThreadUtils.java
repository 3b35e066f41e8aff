/*
 * Runs work off the main thread in two ways. execute hands Runnables to a shared cached thread
 * pool, which starts threads as needed and reuses idle ones. post, postDelayed and cancel all go
 * through one handler bound to a single background-priority HandlerThread that is started when the
 * class loads. Runnables posted there run one at a time, in order of due time, on that one thread.
 */
package com.mobile.cleaner.utils.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.mobile.cleaner.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    /**
     * Returning false lets a Message fall through to the Handler's own handleMessage; posted
     * Runnables never reach this callback, because the Handler runs a message's Runnable directly.
     */
    static Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
            return false;
        }
    };
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static HandlerThread handlerThread;
    private static Handler handler;
    static {
        new HashMap<>();
        new HashMap<>();
        new ArrayList<>();
        new Handler(Looper.getMainLooper());
        // The thread must be started before its looper is read below; getLooper only waits for a
        // looper on a thread that is alive.
        handlerThread = new HandlerThread(StringDecoder.decode(""), android.os.Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new WorkerHandler(handlerThread.getLooper(), callback);
    }

    public static ThreadUtils newInstance() {
        return new ThreadUtils();
    }

    public static void execute(@NonNull Runnable runnable) {
        executor.execute(runnable);
    }

    public static void post(@NonNull Runnable runnable) {
        postDelayed(runnable, 0);
    }

    /**
     * delayed is in milliseconds; 0 queues the Runnable behind any posts that are already due.
     */
    public static void postDelayed(@NonNull Runnable runnable, long delayed) {
        handler.postDelayed(runnable, delayed);
    }

    /**
     * Only pending posts of this exact Runnable instance are removed; one that is already running
     * is not stopped.
     */
    public static void cancel(@NonNull Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    static class WorkerHandler extends Handler {

        public WorkerHandler(Looper looper, Callback callback) {
            super(looper, callback);
        }
    }
}
