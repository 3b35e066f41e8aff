/*
 * Decides whether VIP features show by combining a local override, a remote config flag and a
 * stored remote value set by applyState. The override wins outright; otherwise the remote flag
 * must be on, and then the stored value decides.
 */
package com.mobile.cleaner.vip.manager

import com.mobile.cleaner.CleanerApp
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.utils.remoteconf.RemoteConfig
import com.mobile.cleaner.vip.billing.manager.BillingManager
import com.simple.mpsdk.ConfigPrefs
import com.simple.mpsdk.log.Logger2
import org.json.JSONObject

object VipSwitch {

    var localOverride =
        false // 本地覆盖：false 使用远程配置；true 强制显示
        private set

    /**
     * Starts true, so before applyState runs, the remote flag alone decides.
     */
    private var remoteEnabled = true

    /**
     * 获取当前是否开启 VIP 功能
     */
    @JvmStatic
    fun isVipEnabled(): Boolean {
        if (localOverride) {
            Logger2.verbose(StringDecoder.decode(""), StringDecoder.decode(""))
            return true
        }

        return if (RemoteConfig.readBooleanDefaultFalse()) {
            Logger2.verbose(StringDecoder.decode(""), StringDecoder.decode("") + remoteEnabled)
            remoteEnabled
        } else {
            Logger2.verbose(StringDecoder.decode(""), StringDecoder.decode(""))
            false
        }
    }

    @JvmStatic
    fun isFeatureEnabled(key: String): Boolean {
        return try {
            // Checks run left to right and stop at the first false, so the JSON is parsed only
            // when no override is set, VIP is on and products exist; a missing key makes optInt
            // return 0, and bad JSON throws, both giving false.
            !isLocalOverride() && isVipEnabled() && BillingManager.productDetails
                .isNotEmpty() && JSONObject(RemoteConfig.getStringOrEmpty())
                .optInt(key) == 1
        } catch (e: java.lang.Exception) {
            false
        }
    }

    @JvmStatic
    fun isLocalOverride(): Boolean {
        return localOverride
    }

    /**
     * 注册回调，回调始终返回 vipEnabled
     */
    fun registerListener(vipEnabled: Boolean) {
        ConfigPrefs.getInstance(CleanerApp.getContext())
            .setCallback { _, _, _ ->
                vipEnabled
            }
    }

    /**
     * 设置本地覆盖与远程开关；远程开关开启时注册回调
     */
    @JvmStatic
    fun applyState(localOverride: Boolean, remoteValue: Boolean) {
        Logger2.verbose(
            StringDecoder.decode(""),
            StringDecoder.decode("") + localOverride + StringDecoder.decode("") + remoteValue
        )
        this.localOverride = localOverride
        this.remoteEnabled = remoteValue
        // The registered callback returns the localOverride argument, not remoteValue.
        if (remoteValue) {
            registerListener(localOverride)
        }
    }
}
