/*
 * Shows the kill-app progress screen. A looping Lottie animation plays while a main-thread
 * coroutine steps one ImageView through the icons of the scanned apps for the function type, then
 * passes that type to SaverActionDispatcher. setFunctionType must be called before the fragment
 * runs, because type reads it from the arguments and fails without it. onViewCreated reads the ad
 * state first, which sets the pace of the icons, and then starts the animation and the icon
 * sequence. onDestroyView cancels the scope and the animation.
 */
package com.mobile.cleaner.app.ui.boost

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.smart.mobile.cleaner.android.R
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.ad.AdManager
import com.mobile.cleaner.app.ui.base.BaseFragment
import com.mobile.cleaner.app.ui.boost.scanresult.AppScanDataUtil
import com.mobile.cleaner.app.ui.saver.SaverActionDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class KillApFragment : BaseFragment() {

    companion object {
        private var cpuCooler = false
        private const val ARG_TYPE = "type"

        fun setCpuCooler(on: Boolean) {
            cpuCooler = on
        }
    }

    // Kept in the arguments, so a fragment that the system brings back still has it
    private val type: String get() = requireArguments().getString(ARG_TYPE)!!
    /**
     * Set in onViewCreated before initView, so the delays in initAppInfo see its final value.
     */
    private var mAdReady = false
    /**
     * The main-dispatcher scope lets the icon updates touch views directly; cancelling it in
     * onDestroyView stops the pending delays.
     */
    private var mainScope: CoroutineScope = MainScope()

    /**
     * The fallback of 30 is used only when the scan has no list for the type, and in that case no
     * icons are shown.
     */
    private var KILL_APP_SIZE = 30

    @SuppressLint("")
    private fun initAppInfo() {
        mainScope.launch {
            val activity = activity
            if (activity != null) {
                // The scan result is a map keyed by function type, so only this type's entry is
                // used.
                val scanMap = AppScanDataUtil.getScanAppResultData(activity, type)
                val item = scanMap[type]
                KILL_APP_SIZE = item?.size?: KILL_APP_SIZE
                // With 40 apps and an ad ready, each icon stays 5000/40 = 125 ms, 5 s in total,
                // and 225 ms without an ad; with 10 apps each stays a fixed 300 or 500 ms.
                item?.forEach {
                    // Spread the icon sequence over a fixed total time; small lists use a fixed step
                    delay(
                        if (mAdReady) (if (KILL_APP_SIZE < 20) 300L else 5_000L / KILL_APP_SIZE)
                        else (if (KILL_APP_SIZE < 20) 500L else 9_000L / KILL_APP_SIZE)
                    )
                    view?.findViewById<ImageView>(R.id.app_icon)!!.setImageDrawable(it.icon)
                }
            }
            // Runs after the last icon, or at once when there is no activity or no list; it is
            // skipped if the fragment has no context by then.
            if (context != null) {
                SaverActionDispatcher.dispatch(type, this@KillApFragment.activity)
            }
        }
    }

    private fun initLottie() {
        // Loads the composition synchronously on the main thread; a null result leaves the view
        // without a composition.
        val task = LottieComposition.Factory.fromFileSync(activity, StringDecoder.decode(""))
        task?.let {
            view?.findViewById<LottieAnimationView>(R.id.anim_view)?.setComposition(it)
        }
        // Loops until onDestroyView cancels it.
        view?.findViewById<LottieAnimationView>(R.id.anim_view)?.repeatCount = ValueAnimator.INFINITE
        view?.findViewById<LottieAnimationView>(R.id.anim_view)?.playAnimation()
    }

    private fun initView() {
        // The animation starts before the coroutine, so it is already playing while the icons
        // change.
        initLottie()
        initAppInfo()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.smart.mobile.cleaner.android.R.layout.f3, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mainScope.cancel()
        view?.findViewById<LottieAnimationView>(R.id.anim_view)?.cancelAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            mAdReady = AdManager.instance.hasFetchedAd(it, StringDecoder.decode(""))
        }
        initView()
    }

    /**
     * Set function type.
     */
    fun setFunctionType(type: String) {
        // Replaces any earlier arguments; Fragment.setArguments throws once the fragment's state
        // has been saved.
        arguments = Bundle().apply { putString(ARG_TYPE, type) }
    }


}
