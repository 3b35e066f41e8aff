package com.simple.mpsdk.adloader;

import com.simple.mpsdk.internallistener.AdAdapter;
import com.simple.mpsdk.internallistener.AdAdapterHost;
import com.simple.mpsdk.internallistener.AdAdapterListener;
import com.simple.mpsdk.listener.AdListener;

/**
 * Turns a loader's events into the placement's {@link AdListener} callbacks, as long as the host still holds the ad
 * that this listener was made for.
 */
public class AdEventListener implements AdAdapterListener {

    private final String name;
    private final String placementId;
    private final String adId;
    private final AdAdapterHost host;

    public AdEventListener(String name, String placementId, String adId, AdAdapterHost host) {
        this.name = name;
        this.placementId = placementId;
        this.adId = adId;
        this.host = host;
    }

    private AdListener listener() {
        if (host != null && host.isAdIdMatch(placementId, adId)) {
            return host.getAdListener();
        }
        return null;
    }

    @Override
    public void onAdLoaded(AdAdapter adapter) {
        AdListener l = listener();
        if (l != null) l.onAdLoaded(name, placementId);
    }

    @Override
    public void onAdLoadFailed(int code) {
        AdListener l = listener();
        if (l != null) l.onAdFailed(name, String.valueOf(code));
    }

    @Override
    public void onAdImpression(String network) {
        AdListener l = listener();
        if (l != null) l.onAdShown(name, placementId);
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdShowFailed() {
        AdListener l = listener();
        if (l != null) l.onError(name, placementId);
    }

    @Override
    public void onAdClick(String network) {
        AdListener l = listener();
        if (l != null) l.onAdClicked(name, placementId, network);
    }

    @Override
    public void onAdDismiss() {
        AdListener l = listener();
        if (l != null) l.onAdClosed(name, placementId);
    }
}
