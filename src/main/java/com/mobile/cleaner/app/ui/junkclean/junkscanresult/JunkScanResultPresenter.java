/*
 * Contract the result screen uses to get its groups and to drive selection totals and cleaning.
 */
package com.mobile.cleaner.app.ui.junkclean.junkscanresult;

import com.mobile.cleaner.app.ui.base.MvpPresenter;
import com.mobile.cleaner.app.ui.junkclean.item.MultiCheckJunkScanResultItem;

import java.util.List;

/**
 * 垃圾扫描结果Presenter
 */

public interface JunkScanResultPresenter extends MvpPresenter<JunkScanResultView> {

	void onStart();

	void startClean();

	/**
	 * Ends the clean's minimum wait early.
	 */
	void releaseCleanWait();

	List<MultiCheckJunkScanResultItem> getItems();

	void onSelectItemChanged();
}
