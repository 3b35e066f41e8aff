// Stand-in for the TradPlus SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.tradplus.ads.open;

import android.content.Context;

public class TradPlusSdk {
    private static String appId;
    private static boolean autoExpiration = true;

    public static void initSdk(Context context, String id) {
        appId = id;
    }

    public static void setAutoExpiration(boolean auto) {
        autoExpiration = auto;
    }
}
