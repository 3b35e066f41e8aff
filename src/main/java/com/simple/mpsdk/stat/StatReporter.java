/*
 * Gates analytics events and forwards them to up to six reporting backends, each reached by
 * reflection on a class loaded by name. Public send methods call a per-type dispatch method, which
 * first asks canSend whether the type's remote switch is on, whether the event id passes the
 * type's remote allow or deny list, and whether the type's send counter is below its remote limit.
 * If the event is allowed, the dispatcher builds a string map, object map, Bundle or JSONObject
 * payload, merges GLOBAL_PARAMS into it, invokes the backend, and bumps the per-type counter in
 * preferences only when the call succeeds. Counters are zeroed whenever the stored version code
 * differs from the current one.
 */
package com.simple.mpsdk.stat;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import com.mp.md.simple.StringFogDecoder;
import com.simple.mpsdk.data.DataManager;
import com.simple.mpsdk.log.Logger2;
import com.simple.mpsdk.utils.PrefsUtils;

/**
 * 统计数据发送类
 */
public class StatReporter {

    /**
     * Static configuration filled by putConfig and shared by all callers as a plain HashMap;
     * dispatchF reads the app id and channel from it and skips sending when either is absent.
     */
    private static final Map<String, String> CONFIG_MAP = new HashMap<>();
    /**
     * Merged into every outgoing payload by fillGlobalParams after the event's own entries, so a
     * global key replaces an event key of the same name; when empty, payloads get nothing extra.
     */
    private static final Map<String, Object> GLOBAL_PARAMS = new HashMap<>();

    /**
     * Sends only to the primary backend, with that type's switch defaulting to on when no remote
     * value is set.
     */
    public static void sendEventDefault(Context context, String eventId, String label, Map<String, Object> map) {
        dispatchPrimary(context, eventId, label, map, true);
    }

    /**
     * 具体发送事件的方法
     * @param context   Context
     * @param eventId    事件ID
     * @param label     事件描述信息
     * @param map       事件数据
     * @param defSwitch 默认开关
     */
    public static void dispatchPrimary(Context context, String eventId, String label, Map<String, Object> map, boolean defSwitch) {
        final String eventType = EVENT_TYPE_PRIMARY;
        Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + eventId + StringFogDecoder.decode("") + eventType + StringFogDecoder.decode("") + defSwitch);

