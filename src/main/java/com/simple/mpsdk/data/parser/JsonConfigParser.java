/*
 * Parses JSON text into ConfigEntry, RemoteConfig and nested string maps. Each public method first
 * passes its input through normalizeJson, which yields compact JSON when the input is a JSON
 * object or array and otherwise the result of CodecUtils.apply. parseConfig builds a RemoteConfig
 * whose entry list comes from parseConfigList calling parseItem per element, and whose two nested
 * maps come from parseNestedMap, which calls parseStringMap per value. Errors are logged and
 * swallowed, so callers get null or a partly filled object rather than an exception. No state is
 * kept between calls.
 */
package com.simple.mpsdk.data.parser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.mp.md.simple.StringFogDecoder;
import com.simple.mpsdk.config.ConfigEntry;
import com.simple.mpsdk.config.RemoteConfig;
import com.simple.mpsdk.log.Logger2;
import com.simple.mpsdk.utils.CodecUtils;
import com.simple.mpsdk.utils.PrefsUtils;

public class JsonConfigParser implements ConfigParser {

    /**
     * Tries an object parse first, then an array parse, and returns the re-serialized text of the
     * first that succeeds. For example, "[1, 2]" fails as an object, logs, and returns "[1,2]".
     * The CodecUtils output is not checked here, so the caller's own JSONObject parse can still
     * throw.
     */
    private String normalizeJson(String input) {
        JSONObject obj = null;
        JSONArray arr = null;
        try {
            obj = new JSONObject(input);
        } catch (Exception e) {
            Logger2.verboseUnconditional(StringFogDecoder.decode(""), StringFogDecoder.decode(""));
        }
        if (obj != null) return obj.toString();
        try {
            arr = new JSONArray(input);
        } catch (Exception e) {
            Logger2.verboseUnconditional(StringFogDecoder.decode(""), StringFogDecoder.decode(""));
        }
        if (arr != null) return arr.toString();
        // Neither a JSON object nor an array: pass the input through the codec
        return CodecUtils.apply(StringFogDecoder.decode(""), input);
    }

    /**
     * Returns null when the input is not a JSON object and an empty map for "{}". The map is
     * created before the loop, so a failure partway through returns the entries read so far.
     * getString turns non-string values into text, so {"a":1} gives a -> "1".
     */
    private Map<String, String> parseStringMap(String input) {
        Map<String, String> map = null;
        try {
            JSONObject json = new JSONObject(input);
            map = new HashMap<String, String>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
        } catch (Exception e) {
            Logger2.verboseUnconditional(StringFogDecoder.decode(""), StringFogDecoder.decode("") + e);
        }
        return map;
    }

    /**
     * A RemoteConfig is created only when the entry-list key is present and parseConfigList
     * returns a non-null list; the default and override maps are attached only to that object. Any
     * exception is logged and whatever config was already built is returned.
     */
    private RemoteConfig buildConfig(String input) {
        RemoteConfig config = null;
        try {
            JSONObject json = new JSONObject(input);
            List<ConfigEntry> items = null;
            if (json.has(StringFogDecoder.decode(""))) {
                items = parseConfigList(json.getString(StringFogDecoder.decode("")));
            }
            Map<String, Map<String, String>> defaults = null;
            if (json.has(StringFogDecoder.decode(""))) {
                defaults = parseNestedMap(json.getString(StringFogDecoder.decode("")));
            }
            Map<String, Map<String, String>> overrides = null;
            if (json.has(StringFogDecoder.decode(""))) {
                overrides = parseNestedMap(json.getString(StringFogDecoder.decode("")));
            }
            // items stays null when its key is absent, the array is empty or parsing failed, and
            // then config stays null too.
            if (items != null) {
                config = new RemoteConfig();
                config.setEntries(items);
            }
            if (config != null && defaults != null) {
                config.setDefaultValues(defaults);
            }
            if (config != null && overrides != null) {
                config.setOverrideValues(overrides);
            }
            if (json.has(StringFogDecoder.decode(""))) {
                config.setConfigVersion(json.getString(StringFogDecoder.decode("")));
            }
            if (json.has(StringFogDecoder.decode(""))) {
                config.setEnabled(json.getBoolean(StringFogDecoder.decode("")));
            }
        } catch (Exception e) {
            Logger2.verboseUnconditional(StringFogDecoder.decode(""), StringFogDecoder.decode("") + e);
        }
        return config;
    }

