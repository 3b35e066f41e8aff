// Stand-in for the AppLovin MAX SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.applovin.mediation;

public interface MaxAd {
    String getNetworkName();

    String getNetworkPlacement();

    String getPlacement();

    String getAdUnitId();

    String getRevenuePrecision();

    double getRevenue();

    MaxAdFormat getFormat();
}
