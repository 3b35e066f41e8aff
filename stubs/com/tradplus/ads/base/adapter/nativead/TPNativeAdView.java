// Stand-in for the TradPlus SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.tradplus.ads.base.adapter.nativead;

import android.graphics.drawable.Drawable;
import android.view.View;

public class TPNativeAdView {
    public View getMediaView() {
        return null;
    }

    public Drawable getMainImage() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public Drawable getIconImage() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }

    public View getIconView() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getSubTitle() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public Drawable getAdChoiceImage() {
        return null;
    }

    public String getAdChoiceUrl() {
        return null;
    }
}
