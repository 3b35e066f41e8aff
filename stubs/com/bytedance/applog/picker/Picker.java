package com.bytedance.applog.picker;

import android.app.Application;

import com.bytedance.applog.InitConfig;

/**
 * Stand-in for ByteDance AppLog's visual event picker (not served by any registry): it does nothing.
 */
public class Picker {
    public Picker(Application application, InitConfig config) {
    }
}
