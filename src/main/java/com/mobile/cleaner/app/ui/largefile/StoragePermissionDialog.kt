/*
 * A non-cancelable dialog about storage permission whose OK button can count down before it
 * becomes active. onViewCreated reads a timeout from RemoteConfig. If the timeout is positive, a
 * CountDownTimer updates the button text once per second, and when it finishes, a remote flag
 * decides between calling the listener's cancel and dismissing, or enabling the button through
 * doWith. With a timeout of zero or less, doWith runs at once. The listener is optional, and its
 * cancel is called either by the timer or by the enabled button.
 */
package com.mobile.cleaner.app.ui.largefile

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bytedance.applog.tracker.Tracker
import com.smart.mobile.cleaner.android.R as CleanerR
import com.mobile.cleaner.utils.BackgroundDrawableUtils
import com.mobile.cleaner.utils.PackageUtils
import com.mobile.cleaner.utils.remoteconf.RemoteConfig
import com.smart.mobile.cleaner.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class StoragePermissionDialog : DialogFragment() {

    /**
     * Nullable, so the dialog still closes when no listener was set; only the callback is skipped.
     */
    private var storagePermissionListener: StoragePermissionListener? = null
    private val mainScope: CoroutineScope = MainScope()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.jv)
        // A back press cannot close it; only the timer's finish or the OK button in doWith
        // dismisses it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return activity?.layoutInflater?.inflate(R.layout.ed, null)
    }

    override fun onResume() {
        super.onResume()
        val params = dialog!!.window!!.attributes
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog!!.window!!.attributes = params
    }

    private var mCountDownTimer: CountDownTimer? = null
    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Used as the total countdown in milliseconds, ticking every 1000 ms.
        val startAction: Long = RemoteConfig.getFallbackTimeout()
        mCountDownTimer = object : CountDownTimer((startAction), 1000) {
            override fun onFinish() {
                // Skips all UI work when the activity is finishing or destroyed, because the timer
                // can outlive the dialog's view.
                if (!PackageUtils.isDestroyedOrFinishing(activity)) {
                    if (RemoteConfig.readBooleanDefaultTrue()) {
                        storagePermissionListener?.cancel()
                        dismissAllowingStateLoss()
                    } else {
                        // Flag false: the countdown only delays activation, and the user still has
                        // to tap OK to dismiss.
                        doWith()
                    }
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                if (!PackageUtils.isDestroyedOrFinishing(activity)) {
                    // Integer division truncates, so 4300 ms remaining shows as OK(4). This code
                    // sets no click listener during the countdown.
                    requireView().findViewById<TextView>(CleanerR.id.tvCancel)
                        .setText("${getString(com.smart.mobile.cleaner.android.R.string.ok)}(${millisUntilFinished / 1000})")

                }
            }
        }

        if (startAction > 0) {
            mCountDownTimer?.start()
        } else {
            doWith()
        }

    }

    /**
     * Restyles the button, resets its text to plain OK and attaches the dismissing click listener.
     * It runs at once for a timeout of zero or less, or when the countdown ends with the flag
     * false.
     */
    fun doWith() {
        BackgroundDrawableUtils.setCornersGradientRippleBackground(
            activity,
            requireView().findViewById<View>(CleanerR.id.tvCancel),
            intArrayOf(28, 28, 28, 28),
            R.color.c7,
            R.color.c6,
            true,
            R.color.h9
        )
        requireView().findViewById<TextView>(CleanerR.id.tvCancel).text = getString(com.smart.mobile.cleaner.android.R.string.ok)

        requireView().findViewById<TextView>(CleanerR.id.tvCancel).setOnClickListener {
            Tracker.onClick(it)
            storagePermissionListener?.cancel()
            this.dismissAllowingStateLoss()
        }
    }

    /**
     * The timer is cancelled after the base dismissal, and only while the activity is still alive.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        if (!PackageUtils.isDestroyedOrFinishing(activity)) {
            mCountDownTimer?.cancel()
        }
    }

    interface StoragePermissionListener {
        fun cancel()
    }

    fun setStoragePermissionListener(storagePermissionListener: StoragePermissionListener) {
        this.storagePermissionListener = storagePermissionListener
    }


    companion object {

        fun newInstance(): StoragePermissionDialog {
            return StoragePermissionDialog()
        }
    }
}
