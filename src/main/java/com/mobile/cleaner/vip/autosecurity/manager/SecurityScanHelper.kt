/*
 * Builds the grouped items for the security scan result, finds apps with a particular kind of
 * installer, and keeps four per-day shown flags in AppPreferences. buildItems and getRiskCount
 * first call resetDailyFlagsIfNeeded, which clears all four flags when the stored date is not
 * today. recordFeatureEntry sets one flag when an entry is used, and buildAppListItem then leaves
 * the app group out for the rest of that day. Two more helpers open a settings screen by trying
 * intents in order and read a secure setting as a boolean.
 */
package com.mobile.cleaner.vip.autosecurity.manager

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.data.prefs.AppPreferences
import com.mobile.cleaner.vip.autosecurity.bean.VirusAppDetail
import com.mobile.cleaner.vip.autosecurity.bean.VirusAppGroup
import com.mobile.cleaner.vip.autosecurity.util.AppUtils
import com.mobile.cleaner.vip.manager.VipSwitch
import com.mobile.cleaner.vip.util.DateUtils
import com.mobile.cleaner.utils.statistics.StatisticsReporter
import com.smart.mobile.cleaner.android.R

/**
 * 安全扫描结果构造辅助
 */
object SecurityScanHelper {

    /**
     * Holds the date of the last reset as text in DateUtils.dateFormat, compared as a string with
     * today's date.
     */
    private val KEY_LAST_CHECK_DATE = StringDecoder.decode("")
    /**
     * These four public flags are each set by recordFeatureEntry and cleared at the first call
     * that sees a new day.
     */
    @JvmField
    val KEY_REPORT_SHOWN = StringDecoder.decode("")
    @JvmField
    val KEY_CLEAN_SHOWN = StringDecoder.decode("")
    @JvmField
    val KEY_SAFE_SHOWN = StringDecoder.decode("")
    @JvmField
    val KEY_BOOST_SHOWN = StringDecoder.decode("")

    @JvmStatic
    fun getRiskCount(context: Context?): Int {
        // Called so that a day change clears the flags before callers read them.
        resetDailyFlagsIfNeeded()
        return ArrayList<VirusAppGroup>().size
    }

    @JvmStatic
    fun getSideloadedApps(context: Context?): List<VirusAppDetail> {
        val apps = AppUtils.getUserApps(context)
        val pm = context?.packageManager
        val result = mutableListOf<VirusAppDetail>()
        if (apps != null) {
            for (info in apps) {
                // getInstallerPackageName returns null when no installer is recorded, and the
                // check below skips such apps.
                val installerPkg = if (pm != null) pm.getInstallerPackageName(info.packageName) else null
                // Keeps only apps that have an installer recorded and whose installer differs from
                // one decoded package name.
                if (!TextUtils.isEmpty(installerPkg) && !TextUtils.equals(installerPkg, StringDecoder.decode(""))) {
                    // This app's own package is left out.
                    if (pm != null && !TextUtils.equals(info.packageName, context!!.packageName)) {
                        result.add(
                            VirusAppDetail(
                                info.applicationInfo!!.loadLabel(pm).toString(),
                                info.packageName,
                                context.getString(R.string.s0)
                            )
                        )
                    }
                }
            }
        }
        return result
    }

    @JvmStatic
    fun buildResultItems(context: Context?, apps: List<VirusAppDetail>): MutableList<VirusAppGroup> {
        return buildItems(context, true, apps)
    }

    @JvmStatic
    fun buildItems(context: Context?, buildOverLimit: Boolean, apps: List<VirusAppDetail>): MutableList<VirusAppGroup> {
        resetDailyFlagsIfNeeded()
        val items = mutableListOf<VirusAppGroup>()
        // The app group has type 0 and is added only when apps is non-empty and today's report
        // flag is unset. For example, three apps with the flag false give one group holding all
        // three.
        val appItem = buildAppListItem(apps)
        if (appItem != null) items.add(appItem)

        // The type 2 group carries no apps. It is added only when requested and
        // VipSwitch.isLocalOverride is false; buildResultItems always requests it.
        if (buildOverLimit && !VipSwitch.isLocalOverride()) {
            items.add(VirusAppGroup(2, null))
        }
        return items
    }

