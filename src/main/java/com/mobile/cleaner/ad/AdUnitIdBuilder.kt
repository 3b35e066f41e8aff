/*
 * Builds a placement id from a scene label, an underscore, and the first ten characters of the
 * package name's MD5 digest.
 */
package com.mobile.cleaner.ad

import android.content.Context
import android.text.TextUtils
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.utils.DigestUtils

class AdUnitIdBuilder private constructor() {

    fun buildAdUnitId(context: Context, scene: String): String {
        val prefix = DigestUtils.md5(context.packageName)?.substring(startIndex = 0, endIndex = 10)
        // A null digest gives an empty result instead of an id.
        if (TextUtils.isEmpty(prefix)) {
            return ""
        }

        val result = StringBuilder()
        // Each recognised decoded scene maps to one of the stored labels. Any other scene gets an
        // empty label, so the id starts with the underscore.
        result.append(
            when (scene) {
                StringDecoder.decode("") -> sceneTypeSecond
                StringDecoder.decode("") -> sceneTypeFourth
                StringDecoder.decode("") -> sceneTypeFirst
                sceneTypeThird -> sceneTypeThird
                StringDecoder.decode("") -> sceneTypeSixth
                StringDecoder.decode("") -> sceneTypeFifth
                else -> ""
            }
        )
        result.append('_')
        result.append(prefix)

        return result.toString()
    }
    companion object {
        private val sceneTypeFirst = StringDecoder.decode("")
        private val sceneTypeSecond = StringDecoder.decode("")
        private val sceneTypeThird = StringDecoder.decode("")
        private val sceneTypeFourth = StringDecoder.decode("")
        private val sceneTypeFifth = StringDecoder.decode("")
        private val sceneTypeSixth = StringDecoder.decode("")

        @JvmField
        val instance = AdUnitIdBuilder()
    }
}