        // Returns before building any payload or touching counters when the switch, filter or
        // limit rejects the event.
        if (!canSend(context, eventId, eventType, defSwitch)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The label slot is filled in both branches: with the label if non-empty, otherwise with
        // the event id, so sendEvent(ctx, "open") puts "open" there.
        if (!TextUtils.isEmpty(label))
            params.put(StringFogDecoder.decode(""), label);
        else
            params.put(StringFogDecoder.decode(""), eventId);

        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry == null)
                    continue;
                String key = entry.getKey();
                Object value = entry.getValue();
                // Entries with a null or empty key or a null value are dropped; the rest are
                // flattened to strings because this backend takes Map<String, String>, e.g.
                // Integer 3 becomes "3".
                if (TextUtils.isEmpty(key) || value == null) {
                    continue;
                }
                if (value instanceof String) {
                    params.put(entry.getKey(), value.toString());
                } else {
                    params.put(entry.getKey(), String.valueOf(value));
                }
            }
        }

        // Global values are stringified as well and applied last, so they win on key clashes.
        fillGlobalParams(params, String.class);

        Logger2.verbose(StringFogDecoder.decode(""), eventType + StringFogDecoder.decode("") + eventId + StringFogDecoder.decode("") + params);
        String errorMessage = null;
        try {
            // Looks up a static (Context, String, Map) method declared on the target class and
            // calls it with a null receiver; both Exception and Error are caught below, so a
            // missing backend or a linkage failure such as NoClassDefFoundError ends in a log line
            // instead of reaching the caller.
            Method method = Class.forName(StringFogDecoder.decode("")).getDeclaredMethod(StringFogDecoder.decode(""), Context.class, String.class, Map.class);
            method.invoke(null, context, eventId, params);
            // Counted only after invoke returns normally, so failed sends do not use up the
            // frequency limit.
            incrementCounter(context, eventType);
        } catch (Exception ex) {
            errorMessage = String.valueOf(ex);
        } catch (Error error) {
            errorMessage = String.valueOf(error);
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            Logger2.verboseDebug(StringFogDecoder.decode(""), StringFogDecoder.decode("") + errorMessage);
        }
    }


    /**
     * @param key   参数key
     * @param value 参数值
     */
    public static void putConfig(String key, String value) {
        // Null or empty keys and values are ignored, so an entry can be set or replaced here but
        // never cleared.
        if (CONFIG_MAP == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
            return;
        CONFIG_MAP.put(key, value);
    }

    /**
     * Used for Bundle and JSONObject payloads, where fillGlobalParams ignores the type hint; a Map
     * passed here would receive nothing because the hint is null.
     */
    private static void applyGlobalParams(Object data) {
        fillGlobalParams(data, null);
    }

    /**
     * Merges GLOBAL_PARAMS into a payload chosen by its runtime type. For maps the hint decides
     * whether values stay objects (Object.class) or become strings (String.class); any other hint
     * leaves a map unchanged. An exception, such as JSONObject rejecting a NaN or infinite number,
     * is logged and stops the merge part-way.
     */
    private static void fillGlobalParams(Object data, Class<?> typeRef) {
        if (GLOBAL_PARAMS == null || GLOBAL_PARAMS.isEmpty())
            return;
        try {
            if (data instanceof Bundle) {
                Bundle temp = (Bundle) data;
                putAllToBundle(GLOBAL_PARAMS, temp);
            } else if (data instanceof Map) {
                if (typeRef == Object.class) {
                    Map<String, Object> temp = (Map<String, Object>) data;
                    for (Map.Entry<String, Object> entry : GLOBAL_PARAMS.entrySet()) {
                        temp.put(entry.getKey(), entry.getValue());
                    }
                } else if (typeRef == String.class) {
                    Map<String, String> temp = (Map<String, String>) data;
                    for (Map.Entry<String, Object> entry : GLOBAL_PARAMS.entrySet()) {
                        temp.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            } else if (data instanceof JSONObject) {
                JSONObject temp = (JSONObject) data;
                for (Map.Entry<String, Object> entry : GLOBAL_PARAMS.entrySet()) {
                    temp.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception ex) {
            Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + ex);
        }
    }

    //远程配置的发送次数上限，未配置时为1000
    private static long getFrequencyLimit(Context context, String label) {
        // The remote key is the count format filled with the event type. Text that does not parse
        // as a long also yields 1000, e.g. "50" gives 50 while "abc" gives 1000; a value of 0
        // blocks the type entirely because the check is times < limit.
        String key = String.format(Locale.ENGLISH, COUNT_KEY_FORMAT, label);
        String value = DataManager.getInstance(context).getRemoteValue(key);
        if (TextUtils.isEmpty(value)) {
            return 1000L;
        }
        long count = 1000L;
        try {
            count = Long.parseLong(value);
        } catch (Exception ex) {
        }
        return count;
    }

    /**
     * 是否支持该事件Id,不为空并且含有事件ID则允许上传
     *
     * @param context   Context
     * @param eventId   事件ID
     * @param eventType 事件类型
     * @return 是否包含
     */
    private static boolean matchesFilter(Context context, String eventId, String eventType) {
        // Two remote lists are read in order. If the first key holds a non-empty list, the event
        // passes only when its id is in it, and the second list is not read. Otherwise, if the
        // second holds a non-empty list, the event passes only when its id is absent. With neither
        // set, or on any exception, the event passes. Entries are compared whole and
        // case-sensitively, so surrounding spaces prevent a match.
        try {
            String eventIds = DataManager.getInstance(context).getRemoteValue(StringFogDecoder.decode("") + eventType + StringFogDecoder.decode(""));
            if (!TextUtils.isEmpty(eventIds)) {
                List<String> list = Arrays.asList(eventIds.split(StringFogDecoder.decode("")));
                Logger2.verbose(StringFogDecoder.decode(""), eventType + StringFogDecoder.decode("") + list);
                if (list != null) {
                    return list.contains(eventId);
                }
            }

            eventIds = DataManager.getInstance(context).getRemoteValue(StringFogDecoder.decode("") + eventType + StringFogDecoder.decode(""));
            if (!TextUtils.isEmpty(eventIds)) {
                List<String> list = Arrays.asList(eventIds.split(StringFogDecoder.decode("")));
                Logger2.verbose(StringFogDecoder.decode(""), eventType + StringFogDecoder.decode("") + list);
                if (list != null) {
                    return !list.contains(eventId);
                }
            }
        } catch (Exception ex) {
        }
        return true;
    }

    /**
     * 是否未超出频次上限
     */
    private static boolean isWithinLimit(Context c, String label) {
        // Resets counters first when the version changed, so the comparison sees fresh zeros; any
        // exception makes the method return false, which blocks the send.
        boolean notExceed = true;
        try {
            resetIfVersionChanged(c);
            long times = PrefsUtils.getLong(c, String.format(Locale.ENGLISH, TIMES_KEY_FORMAT, label));
            long frequencyLimit = getFrequencyLimit(c, label);
            Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + label + StringFogDecoder.decode("") + times + StringFogDecoder.decode("") + frequencyLimit);
            // Example: a stored count of 999 with limit 1000 passes; once that send is counted,
            // 1000 < 1000 fails and the type stays blocked until the next version reset.
            return times < frequencyLimit;
        } catch (Exception ex) {
            Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + ex);
        }
        return !notExceed;
    }

    /**
     * The remote value goes through parseBooleanOr, so defaultValue applies only when the value is
     * missing or empty.
     */
    private static boolean readBooleanConfig(Context cx, String key, boolean defaultValue) {
        String value = DataManager.getInstance(cx).getRemoteValue(key);
        return parseBooleanOr(value, defaultValue);
    }

    //检查本地配置及远程配置判断是否发送
    private static boolean canSend(Context cx, String eventId, String eventType, boolean defaultValue) {
        // Starts false so that an exception anywhere below means the event is not sent.
        boolean result = false;
        try {
            // defaultValue comes from the caller's defSwitch and applies only when this type's
            // remote switch is unset; a remote value overrides it either way.
            boolean mainSwitch = readBooleanConfig(cx, StringFogDecoder.decode("") + eventType, defaultValue);
            boolean filterMatch = false;
            boolean withinLimit = false;
            // Filter and limit are evaluated only when the switch is on. The limit is keyed by
            // event type, not event id, so all ids of one type share a single quota.
            if (mainSwitch) {
                filterMatch = matchesFilter(cx, eventId, eventType);
                withinLimit = isWithinLimit(cx, eventType);
            }
            result = mainSwitch && filterMatch && withinLimit;
            Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + eventId + StringFogDecoder.decode("") + eventType + StringFogDecoder.decode("") + result + StringFogDecoder.decode("") + result + StringFogDecoder.decode("") + filterMatch + StringFogDecoder.decode("") + withinLimit);
        } catch (Exception ex) {
        }
        return result;
    }

    private static void putAllToBundle(Map<String, Object> data, Bundle extras) {
        // Copies each entry with a non-empty key and non-null value using the matching typed put;
        // values of any other type, e.g. a List or Character, are stored as their String.valueOf
        // text. Later puts replace earlier ones, including the label slot if the map reuses that
        // key. A null map or Bundle does nothing.
        if (data != null && extras != null && data != null && !data.isEmpty()) {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                if (entry == null) {
                    continue;
                }
                String key = entry.getKey();
                Object value = entry.getValue();
                if (TextUtils.isEmpty(key) || value == null) {
                    continue;
                }
                if (value instanceof Integer) {
                    extras.putInt(key, (Integer) value);
                } else if (value instanceof Float) {
                    extras.putFloat(key, (float) value);
                } else if (value instanceof Double) {
                    extras.putDouble(key, (double) value);
                } else if (value instanceof Boolean) {
                    extras.putBoolean(key, (boolean) value);
                } else if (value instanceof Byte) {
                    extras.putByte(key, (byte) value);
                } else if (value instanceof Short) {
                    extras.putShort(key, (short) value);
                } else if (value instanceof Long) {
                    extras.putLong(key, (long) value);
                } else if (value instanceof String) {
                    extras.putString(key, value.toString());
                } else {
                    extras.putString(key, String.valueOf(value));
                }
            }
        }
    }

    /**
     * Boolean.parseBoolean yields true only for "true" in any letter case, so other non-empty text
     * such as "1" or "yes" reads as false rather than as the default.
     */
    private static boolean parseBooleanOr(String s, boolean def) {
        try {
            if (!TextUtils.isEmpty(s)) {
                return Boolean.parseBoolean(s);
            }
        } catch (Exception ex) {
        }
        return def;
    }

    /**
     * Adds the event type to the persisted set of types that have counters, which
     * resetIfVersionChanged walks to zero them; the stored set is copied into a new HashSet before
     * adding, instead of changing the returned instance.
     */
    private static void recordKey(Context context, String eventType) {
        Set<String> set = PrefsUtils.getStringSet(context, SET_KEY);
        Set<String> newSet;
        if (set == null || set.isEmpty()) {
            newSet = new HashSet<>();
        } else {
            newSet = new HashSet<>(set);
        }
        newSet.add(eventType);
        Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + newSet);
        PrefsUtils.putStringSet(context, SET_KEY, newSet);
    }

    /**
     * 发送事件
     * @param context Context
     * @param eventId 事件ID
     */
    public static void sendEvent(Context context, String eventId) {
        sendEvent(context, eventId, null, null);
    }

    /**
     * 发送事件
     * @param context Context
     * @param eventId 事件ID
     * @param label 事件标签
     */
    public static void sendEvent(Context context, String eventId, String label) {
        sendEvent(context, eventId, label, null);
    }

    /**
     * 发送事件
     * @param context Context
     * @param eventId 事件ID
     * @param label 事件标签
     * @param map 事件数据
     */
    public static void sendEvent(Context context, String eventId, String label, Map<String, Object> map) {
        // Null types lets sendEventToAll use each backend's built-in default switch.
        sendEventToAll(context, eventId, label, map, null);
    }

    /**
     * 发送事件
     * @param context Context
     * @param eventId 事件ID
     * @param label 事件标签
     * @param map 事件数据
     * @param types 事件类型
     */
    public static void sendEventToAll(Context context, String eventId, String label, Map<String, Object> map, List<String> types) {
        // Calls the six dispatchers in a fixed order. With types null, the default switch is on
        // for EVENT_TYPE_PRIMARY, EVENT_TYPE_MAP and EVENT_TYPE_JSON and off for the other three;
        // with a list, only the listed types default on. Example: [EVENT_TYPE_PRIMARY] leaves only
        // primary on by default, yet a remote "true" for another type still sends it. Each
        // dispatcher catches its own failures, so one failing backend does not stop the rest.
        dispatchPrimary(context, eventId, label, map, types != null ? types.contains(EVENT_TYPE_PRIMARY) : true);
        dispatchC(context, eventId, label, map, types != null ? types.contains(EVENT_TYPE_TERTIARY) : false);
        dispatchB(context, eventId, label, map, types != null ? types.contains(EVENT_TYPE_SECONDARY) : false);
        dispatchE(context, eventId, label, map, types != null ? types.contains(EVENT_TYPE_MAP) : true);
        dispatchD(context, eventId, label, map, types != null ? types.contains(EVENT_TYPE_JSON) : true);
        dispatchF(context, eventId, label, map, types != null ? types.contains(EVENT_TYPE_JSON_CONFIG) : false);
    }

    //统计次数
    private static void incrementCounter(Context cx, String eventType) {
        try {
            String key = String.format(Locale.ENGLISH, TIMES_KEY_FORMAT, eventType);
            // A missing counter reads as 0, so the first successful send stores 1.
            long times = PrefsUtils.getLongOrDefault(cx, key, 0L);
            times = times + 1L;
            PrefsUtils.putLong(cx, key, times);

            // The type is registered after its count is written, so a later version reset knows to
            // zero it.
            recordKey(cx, eventType);
        } catch (Exception ex) {
            Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + ex);
        }
    }

    //存储的标记值与当前值不同时重置各类型计数
    private static void resetIfVersionChanged(Context c) {
        // Compares the current version code with the one stored under VERSION_KEY, 0 when none is
        // stored. On a mismatch, including a first run with a non-zero version code, every type
        // recorded by recordKey gets its counter set to 0 and the new code is stored, so the reset
        // happens once per change.
        long app = PrefsUtils.getVersionCode();
        long cached = PrefsUtils.getLongOrDefault(c, VERSION_KEY, 0L);
        if (app != cached) {
            Set<String> keys = PrefsUtils.getStringSet(c, SET_KEY);
            if (keys != null && !keys.isEmpty()) {
                for (String k : keys) {
                    String timesKey = String.format(Locale.ENGLISH, TIMES_KEY_FORMAT, k);
                    PrefsUtils.putLong(c, timesKey, 0L);
                }
            }
            PrefsUtils.putLong(c, VERSION_KEY, app);
        }
    }

    public static void sendEventC(Context context, String eventId, String label, Map<String, Object> map) {
        // Sends only to the tertiary backend, with its switch defaulting to on.
        dispatchC(context, eventId, label, map, true);
    }

    public static void dispatchC(Context context, String eventId, String label, Map<String, Object> map, boolean defSwitch) {
        final String eventType = EVENT_TYPE_TERTIARY;
        Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + eventId + StringFogDecoder.decode("") + eventType + StringFogDecoder.decode("") + defSwitch);

        if (!canSend(context, eventId, eventType, defSwitch)) {
            return;
        }

        // Unlike the primary path, the label slot is set only for a non-empty label, with no event
        // id fallback, and values keep their original types because this backend takes Map<String,
        // Object>.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(label))
            params.put(StringFogDecoder.decode(""), label);

        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry == null)
                    continue;
                String key = entry.getKey();
                Object value = entry.getValue();
                if (TextUtils.isEmpty(key) || value == null) {
                    continue;
                }
                params.put(key, value);
            }
        }

        fillGlobalParams(params, Object.class);

        Logger2.verbose(StringFogDecoder.decode(""), eventType + StringFogDecoder.decode("") + eventId + StringFogDecoder.decode("") + params);
        String errorMessage = null;
        try {
            Class<?> clz = Class.forName(StringFogDecoder.decode(""));
            // The instance comes from a public static no-argument accessor; the (Context, String,
            // Map) method is then called on it. getMethod finds public methods, including
            // inherited ones.
            Object instance = clz.getMethod(StringFogDecoder.decode("")).invoke(null);
            Method method = clz.getMethod(StringFogDecoder.decode(""), Context.class, String.class, Map.class);
            method.invoke(instance, context, eventId, params);
            incrementCounter(context, eventType);
        } catch (Exception ex) {
            errorMessage = String.valueOf(ex);
        } catch (Error error) {
            errorMessage = String.valueOf(error);
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            Logger2.verboseDebug(StringFogDecoder.decode(""), StringFogDecoder.decode("") + errorMessage);
        }
    }

    public static void sendEventD(Context context, String eventId, String label, Map<String, Object> map) {
        dispatchD(context, eventId, label, map, true);
    }


    public static void dispatchD(Context context, String eventId, String label, Map<String, Object> map, boolean defSwitch) {
        final String eventType = EVENT_TYPE_JSON;
        Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + eventId + StringFogDecoder.decode("") + eventType + StringFogDecoder.decode("") + defSwitch);

        if (!canSend(context, eventId, eventType, defSwitch)) {
            return;
        }

        // Bundle payload: label or event id in the label slot, then the event entries through
        // putAllToBundle's typed puts, then globals, each later put replacing an earlier one with
        // the same key.
        Bundle params = new Bundle();
        if (!TextUtils.isEmpty(label))
            params.putString(StringFogDecoder.decode(""), label);
        else
            params.putString(StringFogDecoder.decode(""), eventId);

        putAllToBundle(map, params);

        applyGlobalParams(params);

        Logger2.verbose(StringFogDecoder.decode(""), eventType + StringFogDecoder.decode("") + eventId + StringFogDecoder.decode("") + params);
        String errorMessage = null;
        try {
            // A public static (String, Bundle) method, called without a Context.
            Method method = Class.forName(StringFogDecoder.decode("")).getMethod(StringFogDecoder.decode(""), String.class, Bundle.class);
            method.invoke(null, eventId, params);
            incrementCounter(context, eventType);
        } catch (Exception ex) {
            errorMessage = String.valueOf(ex);
        } catch (Error error) {
            errorMessage = String.valueOf(error);
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            Logger2.verboseDebug(StringFogDecoder.decode(""), StringFogDecoder.decode("") + errorMessage);
        }
    }

    public static void sendEventB(Context context, String eventId, String label, Map<String, Object> map) {
        dispatchB(context, eventId, label, map, true);
    }

    public static void dispatchB(Context context, String eventId, String label, Map<String, Object> map, boolean defSwitch) {
        final String eventType = EVENT_TYPE_SECONDARY;
        Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + eventId + StringFogDecoder.decode("") + eventType + StringFogDecoder.decode("") + defSwitch);

        if (!canSend(context, eventId, eventType, defSwitch)) {
            return;
        }

        // Builds the same Bundle payload as dispatchD; only the way the backend is reached
        // differs.
        Bundle params = new Bundle();
        if (!TextUtils.isEmpty(label))
            params.putString(StringFogDecoder.decode(""), label);
        else
            params.putString(StringFogDecoder.decode(""), eventId);

        putAllToBundle(map, params);

        applyGlobalParams(params);

        Logger2.verbose(StringFogDecoder.decode(""), eventType + StringFogDecoder.decode("") + eventId + StringFogDecoder.decode("") + params);
        String errorMessage = null;
        try {
            Class<?> clz = Class.forName(StringFogDecoder.decode(""));
            // The instance comes from a static accessor that takes the Context, and the (String,
            // Bundle) method is then called on that instance.
            Method getInst = clz.getMethod(StringFogDecoder.decode(""), Context.class);
            Object instance = getInst.invoke(null, context);
            Method method = clz.getMethod(StringFogDecoder.decode(""), String.class, Bundle.class);
            method.invoke(instance, eventId, params);
            incrementCounter(context, eventType);
        } catch (Exception ex) {
            errorMessage = String.valueOf(ex);
        } catch (Error error) {
            errorMessage = String.valueOf(error);
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            Logger2.verboseDebug(StringFogDecoder.decode(""), StringFogDecoder.decode("") + errorMessage);
        }
    }

    public static void sendEventE(Context context, String eventId, String label, Map<String, Object> map) {
        dispatchE(context, eventId, label, map, true);
    }

    public static void dispatchE(Context context, String eventId, String label, Map<String, Object> map, boolean defSwitch) {
        final String eventType = EVENT_TYPE_MAP;
        Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + eventId + StringFogDecoder.decode("") + eventType + StringFogDecoder.decode("") + defSwitch);

        if (!canSend(context, eventId, eventType, defSwitch)) {
            return;
        }

        // Builds the same object map as dispatchC, with no event id fallback for the label.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(label))
            params.put(StringFogDecoder.decode(""), label);

        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry == null)
                    continue;
                String key = entry.getKey();
                Object value = entry.getValue();
                if (TextUtils.isEmpty(key) || value == null) {
                    continue;
                }
                params.put(key, value);
            }
        }

        fillGlobalParams(params, Object.class);

        Logger2.verbose(StringFogDecoder.decode(""), eventType + StringFogDecoder.decode("") + eventId + StringFogDecoder.decode("") + params);
        String errorMessage = null;
        try {
            // A static (String, Map) method declared on the class itself, called without a
            // Context.
            Method method = Class.forName(StringFogDecoder.decode("")).getDeclaredMethod(StringFogDecoder.decode(""), String.class, Map.class);
            method.invoke(null, eventId, params);
            incrementCounter(context, eventType);
        } catch (Exception ex) {
            errorMessage = String.valueOf(ex);
        } catch (Error error) {
            errorMessage = String.valueOf(error);
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            // Failures here go to verbose rather than verboseDebug, unlike the other dispatchers.
            Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + errorMessage);
        }
    }

    public static void sendEventF(Context context, String eventId, String label, Map<String, Object> map) {
        dispatchF(context, eventId, label, map, true);
    }

    public static void dispatchF(Context context, String eventId, String label, Map<String, Object> map, boolean defSwitch) {
        final String eventType = EVENT_TYPE_JSON_CONFIG;
        Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + eventId + StringFogDecoder.decode("") + eventType + StringFogDecoder.decode("") + defSwitch);

        if (!canSend(context, eventId, eventType, defSwitch)) {
            return;
        }

        // Both configuration values must be set through putConfig; if either is missing, the
        // method logs and returns before building a payload, and nothing is counted.
        String appId = CONFIG_MAP != null ? CONFIG_MAP.get(APP_ID_KEY) : null;
        String channel = CONFIG_MAP != null ? CONFIG_MAP.get(CHANNEL_KEY) : null;

        if (TextUtils.isEmpty(appId)) {
            Logger2.verbose(StringFogDecoder.decode(""), eventType + StringFogDecoder.decode(""));
            return;
        }
        if (TextUtils.isEmpty(channel)) {
            Logger2.verbose(StringFogDecoder.decode(""), eventType + StringFogDecoder.decode(""));
            return;
        }

        Logger2.verbose(StringFogDecoder.decode(""), eventType + StringFogDecoder.decode("") + appId + StringFogDecoder.decode("") + channel);

        JSONObject params = new JSONObject();
        String errorMessage = null;
        try {
            if (!TextUtils.isEmpty(label))
                params.put(StringFogDecoder.decode(""), label);
            else
                params.put(StringFogDecoder.decode(""), eventId);

            // Event entries are copied without filtering. JSONObject.put removes a key when its
            // value is null, and an exception stops the copying part-way, but the partial object
            // is still logged, merged with globals and sent.
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception ex) {
            errorMessage = String.valueOf(ex);
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            Logger2.verboseDebug(StringFogDecoder.decode(""), StringFogDecoder.decode("") + errorMessage);
        }


        applyGlobalParams(params);

        Logger2.verbose(StringFogDecoder.decode(""), eventType + StringFogDecoder.decode("") + eventId + StringFogDecoder.decode("") + params);
        try {
            Class<?> clz = Class.forName(StringFogDecoder.decode(""));
            Object instance;
            if (!TextUtils.isEmpty(channel))
                instance = clz.getMethod(StringFogDecoder.decode(""), Context.class, String.class, String.class)
                    .invoke(null, context, appId, channel);
            else
                instance = clz.getMethod(StringFogDecoder.decode(""), Context.class, String.class)
                    .invoke(null, context, appId);

            // The (String, JSONObject) method is called on the instance built from the Context,
            // app id and channel.
            Method method = clz.getMethod(StringFogDecoder.decode(""), String.class, JSONObject.class);
            method.invoke(instance, eventId, params);
            incrementCounter(context, eventType);
        } catch (Exception ex) {
            errorMessage = String.valueOf(ex);
        } catch (Error error) {
            errorMessage = String.valueOf(error);
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            Logger2.verboseDebug(StringFogDecoder.decode(""), StringFogDecoder.decode("") + errorMessage);
        }
    }

    // ====================== 常量定义 ====================== //

    /**
     * 事件类型：主要事件
     */
    public static final String EVENT_TYPE_PRIMARY = StringFogDecoder.decode("");

    /**
     * 事件类型：次要事件
     */
    public static final String EVENT_TYPE_SECONDARY = StringFogDecoder.decode("");

    /**
     * 事件类型：第三类事件
     */
    public static final String EVENT_TYPE_TERTIARY = StringFogDecoder.decode("");

    /**
     * 事件类型：Bundle数据，静态方法发送
     */
    public static final String EVENT_TYPE_JSON = StringFogDecoder.decode("");

    /**
     * 事件类型：Map数据
     */
    public static final String EVENT_TYPE_MAP = StringFogDecoder.decode("");

    /**
     * 事件类型：JSON数据，需要配置参数
     */
    public static final String EVENT_TYPE_JSON_CONFIG = StringFogDecoder.decode("");

    // 配置和参数相关常量
    private static final String COUNT_KEY_FORMAT = StringFogDecoder.decode("");
    /**
     * Format filled with an event type to name that type's persisted send counter;
     * incrementCounter, isWithinLimit and the version reset all build keys from it.
     */
    private static final String TIMES_KEY_FORMAT = StringFogDecoder.decode("");
    /**
     * Preference key holding the version code seen at the last counter reset.
     */
    private static final String VERSION_KEY = StringFogDecoder.decode("");
    /**
     * Preference key of the string set listing every event type that has a counter.
     */
    private static final String SET_KEY = StringFogDecoder.decode("");
    /**
     * CONFIG_MAP key for the app id that dispatchF requires.
     */
    private static final String APP_ID_KEY = StringFogDecoder.decode("");
    /**
     * CONFIG_MAP key for the channel that dispatchF requires.
     */
    private static final String CHANNEL_KEY = StringFogDecoder.decode("");

}
