/*
 * Takes the analytics calls of StatReporter2 and fans each out to up to six sender methods of
 * StatReporter, each gated by its own boolean flag on one shared instance. The string-based report
 * methods check their input, build an event key, log it, send through dispatchToChannels, and also
 * pass the call to the reporter from ConfigPrefs when one is set. The flags come from setFlags,
 * either called directly or fed by remote values that loadConfigFlags reads through DataManager.
 * reportCheckedEvent reloads those flags at most once per refresh interval, using a timestamp kept
 * in prefs. The record-based methods instead save the record in EventStore and hand it on.
 */
package com.simple.mpsdk.stat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.mp.md.simple.StringFogDecoder;
import com.simple.mpsdk.ConfigPrefs;
import com.simple.mpsdk.DoubleTimedEventRecord;
import com.simple.mpsdk.ScaledTimedEventRecord;
import com.simple.mpsdk.TimedEventRecord;
import com.simple.mpsdk.constant.Constant;
import com.simple.mpsdk.data.DataManager;
import com.simple.mpsdk.framework.ConfigCache;
import com.simple.mpsdk.framework.EventStore;
import com.simple.mpsdk.framework.ForegroundTracker;
import com.simple.mpsdk.log.Logger2;
import com.simple.mpsdk.utils.PrefsUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no per-call state: every report method reads only the flag fields and the refresh
 * interval, which setFlags and the field initializers set.
 */
public class DefaultStatReporter implements StatReporter2 {

    /**
     * Event name under which reportTimedEvent sends its extended payload to all six senders.
     */
    private static final String mainEventTag = StringFogDecoder.decode("");

    /**
     * Event name under which reportExtendedEvent sends its extended payload, kept apart from
     * mainEventTag.
     */
    private static final String alternateEventTag = StringFogDecoder.decode("");

    /**
     * Created lazily under the class lock by getInstance; the private constructor leaves no other
     * way to get an instance.
     */
    private static DefaultStatReporter instance;

    /**
     * Only reportEvent checks this flag. It starts false, so reportEvent sends nothing locally
     * until setFlags turns it on; the other report methods dispatch regardless.
     */
    private boolean enabled;
    /**
     * Each channel flag gates one call in dispatchToChannels: A goes to sendEventDefault, B to
     * sendEventC, C to sendEventB, E to sendEventE, F to sendEventD and G to sendEventF.
     */
    private boolean channelAEnabled;
    private boolean channelBEnabled;
    private boolean channelCEnabled;
    private boolean channelEEnabled;
    private boolean channelFEnabled;
    private boolean channelGEnabled;
    /**
     * Gates the extra payloads of reportTimedEvent and reportExtendedEvent; those payloads go to
     * all six senders whatever the channel flags say.
     */
    private boolean extendedReportingEnabled = true;
    /**
     * Parsed once, when the single instance is built; Long.parseLong throws NumberFormatException
     * on text that is not a whole number.
     */
    private long refreshIntervalMillis = Long
            .parseLong(StringFogDecoder.decode(""));

    private DefaultStatReporter() {
    }

