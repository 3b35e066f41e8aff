package com.onesignal;

import org.json.JSONObject;

/** Stand-in for OneSignal 4's received notification, read from the push payload's fields. */
public class OSNotification {

    private final JSONObject payload;
    private final JSONObject custom;

    OSNotification(JSONObject payload) {
        this.payload = payload;
        JSONObject c = payload.optJSONObject("custom");
        this.custom = c != null ? c : new JSONObject();
    }

    public String getNotificationId() {
        return custom.optString("i", null);
    }

    public String getTemplateName() {
        return custom.optString("tn", null);
    }

    public String getTitle() {
        return payload.optString("title", null);
    }

    public String getBody() {
        return payload.optString("alert", null);
    }

    public String getLargeIcon() {
        return payload.optString("licon", null);
    }

    public String getBigPicture() {
        return payload.optString("bicon", null);
    }

    public String getLaunchURL() {
        return custom.optString("u", null);
    }

    public int getPriority() {
        return payload.optInt("pri", 0);
    }
}
