package com.simple.mpsdk.listener;

/**
 * Callbacks of one ad placement. A load reaches {@link #onAdLoaded} and then {@link #onLoaded};
 * a failed load reaches {@link #onAdFailed}, {@link #onFailed} and then {@link #onError}.
 */
public class AdListener {

    public void onAdLoaded(String adName, String key) {
        onLoaded(adName, key);
    }

    public void onLoaded(String adName, String key) {
    }

    public void onAdFailed(String adName, String errorMsg) {
        onFailed(adName, errorMsg);
    }

    public void onFailed(String adName, String errorMsg) {
        onError(adName, errorMsg);
    }

    public void onError(String adName, String errorMsg) {
    }

    public void onAdShown(String adName, String key) {
    }

    public void onAdClicked(String adName, String key, String moduleName) {
    }

    public void onAdClosed(String adName, String key) {
    }
}
