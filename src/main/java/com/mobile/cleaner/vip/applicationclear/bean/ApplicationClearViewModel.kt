/*
 * Process-wide LiveData singleton that holds clearable item lists keyed by string, for any
 * observer to read.
 */
package com.mobile.cleaner.vip.applicationclear.bean

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

object ApplicationClearViewModel : ViewModel()  {

    var applicationClearTotalData : MutableLiveData<HashMap<String,MutableList<AppClearItem>>>
            = MutableLiveData<HashMap<String,MutableList<AppClearItem>>> ()

}
