/*
 * A singleton object holds one process-wide LiveData list of VirusAppGroup entries for any screen
 * to observe or post to.
 */
package com.mobile.cleaner.vip.autosecurity.bean

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

object VirusAppViewModel : ViewModel() {

    @JvmStatic
    var virusAppInfoListData: MutableLiveData<MutableList<VirusAppGroup>> = MutableLiveData()
}
