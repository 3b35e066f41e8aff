/*
 * Process-wide access point for SDK configuration and first-seen data, created once through
 * getInstance and prepared by init. init records the first-seen time, loads a cached RemoteConfig
 * from preferences, creates the ValueFetcher and starts a background advertising-ID lookup. The
 * public getters ask the fetcher for a remote value first and fall back to the cached RemoteConfig
 * when that value is empty or parses to null. Before init there is no fetcher, so they see only
 * the cached config.
 */
package com.simple.mpsdk.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.mp.md.simple.StringFogDecoder;
import com.simple.mpsdk.config.ConfigEntry;
import com.simple.mpsdk.config.RemoteConfig;
import com.simple.mpsdk.data.parser.ConfigParser;
import com.simple.mpsdk.data.parser.JsonConfigParser;
import com.simple.mpsdk.log.Logger2;
import com.simple.mpsdk.utils.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class DataManager {

    /**
     * Preference key for the first-seen time in milliseconds, written once by initFirstSeen and
     * read by both first-seen getters.
     */
    public static final String firstSeenKey = StringFogDecoder.decode("");

    private static final String packageKeyFormat = StringFogDecoder.decode("");

    private static final SimpleDateFormat dateFormat =
            new SimpleDateFormat(StringFogDecoder.decode(""), Locale.ENGLISH);

    private ValueFetcher fetcher;

    private Context context;

    private ConfigParser parser;

    private static DataManager instance;

    private RemoteConfig config;

    private DataManager(Context context) {
        this.context = context;
        this.parser = new JsonConfigParser();
    }

    private static void createInstance(Context context) {
        synchronized (DataManager.class) {
            if (instance == null) {
                instance = new DataManager(context);
            }
        }
    }

    /**
     * The first call's Context is kept for the life of the singleton; contexts passed on later
     * calls are ignored.
     */
    public static DataManager getInstance(Context context) {
        synchronized (DataManager.class) {
            if (instance == null) {
                createInstance(context);
            }
        }
        return instance;
    }

    private String buildPackagePrefix() {
        String packagePrefix = null;
        // If the normalized package name is shorter than 8 characters, substring throws, the catch
        // logs it and null is returned as the prefix.
        try {
            String packageName =
                    PrefsUtils.normalizePackage(context.getPackageName()).toLowerCase(Locale.ENGLISH);
            // 使用 normalizedPackage 的前8个字符
            String pkgPrefix = packageName.substring(0, 8);

            packagePrefix = StringFogDecoder.decode("")
                    .concat(pkgPrefix)
                    .concat(StringFogDecoder.decode(""));
        } catch (Exception e) {
            Logger2.verboseUnconditional(StringFogDecoder.decode(""), StringFogDecoder.decode("") + e);
        }
        return packagePrefix;
    }

    private String buildFormattedKey() {
        return String.format(Locale.ENGLISH, packageKeyFormat, StringFogDecoder.decode(""));
    }


    private void loadConfig() {
        String configPrefix = buildPackagePrefix();
        String configSuffix = buildFormattedKey();
        Logger2.verboseUnconditional(StringFogDecoder.decode(""), StringFogDecoder.decode("") + configPrefix + StringFogDecoder.decode("") + configSuffix);

        // Loads only while config is null: the prefix-based key is read first and the formatted
        // key only if that is empty; if parsing yields null, config stays null and the next
        // getConfig call repeats the whole load.
        if (config == null) {
            String configValue = PrefsUtils.getString(context, configPrefix);
            if (TextUtils.isEmpty(configValue)) {
                configValue = PrefsUtils.getString(context, configSuffix);
            }
            config = parser.parseConfig(configValue);
        }
    }

    private void fetchAdvertisingId() {
        // The lookup runs on its own thread because AdvertisingIdClient.getAdvertisingIdInfo
        // blocks and must not run on the main thread; each init call starts another such thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    String advertisingId = adInfo.getId();
                    boolean limitAdTracking = adInfo.isLimitAdTrackingEnabled();
                    Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + advertisingId + StringFogDecoder.decode("") + limitAdTracking);
                    // Only the ID is stored; the limit-ad-tracking flag is just logged, and any
                    // exception lands in the catch with nothing stored.
                    PrefsUtils.putString(context, StringFogDecoder.decode(""), advertisingId);
                } catch (Exception e) {
                    Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + e);
                }
            }
        }.start();
    }

    private void initFirstSeen() {
        long valueOld = PrefsUtils.getLong(context, firstSeenKey);
        // Writes the current time only when no positive value is stored, so the first run sets it
        // and later runs keep it.
        if (valueOld <= 0) {
            PrefsUtils.putLong(context, firstSeenKey, System.currentTimeMillis());
        }
    }

    public String getFirstSeenDate() {
        String dateString;
        try {
            // With nothing stored the default 0 formats as the Unix epoch date rather than
            // failing; the catch substitutes a fixed fallback string.
            long seenTime = PrefsUtils.getLongOrDefault(context, firstSeenKey, 0);
            Date date = new Date(seenTime);
            dateString = dateFormat.format(date);
        } catch (Exception e) {
            dateString = StringFogDecoder.decode("");
        }
        return dateString;
    }

    public long getFirstSeenTime() {
        long seenTime = 0;
        try {
            seenTime = PrefsUtils.getLongOrDefault(context, firstSeenKey, 0);
        } catch (Exception e) {
        }
        return seenTime;
    }

    public RemoteConfig getConfig() {
        if (config == null) loadConfig();
        return config;
    }

    public Map<String, Map<String, String>> getOverrideValues() {
        Map<String, Map<String, String>> stringMap = null;
        String strVal = getRemoteValue(StringFogDecoder.decode(""));
        if (!TextUtils.isEmpty(strVal) && parser != null) {
            stringMap = parser.parseNestedMap(strVal);
        }
        // Falls back to the config field directly rather than getConfig, so this returns null when
        // no config has been loaded yet; getDefaultValues below follows the same order.
        if (stringMap == null && config != null) {
            stringMap = config.getOverrideValues();
        }
        return stringMap;
    }

    public Map<String, Map<String, String>> getDefaultValues() {
        Map<String, Map<String, String>> stringMap = null;
        String strVal = getRemoteValue(StringFogDecoder.decode(""));
        if (!TextUtils.isEmpty(strVal) && parser != null) {
            stringMap = parser.parseNestedMap(strVal);
        }
        if (stringMap == null && config != null) {
            stringMap = config.getDefaultValues();
        }
        return stringMap;
    }

    public ConfigEntry findConfigItem(String entryName) {
        if (fetcher != null) {
            // Only the fetcher is asked, never the cached config, and the whole fetched string is
            // parsed as one entry; before init this returns null.
            String value = fetcher.fetchValue(entryName);
            if (!TextUtils.isEmpty(value)) {
                return parser.parseItem(value);
            }
        }
        return null;
    }

    public String getVersion() {
        String strVal = getRemoteValue(StringFogDecoder.decode(""));
        if (TextUtils.isEmpty(strVal) && config != null) {
            strVal = config.getConfigVersion();
        }
        return strVal;
    }

    public String getRemoteValue(String key) {
        if (fetcher != null) {
            return fetcher.fetchValue(key);
        }
        return null;
    }

    public void init() {
        initFirstSeen();
        loadConfig();
        if (fetcher == null) {
            fetcher = new ValueFetcher(context);
        }
        fetchAdvertisingId();
    }

    public boolean isEnabled() {
        boolean enabled = true;
        String value = getRemoteValue(StringFogDecoder.decode(""));
        if (!TextUtils.isEmpty(value)) {
            try {
                // Boolean.parseBoolean returns true only for a case-insensitive "true", so a
                // remote value such as "yes" or "1" gives false instead of falling back to the
                // cached flag.
                enabled = Boolean.parseBoolean(value);
            } catch (Exception e) {
            }
        } else {
            if (config != null) {
                enabled = config.isEnabled();
            }
        }
        return enabled;
    }

    public boolean hasConfigItem(String key) {
        ConfigEntry configEntry = null;
        if (config != null) {
            configEntry = config.findEntry(key);
        }
        // The cached config is searched first; only on a miss is the fetcher asked, which requires
        // init to have run.
        if (configEntry == null) {
            configEntry = findConfigItem(key);
        }
        return configEntry != null;
    }

}
