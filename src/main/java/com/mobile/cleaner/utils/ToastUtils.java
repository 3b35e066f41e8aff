package com.mobile.cleaner.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * <pre>
 *     desc   : 创建唯一toast
 * </pre>
 */
public class ToastUtils {
    /**
     * One Toast is reused for every message and is created with the first caller's context. Later
     * calls only change its text and duration before showing it again.
     */
    private static Toast toast;

    public static void showToast(Context mContext, String msg) {
        if (toast == null) {
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
