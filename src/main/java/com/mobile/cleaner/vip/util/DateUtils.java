/*
 * Provides one shared date format built once when the class loads, plus helpers that render the
 * current time or any millisecond timestamp through a DateFormat the caller passes in. formatNow
 * reads the clock and hands off to formatTime, so both helpers share one formatting path.
 */
package com.mobile.cleaner.vip.util;

import com.mobile.cleaner.StringDecoder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Built with Locale.getDefault() as read at class-load time, so a later change of the default
     * locale does not affect this instance.
     */
    public static final DateFormat dateFormat;

    // Only one of the formats built here is kept; the others and the decoded strings are discarded.
    static {
        new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        dateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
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
     * The clock is read once per call, so the text shows the moment of the call, rendered in the
     * passed format's own time zone.
     */
    public static String formatNow(DateFormat format) {
        return formatTime(System.currentTimeMillis(), format);
    }

    /**
     * The timestamp is milliseconds since the epoch, so 0 renders as the epoch instant in the
     * format's time zone. The format must be non-null, or the call throws a NullPointerException.
     */
    public static String formatTime(long timestamp, DateFormat format) {
        return format.format(new Date(timestamp));
    }
}
