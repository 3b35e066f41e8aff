/*
 * Formats a Celsius reading for display, either unchanged or converted to Fahrenheit depending on
 * a stored value.
 */
package com.mobile.cleaner.utils;

import android.content.Context;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.smart.mobile.cleaner.android.R;

/**
 * <pre>
 *     desc   : 温度转换工具类
 * </pre>
 */
public class TemperatureUtils {
    public static String formatTemperature(Context context, float temperature, boolean isDelta){
        // 国家
        String countryCode = AppPreferences.getInstance().getUserId();
        // When the value from getUserId equals the decoded constant, the Celsius value goes
        // through R.string.vy; otherwise the Fahrenheit value goes through R.string.w0. A null
        // stored value would throw here.
        if (countryCode.equals(StringDecoder.decode("keni"))){
            return context.getString(R.string.vy,temperature);
        }else {
            return context.getString(R.string.w0,isDelta?celsiusToFahrenheitDelta(temperature):celsiusToFahrenheit(temperature));
        }
    }

    /**
     * 摄氏度转换为华氏度
     */
    public static float celsiusToFahrenheit(float celsius) {
        return (celsius * 9 / 5) + 32;
    }

    /**
     * 摄氏度变化量转换为华氏度变化量
     * @param celsius 摄氏度差
     */
    public static float celsiusToFahrenheitDelta(float celsius) {
        // Differences carry no +32 offset: a rise of 10 °C is 18 °F, while a reading of 10 °C is
        // 50 °F.
        return (celsius * 9 / 5);
    }

}
