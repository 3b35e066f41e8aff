package com.mobile.cleaner.ad

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.mobile.cleaner.StringDecoder
import com.simple.mpsdk.ConfigPrefs
import com.simple.mpsdk.listener.AdListener

/**
 * Shows a placement's inline (native or banner) ad in a container: at once if it is ready, else once it has loaded.
 * With no container the ad is only loaded, and onBeforeShow tells that it is there.
 */
object AdShowHelper {

    open class AdCallback {
        open fun onAdLoadStart() {}

        open fun onBeforeShow() {}

        open fun onAfterShow() {}
    }

    @JvmStatic
    fun showAd(context: Context?, container: ViewGroup?) {
        showAdWithCallback(context, container, StringDecoder.decode(""), 8, null)
    }

    @JvmStatic
    fun showAdOnActivity(activity: Activity, container: ViewGroup) {
        showAd(activity, container)
    }

    @JvmStatic
    fun showAdWithCallback(context: Context?, container: ViewGroup?, adKey: String, type: Int, callback: AdCallback?) {
        if (context == null) {
            return
        }
        val prefs = ConfigPrefs.getInstance(context)
        if (prefs.isAdReady(adKey)) {
            show(prefs, container, adKey, callback)
            return
        }
        callback?.onAdLoadStart()
        prefs.loadAd(adKey, object : AdListener() {
            override fun onAdLoaded(adName: String?, key: String?) {
                super.onAdLoaded(adName, key)
                show(prefs, container, adKey, callback)
            }
        })
    }

    private fun show(prefs: ConfigPrefs, container: ViewGroup?, adKey: String, callback: AdCallback?) {
        callback?.onBeforeShow()
        if (container != null) {
            prefs.showAd(adKey, container)
            callback?.onAfterShow()
        }
    }
}
