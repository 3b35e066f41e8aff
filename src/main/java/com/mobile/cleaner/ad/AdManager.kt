/*
 * Loads and shows ads through the ConfigPrefs SDK after mapping each requested key to a
 * remote-configured ad unit. resolveAdKey runs the key through two AdRemoteConfig lookups, and
 * loadAdInternal skips the SDK load when the result equals currentAdId. Showing an ad fetches an
 * id, requests it, then passes a built placement id to the SDK. currentAdId is shared state:
 * showing sets it to the requested key, and AdLoadCallback later replaces it with the loaded key
 * or clears it on failure.
 */
package com.mobile.cleaner.ad

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.ad.report.TCUtil
import com.mobile.cleaner.StringDecoder
import com.simple.mpsdk.ConfigPrefs
import com.simple.mpsdk.listener.AdListener
import com.simple.mpsdk.log.Logger2

object AdManager {

    /**
     * With the filter on, the key passes through resolveAdUnitId and then resolveModelAdUnitId. If
     * both leave it unchanged, a decoded constant is returned in its place, so callers get the
     * original key back only when the filter is off.
     */
    fun resolveAdKey(adKey: String, enableFilter: Boolean): String {
        Logger2.verbose(Logger2.TAG, StringDecoder.decode("") + adKey)
        if (!enableFilter) {
            Logger2.verbose(Logger2.TAG, StringDecoder.decode("") + adKey)
            return adKey
        } else {
            val adKeyAfterConfig = AdRemoteConfig.resolveAdUnitId(adKey)
            Logger2.verbose(
                Logger2.TAG,
                StringDecoder.decode(
                    "") + adKey + "  " + adKeyAfterConfig + StringDecoder.decode("")
            )
            val resolvedKey = AdRemoteConfig.resolveModelAdUnitId(adKeyAfterConfig)
            if (TextUtils.equals(resolvedKey, adKey)) {
                Logger2.verbose(
                    Logger2.TAG,
                    StringDecoder.decode(
                        ""))
                return StringDecoder.decode("")
            } else {
                Logger2.verbose(Logger2.TAG, StringDecoder.decode("") + resolvedKey)
                return resolvedKey
            }
        }
    }

    fun initAdSdk(context: Context) {
        // The checker ignores the placement, unit and scene ids and answers only from TCUtil; it
        // is registered before refresh is called.
        ConfigPrefs.get(context).setChecker { placementId, adUnitId, sceneType ->
            checkAdNetwork(context, placementId, adUnitId, sceneType)
        }
        ConfigPrefs.get(context).refresh()
    }

    fun hasFetchedAd(context: Context, adKey: String): Boolean {
        return !TextUtils.isEmpty(fetchAdId(context, adKey))
    }

    fun loadAd(context: Context, adKey: String) {
        loadAdWithListener(context, adKey, null)
    }

    fun loadAdWithListener(context: Context, adKey: String, listener: AdListener?) {
        loadAdInternal(context, adKey, listener, true, false)
    }

    /**
     * A resolved key equal to currentAdId is not loaded again, and the listener gets onError
     * instead. Example: once key A loads, currentAdId is A, so another load of A errors until a
     * failure clears it. Passing skipRemoteConfig as false reloads the ad prefs after the request.
     */
    fun loadAdInternal(context: Context, adKey: String, listener: AdListener?, enableFilter: Boolean, skipRemoteConfig: Boolean) {
        val resolvedKey = resolveAdKey(adKey, enableFilter)
        Logger2.verbose(Logger2.TAG, StringDecoder.decode("") + resolvedKey + StringDecoder.decode("") + currentAdId)
        if (TextUtils.equals(resolvedKey, currentAdId)) {
            listener?.onError(resolvedKey, StringDecoder.decode(""))
        } else {
            ConfigPrefs.get(context).load(resolvedKey, listener)
        }
        if (!skipRemoteConfig) {
            AdRemoteConfig.instance.loadAdPrefs(context)
        }
    }

    fun setCurrentAdId(adId: String?) {
        currentAdId = adId
    }

    fun requestAd(context: Context, adKey: String?, listener: AdListener?) {
        ConfigPrefs.get(context).loadAd(adKey, AdLoadCallback(listener))
    }

    fun showAdInActivity(activity: Activity, adKey: String) {
        showAdInActivityWithListener(activity, adKey, null)
    }

    fun showAdInActivityWithListener(activity: Activity, adKey: String, listener: AdListener?) {
        // The placement id is built from the raw key, and currentAdId is set to that raw key
        // before showAdPlacement runs.
        val placementId = AdUnitIdBuilder.instance.buildAdUnitId(activity, adKey)
        val adId = fetchAdId(activity, adKey)
        requestAd(activity, adId, listener)
        currentAdId = adKey
        ConfigPrefs.get(activity).showAdPlacement(adId, placementId)
    }

    /**
     * Wraps the caller's listener so that currentAdId tracks the last loaded key, updated before
     * the caller is notified; a failure resets it to empty.
     */
    class AdLoadCallback(private val listener: AdListener?) : AdListener() {
        override fun onLoaded(adKey: String?, adId: String?) {
            super.onLoaded(adKey, adId)
            instance.setCurrentAdId(adKey)
            listener?.onLoaded(adKey, adId)
        }

        override fun onFailed(adKey: String?, adId: String?) {
            super.onFailed(adKey, adId)
            instance.setCurrentAdId("")
            listener?.onFailed(adKey, adId)
        }
    }

        private val TAG = AdManager::class.java.simpleName
        @JvmField
        val instance = this
        private var currentAdId: String? = ""

        private fun checkAdNetwork(context: Context, placementId: String?, adUnitId: String?, sceneType: String?): Boolean {
            return TCUtil.instance.isAdAllowed(context)
        }

        @JvmStatic
        fun fetchAdId(context: Context, adKey: String): String {
            // Three decoded keys get their id by fetching with the remote ad config list; any
            // other key reads a stored string. prepareAds, whose body is empty, runs afterwards.
            val adId = if (TextUtils.equals(adKey, StringDecoder.decode("")) ||
                TextUtils.equals(adKey, StringDecoder.decode("")) ||
                TextUtils.equals(adKey, StringDecoder.decode(""))) {
                val configList = AdRemoteConfig.instance.getAdConfigList()
                ConfigPrefs.get(context).fetch(StringDecoder.decode(""), null, configList)
            } else {
                ConfigPrefs.get(context).readString(StringDecoder.decode(""))
            }
            AdRemoteConfig.instance.prepareAds(context)
            Logger2.verbose(Logger2.TAG, StringDecoder.decode("") + adId)
            return adId
        }
    }
