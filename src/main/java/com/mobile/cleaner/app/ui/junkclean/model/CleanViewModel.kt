/*
 * A process-wide singleton ViewModel that exposes two decoded string constants and a shared String
 * LiveData holding clean status.
 */
package com.mobile.cleaner.app.ui.junkclean.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mobile.cleaner.StringDecoder

object CleanViewModel : ViewModel() {
    @JvmField
    val TYPE_CLEAN_OK = StringDecoder.decode("")
    @JvmField
    val TYPE_BOOST_OK = StringDecoder.decode("")

    /**
     * Starts with a decoded value, so observers get a value as soon as they subscribe.
     */
    var cleanStatusData: MutableLiveData<String> = MutableLiveData(StringDecoder.decode(""))
}
