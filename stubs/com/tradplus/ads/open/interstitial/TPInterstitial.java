// Stand-in for the TradPlus SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.content.Context;

import com.tradplus.ads.base.bean.TPAdError;

public class TPInterstitial {
    private InterstitialAdListener listener;

    public TPInterstitial(Context context, String adUnitId, boolean autoLoad) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdFailed(new TPAdError(TPAdError.NO_FILL, "No ad to show"));
        }
    }

    public boolean isReady() {
        return false;
    }

    public void showAd(Activity activity, String sceneId) {
    }
}
