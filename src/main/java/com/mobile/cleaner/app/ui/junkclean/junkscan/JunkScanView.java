/*
 * Callbacks the scan presenter sends to its view: the running junk total, one category finishing,
 * and all categories finishing with the final total.
 */
package com.mobile.cleaner.app.ui.junkclean.junkscan;

import com.mobile.cleaner.app.ui.base.MvpView;
import com.mobile.cleaner.data.junk.base.JunkType;

public interface JunkScanView extends MvpView {
    void updateJunkSize(long junkTotalSize);

    void onScanComplete(JunkType type);

    void onAllScanComplete(long totalSize);
}
