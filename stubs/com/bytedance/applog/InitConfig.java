package com.bytedance.applog;

import com.bytedance.applog.picker.Picker;

/**
 * Stand-in for ByteDance AppLog's init settings (the SDK is not served by any registry): it keeps what it is given.
 */
public class InitConfig {
    final String appId;
    final String channel;
    int uriConfig;
    Picker picker;
    boolean abEnable;
    boolean autoStart;
    boolean h5CollectEnable;
    boolean autoTrackEnabled;
    ILogger logger;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setPicker(Picker picker) {
        this.picker = picker;
    }

    public void setAbEnable(boolean abEnable) {
        this.abEnable = abEnable;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setH5CollectEnable(boolean h5CollectEnable) {
        this.h5CollectEnable = h5CollectEnable;
    }

    public void setAutoTrackEnabled(boolean autoTrackEnabled) {
        this.autoTrackEnabled = autoTrackEnabled;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }
}