    /**
     * An empty array yields null, not an empty list. Elements are read with getString, so object
     * elements reach parseItem as their JSON text. A null result from parseItem is still added. A
     * failure partway returns the partly filled list, and unlike the other methods it logs through
     * Logger2.error.
     */
    private List<ConfigEntry> parseConfigList(String input) {
        List<ConfigEntry> list = null;
        try {
            JSONArray array = new JSONArray(input);
            int count = array.length();
            if (count > 0) {
                list = new ArrayList<ConfigEntry>(count);
                for (int i = 0; i < count; i++) {
                    list.add(parseItem(array.getString(i)));
                }
            }
        } catch (Exception e) {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + e);
        }
        return list;
    }

    /**
     * Empty items are skipped, so ["a","","b"] gives [a, b]. An array holding only empty strings
     * gives an empty list, while an empty array or unparseable input gives null.
     */
    private List<String> parseStringList(String input) {
        JSONArray array;
        List<String> list = null;
        try {
            array = new JSONArray(input);
            if (array.length() > 0) {
                list = new ArrayList<String>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    String item = array.getString(i);
                    if (!TextUtils.isEmpty(item)) {
                        list.add(item);
                    }
                }
            }
        } catch (Exception e) {
            return list;
        }
        return list;
    }

    @Override
    public ConfigEntry parseItem(String input) {
        ConfigEntry entry = null;
        try {
            String normalized = normalizeJson(input);
            JSONObject json = new JSONObject(normalized);
            entry = new ConfigEntry();
            if (json.has(StringFogDecoder.decode(""))) {
                entry.setKey(json.getString(StringFogDecoder.decode("")));
            }
            if (json.has(StringFogDecoder.decode(""))) {
                entry.setToken(json.getString(StringFogDecoder.decode("")));
            }
            if (json.has(StringFogDecoder.decode(""))) {
                entry.setUrl(json.getString(StringFogDecoder.decode("")));
            }
            if (json.has(StringFogDecoder.decode(""))) {
                entry.setPath(json.getString(StringFogDecoder.decode("")));
            }
            if (json.has(StringFogDecoder.decode(""))) {
                entry.setHost(json.getString(StringFogDecoder.decode("")));
            }
            if (json.has(StringFogDecoder.decode(""))) {
                entry.setTimestamp(json.getLong(StringFogDecoder.decode("")));
            }
            if (json.has(StringFogDecoder.decode(""))) {
                entry.setExpireTime(json.getLong(StringFogDecoder.decode("")));
            }
            if (json.has(StringFogDecoder.decode(""))) {
                entry.setTitle(json.getString(StringFogDecoder.decode("")));
            }
            if (json.has(StringFogDecoder.decode(""))) {
                entry.setNote(json.getString(StringFogDecoder.decode("")));
            }
            // If this key is present, this second setTitle call replaces whatever the earlier one
            // set; the setNote call below does the same for the note.
            if (json.has(StringFogDecoder.decode(""))) {
                entry.setTitle(json.getString(StringFogDecoder.decode("")));
            }
            if (json.has(StringFogDecoder.decode(""))) {
                entry.setNote(json.getString(StringFogDecoder.decode("")));
            }
            if (json.has(StringFogDecoder.decode(""))) {
                entry.setTags(parseStringList(json.getString(StringFogDecoder.decode(""))));
            }
            if (json.has(StringFogDecoder.decode(""))) {
                entry.setExtras(parseStringList(json.getString(StringFogDecoder.decode(""))));
            }
            if (json.has(StringFogDecoder.decode(""))) {
                entry.setMaxRetries(json.getInt(StringFogDecoder.decode("")));
            }
            if (json.has(StringFogDecoder.decode(""))) {
                entry.setCacheable(json.getBoolean(StringFogDecoder.decode("")));
            }
            if (json.has(StringFogDecoder.decode(""))) {
                entry.setRegion(json.getString(StringFogDecoder.decode("")));
            }
            if (json.has(StringFogDecoder.decode(""))) {
                // Only the integer 1 means true here: 0 or 2 both give false, and a non-numeric
                // value throws and ends parsing.
                entry.setSecure(json.getInt(StringFogDecoder.decode("")) == 1);
            }
            if (json.has(StringFogDecoder.decode(""))) {
                entry.setActive(json.getInt(StringFogDecoder.decode("")) == 1);
            }
            if (json.has(StringFogDecoder.decode(""))) {
                entry.setTimeoutMillis(json.getInt(StringFogDecoder.decode("")));
            }
            if (json.has(StringFogDecoder.decode(""))) {
                entry.setWeight(json.getDouble(StringFogDecoder.decode("")));
            }
            if (json.has(StringFogDecoder.decode(""))) {
                entry.setPriority(json.getInt(StringFogDecoder.decode("")));
            }
            // The checksum is taken over the normalized text, so two inputs that differ only in
            // whitespace outside strings get the same label when they parse as JSON. It runs last,
            // so any earlier failure leaves the label unset.
            String checksum = PrefsUtils.computeChecksum(normalized.trim());
            entry.setLabel(checksum);
        } catch (Exception e) {
            Logger2.verboseUnconditional(StringFogDecoder.decode(""), StringFogDecoder.decode("") + e);
        }
        return entry;
    }

    @Override
    public RemoteConfig parseConfig(String input) {
        String normalized = normalizeJson(input);
        return buildConfig(normalized);
    }

    @Override
    public Map<String, Map<String, String>> parseNestedMap(String input) {
        String normalized = normalizeJson(input);
        Map<String, Map<String, String>> result = null;
        try {
            JSONObject json = new JSONObject(normalized);
            if (json.length() > 0) {
                result = new HashMap<String, Map<String, String>>();
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Map<String, String> innerMap = parseStringMap(json.getString(key));
                    result.put(key, innerMap);
                }
            }
        } catch (Exception e) {
            Logger2.verboseUnconditional(StringFogDecoder.decode(""), StringFogDecoder.decode("") + e);
        }
        return result;
    }
}
