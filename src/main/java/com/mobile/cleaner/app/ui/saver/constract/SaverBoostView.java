/*
 * View callbacks for a boost: its start, with an app count, and its end.
 */
package com.mobile.cleaner.app.ui.saver.constract;

import com.mobile.cleaner.app.ui.base.MvpView;

public interface SaverBoostView extends MvpView{
    void onBoostStart(int count);
    void onBoostFinished();
}
