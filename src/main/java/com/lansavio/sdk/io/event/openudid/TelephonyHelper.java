/*
 * The IMEI is read only after the API level and permission checks pass. Null stands for every case
 * where no id is available, including a missing telephony service or any exception.
 */
package com.lansavio.sdk.io.event.openudid;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.mobile.cleaner.utils.PermissionUtils;

/**
 * Reads the IMEI where the platform still hands it out (API < 29 with READ_PHONE_STATE).
 */
class TelephonyHelper {

    // The platform TelephonyManager needs no set-up.
    static void prepare() {
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    static String readImei(Context context) {
        if (Build.VERSION.SDK_INT >= 29 || !PermissionUtils.hasSelfPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return null;
            }
            // getImei exists only from API 26; older releases give the id through getDeviceId.
            return Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
        } catch (Throwable e) {
            // Any Throwable, such as a SecurityException, is logged and becomes null, so callers
            // only have to test for null.
            OpenUdidLogger.getInstance().info("readImei: " + e);
            return null;
        }
    }
}
