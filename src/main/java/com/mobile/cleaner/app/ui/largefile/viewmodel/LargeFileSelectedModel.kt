/*
 * Process-wide singleton holding the current large-file group list as observable LiveData.
 */
package com.mobile.cleaner.app.ui.largefile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

object LargeFileSelectedModel : ViewModel() {
    var selectFileList: MutableLiveData<List<LargeFileGroup>> = MutableLiveData()
}
