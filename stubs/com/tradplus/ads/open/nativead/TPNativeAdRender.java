// Stand-in for the TradPlus SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.tradplus.ads.open.nativead;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;

public abstract class TPNativeAdRender {
    public abstract ViewGroup createAdLayoutView();

    public abstract ViewGroup renderAdView(TPNativeAdView adView);

    public void setImageView(ImageView view, boolean clickable) {
    }

    public void setIconView(ImageView view, boolean clickable) {
    }

    public void setTitleView(TextView view, boolean clickable) {
    }

    public void setSubTitleView(TextView view, boolean clickable) {
    }

    public void setCallToActionView(TextView view, boolean clickable) {
    }

    public void setAdChoicesContainer(FrameLayout view, boolean clickable) {
    }
}
