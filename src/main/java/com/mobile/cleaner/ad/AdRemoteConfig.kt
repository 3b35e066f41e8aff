/*
 * Reads ad settings from remote config JSON and uses them to pick the ad unit id a key maps to.
 * loadAdPrefs and getAdConfigList parse the same JSON array: the first saves each element into
 * ConfigPrefs, the second returns the elements. resolveAdUnitId swaps a key after an install-age
 * check and a stored-value check. resolveModelAdUnitId swaps it again when a flag, a network check
 * and a device model list allow. Parse failures are swallowed, leaving the key unchanged or the
 * list as far as it got.
 */
package com.mobile.cleaner.ad

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.text.TextUtils
import com.mobile.cleaner.CleanerApp
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.data.prefs.AppPreferences
import com.mobile.cleaner.utils.InstallReferrerHelper
import com.mobile.cleaner.utils.remoteconf.RemoteConfig
import com.mobile.cleaner.utils.statistics.StatisticsReporter
import com.simple.mpsdk.ConfigPrefs
import com.simple.mpsdk.log.Logger2
import org.json.JSONArray
import org.json.JSONObject

class AdRemoteConfig private constructor() {
    /**
     * An empty remote string falls back to the decoded default. Each array element, whether an
     * object or not, is saved as its string form, and a parse error stops saving partway, keeping
     * the elements already saved.
     */
    fun loadAdPrefs(context: Context) {
        try {
            val defaultJson = StringDecoder.decode("")
            val returnValue = RemoteConfig.getRawString(StringDecoder.decode(""))
            var value = returnValue
            if (TextUtils.isEmpty(returnValue)) {
                value = defaultJson
            }
            val adConfigs = JSONArray(value)
            val length = adConfigs.length()
            if (length > 0) {
                for (i in 0 until length) {
                    val valueString = adConfigs.get(i).toString()
                    ConfigPrefs.get(context).save(valueString)
                }
            }
        } catch (e: Exception) {
        }
    }

    fun prepareAds(context: Context) {
    }

    /**
     * Uses the same source and fallback as loadAdPrefs. Elements come back as strings in array
     * order, and an error returns the ones gathered so far.
     */
    fun getAdConfigList(): List<String> {
        val configList = ArrayList<String>()
        try {
            val defaultJson = StringDecoder.decode("")
            val returnValue = RemoteConfig.getRawString(StringDecoder.decode(""))
            var value = returnValue
            if (TextUtils.isEmpty(returnValue)) {
                value = defaultJson
            }
            val configValues = JSONArray(value)
            val length = configValues.length()
            if (length > 0) {
                for (i in 0 until length) {
                    val configItem = configValues.get(i).toString()
                    configList.add(configItem)
                }
            }
        } catch (e: Exception) {
        }

        return configList
    }

    private fun readRemoteConfig(): String {
        return RemoteConfig.getRawString(StringDecoder.decode(""))
    }

    private fun isNetworkAvailable(context: Context?): Boolean {
        // A missing context or service throws, as the cast is to a non-null type
        val activeNetworkInfo =
            (context?.getSystemService(StringDecoder.decode("")) as ConnectivityManager).getNetworkInfo(
                17
            )
        // A null NetworkInfo for the requested type counts as unavailable.
        return activeNetworkInfo?.isConnectedOrConnecting ?: false
    }

