/*
 * Looks up a string setting by key, first through a class loaded by name at run time and, when
 * that gives nothing, through the app's preferences, logging which source answered.
 */
package com.simple.mpsdk.data;

import android.content.Context;
import android.text.TextUtils;

import com.mp.md.simple.StringFogDecoder;
import com.simple.mpsdk.log.Logger2;
import com.simple.mpsdk.utils.PrefsUtils;

import java.lang.reflect.Method;

public class ValueFetcher {

    private Context context;

    public ValueFetcher(Context context) {
        this.context = context;
    }

    // Reads the value through a reflectively loaded singleton's string getter.
    private String fetchViaReflection(String key) {
        String errMsg = null;
        String strVal = null;

        try {
            Class<?> remoteClass = Class.forName(StringFogDecoder.decode(""));
            Method instanceMethod = remoteClass.getMethod(StringFogDecoder.decode(""));
            // invoke(null) works only for a static method; its return value is the instance on
            // which the string getter is called next.
            Object instance = instanceMethod.invoke(null);

            Method strMethod = remoteClass.getMethod(StringFogDecoder.decode(""), String.class);
            Object result = strMethod.invoke(instance, key);
            if (result != null) {
                // A non-String result throws ClassCastException here, which the catch turns into a
                // logged message and a null return.
                strVal = (String) result;
            }
        } catch (Exception e) {
            errMsg = String.valueOf(e);
        } catch (Error e) {
            errMsg = String.valueOf(e);
        }
        if (!TextUtils.isEmpty(errMsg)) {
            Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + errMsg);
        }
        return strVal;
    }

    private String fetchFromPrefs(String key) {
        return PrefsUtils.getString(context, key);
    }

    public String fetchValue(String key) {
        String source = StringFogDecoder.decode("");
        String strVal = fetchViaReflection(key);
        // An empty result, not only null, moves on to preferences; if both are empty the source
        // keeps its initial label and whatever preferences returned is passed back.
        if (TextUtils.isEmpty(strVal)) {
            strVal = fetchFromPrefs(key);
            if (!TextUtils.isEmpty(strVal)) {
                source = StringFogDecoder.decode("");
            }
        } else {
            source = StringFogDecoder.decode("");
        }
        Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + source + StringFogDecoder.decode("") + key + StringFogDecoder.decode("") + strVal);
        return strVal;
    }
}
