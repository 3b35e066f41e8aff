/*
 * A process-wide singleton holding one shared nullable Boolean LiveData, initially unset.
 */
package com.mobile.cleaner.app.ui.junkclean.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

object JunkCleanModel : ViewModel() {

    @JvmStatic
    var junkCleanCreateModel: MutableLiveData<Boolean?> = MutableLiveData()

}
