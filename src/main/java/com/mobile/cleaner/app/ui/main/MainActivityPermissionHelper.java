/*
 * Requests the single runtime permission MainActivity checks for on start.
 * requestPermissionIfNeeded calls ensurePermission at once when the permission is already held,
 * and otherwise requests it with code 0. onPermissionResult calls ensurePermission only for code 0
 * when the grant results verify, and ignores every other code.
 */
package com.mobile.cleaner.app.ui.main;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.utils.PermissionUtils;

final class MainActivityPermissionHelper {

    private static final String[] permissions = new String[]{StringDecoder.decode("")};

    static void requestPermissionIfNeeded(@NonNull MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.ensurePermission();
        } else {
            ActivityCompat.requestPermissions(target, permissions, 0);
        }
    }

    static void onPermissionResult(@NonNull MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.ensurePermission();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

}
