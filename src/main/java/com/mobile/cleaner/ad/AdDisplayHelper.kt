/*
 * Shows an ad inside a container view, but only when the remote config device check passes; if it
 * fails, both entry points return without doing anything.
 */
package com.mobile.cleaner.ad

import android.content.Context
import android.view.ViewGroup
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.utils.remoteconf.RemoteConfig

class AdDisplayHelper private constructor() {

    companion object {
        @JvmField
        val instance = AdDisplayHelper()

        @JvmStatic
        fun showAd(context: Context?, container: ViewGroup?) {
            showAdWithListener(context, container, null)
        }

        @JvmStatic
        fun showAdWithListener(context: Context?, container: ViewGroup?, callback: AdShowHelper.AdCallback?) {
            if (!RemoteConfig.isAllowedOnDeviceAlt()) {
                return
            }
            // The scene name is a decoded constant and the 8 is passed unchanged to AdShowHelper;
            // the callback may be null, which is what showAd passes.
            AdShowHelper.showAdWithCallback(
                context,
                container,
                StringDecoder.decode(""),
                8,
                callback
            )
        }
    }
}
