/*
 * Routes a result action string to one of three result flows. Each flow can record a preference
 * counter, then shows its result screen and finishes the activity. dispatch always records the
 * counter, while dispatchAction lets callers skip it.
 */
package com.mobile.cleaner.app.ui.saver

import androidx.fragment.app.FragmentActivity
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.app.ui.boost.presenter.BoostPageController
import com.mobile.cleaner.app.ui.cool.presenter.CoolPresenter
import com.mobile.cleaner.app.ui.junkclean.model.CleanViewModel
import com.mobile.cleaner.app.ui.saver.presenter.SaverBoostPresenterImpl
import com.mobile.cleaner.data.prefs.AppPreferences
import com.mobile.cleaner.utils.NotificationUtils
import com.mobile.cleaner.utils.PackageUtils

object SaverActionDispatcher {

    @JvmStatic
    fun dispatch(action: String, activity: FragmentActivity?) {
        dispatchAction(action, activity, true)
    }

    @JvmStatic
    fun dispatchAction(action: String, activity: FragmentActivity?, track: Boolean) {
        // Returns before any counter is recorded, so a finishing or destroyed activity leaves no
        // trace.
        if (PackageUtils.isDestroyedOrFinishing(activity)) return
        // Branches are matched in order and there is no else branch, so an unknown action leaves
        // the activity open and unchanged.
        when (action) {
            StringDecoder.decode("") -> {
                if (track) {
                    AppPreferences.instance.recordQ()
                }
                CoolPresenter().showResult(activity)
                NotificationUtils.handleAction(StringDecoder.decode(""))
                activity?.finish()
            }

            StringDecoder.decode("") -> {
                if (track) {
                    AppPreferences.instance.recordN()
                }
                SaverBoostPresenterImpl().showResult(activity)
                activity?.finish()
            }

            StringDecoder.decode("") -> {
                if (track) {
                    AppPreferences.instance.recordK()
                    // The clean status value is set only when tracking, and always before the
                    // result page opens.
                    CleanViewModel.cleanStatusData.value = StringDecoder.decode("")
                }
                BoostPageController(false).openResultPage(activity, false)
                NotificationUtils.handleAction(StringDecoder.decode(""))
                activity?.finish()
            }
        }
    }
}