    /**
     * Builds one status string and stores it under a single key. It starts with one of two values
     * chosen by availability, then, when a type name exists, adds a separator, the type, an
     * optional separator plus subtype, and a closing suffix.
     */
    private Map<String, String> appendNetworkState(Context context, Map<String, String> paramMap) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(StringFogDecoder.decode(""));
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            boolean isConnected = false;
            String type = null;
            String subtype = null;
            // getActiveNetworkInfo returns null when no network is active; the status then holds
            // only the disconnected value, with no type part.
            if (networkInfo != null) {
                isConnected = networkInfo.isAvailable();
                type = networkInfo.getTypeName();
                subtype = networkInfo.getSubtypeName();
            }
            String value = isConnected ? StringFogDecoder.decode("") : StringFogDecoder.decode("");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(value);
            if (!TextUtils.isEmpty(type)) {
                stringBuilder.append(StringFogDecoder.decode(""));
                stringBuilder.append(type);
                if (!TextUtils.isEmpty(subtype)) {
                    stringBuilder.append(StringFogDecoder.decode(""));
                    stringBuilder.append(subtype);
                }
                stringBuilder.append(StringFogDecoder.decode(""));
            }
            // A non-null caller map is written into directly, so the caller's own map keeps the
            // added entry afterwards.
            if (paramMap == null) {
                paramMap = new HashMap<String, String>();
            }
            paramMap.put(StringFogDecoder.decode(""), stringBuilder.toString());
        } catch (Exception | Error e) {
            // 忽略异常
        }
        // If any Exception or Error is thrown, the map comes back unchanged, and it may still be
        // null.
        return paramMap;
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a null or "" event, category or action fails the
     * check. label and params are never checked.
     */
    private boolean validateParams(Context context, String event, String category, String action) {
        if (context == null || TextUtils.isEmpty(event) || TextUtils.isEmpty(category) || TextUtils.isEmpty(action)) {
            Logger2.error(StringFogDecoder.decode(""),
                    StringFogDecoder.decode(""));
            return false;
        }
        return true;
    }

    /**
     * Called only from getInstance while that method already holds the same lock. Java monitors
     * are reentrant, so the nested synchronized block does not block.
     */
    private static void createInstance() {
        synchronized (DefaultStatReporter.class) {
            if (instance == null) {
                instance = new DefaultStatReporter();
            }
        }
    }

    /**
     * context is unused. Every caller passes (context, prefix, category, action), which fills the
     * category, action and label parameters in that order. The result is therefore prefix +
     * separator + action + separator + category; for example, category "ad" and action "show" give
     * prefix, separator, "show", separator, "ad".
     */
    private String buildEventKey(Context context, String category, String action, String label) {
        return category + StringFogDecoder.decode("") + label + StringFogDecoder.decode("") + action;
    }

    /**
     * Takes the class lock on every call and returns the same object on every call after the
     * first.
     */
    public static DefaultStatReporter getInstance() {
        synchronized (DefaultStatReporter.class) {
            if (instance == null) {
                createInstance();
            }
        }
        return instance;
    }

    /**
     * Formats DataManager's first-seen time with DATE_FORMAT; any exception gives a fixed fallback
     * text instead.
     */
    public static String getStartDate(Context context) {
        try {
            DataManager core = DataManager.getInstance(context);
            return Constant.DATE_FORMAT.format(new Date(core.getFirstSeenTime()));
        } catch (Exception e) {
            return StringFogDecoder.decode("");
        }
    }

    /**
     * Values of 721 and up give one fixed text, while lower values give the number plus a suffix.
     * For example, 30 gives "30" plus the suffix and 721 gives the fixed text.
     */
    public static String getDaysSinceStartText(Context context) {
        int value = getDaysSinceStart(context);
        if (value > 720) {
            return StringFogDecoder.decode("");
        }
        return value + StringFogDecoder.decode("");
    }

    /**
     * Counts whole days between the midnight of the first-seen day and the midnight of today, both
     * in the default time zone. For example, first seen at 23:59 yesterday and called at 00:01
     * today gives 1, not 0.
     */
    public static int getDaysSinceStart(Context context) {
        int days = -1;
        try {
            DataManager core = DataManager.getInstance(context);
            // 获取首次记录时间(时分秒会被抹平)
            long startSeenTime = core.getFirstSeenTime();
            Calendar startSeenCal = Calendar.getInstance();
            startSeenCal.setTimeInMillis(startSeenTime);
            startSeenCal.set(Calendar.HOUR_OF_DAY, 0);
            startSeenCal.set(Calendar.MINUTE, 0);
            startSeenCal.set(Calendar.SECOND, 0);
            startSeenCal.set(Calendar.MILLISECOND, 0);
            long startSeenTime2 = startSeenCal.getTimeInMillis();

            // 得到现在时间(时分秒会被抹平)
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long timeInMillis = calendar.getTimeInMillis();
            // Dividing the millisecond difference by 86400000 drops any fraction, and intValue
            // narrows the long result to an int.
            days = Long.valueOf((timeInMillis - startSeenTime2) / 86400000L).intValue();
        } catch (Exception e) {
        }
        // A first-seen time later than today, or an exception that left days at -1, is reported as
        // 0.
        return days >= 0 ? days : 0;

    }

    /**
     * Same source as getStartDate but formatted with TIME_FORMAT, with a fixed text on failure.
     */
    public static String getStartTime(Context context) {
        try {
            DataManager core = DataManager.getInstance(context);
            return Constant.TIME_FORMAT.format(new Date(core.getFirstSeenTime()));
        } catch (Exception e) {
            return StringFogDecoder.decode("");
        }
    }

    /**
     * Reads firstInstallTime from this app's own PackageInfo. NameNotFoundException, like any
     * other exception, gives the fallback text.
     */
    public static String getInstallDate(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return Constant.DATE_FORMAT.format(new Date(packageInfo.firstInstallTime));
        } catch (Exception e) {
            return StringFogDecoder.decode("");
        }
    }

    /**
     * Install time formatted with TIME_FORMAT, falling back the same way as getInstallDate.
     */
    public static String getInstallTime(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return Constant.TIME_FORMAT.format(new Date(packageInfo.firstInstallTime));
        } catch (Exception e) {
            return StringFogDecoder.decode("");
        }
    }

    /**
     * Null or "" keeps the default. Any other text goes through Boolean.parseBoolean, which gives
     * true only for "true" in any case, so "1" or "yes" gives false rather than the default.
     */
    private boolean parseBooleanOr(String value, boolean defaultValue) {
        try {
            if (!TextUtils.isEmpty(value)) {
                return Boolean.parseBoolean(value);
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * Copies the String map into an Object map because that is what the senders take. A null or
     * empty params map sends null, and each enabled flag sends one call in a fixed order.
     */
    private void dispatchToChannels(Context context, String label, String eventKey, Map<String, String> params) {
        Map<String, Object> channelParams = null;
        if (params != null && !params.isEmpty()) {
            channelParams = new HashMap<String, Object>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                channelParams.put(entry.getKey(), entry.getValue());
            }
        }
        if (channelCEnabled) {
            StatReporter.sendEventB(context, eventKey, label, channelParams);
        }
        if (channelAEnabled) {
            StatReporter.sendEventDefault(context, eventKey, label, channelParams);
        }
        if (channelBEnabled) {
            StatReporter.sendEventC(context, eventKey, label, channelParams);
        }
        if (channelEEnabled) {
            StatReporter.sendEventE(context, eventKey, label, channelParams);
        }
        if (channelFEnabled) {
            StatReporter.sendEventD(context, eventKey, label, channelParams);
        }
        if (channelGEnabled) {
            StatReporter.sendEventF(context, eventKey, label, channelParams);
        }
    }

    /**
     * Each missing remote value keeps the current flag. setFlags runs only after all eight reads
     * succeed, so a throw during any read leaves every flag as it was.
     */
    private void loadConfigFlags(Context context) {
        boolean newChannelA;
        boolean newChannelB;
        boolean newChannelC;
        boolean newChannelE;
        boolean newChannelF;
        boolean newChannelG;
        try {
            newChannelA = parseBooleanOr(DataManager.getInstance(context).getRemoteValue(StringFogDecoder.decode("")), channelAEnabled);
            newChannelB = parseBooleanOr(DataManager.getInstance(context).getRemoteValue(StringFogDecoder.decode("")), channelBEnabled);
            newChannelC = parseBooleanOr(DataManager.getInstance(context).getRemoteValue(StringFogDecoder.decode("")), channelCEnabled);
            newChannelE = parseBooleanOr(DataManager.getInstance(context).getRemoteValue(StringFogDecoder.decode("")), channelEEnabled);
            newChannelF = parseBooleanOr(DataManager.getInstance(context).getRemoteValue(StringFogDecoder.decode("")), channelFEnabled);
            newChannelG = parseBooleanOr(DataManager.getInstance(context).getRemoteValue(StringFogDecoder.decode("")), channelGEnabled);
            boolean newExtendedEnabled = parseBooleanOr(DataManager.getInstance(context).getRemoteValue(StringFogDecoder.decode("")), extendedReportingEnabled);
            boolean newMainEnabled = parseBooleanOr(DataManager.getInstance(context).getRemoteValue(StringFogDecoder.decode("")), enabled);
            setFlags(newChannelA, newChannelB,newChannelC,newChannelE,newChannelF,newChannelG, newExtendedEnabled, newMainEnabled );
        } catch (Exception e) {
        }
    }

    /**
     * Reloads when more time than refreshIntervalMillis has passed since the stored timestamp. For
     * example, with an interval of 3600000, a stored value of 1000 and now at 3601001, the gap of
     * 3600001 triggers a reload.
     */
    private void maybeRefreshConfig(Context context) {
        try {
            long lastRefresh = PrefsUtils.getLong(context, StringFogDecoder.decode(""));
            long now = System.currentTimeMillis();
            if (now - lastRefresh > refreshIntervalMillis) {
                loadConfigFlags(context);
                // loadConfigFlags swallows its own exceptions, so the timestamp is saved even when
                // no flags were applied, and the next try waits a full interval.
                PrefsUtils.putLong(context, StringFogDecoder.decode(""), now);
            }
        } catch (Exception e) {
            Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + e);
        }
    }

    /**
     * Checks only for a null context. The call is passed to the ConfigPrefs reporter before the
     * enabled check, so that reporter gets events even while local sending is off.
     */
    @Override
    public void reportEvent(Context context, String event, String category, String action, String label, Map<String, String> params) {
        if (context == null) {
            return;
        }
        if(ConfigPrefs.getInstance(context).getReporter() != null)
        {
            ConfigPrefs.getInstance(context).getReporter().reportEvent(context, event, category, action, label, params);
        }
        // The label is not part of the key; it is sent to the channels separately.
        String eventKey = buildEventKey(context, StringFogDecoder.decode(""), category, action);
        Logger2.verboseDebug(StringFogDecoder.decode(""),
                StringFogDecoder.decode("") + eventKey
                        + StringFogDecoder.decode("") + event + StringFogDecoder.decode("") + label);
        if (!enabled) {
            return;
        }
        // Runs after the pass-on call, so that call returned before the network entry was added to
        // the same params map.
        Map<String, String> mergedParams = appendNetworkState(context, params);
        dispatchToChannels(context, label, eventKey, mergedParams);
    }

    /**
     * Saves the record first, then hands it to the ConfigPrefs reporter twice, as a page event and
     * as a summary. There is no null check on context.
     */
    @Override
    public void reportPageEvent(Context context, String event, ScaledTimedEventRecord timedEvent) {
        EventStore.getInstance(context).saveEvent(timedEvent);
        if (ConfigPrefs.getInstance(context).getReporter() != null) {
            ConfigPrefs.getInstance(context).getReporter().reportPageEvent(context, event, timedEvent);
            ConfigPrefs.getInstance(context).getReporter().reportSummary(context, event, timedEvent);
        }
    }

    /**
     * Passes event as the label for the channels. The call goes to the ConfigPrefs reporter after
     * local sending, and the enabled flag is not checked.
     */
    @Override
    public void reportPageView(Context context, String event, String category, String action, Map<String, String> params) {
        if (!validateParams(context, event, category, action)) {
            return;
        }
        String eventKey = buildEventKey(context, StringFogDecoder.decode(""), category, action);
        Logger2.verboseDebug(StringFogDecoder.decode(""),
                StringFogDecoder.decode("") + eventKey +
                        StringFogDecoder.decode("") + event);
        dispatchToChannels(context, event, eventKey, params);
        if(ConfigPrefs.getInstance(context).getReporter() != null)
        {
            ConfigPrefs.getInstance(context).getReporter().reportPageView(context, event, category, action, params);
        }
    }

    /**
     * Same save-then-forward steps as reportPageEvent, for a TimedEventRecord.
     */
    @Override
    public void reportActionEvent(Context context, String eventType, TimedEventRecord timeEvent) {
        EventStore.getInstance(context).saveEvent(timeEvent);
        if (ConfigPrefs.getInstance(context).getReporter() != null) {
            ConfigPrefs.getInstance(context).getReporter().reportActionEvent(context, eventType, timeEvent);
            ConfigPrefs.getInstance(context).getReporter().reportSummary(context, eventType, timeEvent);
        }
    }

    /**
     * After the normal dispatch, the extended payload adds value as a Double, flagId, first-seen
     * and install data, and network state. The pass-on call uses reportLabeledEvent, which
     * receives neither value nor flagId, and the event's count in ConfigCache is raised last.
     */
    @Override
    public void reportTimedEvent(Context context, String event, String category, String action, String eventId, String label, double value,
            Map<String, String> params, String flagId) {
        if (!validateParams(context, event, category, action)) {
            return;
        }
        String eventKey = buildEventKey(context, StringFogDecoder.decode(""), category, action);
        Logger2.verboseDebug(StringFogDecoder.decode(""),
                StringFogDecoder.decode("") + eventKey +
                        StringFogDecoder.decode("") + event);
        dispatchToChannels(context, event, eventKey, params);
        if (extendedReportingEnabled) {
            Map extendedParams = new HashMap<>();
            extendedParams.put(StringFogDecoder.decode(""), event);
            extendedParams.put(StringFogDecoder.decode(""), category);
            extendedParams.put(StringFogDecoder.decode(""), action);
            extendedParams.put(StringFogDecoder.decode(""), label);
            extendedParams.put(StringFogDecoder.decode(""), value);
            extendedParams.put(StringFogDecoder.decode(""), flagId);
            // Guards the prefs network lookup and the helper calls so that a failure keeps the
            // entries already added. The later steps still run.
            try {
                extendedParams.put(StringFogDecoder.decode(""), getDaysSinceStartText(context));
                extendedParams.put(StringFogDecoder.decode(""), getStartDate(context));
                extendedParams.put(StringFogDecoder.decode(""), getStartTime(context));
                extendedParams.put(StringFogDecoder.decode(""), getInstallDate(context));
                extendedParams.put(StringFogDecoder.decode(""), getInstallTime(context));
                extendedParams.put(StringFogDecoder.decode(""),
                        StringFogDecoder.decode(PrefsUtils.isNetworkAvailable(context) ? "" : ""));
            } catch (Exception e) {
            }
            Logger2.verboseDebug(StringFogDecoder.decode(""),
                    StringFogDecoder.decode("") + extendedParams);
            // 投递到各个通道
            StatReporter.sendEventDefault(context, mainEventTag, null, extendedParams);
            // dispatchC and dispatchF take an extra false argument. None of these six sends checks
            // a channel flag.
            StatReporter.dispatchC(context, mainEventTag, null, extendedParams, false);
            StatReporter.sendEventB(context, mainEventTag, null, extendedParams);
            StatReporter.sendEventE(context, mainEventTag, null, extendedParams);
            StatReporter.sendEventD(context, mainEventTag, null, extendedParams);
            StatReporter.dispatchF(context, mainEventTag, null, extendedParams, false);
        }
        if(ConfigPrefs.getInstance(context).getReporter() != null)
        {
            ConfigPrefs.getInstance(context).getReporter().reportLabeledEvent(context, event, category, action, eventId, label, params);
        }
        // 累计该事件的次数
        ConfigCache.getInstance(context).incrementCount(event);
    }

    /**
     * Drops the stored EventStore record keyed by flagId before any sending. Its extended payload
     * carries eventId but no value or install data, and is then handed to ForegroundTracker.
     */
    @Override
    public void reportExtendedEvent(Context context, String event, String category, String action, String eventId, String label, Map<String, String> params,
            String flagId) {
        if (!validateParams(context, event, category, action)) {
            return;
        }
        // Runs only after validation passes, so a rejected call leaves the stored record in place.
        EventStore.getInstance(context).deleteEvent(flagId);
        String eventKey = buildEventKey(context, StringFogDecoder.decode(""), category, action);
        Logger2.verboseDebug(StringFogDecoder.decode(""),
                StringFogDecoder.decode("") + eventKey + StringFogDecoder.decode("") +
                        event + StringFogDecoder.decode("") + flagId);
        dispatchToChannels(context, event, eventKey, params);
        if (extendedReportingEnabled) {
            Map extendedParams = new HashMap<>();
            extendedParams.put(StringFogDecoder.decode(""), event);
            extendedParams.put(StringFogDecoder.decode(""), category);
            extendedParams.put(StringFogDecoder.decode(""), action);
            extendedParams.put(StringFogDecoder.decode(""), eventId);
            extendedParams.put(StringFogDecoder.decode(""), label);
            try {
                extendedParams.put(StringFogDecoder.decode(""),
                        StringFogDecoder.decode(PrefsUtils.isNetworkAvailable(context) ? "" : ""));
            } catch (Exception e) {
            }
            Logger2.verboseDebug(StringFogDecoder.decode(""),
                    StringFogDecoder.decode("") + extendedParams);
            // 投递到各个通道
            StatReporter.sendEventDefault(context, alternateEventTag, null, extendedParams);
            StatReporter.dispatchC(context, alternateEventTag, null, extendedParams, false);
            StatReporter.sendEventB(context, alternateEventTag, null, extendedParams);
            StatReporter.sendEventE(context, alternateEventTag, null, extendedParams);
            StatReporter.sendEventD(context, alternateEventTag, null, extendedParams);
            StatReporter.dispatchF(context, alternateEventTag, null, extendedParams, false);
            // Receives the same map object that was just sent to the six senders.
            ForegroundTracker.getInstance(context).beginTracking(extendedParams);
        }
        if(ConfigPrefs.getInstance(context).getReporter() != null)
        {
            ConfigPrefs.getInstance(context).getReporter().reportExtendedEvent(context, event, category, action, eventId, label, params, flagId);
        }
    }

    /**
     * The plainest string path: validate, build the key, log, dispatch, then pass the call on,
     * with no flag or extended step.
     */
    @Override
    public void reportSimpleEvent(Context context, String event, String category, String action, Map<String, String> params) {
        if (!validateParams(context, event, category, action)) {
            return;
        }
        String eventKey = buildEventKey(context, StringFogDecoder.decode(""), category, action);
        Logger2.verboseDebug(StringFogDecoder.decode(""),
                StringFogDecoder.decode("") + eventKey +
                        StringFogDecoder.decode("") + event);
        dispatchToChannels(context, event, eventKey, params);
        if(ConfigPrefs.getInstance(context).getReporter() != null)
        {
            ConfigPrefs.getInstance(context).getReporter().reportSimpleEvent(context, event, category, action, params);
        }
    }

    /**
     * Refreshes the flags before dispatch, so a reload takes effect for this same event.
     */
    @Override
    public void reportCheckedEvent(Context context, String event, String category, String action, Map<String, String> params) {
        if (!validateParams(context, event, category, action)) {
            return;
        }
        maybeRefreshConfig(context);
        String eventKey = buildEventKey(context, StringFogDecoder.decode(""), category, action);
        Logger2.verboseDebug(StringFogDecoder.decode(""),
                StringFogDecoder.decode("") + eventKey +
                        StringFogDecoder.decode("") + event);
        dispatchToChannels(context, event, eventKey, params);
        if(ConfigPrefs.getInstance(context).getReporter() != null)
        {
            ConfigPrefs.getInstance(context).getReporter().reportCheckedEvent(context, event, category, action, params);
        }
    }

    /**
     * Same save-then-forward steps, passed on as reportDoubleTimed plus a summary.
     */
    @Override
    public void reportSessionEvent(Context context, String eventType, DoubleTimedEventRecord timeEvent) {
        EventStore.getInstance(context).saveEvent(timeEvent);
        if (ConfigPrefs.getInstance(context).getReporter() != null) {
            ConfigPrefs.getInstance(context).getReporter().reportDoubleTimed(context, eventType, timeEvent);
            ConfigPrefs.getInstance(context).getReporter().reportSummary(context, eventType, timeEvent);
        }
    }

    /**
     * Reloads the flags at once without writing the prefs timestamp, so the interval check in
     * maybeRefreshConfig still counts from the last timed reload.
     */
    public void refreshConfig(Context context) {
        loadConfigFlags(context);
    }

    /**
     * Plain field writes with no lock or volatile, followed by one log line listing every value.
     */
    public void setFlags(boolean channelA, boolean channelB, boolean channelC, boolean channelE, boolean channelF, boolean channelG, boolean extended, boolean enabled) {
        this.channelAEnabled = channelA;
        this.channelBEnabled = channelB;
        this.channelCEnabled = channelC;
        this.channelEEnabled = channelE;
        this.channelFEnabled = channelF;
        this.channelGEnabled = channelG;
        this.enabled = enabled;
        this.extendedReportingEnabled = extended;
        Logger2.verbose(StringFogDecoder.decode(""),
                StringFogDecoder.decode("") + channelA +
                        StringFogDecoder.decode("") + channelB + StringFogDecoder.decode("") + channelC + StringFogDecoder.decode("") + channelE
                        + StringFogDecoder.decode("") + channelF + StringFogDecoder.decode("") + channelG + StringFogDecoder.decode("") + enabled
                        + StringFogDecoder.decode("") + extended);
    }
}
