/*
 * Wraps android.util.Log with a per-instance tag and a numeric threshold. It exposes one shared
 * instance used by the device-ID code. Each level has a one-argument form that passes a null
 * Throwable to the two-argument form, which gates output on isLoggable.
 */
package com.lansavio.sdk.io.event.openudid;

import android.util.Log;

public class OpenUdidLogger {
    static final OpenUdidLogger SHARED = new OpenUdidLogger("GoEvent_OpenUdid");
    private final String tag;
    private int level;

    /**
     * A level passes if it is at or above the threshold, or if Log.isLoggable allows it for tag
     * GoEvent. With the threshold of 2 set by the constructor, debug (3) and error (6) always
     * pass.
     */
    private boolean isLoggable(int level) {
        return this.level <= level || Log.isLoggable("GoEvent", level);
    }

    public static OpenUdidLogger getInstance() {
        return SHARED;
    }

    public OpenUdidLogger(String tag) {
        this.tag = tag;
        this.level = 2;
    }

    public void debug(String msg) {
        debug(msg, null);
    }

    public void debug(String msg, Throwable throwable) {
        if (isLoggable(3)) {
            Log.d(this.tag, msg, throwable);
        }
    }

    public void warn(String msg) {
        warn(msg, null);
    }

    public void warn(String msg, Throwable throwable) {
        if (isLoggable(5)) {
        }
    }

    public void error(String msg) {
        error(msg, null);
    }

    public void error(String msg, Throwable throwable) {
        if (isLoggable(6)) {
            Log.e(this.tag, msg, throwable);
        }
    }

    public void info(String msg) {
        info(msg, null);
    }

    public void info(String msg, Throwable throwable) {
        if (isLoggable(4)) {
        }
    }
}
