/*
 * Copies the path of a source intent's data URI into extras on a target intent, after removing a
 * fixed segment from that path.
 */
package com.mobile.cleaner.push

import android.content.Intent
import com.mobile.cleaner.StringDecoder
import com.simple.mpsdk.log.Logger2

object DeepLinkHelper {

    @JvmStatic
    fun applyDeepLinkData(intent: Intent, sourceIntent: Intent?): Intent {
        if (sourceIntent != null) {
            sourceIntent.data?.let {
                val path = it.path
                // replace removes every occurrence of the segment; a path that lacks it passes
                // through whole.
                val result = path?.replace(StringDecoder.get("ADABAPOo5Y2XybHGw8WYk8ecl6GFxtGq"), "")
                Logger2.verbose(Logger2.TAG, StringDecoder.get("ALHIy4vSzKHI8oiBwbXJwZuKwY2Azc2xxLaQzIqCydK52muokdPegMfR26nKnw::") + it + StringDecoder.get("ALHIy4vSzKHI8oiB2L2FwakIybfHw9ah") + result)
                // A URI without a path adds no extras; in every case the intent passed in is
                // returned, changed in place.
                if (result != null) {
                    intent.putExtra(StringDecoder.get("ALHIy4vSzKHI8oiB1L20w9ieyIPEzKU%3D"), result);
                    intent.putExtra(StringDecoder.get("ALHIy4vSzKHI8oiB3qW4we2WtZaIwYCk4viA3IeJ3I2s"), result);
                    intent.putExtra(StringDecoder.get("ALHIy4vSzKHI8oiBxY2NyaGN6IuHwYU%3D"), StringDecoder.get("ALHIy4vSzKHI8oiBxY2NyaGN6IuHwYSRuA%3D%3D"));
                }
            }
        }
        return intent
    }
}
