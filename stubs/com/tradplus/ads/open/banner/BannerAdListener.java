// Stand-in for the TradPlus SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.tradplus.ads.open.banner;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public class BannerAdListener {
    public void onAdLoaded(TPAdInfo adInfo) {
    }

    public void onAdLoadFailed(TPAdError error) {
    }

    public void onAdShowFailed(TPAdError error, TPAdInfo adInfo) {
    }

    public void onAdImpression(TPAdInfo adInfo) {
    }

    public void onAdClicked(TPAdInfo adInfo) {
    }

    public void onAdClosed(TPAdInfo adInfo) {
    }

    public void onBannerRefreshed() {
    }
}
