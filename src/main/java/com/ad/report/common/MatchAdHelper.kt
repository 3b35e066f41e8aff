/*
 * Maps an ad placement id to a network name by matching it against a JSON list of id entries.
 * loadMatchAdConfig reads the list from ConfigPrefs under match_ad_config, or builds a two-entry
 * default from the report listener's IDG and A4G ids. matchNetworkName then walks that list in
 * order and returns the SdkNameMapper name for the sdk_name_id of the first matching entry. If
 * nothing matches or parsing fails, it returns the network name it was given.
 */
package com.ad.report.common

import android.content.Context
import android.text.TextUtils
import com.ad.report.TCUtil
import com.simple.mpsdk.ConfigPrefs
import com.simple.mpsdk.log.Logger2 as Logger
import org.json.JSONArray

object MatchAdHelper {

    /**
     * Returns the stored string, or the default when it is empty or reading it throws. Without a
     * listener, the interpolated ids become the text null.
     */
    private fun loadMatchAdConfig(context: Context):String{
        val reportListener = TCUtil.getReportListener()
        val adAccountInfo= reportListener?.getAdConfig()
        var adConfig = ""
        try {
            adConfig = ConfigPrefs.get(context).getString("match_ad_config")
        }catch (e:Exception){
            adConfig = ""
        }
        try {
            // fall back to the default IDG / A4G matching when no remote config is stored
            if(TextUtils.isEmpty(adConfig)) {
                adConfig ="[{\"type\":\"IDG\",\"sdk_name_id\":\"1\",\"id\":\"${adAccountInfo?.getIdgId()}\"},{\"type\":\"A4G\",\"sdk_name_id\":\"1\",\"id\":\"${adAccountInfo?.getA4gId()}\"}]"
            }
        }catch (e:Exception){

        }
       return adConfig
    }

    @JvmStatic
    fun matchNetworkName(context: Context,placementId:String,netWorkName:String):String{
        try {
            val adConfig = loadMatchAdConfig(context)
            Logger.verbose(Logger.TAG, "getMatchAdList: $adConfig")
            val array = JSONArray(adConfig)
            val length = array.length()
            for (index in 0 until length) {
                val jsonObject = array.optJSONObject(index)
                val id = jsonObject.optString("id")
                if (!TextUtils.isEmpty(id)) {
                    // This is a substring test, so the first entry in list order wins. For
                    // example, id 123 matches placement ab123cd.
                    if (placementId.contains(id)) {
                        val sdkNameId = jsonObject.optString("sdk_name_id")
                        Logger.verbose(Logger.TAG, "sdkNameId: $sdkNameId")
                        return SdkNameMapper.sdkTransName(sdkNameId)
                    }

                }
                Logger.verbose(
                    Logger.TAG,
                    "matchAdType id: $id, placementId: $placementId, sdkType: ${netWorkName}, netWorkName: ${netWorkName}"
                )

            }
        } catch (e: Exception) {
            // Reaches here on malformed JSON, or on a non-object entry, because optJSONObject then
            // yields null and optString throws.
            Logger.verbose(Logger.TAG, "exception: ${e.message}")
        }
        Logger.verbose(Logger.TAG, "===>: $netWorkName")
        return netWorkName
    }

}
