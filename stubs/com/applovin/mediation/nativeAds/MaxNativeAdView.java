// Stand-in for the AppLovin MAX SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** Holds the app's native ad layout and finds its views by the binder's ids. */
public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        if (binder.mainView != null) {
            if (binder.mainView.getParent() instanceof ViewGroup) {
                ((ViewGroup) binder.mainView.getParent()).removeView(binder.mainView);
            }
            addView(binder.mainView);
        }
    }

    private <T extends View> T find(int id, Class<T> type) {
        View v = binder.mainView != null && id != 0 ? binder.mainView.findViewById(id) : null;
        return type.isInstance(v) ? type.cast(v) : null;
    }

    public TextView getTitleTextView() {
        return find(binder.titleId, TextView.class);
    }

    public TextView getBodyTextView() {
        return find(binder.bodyId, TextView.class);
    }

    public ImageView getIconImageView() {
        return find(binder.iconId, ImageView.class);
    }

    public Button getCallToActionButton() {
        return find(binder.ctaId, Button.class);
    }

    public View getMainView() {
        return binder.mainView;
    }

    public ViewGroup getOptionsContentViewGroup() {
        return find(binder.optionsId, ViewGroup.class);
    }
}
