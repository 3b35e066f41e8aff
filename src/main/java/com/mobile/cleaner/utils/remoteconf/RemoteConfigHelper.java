/*
 * Wraps Firebase Remote Config and Firebase Analytics behind static holders.
 * RemoteConfigFetcher.init must run first. It stores the shared FirebaseRemoteConfig instance,
 * applies default settings and installs defaults read from an encrypted XML asset. fetch and
 * getValue then work on that same instance, and fetch reports its outcome through FetchCallback
 * once the Firebase task completes. AnalyticsHelper separately keeps one FirebaseAnalytics
 * instance and refuses user properties until its own init has succeeded.
 */
package com.mobile.cleaner.utils.remoteconf;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.utils.CryptoUtils;
import com.mobile.cleaner.utils.FileUtils;
import com.mobile.cleaner.utils.log.AppLogger;
import com.mobile.cleaner.utils.thread.ThreadUtils;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Helper quản lý Firebase Remote Config và Analytics User Properties.
 */
public class RemoteConfigHelper {

    private static final String TAG = "";

    /**
     * Callback interface for fetch completion.
     */
    public interface FetchCallback {
        /**
         * Invoked from the fetch completion listener. success is false for any failed or throttled
         * fetch.
         */
        @MainThread
        void onResult(boolean success);
    }

    // ============================================
    // Firebase Remote Config
    // ============================================

    /**
     * Quản lý Firebase Remote Config.
     */
    public static class RemoteConfigFetcher {

        /**
         * Shared by init, fetch and getValue. It stays null until init runs, so calling the others
         * first throws a NullPointerException; RemoteConfig.fetchStringValue catches this and
         * returns an empty string.
         */
        private static FirebaseRemoteConfig remoteConfig;
        private static long cacheExpiration;

        /**
         * Khởi tạo Remote Config với default values.
         * @param context Application context
         */
        public static void init(Context context) {
            // Takes the instance for the default FirebaseApp, which RemoteConfig.init initializes
            // just before calling this method.
            remoteConfig = FirebaseRemoteConfig.getInstance();

            // Cấu hình Remote Config
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
            remoteConfig.setConfigSettingsAsync(configSettings);

            // Load default values từ XML (mã hóa)
            Map<String, Object> defaults = loadDefaults(context, StringDecoder.decode(
                ""
            ));
            remoteConfig.setDefaultsAsync(defaults);

            // Passed to fetch as the minimum cache age in seconds. A fetch within 3600 seconds of
            // the last successful one is answered from the cache rather than the server.
            cacheExpiration = 3600L; // 1 hour in seconds
            AppLogger.debugDisabled(TAG,
                StringDecoder.decode(
                    ""
                ) + remoteConfig);
        }

        /**
         * Fetch remote config values từ Firebase.
         * @param callback Callback được gọi trên MainThread khi hoàn thành
         */
        public static void fetch(@NonNull FetchCallback callback) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // The completion listener is added without an executor, so Firebase Tasks runs
                    // it on the main thread, matching the @MainThread contract of FetchCallback.
                    remoteConfig.fetch(cacheExpiration)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                boolean success = false;
                                if (task.isSuccessful()) {
                                    boolean updated = false;
                                    try {
                                        // success becomes true only when the fetch task succeeded
                                        // and the activate task reports success at the moment it
                                        // is checked here. Any exception leaves it false.
                                        Task<Boolean> activateTask = remoteConfig.fetchAndActivate();
                                        updated = activateTask.isSuccessful();
                                    } catch (Exception ignored) {}
                                    success = updated;
                                    AppLogger.debug(TAG,
                                        StringDecoder.decode(
                                            ""
                                        ) + updated);
                                } else {
                                    Exception e = task.getException();
                                    AppLogger.errorWithThrowable(TAG,
                                        StringDecoder.decode(
                                            ""
                                        ), e);
                                    if (e instanceof FirebaseRemoteConfigFetchThrottledException) {
                                        long now = System.currentTimeMillis();
                                        // The throttle end time is turned into whole seconds left.
                                        // An end 90,500 ms after now gives 90, because integer
                                        // division truncates.
                                        long end = ((FirebaseRemoteConfigFetchThrottledException) task.getException())
                                            .getThrottleEndTimeMillis();
                                        long remaining = (end - now) / 1000;
                                        AppLogger.verboseDisabled(TAG,
                                            StringDecoder.decode(
                                                ""
                                            ) + remaining + StringDecoder.decode(
                                                ""
                                            ));
                                    }
                                    success = false;
                                }
                                