    companion object {
        private val TAG = StringDecoder.decode("")
        @JvmField
        val instance = AdRemoteConfig()

        @JvmStatic
        fun isAdEnabled(adKey: String): Boolean {
            var enabled = false
            try {
                val config = JSONObject(instance.readRemoteConfig())
                if (config.has(adKey)) {
                    if (config.optInt(adKey) == 1 && InstallReferrerHelper.isBlockedByRules()
                    ) {
                        enabled = true
                    }
                }
            } catch (e: Exception) {
            }

            return enabled
        }

        @JvmStatic
        fun resolveAdUnitId(adKey: String): String {
            try {
                val context = CleanerApp.getContext()
                val response = RemoteConfig.getVersionString()
                val rootConfig = JSONObject(response)
                val items = rootConfig.optJSONArray(StringDecoder.decode(""))
                // If the array is missing, items is null, so length throws and the catch returns
                // adKey.
                val count = items.length() - 1
                if (count >= 0) {
                    for (i in 0..count) {
                        val itemConfig = items.optJSONObject(i)
                        if (TextUtils.equals(adKey, itemConfig.optString(StringDecoder.decode("")))) {
                            val enableValue = itemConfig.optInt(StringDecoder.decode(""))
                            if (enableValue == 1) {
                                val condition = itemConfig.optLong(StringDecoder.decode(""))
                                val adKeyField: String =
                                    itemConfig.optString(StringDecoder.decode(""))
                                if (!TextUtils.isEmpty(adKeyField) && !TextUtils.isEmpty(
                                        ConfigPrefs.get(context).getValue(adKeyField)
                                    )
                                ) {
                                    val firstInstallTime =
                                        System.currentTimeMillis() - AppPreferences.getInstance()
                                            .getFirstInstallTime()
                                    if (firstInstallTime >= condition) {
                                        val recordKey: String =
                                            itemConfig.optString(StringDecoder.decode(""))
                                        // The record key marks the first time this swap happens:
                                        // the event is reported once and the stored flag stops
                                        // repeats, while the swapped key is still returned every
                                        // time.
                                        if (!TextUtils.isEmpty(recordKey) && !AppPreferences.getInstance()
                                                .getBooleanFromInt(recordKey, false)
                                        ) {
                                            AppPreferences.getInstance()
                                                .putBooleanAsInt(recordKey, true)
                                            StatisticsReporter.onSimpleEvent(context, recordKey)
                                        }
                                        return adKeyField
                                    }
                                    continue
                                } else {
                                    continue
                                }
                            } else {
                                continue
                            }
                        } else {
                            continue
                        }
                    }
                }
            } catch (e: Exception) {
            }

            return adKey
        }

        @JvmStatic
        fun resolveModelAdUnitId(adKey: String): String {
            try {
                val configResponse = RemoteConfig.getDefaultString()
                Logger2.verbose(Logger2.TAG, StringDecoder.decode("") + configResponse)
                val config = JSONObject(configResponse)
                if (config.optInt(StringDecoder.decode("")) != 1) {
                    Logger2.verbose(Logger2.TAG, StringDecoder.decode(""))
                    return adKey
                } else if (!instance.isNetworkAvailable(CleanerApp.getContext())) {
                    Logger2.verbose(Logger2.TAG, StringDecoder.decode(""))
                    return adKey
                } else {
                    // Without a model list every model uses the ad list
                    var preferModel = true
                    val priorityConfig =
                        config.optJSONArray(StringDecoder.decode(""))
                    // A model list that is present and non-empty turns the preference off until
                    // Build.MODEL exactly matches one of its entries.
                    if (priorityConfig != null && priorityConfig.length() != 0) {
                        Logger2.verbose(Logger2.TAG, StringDecoder.decode("") + Build.MODEL)
                        preferModel = false
                        val endIndex = priorityConfig.length()
                        var index = 0
                        while (index <= endIndex) {
                            if (TextUtils.equals(priorityConfig.optString(index), Build.MODEL)) {
                                preferModel = true
                                break
                            }

                            ++index
                        }
                    }

                    if (preferModel) {
                        // If the ad list is missing, this is null, the length call throws, and the
                        // catch returns adKey.
                        val endIndex = config.optJSONArray(StringDecoder.decode(""))
                        val count = endIndex.length()
                        var index = 0
                        if (count >= 0) {
                            while (true) {
                                val nextIndex = index + 1
                                val itemConfig = endIndex.optJSONObject(index)
                                if (TextUtils.equals(
                                        itemConfig.optString(StringDecoder.decode("")),
                                        adKey
                                    )
                                ) {
                                    val adId: String =
                                        itemConfig.optString(StringDecoder.decode(""))
                                    val adKeyValue: String? = RemoteConfig.getRawString(adId)
                                    // An entry whose target has no remote value is logged, and the
                                    // scan moves on to later entries.
                                    if (!TextUtils.isEmpty(adKeyValue)) {
                                        Logger2.verbose(Logger2.TAG, StringDecoder.decode("") + adKeyValue)
                                        return adId
                                    }

                                    Logger2.verbose(Logger2.TAG, StringDecoder.decode(""))
                                }

                                if (index == count) {
                                    break
                                }

                                index = nextIndex
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }

            // Reached on every path without a match and after any caught error.
            Logger2.verbose(Logger2.TAG, StringDecoder.decode("") + adKey)
            return adKey
        }
    }
}
