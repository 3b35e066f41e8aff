// Stand-in for the TradPlus SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.tradplus.ads.open.nativead;

import android.content.Context;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.mgr.nativead.TPCustomNativeAd;

public class TPNative {
    private NativeAdListener listener;

    public TPNative(Context context, String adUnitId, boolean autoLoad) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoadFailed(new TPAdError(TPAdError.NO_FILL, "No ad to show"));
        }
    }

    public boolean isReady() {
        return false;
    }

    public TPCustomNativeAd getNativeAd() {
        return null;
    }
}
