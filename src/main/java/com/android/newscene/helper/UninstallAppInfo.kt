/*
 * Name and icon of the newly installed app; the icon getter is exposed to Java as getIcon.
 */
package com.android.newscene.helper

import android.graphics.drawable.Drawable

data class UninstallAppInfo(
    var appName: String? = "App",
    @get:JvmName("getIcon") var appIcon: Drawable? = null
)