    // Clears the per-day shown flags once the stored date differs from today
    private fun resetDailyFlagsIfNeeded() {
        val lastDate = AppPreferences.getInstance().getStringOrDefault(KEY_LAST_CHECK_DATE, "")
        val today = DateUtils.formatNow(DateUtils.dateFormat)
        // Equal text means the flags already belong to today, so nothing is written.
        if (lastDate == today) return
        // Storing today's date first makes later calls on the same day return early and keep flags
        // set by recordFeatureEntry.
        AppPreferences.getInstance().putStringAsync(KEY_LAST_CHECK_DATE, DateUtils.formatNow(DateUtils.dateFormat))
        AppPreferences.getInstance().putBoolean(KEY_REPORT_SHOWN, false)
        AppPreferences.getInstance().putBoolean(KEY_CLEAN_SHOWN, false)
        AppPreferences.getInstance().putBoolean(KEY_SAFE_SHOWN, false)
        AppPreferences.getInstance().putBoolean(KEY_BOOST_SHOWN, false)
    }

    private fun buildAppListItem(apps: List<VirusAppDetail>): VirusAppGroup? {
        if (apps.size > 0 && !AppPreferences.getInstance().getBooleanValue(KEY_REPORT_SHOWN)) {
            return VirusAppGroup(0, apps)
        }
        return null
    }

    // Tries each intent in turn until one can be started
    @JvmStatic
    fun openSecuritySettings(activity: Activity?, requestCode: Int) {
        // Each attempt returns when the call does not throw. An exception, such as no matching
        // activity, moves on to the next intent. With a null activity the first attempt does
        // nothing and returns.
        try {
            val i = Intent(StringDecoder.decode(""))
            activity?.startActivityForResult(i, requestCode)
            return
        } catch (e: Exception) {
        }
        try {
            // The second attempt targets an explicit component and also sets an action.
            val cn = ComponentName(StringDecoder.decode(""), StringDecoder.decode(""))
            val intent = Intent().apply {
                component = cn
                action = StringDecoder.decode("")
            }
            activity?.startActivityForResult(intent, requestCode)
            return
        } catch (e: Exception) {
        }
        try {
            // Last fallback; if this one throws too, the exception is swallowed and nothing opens.
            val i = Intent(StringDecoder.decode(""))
            activity?.startActivityForResult(i, requestCode)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun recordFeatureEntry(context: Context?, type: Int) {
        // Types 0, 1, 3 and 4 each report one event and set their matching flag. Type 2 and any
        // other value do nothing.
        if (type == 0) {
            StatisticsReporter.onSimpleEvent(context, StringDecoder.decode(""))
            AppPreferences.getInstance().putBoolean(KEY_REPORT_SHOWN, true)
        } else if (type == 1) {
            StatisticsReporter.onSimpleEvent(context, StringDecoder.decode(""))
            AppPreferences.getInstance().putBoolean(KEY_CLEAN_SHOWN, true)
        } else if (type == 3) {
            StatisticsReporter.onSimpleEvent(context, StringDecoder.decode(""))
            AppPreferences.getInstance().putBoolean(KEY_SAFE_SHOWN, true)
        } else if (type == 4) {
            StatisticsReporter.onSimpleEvent(context, StringDecoder.decode(""))
            AppPreferences.getInstance().putBoolean(KEY_BOOST_SHOWN, true)
        }
    }

    @JvmStatic
    fun isAccessibilityServiceEnabled(context: Context?): Boolean {
        // Reads an integer setting with 0 as the default, so a missing value counts as off and any
        // positive value gives true.
        val settingValue = Settings.Secure.getInt(
            context?.contentResolver,
            StringDecoder.decode(""), 0
        )
        return settingValue > 0
    }
}
