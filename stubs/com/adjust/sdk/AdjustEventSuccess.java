package com.adjust.sdk;

/**
 * Stand-in for Adjust's event-tracked answer (the Adjust attribution service is not rebuilt).
 */
public class AdjustEventSuccess {
    public String eventToken;
    public String message;
}
