/*
 * Process-wide singleton publishing the latest large-file scanner snapshot through LiveData, so
 * observers see the most recent value set.
 */
package com.mobile.cleaner.app.ui.largefile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mobile.cleaner.data.largefile.LargeFileScanner

object LargeFileViewModle :ViewModel() {
    var largeFileData: MutableLiveData<LargeFileScanner.Snapshot> = MutableLiveData()
}
