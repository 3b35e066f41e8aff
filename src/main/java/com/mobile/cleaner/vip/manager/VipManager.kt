package com.mobile.cleaner.vip.manager

/** VipSwitch under the name CleanResultActivity calls it by: paid is VipSwitch's local override, nothing more. */
object VipManager {
    @JvmStatic
    fun isVip(): Boolean = VipSwitch.isLocalOverride()

    @JvmStatic
    fun isFeatureEnabled(key: String): Boolean = VipSwitch.isFeatureEnabled(key)
}
