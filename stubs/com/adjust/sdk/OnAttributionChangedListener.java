package com.adjust.sdk;

/** Stand-in for Adjust's attribution listener (the Adjust attribution service is not rebuilt). */
public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
