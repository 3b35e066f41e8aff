package com.simple.mpsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.simple.mpsdk.config.ConfigEntry;
import com.simple.mpsdk.config.RemoteConfig;
import com.simple.mpsdk.data.DataManager;
import com.simple.mpsdk.data.parser.JsonConfigParser;
import com.simple.mpsdk.framework.BannerController;
import com.simple.mpsdk.framework.ConfigCache;
import com.simple.mpsdk.listener.AdListener;
import com.simple.mpsdk.listener.SdkListener;
import com.simple.mpsdk.log.Logger2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's entry to the ad layer: it keeps the placement configs the app saves (JSON items, see
 * {@link JsonConfigParser#parseItem}), one {@link BannerController} per placement key, and the app's gate on ads.
 * A placement key may be remapped by the remote alias rules of {@link ConfigCache#resolve}.
 */
public class ConfigPrefs {

    /** The app's gate on an ad: placement id, ad unit id and network. */
    public interface AdChecker {
        boolean check(String placementId, String adUnitId, String sceneType);
    }

    private static ConfigPrefs instance;

    private final Context context;
    private final JsonConfigParser parser = new JsonConfigParser();
    private final Map<String, String> savedJson = new ConcurrentHashMap<>();
    private final Map<String, ConfigEntry> saved = new ConcurrentHashMap<>();
    private final Map<String, BannerController> controllers = new ConcurrentHashMap<>();
    private AdChecker checker;
    private AdChecker callback;
    private SdkListener reporter;

    private ConfigPrefs(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ConfigPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigPrefs(context);
        }
        return instance;
    }

    public static ConfigPrefs get(Context context) {
        return getInstance(context);
    }

    /** Ads are asked for only while this says yes. */
    public void setChecker(AdChecker checker) {
        this.checker = checker;
    }

    /** The paid state: while this says yes, no ad is asked for. */
    public void setCallback(AdChecker callback) {
        this.callback = callback;
    }

    public boolean isAdAllowed(String placementId, String adUnitId, String sceneType) {
        if (checker != null && !checker.check(placementId, adUnitId, sceneType)) {
            return false;
        }
        return callback == null || !callback.check(placementId, adUnitId, sceneType);
    }

    public SdkListener getReporter() {
        return reporter;
    }

    /** Saves one placement config (a JSON item). */
    public void save(String json) {
        ConfigEntry entry = parser.parseItem(json);
        if (entry != null && !TextUtils.isEmpty(entry.getKey())) {
            saved.put(entry.getKey(), entry);
            savedJson.put(entry.getKey(), json);
        }
    }

    /** The saved config JSON of a placement, or null. */
    public String getValue(String key) {
        return key != null ? savedJson.get(key) : null;
    }

    /** A remote value, or "". */
    public String getString(String key) {
        String value = DataManager.getInstance(context).getRemoteValue(key);
        return value != null ? value : "";
    }

    private ConfigEntry findEntry(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        ConfigEntry entry = saved.get(key);
        if (entry == null) {
            DataManager dm = DataManager.getInstance(context);
            RemoteConfig config = dm.getConfig();
            entry = config != null ? config.findEntry(key) : null;
            if (entry == null) {
                entry = dm.findConfigItem(key);
            }
        }
        return entry;
    }

    private String resolve(String key) {
        return TextUtils.isEmpty(key) ? key : ConfigCache.getInstance(context).resolve(key, true);
    }

    /** The controller of a placement, made anew when its config is new or changed; null with no config. */
    private BannerController controllerFor(String key) {
        ConfigEntry entry = findEntry(key);
        if (entry == null) {
            return null;
        }
        BannerController controller = controllers.get(key);
        if (controller == null || controller.isConfigChanged(entry)) {
            controller = new BannerController(context);
            controller.setConfig(entry);
            controller.initAdapter();
            controllers.put(key, controller);
        }
        return controller;
    }

    /** Loads the ad of a placement in each format its config names. */
    public void load(String key, AdListener listener) {
        String name = resolve(key);
        BannerController controller = controllerFor(name);
        if (controller == null) {
            Logger2.verbose(Logger2.TAG, "no config for " + name);
            if (listener != null) {
                listener.onAdFailed(name, "no config");
            }
            return;
        }
        controller.setListener(listener);
        controller.loadAdWith(null);
        controller.loadSplash((Activity) null);
        controller.loadInterstitial((Activity) null);
    }

    public void loadAd(String key, AdListener listener) {
        load(key, listener);
    }

    /** Rebuilds the controllers whose config has changed. */
    public void refresh() {
        for (String key : controllers.keySet()) {
            controllerFor(key);
        }
    }

    public boolean isAdReady(String key) {
        BannerController controller = key != null ? controllers.get(resolve(key)) : null;
        return controller != null && (controller.isAdShowable() || controller.isAdClickable() || controller.isAdExposable());
    }

    /** Shows a placement's inline ad in the container, or else its splash ad. */
    public void showAd(String key, ViewGroup container) {
        BannerController controller = key != null ? controllers.get(resolve(key)) : null;
        if (controller == null) {
            return;
        }
        if (controller.isAdShowable()) {
            controller.showAdIn(container, null);
        } else {
            controller.handleExposure(container);
        }
    }

    /** Shows a placement's full-screen ad at a placement (scene) id. */
    public void showAdPlacement(String key, String placementId) {
        BannerController controller = key != null ? controllers.get(resolve(key)) : null;
        if (controller != null) {
            controller.handleClick(placementId);
        }
    }

    /** The first of the key and the given placement configs that has an ad ready, or "". */
    public String fetch(String key, String scene, List<String> configs) {
        if (isAdReady(key)) {
            return key;
        }
        if (configs != null) {
            for (String json : configs) {
                ConfigEntry entry = parser.parseItem(json);
                if (entry != null && isAdReady(entry.getKey())) {
                    return entry.getKey();
                }
            }
        }
        return "";
    }

    /** The key if its ad is ready, or "". */
    public String readString(String key) {
        return fetch(key, null, null);
    }
}
