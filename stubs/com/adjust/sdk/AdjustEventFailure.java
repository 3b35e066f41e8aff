package com.adjust.sdk;

/**
 * Stand-in for Adjust's event-failed answer (the Adjust attribution service is not rebuilt).
 */
public class AdjustEventFailure {
    public String eventToken;
    public String message;
    public boolean willRetry;

    @Override
    public String toString() {
        return "event=" + eventToken + " message=" + message;
    }
}
