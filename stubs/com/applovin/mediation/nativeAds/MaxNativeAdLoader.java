// Stand-in for the AppLovin MAX SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;
    private String placement;

    public MaxNativeAdLoader(String adUnitId, AppLovinSdk sdk, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void loadAd() {
        if (listener != null) {
            listener.onNativeAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL, "No ad to show"));
        }
    }

    /** Nothing was loaded, so there is nothing to render. */
    public boolean render(MaxNativeAdView view, MaxAd ad) {
        return false;
    }
}
