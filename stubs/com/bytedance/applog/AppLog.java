package com.bytedance.applog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for ByteDance AppLog analytics (the SDK and its servers are not available): it sends nothing, it keeps
 * the events it is given in memory and writes them to the log (and to the configured ILogger).
 */
public final class AppLog {
    private static final String TAG = "AppLog";
    private static final List<String> events = new ArrayList<>();
    private static InitConfig config;
    private static String sessionId;

    private AppLog() {
    }

    public static synchronized void init(Context context, InitConfig initConfig) {
        config = initConfig;
        sessionId = UUID.randomUUID().toString();
        log("init appId=" + initConfig.appId + " channel=" + initConfig.channel);
    }

    public static synchronized void onEventV3(String event, Bundle params) {
        String entry = event + " " + params;
        events.add(entry);
        log("event " + entry);
    }

    /** No server assigns a user id: none. */
    public static String getUserUniqueID() {
        return null;
    }

    public static synchronized String getSessionId() {
        return sessionId;
    }

    private static void log(String msg) {
        Log.d(TAG, msg);
        if (config != null && config.logger != null) {
            config.logger.log(msg, null);
        }
    }
}
