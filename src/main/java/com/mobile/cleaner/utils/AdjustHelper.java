/*
 * Sets up the Adjust SDK and sends custom events through it. init builds the config, attaches the
 * attribution and event-result listeners, starts the SDK and registers lifecycle callbacks that
 * pass each activity resume and pause to Adjust. Every tracked event uses the single eventToken
 * and carries its name as a callback parameter, so events differ only by that parameter. The
 * attribution listener also reports the network and tracker name to StatReporter once per install,
 * guarded by a stored flag.
 */
package com.mobile.cleaner.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.LogLevel;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.simple.mpsdk.stat.StatReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : Adjust 辅助类
 * </pre>
 */
public class AdjustHelper {
    private static final String TAG = StringDecoder.decode("");
    // 自定义事件Token
    private static final String eventToken = StringDecoder.decode("");

    /**
     * 初始化 Adjust
     */
    public static void init(Application application) {
        // A null application returns before anything is set up, so neither the SDK nor the
        // lifecycle callbacks are registered.
        if (application == null) {
            return;
        }

        String appToken = StringDecoder.decode("");
        String environment = StringDecoder.decode("");
        AdjustConfig config = new AdjustConfig(application, appToken, environment); // SDK配置
        config.setLogLevel(LogLevel.VERBOSE);//日志等级
        // The listeners go onto the same config object that is then passed to Adjust.onCreate.
        setListeners(application, config);//SDK监听
        Adjust.onCreate(config);//SDK初始化

        // Adjust.onResume and Adjust.onPause are driven from here for every activity in the app.
        application.registerActivityLifecycleCallbacks(new AdjustActivityCallbacks());
    }

    /**
     * 事件追踪
     */
    public static void trackEvent(String name) {
        // An empty map takes the same path, so the event still carries its name parameter.
        HashMap<String, Object> params = new HashMap<>();
        trackEventWithParams(name, params);
    }

    /**
     * 事件追踪，带参数
     */
    public static void trackEventWithParams(String name, HashMap<String, Object> params) {
        // When the caller passes a map, the name is written into that same map, so the caller sees
        // the extra entry afterwards.
        HashMap<String, Object> hashMap = params == null ? new HashMap<>() : params;
        hashMap.put(StringDecoder.decode(""), name);

        AdjustEvent event = new AdjustEvent(eventToken); // 获取事件实例
        // 参数传入
        if (hashMap != null && !hashMap.isEmpty()) {
            // The map always holds at least the name here, so this loop always runs. Each value
            // becomes text by string concatenation, so a null value is sent as "null". A key that
            // is not a String throws ClassCastException.
            for (Map.Entry entry : hashMap.entrySet()) {
                if (entry != null) {
                    event.addCallbackParameter((String) entry.getKey(), "" + entry.getValue());
                }
            }
            Log.d(TAG, StringDecoder.decode("") + hashMap);
        }
        Adjust.trackEvent(event);// 追踪事件
    }

    /**
     * SDK监听
     */
    private static void setListeners(Application application, AdjustConfig config) {
        // 数据监听
        config.setOnAttributionChangedListener((AdjustAttribution attribution) -> {
            // The attribution reaches StatReporter only the first time. A stored boolean is
            // checked and set to true after sending, so later attribution changes are only logged.
            if (attribution != null) {
                Log.d(TAG, StringDecoder.decode("") + String.valueOf(attribution));
                // 进行渠道 adjust数据 上报
                boolean isChanelAdjustAttributionChangedDataRecorded = AppPreferences.getInstance().getBooleanValue(StringDecoder.decode(""));
                if (!isChanelAdjustAttributionChangedDataRecorded) {
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put(StringDecoder.decode(""), attribution.network);
                    hashMap.put(StringDecoder.decode(""), attribution.trackerName);
                    StatReporter.sendEventD(application, StringDecoder.decode(""), null, hashMap);
                    AppPreferences.getInstance().setBooleanFlag(StringDecoder.decode(""), true);
                }
            }
        });
        // 事件数据监听
        config.setOnEventTrackingSucceededListener((AdjustEventSuccess eventSuccess) -> {
            // Success and failure results are only written to the log. Nothing is retried.
            if (eventSuccess != null) {
                Log.d(TAG, StringDecoder.decode("") + String.valueOf(eventSuccess));
            }
        });
        config.setOnEventTrackingFailedListener((AdjustEventFailure eventFailure) -> {
            if (eventFailure != null) {
                Log.d(TAG, StringDecoder.decode("") + String.valueOf(eventFailure));
            }
        });
    }

    /**
     * Only resume and pause do anything. The other callbacks are empty.
     */
    static class AdjustActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {

        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {

        }
    }
}
