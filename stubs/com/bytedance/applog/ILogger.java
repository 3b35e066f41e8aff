package com.bytedance.applog;

/**
 * Stand-in for ByteDance AppLog's logger callback (the SDK is not served by any registry).
 */
public interface ILogger {
    void log(String msg, Throwable throwable);
}
