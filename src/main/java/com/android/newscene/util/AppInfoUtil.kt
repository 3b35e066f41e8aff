/*
 * Reads package data through PackageManager: another app's label, this app's icon drawn into a
 * bitmap, and whether an activity is gone or going.
 */
package com.android.newscene.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas

object AppInfoUtil {

    @JvmStatic
    fun getAppName(packageName: String, pm: PackageManager): String {
        // A package that is not installed gives an empty name instead of an exception.
        return try {
            pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    // 本应用图标
    @JvmStatic
    fun getAppIcon(context: Context): Bitmap? {
        return try {
            val drawable = context.packageManager.getApplicationIcon(context.packageName)
            val w = drawable.intrinsicWidth
            val h = drawable.intrinsicHeight
            // Drawables without an intrinsic size, such as a plain colour, report -1, and
            // createBitmap would reject that, so null is returned.
            if (w <= 0 || h <= 0) return null
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, w, h)
            drawable.draw(canvas)
            bitmap
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    @JvmStatic
    fun isActivityDestroyed(activity: Activity?): Boolean =
        activity == null || activity.isFinishing || activity.isDestroyed
}
