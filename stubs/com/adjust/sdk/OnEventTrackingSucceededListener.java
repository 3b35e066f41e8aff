package com.adjust.sdk;

/** Stand-in for Adjust's event-success listener (the Adjust attribution service is not rebuilt). */
public interface OnEventTrackingSucceededListener {
    void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccess);
}
