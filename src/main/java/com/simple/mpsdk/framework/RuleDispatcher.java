/*
 * refresh reads the rule list and the default event types from DataManager's remote values, then
 * checks each rule against RecordDatabase with the query its type selects. A met rule is sent as
 * an event through StatReporter and its records are deleted by name. The single instance keeps the
 * Context of the first getInstance call.
 */
package com.simple.mpsdk.framework;

import android.content.Context;
import android.text.TextUtils;

import com.simple.mpsdk.data.DataManager;
import com.simple.mpsdk.db.RecordDatabase;
import com.simple.mpsdk.stat.StatReporter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the remote event rules against the event database after each saved event. A rule that is met is reported
 * once as an event of its name, and its records are then cleared.
 * Rules: a remote JSON array of {"name", "type" (count | distance | distance_time), "count", "target",
 * "time" (ms), "types" [event types]}.
 */
public class RuleDispatcher {

    static final String KEY_RULES = "mp_event_rules";
    static final String KEY_TYPES = "mp_event_types";

    /** The event types a rule counts when it names none. */
    public static List<String> remoteTypes = new ArrayList<>();

    private static RuleDispatcher instance;

    private final Context context;

    private RuleDispatcher(Context context) {
        this.context = context;
    }

    public static synchronized RuleDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new RuleDispatcher(context);
        }
        return instance;
    }

    private static List<String> toList(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    public void refresh() {
        DataManager dm = DataManager.getInstance(context);
        String rules = dm.getRemoteValue(KEY_RULES);
        // With no rules nothing else is read, so remoteTypes keeps its previous list.
        if (TextUtils.isEmpty(rules)) {
            return;
        }
        try {
            String types = dm.getRemoteValue(KEY_TYPES);
            if (!TextUtils.isEmpty(types)) {
                // Replaced only when the types value is non-empty; otherwise the earlier list
                // stays.
                remoteTypes = toList(new JSONArray(types));
            }
            JSONArray array = new JSONArray(rules);
            RecordDatabase db = RecordDatabase.getInstance(context);
            for (int i = 0; i < array.length(); i++) {
                JSONObject rule = array.optJSONObject(i);
                // Array entries that are not objects are skipped.
                if (rule == null) {
                    continue;
                }
                String name = rule.optString("name");
                // Missing fields read as 0 (and a missing name as "") rather than failing the
                // rule.
                int count = rule.optInt("count");
                double target = rule.optDouble("target", 0);
                double time = rule.optDouble("time", 0);
                List<String> list = toList(rule.optJSONArray("types"));
                boolean met;
                // A missing type reads as "" and, like any unknown type, falls to the count check.
                switch (rule.optString("type")) {
                    case "distance":
                        met = db.queryAndCheckDistance(target, count, list, true, 0, name, time);
                        break;
                    case "distance_time":
                        met = db.queryAndCheckDistanceAndTime(target, count, list, true, 0, name, time);
                        break;
                    default:
                        // The count check takes time as its first argument and no target.
                        met = db.queryAndCheckCount(time, count, list, true, 0, name);
                        break;
                }
                if (met) {
                    StatReporter.sendEvent(context, name);
                    // Deleting after the report keeps the same records from meeting the rule again
                    // on the next refresh.
                    db.deleteByName(name);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
