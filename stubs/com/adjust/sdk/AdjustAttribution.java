package com.adjust.sdk;

/**
 * Stand-in for Adjust's attribution data (the Adjust attribution service is not rebuilt).
 */
public class AdjustAttribution {
    public String network;
    public String trackerName;

    @Override
    public String toString() {
        return "network=" + network + " tracker=" + trackerName;
    }
}
