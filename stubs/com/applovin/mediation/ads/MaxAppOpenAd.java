// Stand-in for the AppLovin MAX SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxAppOpenAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxAppOpenAd(String adUnitId, AppLovinSdk sdk) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL, "No ad to show"));
        }
    }

    public boolean isReady() {
        return false;
    }

    public void showAd(String placement) {
    }
}
