// Stand-in for the TradPlus SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.tradplus.ads.base.common;

import android.widget.ImageView;

public class TPImageLoader {
    private static final TPImageLoader INSTANCE = new TPImageLoader();

    public static TPImageLoader getInstance() {
        return INSTANCE;
    }

    /** There is no ad, hence no ad image to fetch. */
    public void loadImage(ImageView view, String url) {
    }
}
