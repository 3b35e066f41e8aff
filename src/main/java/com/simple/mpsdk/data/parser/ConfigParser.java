/*
 * Declares the parsing contract that turns a raw string into one ConfigEntry, a whole
 * RemoteConfig, or a map of string maps. Loading the interface runs initialize exactly once,
 * through the constant initialized. JsonConfigParser implements it and returns null instead of
 * throwing when the input can't be parsed.
 */
package com.simple.mpsdk.data.parser;

import java.util.Map;

import com.mp.md.simple.StringFogDecoder;
import com.simple.mpsdk.config.ConfigEntry;
import com.simple.mpsdk.config.RemoteConfig;

public interface ConfigParser {
    /**
     * Interface fields are implicitly static and final, so this initializer runs once, when the
     * interface itself is initialized.
     */
    boolean initialized = initialize();

    // Runs the encoded string table through the decoder when the interface is loaded
    static boolean initialize() {
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        StringFogDecoder.decode("");
        // The result only seeds the initialized constant and is always true.
        return true;
    }

    /**
     * JsonConfigParser also calls this for every element of a config's entry array.
     */
    ConfigEntry parseItem(String raw);

    RemoteConfig parseConfig(String raw);

    /**
     * Outer keys map to inner string-to-string maps.
     */
    Map<String, Map<String, String>> parseNestedMap(String raw);

}
