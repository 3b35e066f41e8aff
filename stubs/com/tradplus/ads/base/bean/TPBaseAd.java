// Stand-in for the TradPlus SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.tradplus.ads.base.bean;

public class TPBaseAd {
}
