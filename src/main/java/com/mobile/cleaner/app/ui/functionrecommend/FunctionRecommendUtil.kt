/*
 * Keeps a stored JSON list of recommended functions, each with a done flag, and uses it to decide
 * where a closing activity goes next. goRecommendFunction reads the first entry not yet done. If
 * there is none, or the remote switch is off, it can show an ad and then finishes the activity;
 * otherwise it opens FunctionRecommendActivity and then finishes the caller. markSelectedAsync
 * marks one entry done on a worker thread, so the next lookup moves to the following entry. Until
 * the list is first saved, it comes from one of two built-in JSON strings, picked by the install
 * referrer rule check.
 */
package com.mobile.cleaner.app.ui.functionrecommend

import android.content.Intent
import android.text.TextUtils
import android.util.Log

import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mobile.cleaner.ad.AdManager
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.data.prefs.AppPreferences
import com.mobile.cleaner.utils.InstallReferrerHelper
import com.mobile.cleaner.utils.JsonUtils
import com.mobile.cleaner.utils.PackageUtils
import com.mobile.cleaner.utils.ThreadUtils
import com.mobile.cleaner.utils.remoteconf.RemoteConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FunctionRecommendUtil {
    private val logTag = StringDecoder.decode("")
    private val storageKey = StringDecoder.decode("")
    private val typeKeyPrimary = StringDecoder.decode("")
    private val typeKeyFallback = StringDecoder.decode("")

    private fun isRemoteEnabled(): Boolean {
        return RemoteConfig.isKeyEnabledWithDefault(StringDecoder.decode(""), false)
    }

    // Default list used when nothing has been stored yet
    private fun getTypeKey(): String {
        // loadItems parses the returned string as the JSON list, so both strings must hold a valid
        // list.
        return if (InstallReferrerHelper.isBlockedByRules()) typeKeyPrimary else typeKeyFallback
    }

    /**
     * Turns the index given to markSelectedAsync into the function name matched against stored
     * entries; any index outside 0 to 3 gets the else name.
     */
    private fun getTypeName(i: Int): String {
        return when (i) {
            0 -> StringDecoder.decode("")
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
    }

    private fun loadItems(): List<FunctionRecommendItem> {
        val json = AppPreferences.getInstance().getStringOrDefault(storageKey, getTypeKey())
        val type = object : TypeToken<List<FunctionRecommendItem>>() {}.type
        return Gson().fromJson(json, type)
    }

    @JvmStatic
    fun goRecommendFunction(activity: FragmentActivity, needShowAd: Boolean) {
        // The scope is not tied to the activity's lifecycle, so each step that touches the
        // activity first checks that it is not destroyed or finishing.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                if (PackageUtils.isDestroyedOrFinishing(activity)) return@launch
                val recommendFunctionType: String = getRecommendFunctionType()
                // An empty result means every entry is done or the list is empty; in that case, or
                // with the switch off, no recommendation screen opens.
                if (TextUtils.isEmpty(getRecommendFunctionType()) || !isRemoteEnabled()) {
                    if (needShowAd) {
                        AdManager.showAdInActivity(activity, StringDecoder.decode(""))
                    }
                    activity.finish()
                    return@launch
                }
                val intent = Intent(activity, FunctionRecommendActivity::class.java)
                // These extras pass the chosen function name and the ad flag on to
                // FunctionRecommendActivity.
                intent.putExtra(StringDecoder.decode(""), recommendFunctionType)
                intent.putExtra(StringDecoder.decode(""), needShowAd)
                activity.startActivity(intent)
                // Let the recommendation screen come up before closing this one
                kotlinx.coroutines.delay(200)
                if (!PackageUtils.isDestroyedOrFinishing(activity)) {
                    activity.finish()
                }
            } catch (e: Exception) {
                // After any exception the caller is still finished, unless it is already going
                // away.
                if (PackageUtils.isDestroyedOrFinishing(activity)) return@launch
                activity.finish()
            }
        }
    }

    @JvmStatic
    fun markSelectedAsync(i: Int) {
        ThreadUtils.postOnWorker { markSelected(i) }
    }

    private fun markSelected(i: Int) {
        // With the remote switch off, nothing is written and the stored list stays as it was.
        if (!isRemoteEnabled()) {
            return
        }
        val items = loadItems()
        val newList: MutableList<FunctionRecommendItem> = ArrayList()
        if (items != null) {
            for (item in items) {
                // Example: for a stored list [A not done, B not done], where getTypeName(i) equals
                // B, the result is [A not done, B done], and the recommendation stays A.
                if (TextUtils.equals(getTypeName(i), item.functionName)) {
                    val newItem = FunctionRecommendItem(item.functionName, true)
                    newList.add(newItem)
                } else {
                    newList.add(item)
                }
            }
        }
        // The whole list is written back, so the first save also stores the default entries in
        // place of the built-in default.
        val newJson = JsonUtils.toJson2(newList)
        AppPreferences.getInstance().putStringAsync(storageKey, newJson)
        Log.d(logTag, StringDecoder.decode("") + newJson)
    }

    // First function in the stored list that has not been marked done, or ""
    suspend fun getRecommendFunctionType(): String {
        return withContext(Dispatchers.IO) {
            val items = loadItems()
            var type = ""
            if (items != null) {
                for (item in items) {
                    // List order sets priority: only done entries are skipped.
                    if (!item.isDone) {
                        type = item.functionName
                        break
                    }
                }
            }
            type
        }
    }
}
