// Stand-in for the TradPlus SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdError;

public class TPBanner extends FrameLayout {
    private BannerAdListener listener;

    public TPBanner(Context context) {
        super(context);
    }

    public void closeAutoShow() {
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, String sceneId) {
        if (listener != null) {
            listener.onAdLoadFailed(new TPAdError(TPAdError.NO_FILL, "No ad to show"));
        }
    }

    public void showAd(String sceneId) {
    }

    public boolean isReady() {
        return false;
    }
}
