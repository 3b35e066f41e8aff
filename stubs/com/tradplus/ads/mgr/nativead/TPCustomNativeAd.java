// Stand-in for the TradPlus SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.tradplus.ads.mgr.nativead;

import android.view.ViewGroup;

import com.tradplus.ads.open.nativead.TPNativeAdRender;

public class TPCustomNativeAd {
    public String getCustomNetworkName() {
        return null;
    }

    public Object getCustomNetworkObj() {
        return null;
    }

    public void showAd(ViewGroup container, TPNativeAdRender render, String sceneId) {
    }
}
