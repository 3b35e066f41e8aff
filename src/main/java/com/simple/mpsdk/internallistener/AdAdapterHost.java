/*
 * Gives each adapter its listener, matches an ad id to a placement, and exposes the placement's
 * AdListener.
 */
package com.simple.mpsdk.internallistener;

import com.simple.mpsdk.listener.AdListener;

public interface AdAdapterHost {

    AdAdapterListener getListener(AdAdapter adapter);

    boolean isAdIdMatch(String placementId, String adId);

    AdListener getAdListener();
}
