package com.adjust.sdk;

import android.content.Context;

/**
 * Stand-in for Adjust's SDK settings (the Adjust attribution service is not rebuilt): it keeps what it is given.
 */
public class AdjustConfig {
    final Context context;
    final String appToken;
    final String environment;
    LogLevel logLevel = LogLevel.INFO;
    OnAttributionChangedListener attributionListener;
    OnEventTrackingSucceededListener successListener;
    OnEventTrackingFailedListener failureListener;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.attributionListener = listener;
    }

    public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener listener) {
        this.successListener = listener;
    }

    public void setOnEventTrackingFailedListener(OnEventTrackingFailedListener listener) {
        this.failureListener = listener;
    }
}
