/*
 * Contract between a placement controller and one network loader: setup with initSdk and setHost,
 * gate and readiness queries, then load and show calls per format (native, banner, interstitial,
 * splash; reward has only a readiness check). BaseLoader needs initSdk before its ids and gates
 * answer, and setHost before any callback is heard.
 */
package com.simple.mpsdk.internallistener;

import android.content.Context;
import android.view.ViewGroup;

import com.simple.mpsdk.config.ConfigEntry;
import com.simple.mpsdk.framework.AdParams;

/**
 * One ad network's loader for one placement, as the placement controller drives it.
 */
public interface AdAdapter {

    void initSdk(Context context, ConfigEntry config);

    void setHost(AdAdapterHost host);

    String getName();

    String getSdkName();

    String getPlacementId();

    double getEcpm();

    AdInfo getAdInfo();

    boolean isAdLoaded();

    boolean isNativeLoadable();

    boolean isBannerLoadable();

    boolean isInterstitialLoadable();

    boolean isSplashLoadable();

    boolean isNativeReady();

    boolean isBannerReady();

    boolean isInterstitialReady();

    boolean isSplashReady();

    boolean isRewardReady();

    void loadNative(AdParams params);

    void loadBanner(int bannerType);

    void loadInterstitial();

    void loadSplash();

    void showNative(ViewGroup container, AdParams params);

    void showBanner(ViewGroup container);

    boolean showInterstitial(String placement);

    boolean showSplash(ViewGroup container);

    /**
     * A single method, so a lambda can supply it, as BaseLoader does.
     */
    interface AdInfo {
        String getAdId();
    }
}