                                // Reached on both branches, so the callback runs exactly once for
                                // each completed fetch.
                                callback.onResult(success);
                            }
                        });
                }
            });
        }

        /**
         * Lấy value từ Remote Config.
         * @param key Key của config value
         * @return FirebaseRemoteConfigValue
         * @throws Exception
         */
        public static FirebaseRemoteConfigValue getValue(@NonNull String key) throws Exception {
            return remoteConfig.getValue(key);
        }

        /**
         * Load default values từ encrypted XML file trong assets.
         * @param context Application context
         * @param filename Tên file (encrypted)
         * @return Map of default values
         */
        private static Map<String, Object> loadDefaults(Context context, String filename) {
            // Entries added before a failure are kept. Any exception, such as a missing asset, a
            // decryption error or a parse error, returns the map as built so far, possibly empty.
            Map<String, Object> defaults = new HashMap<>();

            try {
                // Đọc encrypted file từ assets
                String encryptedContent = FileUtils.readStream(context.getAssets().open(filename));
                // Giải mã
                String xmlContent = CryptoUtils.decrypt(
                    StringDecoder.decode(
                        ""
                    ),
                    encryptedContent);

                // Parse XML
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Entity references stay as nodes instead of being expanded into the text content.
                factory.setExpandEntityReferences(false);
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(new ByteArrayInputStream(xmlContent.getBytes()));
                Element root = doc.getDocumentElement();

                // Load entry elements
                NodeList entries = root.getElementsByTagName(
                    StringDecoder.decode(
                        ""
                    )
                );

                for (int i = 0; i < entries.getLength(); i++) {
                    Element entry = (Element) entries.item(i);
                    // Only the first child with each tag name is read. If an entry lacks one,
                    // item(0) is null, and the resulting exception ends the loop, so the remaining
                    // entries are skipped.
                    String key = entry.getElementsByTagName(StringDecoder.decode(
                        ""
                    )).item(0).getTextContent();
                    String value = entry.getElementsByTagName(StringDecoder.decode(
                        ""
                    )).item(0).getTextContent();

                    // Entries whose key or value is null or empty are dropped. Since this is a
                    // HashMap, a repeated key keeps the last value seen.
                    if (key != null && !
                        
                        "".equals(key) && value != null && !
                                
                                "".equals(value)) {
                        // Values are stored as strings, so getValue(key).asString() returns them
                        // unchanged until a fetched value is activated.
                        defaults.put(key, value);
                    }
                }
            } catch (Exception ignored) {
            }

            return defaults;
        }
    }

    // ============================================
    // Firebase Analytics
    // ============================================

    /**
     * Quản lý Firebase Analytics User Properties.
     */
    public static class AnalyticsHelper {

        private static FirebaseAnalytics firebaseAnalytics;
        private static boolean initialized = false;

        /**
         * Khởi tạo Firebase Analytics.
         * @param context Application context
         */
        public static void init(Context context) {
            // Sets up the instance once. Later calls, and any call with a null context, leave the
            // existing instance and flag untouched.
            if (firebaseAnalytics == null && context != null) {
                firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                AppLogger.debugDisabled(TAG,
                    StringDecoder.decode(
                        ""
                    ) + firebaseAnalytics);
                // Set only after an instance is obtained, so setUserProperty can rely on
                // firebaseAnalytics being non-null whenever this is true.
                initialized = true;
            }
        }

        /**
         * Set user property cho Firebase Analytics.
         * @param key Key của property
         * @param value Value của property
         */
        public static void setUserProperty(@NonNull String key, @NonNull String value) {
            AppLogger.debug(TAG,
                StringDecoder.decode(
                    ""
                ) + key + StringDecoder.decode(
                    ""
                ) + value);
            // Throws IllegalStateException until init has run with a non-null context. The key and
            // value are already logged before this check.
            if (!initialized) {
                throw new IllegalStateException(StringDecoder.decode(
                    ""
                ));
            }
            firebaseAnalytics.setUserProperty(key, value);
        }
    }
}
