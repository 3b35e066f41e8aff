/*
 * Sends the app's analytics events to StatReporter, logging most of them first through Logger2,
 * and can set up the AppLog SDK at startup. The three permission-guide methods pick an event name
 * from guideInfo.guideType: 1, 2, 3 and 6 have their own names and any other type gets the group's
 * default. Each then sends that event plus the group's fixed extra event, both carrying the same
 * mode, way and count parameters built in reportPermissionInfo. Single-event report methods go
 * through onSimpleEvent, onLegacyEvent and logAndTrackEvent with an empty label. The onEvent
 * methods replace a null context with CleanerApp's, and the track methods always use CleanerApp's
 * context.
 */
package com.mobile.cleaner.utils.statistics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.picker.Picker;
import com.mobile.cleaner.CleanerApp;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.permissionguide.PermissionGuideInfo;
import com.simple.mpsdk.log.Logger2;
import com.simple.mpsdk.stat.StatReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analytics event reporter.
 */
public class StatisticsReporter {

    // ===== PERMISSION GUIDE EVENTS =====
    public static final String permissionEventDefault = StringDecoder.decode("");
    /**
     * Event names sent by reportPermissionGuideShow, one per guideType; permissionEventExtra is
     * sent on every call as well.
     */
    public static final String permissionEventType1 = StringDecoder.decode("");
    public static final String permissionEventType2 = StringDecoder.decode("");
    public static final String permissionEventType3 = StringDecoder.decode("");
    public static final String permissionEventType6 = StringDecoder.decode("");
    public static final String permissionEventExtra = StringDecoder.decode("");

    // ===== GUIDE EVENTS =====
    public static final String guideEventDefault = StringDecoder.decode("");
    /**
     * Event names sent by reportPermissionGuideClick, chosen by guideType in the same way;
     * guideEventExtra is always sent too.
     */
    public static final String guideEventType1 = StringDecoder.decode("");
    public static final String guideEventType2 = StringDecoder.decode("");
    public static final String guideEventType3 = StringDecoder.decode("");
    public static final String guideEventType6 = StringDecoder.decode("");
    public static final String guideEventExtra = StringDecoder.decode("");

    // ===== SECONDARY GUIDE EVENTS =====
    public static final String secondaryEventDefault = StringDecoder.decode("");
    /**
     * Event names sent by reportPermissionGuideGranted, chosen by guideType; secondaryEventExtra
     * is always sent too.
     */
    public static final String secondaryEventType1 = StringDecoder.decode("");
    public static final String secondaryEventType2 = StringDecoder.decode("");
    public static final String secondaryEventType3 = StringDecoder.decode("");
    public static final String secondaryEventType6 = StringDecoder.decode("");
    public static final String secondaryEventExtra = StringDecoder.decode("");

    // ===== CUSTOM EVENTS =====
    public static final String defaultEvent = StringDecoder.decode("");
    /**
     * Each of these names is sent by exactly one report method below, always with an empty label
     * and no parameters.
     */
    public static final String eventX = StringDecoder.decode("");
    public static final String eventY = StringDecoder.decode("");
    public static final String eventZ = StringDecoder.decode("");
    public static final String eventA = StringDecoder.decode("");
    public static final String eventB = StringDecoder.decode("");
    public static final String eventC = StringDecoder.decode("");
    public static final String eventD = StringDecoder.decode("");
    public static final String eventE = StringDecoder.decode("");

    // ===== COMMON PARAM KEYS =====
    public static final String paramKeyB = StringDecoder.decode("");
    /**
     * reportPermissionInfo stores guideMode under paramKeyB, guideWay under paramKeyC and count
     * under paramKeyD.
     */
    public static final String paramKeyC = StringDecoder.decode("");
    public static final String paramKeyD = StringDecoder.decode("");

    // ===== PROPERTY KEYS =====
    public static final String propertyKey = StringDecoder.decode("");
    /**
     * Config keys that reportStartupStats writes through StatReporter.putConfig.
     */
    private static final String statsPropertyA = StringDecoder.decode("");
    private static final String statsPropertyB = StringDecoder.decode("");

    // ===== LOG TAG =====
    private static final String logTag = StringDecoder.decode("");

    private static Context context;

