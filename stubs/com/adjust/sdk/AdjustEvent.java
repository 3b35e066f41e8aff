package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for an Adjust event (the Adjust attribution service is not rebuilt): token plus callback parameters.
 */
public class AdjustEvent {
    final String eventToken;
    final Map<String, String> callbackParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }

    @Override
    public String toString() {
        return eventToken + " " + callbackParameters;
    }
}
