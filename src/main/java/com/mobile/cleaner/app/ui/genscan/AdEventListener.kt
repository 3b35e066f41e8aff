/*
 * Passes an ad failure to the base listener, then asks AdManager to load the ad stored under a
 * decoded key again.
 */
package com.mobile.cleaner.app.ui.genscan

import com.mobile.cleaner.CleanerApp
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.ad.AdManager
import com.simple.mpsdk.listener.MpAdListener

class AdEventListener : MpAdListener() {
    override fun onAdFailed(adId: String?, error: String?) {
        super.onAdFailed(adId, error)
        AdManager.loadAd(CleanerApp.getContext(), StringDecoder.decode(""))
    }
}