    static {
        // Decoded values not kept in any field
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * Reports secondary guide event B
     */
    public static void reportPermissionGuideGranted(Context context, PermissionGuideInfo guideInfo) {
        String eventName = secondaryEventDefault;

        // guideInfo must not be null, because guideType is read here. For example, guideType 2
        // selects secondaryEventType2, while guideType 4 matches no case and keeps
        // secondaryEventDefault.
        switch (guideInfo.guideType) {
            case 1:
                eventName = secondaryEventType1;
                break;
            case 2:
                eventName = secondaryEventType2;
                break;
            case 3:
                eventName = secondaryEventType3;
                break;
            case 6:
                eventName = secondaryEventType6;
                break;
        }

        // Two events go out in this order: the per-type event and then the extra event, with
        // identical parameters.
        reportPermissionInfo(context, eventName, guideInfo);
        reportPermissionInfo(context, secondaryEventExtra, guideInfo);
    }

    /**
     * Puts JSON value
     */
    public static void putJsonValue(String key, String value) {
        try {
            JSONObject json = new JSONObject();
            json.put(propertyKey, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets context
     */
    private static Context getContextOrDefault(Context context) {
        // Used only by the onEvent methods; a null context is replaced by the application-wide one
        // from CleanerApp.
        return context != null ? context : CleanerApp.getContext();
    }

    /**
     * Sets context
     */
    public static void setContext(Context ctx) {
        context = ctx;
    }

    /**
     * Initialize AppLog
     */
    public static void initAppLog(Application application) {
        // AppLog is configured and started only when this decoded value is non-empty; otherwise
        // only a verbose message is logged and no SDK is set up.
        if (!TextUtils.isEmpty(StringDecoder.decode(""))) {
            InitConfig initConfig = new InitConfig(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            // A/B testing and auto start are turned on, while H5 collection and automatic tracking
            // are turned off, so events reach AppLog only if something sends them.
            initConfig.setUriConfig(1);
            initConfig.setPicker(new Picker(application, initConfig));
            initConfig.setAbEnable(true);
            initConfig.setAutoStart(true);
            initConfig.setH5CollectEnable(false);
            initConfig.setAutoTrackEnabled(false);
            // Sends the SDK's own log output to Logger2 at verbose level; the throwable is not
            // passed on.
            initConfig.setLogger(new ILogger() {
                @Override
                public void log(String msg, Throwable throwable) {
                    Logger2.verbose(StringDecoder.decode(""), msg);
                }
            });

            // Runs only after every setting above is applied to initConfig.
            AppLog.init(application, initConfig);
            Log.d(logTag, StringDecoder.decode(""));
        } else {
            Logger2.verbose(Logger2.TAG, StringDecoder.decode(""));
        }
    }

    /**
     * Reports startup stats
     */
    public static void reportStartupStats() {
        // Stores two config properties with StatReporter; no event is sent.
        StatReporter.putConfig(statsPropertyA, StringDecoder.decode(""));
        StatReporter.putConfig(statsPropertyB, StringDecoder.decode(""));
    }

    /**
     * On Event - basic
     */
    public static void onEvent(Context context, String eventId) {
        // Goes only through sendEventD, with no label and no parameters.
        StatReporter.sendEventD(getContextOrDefault(context), eventId, null, null);
    }

    /**
     * On Event with label
     */
    public static void onEventWithValue(Context context, String eventId, String label) {
        StatReporter.sendEventD(getContextOrDefault(context), eventId, label, null);
    }

    /**
     * On Event with Analytics
     */
    public static void onEventWithAnalytics(Context context, String eventId) {
        Context ctx = getContextOrDefault(context);
        // The same event is sent through both sendEventD and sendEventB, so one call makes two
        // submissions.
        StatReporter.sendEventD(ctx, eventId, null, null);
        StatReporter.sendEventB(ctx, eventId, null, null);
    }

    /**
     * On Event with label and Analytics
     */
    public static void onEventWithAnalyticsValue(Context context, String eventId, String label) {
        Context ctx = getContextOrDefault(context);
        // Same as onEventWithAnalytics but with a label on both submissions.
        StatReporter.sendEventD(ctx, eventId, label, null);
        StatReporter.sendEventB(ctx, eventId, label, null);
    }

    /**
     * Report default event
     */
    public static void reportDefaultEvent(Context context) {
        onSimpleEvent(context, defaultEvent);
    }

    /**
     * Simple event without label
     */
    public static void onSimpleEvent(Context context, String eventId) {
        // Passes an empty label, not null. The argument order is label first, to match
        // onLegacyEvent.
        onLegacyEvent(context, "", eventId);
    }

    /**
     * Legacy event format (label first)
     */
    @Deprecated
    public static void onLegacyEvent(Context context, String label, String eventId) {
        // Swaps the arguments into logAndTrackEvent's order of eventId then label.
        logAndTrackEvent(context, eventId, label, null);
    }

    /**
     * Logs and tracks event
     */
    public static void logAndTrackEvent(Context context, String eventId, String label, Map<String, Object> params) {
        // The context is passed through unchanged. Unlike the onEvent methods, a null context is
        // not replaced here.
        Logger2.verbose(Logger2.TAG, StringDecoder.decode("") + eventId +
                StringDecoder.decode("") + label +
                StringDecoder.decode("") + params);
        StatReporter.sendEvent(context, eventId, label, params);
    }

    /**
     * Track event without context
     */
    public static void trackEvent(String eventId) {
        Logger2.verbose(Logger2.TAG, StringDecoder.decode("") + eventId);
        // Always uses CleanerApp's context, so callers need no context of their own.
        StatReporter.sendEvent(CleanerApp.getContext(), eventId);
    }

    /**
     * Track event with label
     */
    public static void trackEventWithValue(String eventId, String label) {
        Logger2.verbose(Logger2.TAG, StringDecoder.decode("") + eventId +
                StringDecoder.decode("") + label);
        StatReporter.sendEvent(CleanerApp.getContext(), eventId, label);
    }

    /**
     * Track event with params
     */
    public static void trackEventWithParams(String eventId, Map<String, Object> params) {
        Logger2.verbose(Logger2.TAG, StringDecoder.decode("") + eventId +
                StringDecoder.decode("") + params);
        // Sends the parameter map with a null label.
        StatReporter.sendEvent(CleanerApp.getContext(), eventId, null, params);
    }

    /**
     * Report event C
     */
    public static void reportGoToSettings(Context context) {
        // Each of these one-line reporters sends one fixed custom event through onSimpleEvent.
        onSimpleEvent(context, eventC);
    }

    /**
     * Report event B
     */
    public static void reportSettingsUnavailable(Context context) {
        onSimpleEvent(context, eventB);
    }

    /**
     * Report event D
     */
    public static void reportAllowClicked(Context context) {
        onSimpleEvent(context, eventD);
    }

    /**
     * Report event E
     */
    public static void reportNotificationGuideClick(Context context) {
        onSimpleEvent(context, eventE);
    }

    /**
     * Log event
     */
    public static void logEvent(Context context, String eventId, String label) {
        // Same result as onLegacyEvent, but it takes eventId first.
        logAndTrackEvent(context, eventId, label, null);
    }

    /**
     * Report event Y
     */
    public static void reportNotificationSettingsOpen(Context context) {
        // Also reached through reportSettingsOpened, so both actions are recorded under eventY.
        onSimpleEvent(context, eventY);
    }

    /**
     * Report event X
     */
    public static void reportNotificationSettingsUnavailable(Context context) {
        onSimpleEvent(context, eventX);
    }

    /**
     * Report event Z
     */
    public static void reportNotificationAccessGranted(Context context) {
        onSimpleEvent(context, eventZ);
    }

    /**
     * Report event A
     */
    public static void reportPermissionGranted(Context context) {
        onSimpleEvent(context, eventA);
    }

    /**
     * Reports permission info
     */
    private static void reportPermissionInfo(Context context, String eventName, PermissionGuideInfo guideInfo) {
        // A new map is built on each call, so the two events a guide method sends do not share one
        // map.
        HashMap<String, Object> params = new HashMap<>();
        // Values are turned into strings with String.valueOf, so a count of 3 is sent as "3". No
        // label is attached.
        params.put(paramKeyB, String.valueOf(guideInfo.guideMode));
        params.put(paramKeyC, String.valueOf(guideInfo.guideWay));
        params.put(paramKeyD, String.valueOf(guideInfo.count));
        logAndTrackEvent(context, eventName, null, params);
    }

    /**
     * Reports permission guide event Z
     */
    public static void reportPermissionGuideShow(Context context, PermissionGuideInfo guideInfo) {
        String eventName = permissionEventDefault;
        // Same type-to-name mapping as reportPermissionGuideGranted, using the permissionEvent
        // names.
        switch (guideInfo.guideType) {
            case 1:
                eventName = permissionEventType1;
                break;
            case 2:
                eventName = permissionEventType2;
                break;
            case 3:
                eventName = permissionEventType3;
                break;
            case 6:
                eventName = permissionEventType6;
                break;
        }
        reportPermissionInfo(context, eventName, guideInfo);
        // The extra event is sent after the per-type event, with the same parameters.
        reportPermissionInfo(context, permissionEventExtra, guideInfo);
    }

    /**
     * Reports permission guide event A
     */
    public static void reportPermissionGuideClick(Context context, PermissionGuideInfo guideInfo) {
        String eventName = guideEventDefault;

        // Same type-to-name mapping, using the guideEvent names; guideType 6 selects
        // guideEventType6.
        switch (guideInfo.guideType) {
            case 1:
                eventName = guideEventType1;
                break;
            case 2:
                eventName = guideEventType2;
                break;
            case 3:
                eventName = guideEventType3;
                break;
            case 6:
                eventName = guideEventType6;
                break;
        }

        // Sends the per-type event and then guideEventExtra.
        reportPermissionInfo(context, eventName, guideInfo);
        reportPermissionInfo(context, guideEventExtra, guideInfo);
    }

    /**
     * Usage-access settings opened: the same event as the notification-access settings opened
     */
    public static void reportSettingsOpened(Context context) {
        reportNotificationSettingsOpen(context);
    }

    /**
     * Delegates to onEventWithValue, so a null context falls back to CleanerApp's.
     */
    public static void onEventValue(Context context, String eventId, String label) {
        onEventWithValue(context, eventId, label);
    }

    /**
     * Delegates to trackEventWithValue, which always uses CleanerApp's context.
     */
    public static void reportEvent(String eventId, String label) {
        trackEventWithValue(eventId, label);
    }
}
