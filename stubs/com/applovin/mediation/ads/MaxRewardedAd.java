// Stand-in for the AppLovin MAX SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.applovin.mediation.ads;

public class MaxRewardedAd {
    public boolean isReady() {
        return false;
    }
}
