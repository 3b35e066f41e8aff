/*
 * Base type for event records. Subclasses supply most field values through abstract getters, and
 * toJson gathers them into one JSONObject. Its key strings come from StringFogDecoder.decode when
 * the class loads. The protected fields are filled by subclass constructors; only extra and tag
 * have public setters. Serialization reads the getters rather than the fields, so each subclass
 * override decides what its JSON entry holds.
 */
package com.simple.mpsdk;

import com.mp.md.simple.StringFogDecoder;

import org.json.JSONObject;

public abstract class EventRecord {
    public static final String KEY_TITLE = StringFogDecoder.decode("");
    public static final String KEY_PLATFORM = StringFogDecoder.decode("");
    public static final String KEY_ACTION = StringFogDecoder.decode("");
    public static final String KEY_LABEL = StringFogDecoder.decode("");
    public static final String KEY_NAME = StringFogDecoder.decode("");
    public static final String KEY_CATEGORY = StringFogDecoder.decode("");
    public static final String KEY_VENDOR;
    public static final String KEY_VALUE_OBJ;
    public static final String KEY_EXTRA_INFO;
    public static final String KEY_DESCRIPTION;
    public static final String KEY_VALUE;
    public static final String KEY_SOURCE;
    public static final String KEY_DETAIL;
    public static final String KEY_EXTRA;
    public static final String KEY_CODE;
    protected String action;
    protected String category;
    protected String code;
    protected String description;
    protected String detail;
    protected String extra;
    protected String extraInfo;
    protected String label;
    protected String name;
    protected String tag;
    protected String title;
    protected double value;

    static {
        StringFogDecoder.decode("");
        KEY_VENDOR = StringFogDecoder.decode("");
        KEY_VALUE_OBJ = StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        KEY_EXTRA_INFO = StringFogDecoder.decode("");
        KEY_DESCRIPTION = StringFogDecoder.decode("");
        KEY_VALUE = StringFogDecoder.decode("");
        KEY_SOURCE = StringFogDecoder.decode("");
        KEY_DETAIL = StringFogDecoder.decode("");
        KEY_EXTRA = StringFogDecoder.decode("");
        KEY_CODE = StringFogDecoder.decode("");
    }

    public abstract String getAction();

    public abstract String getCategory();

    public abstract String getDescription();

    public abstract String getDetail();

    public abstract String getExtraInfo();

    public abstract String getLabel();

    public abstract String getSource();

    public abstract String getTitle();

    public abstract double getValue();

    public abstract Double getValueObject();

    public abstract String getVendor();

    public String getName() {
        return this.name;
    }

    public String getCode() {
        return this.code;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getTag() {
        return this.tag;
    }

    public String getPlatform() {
        return StringFogDecoder.decode("");
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Fifteen entries are written in a fixed order, and tag is not among them. With
     * JSONObject.put, a null value removes the key, so a getter that returns null leaves no entry.
     * Each put goes through putSafely, so a failing put drops only that one entry.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        putSafely(json, KEY_ACTION, getAction());
        putSafely(json, KEY_CATEGORY, getCategory());
        putSafely(json, KEY_LABEL, getLabel());
        putSafely(json, KEY_NAME, getName());
        putSafely(json, KEY_TITLE, getTitle());
        putSafely(json, KEY_DESCRIPTION, getDescription());
        putSafely(json, KEY_DETAIL, getDetail());
        putSafely(json, KEY_VENDOR, getVendor());
        putSafely(json, KEY_EXTRA_INFO, getExtraInfo());
        putSafely(json, KEY_VALUE_OBJ, getValueObject());
        putSafely(json, KEY_VALUE, Double.valueOf(getValue()));
        putSafely(json, KEY_SOURCE, getSource());
        putSafely(json, KEY_PLATFORM, getPlatform());
        putSafely(json, KEY_EXTRA, getExtra());
        putSafely(json, KEY_CODE, getCode());
        return json;
    }

    /**
     * Swallows any exception from put, such as the JSONException thrown for a NaN or infinite
     * number. The object then simply lacks that key.
     */
    protected void putSafely(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
        }
    }
}
