package com.simple.mpsdk.config;

import android.text.TextUtils;

import com.mp.md.simple.StringFogDecoder;

import java.util.List;
import java.util.Map;

public class RemoteConfig {

    private List<ConfigEntry> entries;

    private Map<String, Map<String, String>> defaultValues;

    private Map<String, Map<String, String>> overrideValues;

    private String configVersion;

    private boolean enabled = true;

    /**
     * Find entry by key
     *
     * @param name entry key to find
     * @return matched config entry or null
     */
    public ConfigEntry findEntry(final String name) {
        ConfigEntry result = null;
        if (entries != null && !entries.isEmpty() && !TextUtils.isEmpty(name)) {
            for (ConfigEntry entry : entries) {
                if (entry != null && name.equals(entry.getKey())) {
                    result = entry;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Get override values map
     *
     * @return override values map
     */
    public Map<String, Map<String, String>> getOverrideValues() {
        return overrideValues;
    }

    /**
     * Get default values map
     *
     * @return default values map
     */
    public Map<String, Map<String, String>> getDefaultValues() {
        return defaultValues;
    }

    /**
     * Get config version
     *
     * @return config version
     */
    public String getConfigVersion() {
        return configVersion;
    }

    /**
     * Check whether config is enabled
     *
     * @return true if enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOverrideValues(Map<String, Map<String, String>> values) {
        this.overrideValues = values;
    }

    public void setDefaultValues(Map<String, Map<String, String>> values) {
        this.defaultValues = values;
    }

    public void setEntries(List<ConfigEntry> entries) {
        this.entries = entries;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }

    @Override
    public String toString() {
        return StringFogDecoder.decode("") + entries + "}";
    }
}
