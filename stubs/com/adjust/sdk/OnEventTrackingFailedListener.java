package com.adjust.sdk;

/** Stand-in for Adjust's event-failure listener (the Adjust attribution service is not rebuilt). */
public interface OnEventTrackingFailedListener {
    void onFinishedEventTrackingFailed(AdjustEventFailure eventFailure);
}
