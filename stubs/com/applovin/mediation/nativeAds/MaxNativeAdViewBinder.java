// Stand-in for the AppLovin MAX SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.applovin.mediation.nativeAds;

import android.view.View;

public class MaxNativeAdViewBinder {
    final View mainView;
    final int titleId, bodyId, advertiserId, iconId, mediaId, optionsId, ctaId;

    private MaxNativeAdViewBinder(Builder b) {
        mainView = b.mainView;
        titleId = b.titleId;
        bodyId = b.bodyId;
        advertiserId = b.advertiserId;
        iconId = b.iconId;
        mediaId = b.mediaId;
        optionsId = b.optionsId;
        ctaId = b.ctaId;
    }

    public static class Builder {
        private final View mainView;
        private int titleId, bodyId, advertiserId, iconId, mediaId, optionsId, ctaId;

        public Builder(View mainView) {
            this.mainView = mainView;
        }

        public Builder setTitleTextViewId(int id) {
            titleId = id;
            return this;
        }

        public Builder setBodyTextViewId(int id) {
            bodyId = id;
            return this;
        }

        public Builder setAdvertiserTextViewId(int id) {
            advertiserId = id;
            return this;
        }

        public Builder setIconImageViewId(int id) {
            iconId = id;
            return this;
        }

        public Builder setMediaContentViewGroupId(int id) {
            mediaId = id;
            return this;
        }

        public Builder setOptionsContentViewGroupId(int id) {
            optionsId = id;
            return this;
        }

        public Builder setCallToActionButtonId(int id) {
            ctaId = id;
            return this;
        }

        public MaxNativeAdViewBinder build() {
            return new MaxNativeAdViewBinder(this);
        }
    }
}
