/*
 * Plain mutable holder for one remote configuration entry: values go in through setters and come
 * out through getters, and RemoteConfig picks entries by exact, case-sensitive equality on
 * getKey(). No setter checks or copies its input, and fields without an initializer start at
 * Java's defaults of null, 0 or false.
 */
package com.simple.mpsdk.config;

import com.mp.md.simple.StringFogDecoder;

import java.util.List;

public class ConfigEntry {

    /**
     * Identity used by RemoteConfig.findEntry, which calls name.equals(key) with a non-empty name,
     * so an entry whose key is null can never be found there.
     */
    private String key;

    private String token;

    private String url;

    private String title;

    private String label;

    private String host;

    private long timestamp;

    /**
     * Held by reference: setTags stores the caller's list and getTags returns that same object, so
     * a change made on either side is seen by the other.
     */
    private List<String> tags;

    private String region;

    private String path;

    private long expireTime;

    private boolean cacheable;

    private boolean secure;

    /**
     * Starts at 15000 ms, i.e. 15 seconds, until setTimeoutMillis replaces it; no range is
     * enforced, so zero or negative values are kept as given.
     */
    private int timeoutMillis = 15000;

    /**
     * Starts at 1, and like the priority of 3 and active of true below, this default stays unless
     * its setter is called.
     */
    private int maxRetries = 1;

    private int priority = 3;

    private boolean active = true;

    private double weight;

    public void setNote(String s) {
        // Value is not stored.
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setExtras(List<String> extras) {
        // Value is not stored.
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public int getPriority() {
        return priority;
    }

    public String getHost() {
        return host;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<String> getTags() {
        return tags;
    }

    public double getWeight() {
        return weight;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public String getRegion() {
        return region;
    }

    public String getPath() {
        return path;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public String getToken() {
        return token;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSecure() {
        return secure;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Only key, token and url are printed, each followed by a single quote, with the closing
        // "'}" after url; every other field is left out and null fields print as the text null.
        return StringFogDecoder.decode("")
                + key
                + "'"
                + StringFogDecoder.decode("")
                + token
                + "'"
                + StringFogDecoder.decode("")
                + url
                + "'}";
    }
}
