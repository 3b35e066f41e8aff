// Stand-in for the TradPlus SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.tradplus.ads.open.splash;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

public class SplashAdListener {
    public void onAdLoaded(TPAdInfo adInfo, TPBaseAd ad) {
    }

    public void onAdLoadFailed(TPAdError error) {
    }

    public void onAdShowFailed(TPAdInfo adInfo, TPAdError error) {
    }

    public void onAdImpression(TPAdInfo adInfo) {
    }

    public void onAdClicked(TPAdInfo adInfo) {
    }

    public void onAdClosed(TPAdInfo adInfo) {
    }
}
