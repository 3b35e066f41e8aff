/*
 * Converts density-independent and scale-independent sizes to pixels using the system display
 * metrics. It also reports whether one system property is present. That check picks its lookup by
 * API level and keeps the answer in a static cache, so later calls skip the file and reflection
 * work.
 */
package com.mobile.cleaner.vip.util;

import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;

import com.mobile.cleaner.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

class ScreenUtils {

    /**
     * The same key is checked by both branches of hasSystemFlag.
     */
    private static final String propKey = StringDecoder.decode("");

    /**
     * Filled only by the branch for API levels below 26, and stays empty otherwise.
     */
    private static Properties systemProps = new Properties();

    /**
     * Null until the first hasSystemFlag call finishes, then holds that answer for the life of the
     * process.
     */
    private static Boolean cachedFlag;

    /**
     * applyDimension returns a float and the cast truncates it toward zero. At density 1.5, 10 dip
     * gives 15.0 and so 15, while 3 dip gives 4.5 and so 4.
     */
    static int dipToPx(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Truncates the same way, but scales by the system's scaled density, which includes the user's
     * font-size setting.
     */
    static int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics());
    }

    // Before API 26 looks the key up in a properties file under the system root,
    // otherwise asks for it through reflection; the result is cached.
    static boolean hasSystemFlag() {
        // A cached false, including one caused by a failed lookup, is returned without retrying.
        if (cachedFlag != null) {
            return cachedFlag;
        }
        if (Build.VERSION.SDK_INT < 26) {
            FileInputStream fileInputStream = null;
            try {
                try {
                    fileInputStream = new FileInputStream(new File(
                            Environment.getRootDirectory(), StringDecoder.decode("")));
                    // If opening or loading fails, the exception is only printed and systemProps
                    // stays as it was, so the key check below normally reports false.
                    systemProps.load(fileInputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } finally {
                // The stream is null when its constructor threw, so only a stream that was opened
                // gets closed.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            cachedFlag = systemProps.containsKey(propKey);
        } else {
            try {
                final Class<?> propertiesClass = Class.forName(StringDecoder.decode(""));
                final Method method = propertiesClass.getDeclaredMethod(StringDecoder.decode(""), String.class);
                // A non-empty result counts as present, while null or an empty string counts as
                // absent.
                cachedFlag = !TextUtils.isEmpty((String) method.invoke(null, propKey));
            } catch (Exception e) {
                // Any reflection failure, such as a missing class or method or an error thrown by
                // the call, is treated as absent.
                cachedFlag = false;
            }
        }
        return cachedFlag;
    }
}
