package com.mobile.cleaner.report.functionReport;

import com.mobile.cleaner.CleanerApp;
import com.simple.mpsdk.stat.StatReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports where a feature was entered from. {@link #configure} records the source (channel), the entry (version) and
 * a state for the current session and reports them; {@link #reportEvent} reports a source without recording it.
 * {@link ActivityReporter} clears the channel when the app comes back after going to the background.
 */
public class ReportHelper {

    public static String channel = "";
    public static String version = "";

    public static void configure(String channel, String version, String state) {
        ReportHelper.channel = channel;
        ReportHelper.version = version;
        reportEvent(channel, version, state);
    }

    public static void reportEvent(String channel, String version, String state) {
        Map<String, Object> map = new HashMap<>();
        map.put("state", state);
        StatReporter.sendEvent(CleanerApp.getContext(), channel, version, map);
    }
}
