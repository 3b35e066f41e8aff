// Stand-in for the TradPlus SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.tradplus.ads.open.interstitial;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public class InterstitialAdListener {
    public void onAdLoaded(TPAdInfo adInfo) {
    }

    public void onAdFailed(TPAdError error) {
    }

    public void onAdVideoError(TPAdInfo adInfo, TPAdError error) {
    }

    public void onAdImpression(TPAdInfo adInfo) {
    }

    public void onAdClicked(TPAdInfo adInfo) {
    }

    public void onAdVideoStart(TPAdInfo adInfo) {
    }

    public void onAdVideoEnd(TPAdInfo adInfo) {
    }

    public void onAdClosed(TPAdInfo adInfo) {
    }
}
