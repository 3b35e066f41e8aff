package com.simple.mpsdk.internallistener;

/**
 * What a loader tells about its ad.
 */
public interface AdAdapterListener {

    void onAdLoaded(AdAdapter adapter);

    void onAdLoadFailed(int code);

    /** The Max loader's name of {@link #onAdLoadFailed}. */
    default void onAdFailed(int code) {
        onAdLoadFailed(code);
    }

    void onAdImpression(String network);

    void onAdShow();

    void onAdShowFailed();

    void onAdClick(String network);

    void onAdDismiss();
}
