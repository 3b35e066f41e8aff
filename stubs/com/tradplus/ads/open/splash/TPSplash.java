// Stand-in for the TradPlus SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.tradplus.ads.open.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdError;

import java.util.Map;

public class TPSplash {
    private SplashAdListener listener;
    private Map<String, Object> customParams;

    public TPSplash(Context context, String adUnitId) {
    }

    public void setAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setCustomParams(Map<String, Object> params) {
        customParams = params;
    }

    public void loadAd(ViewGroup container) {
        if (listener != null) {
            listener.onAdLoadFailed(new TPAdError(TPAdError.NO_FILL, "No ad to show"));
        }
    }

    public boolean isReady() {
        return false;
    }

    public void showAd(ViewGroup container) {
    }
}
