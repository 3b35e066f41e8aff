/*
 * A dialog that asks whether to stop a running scan. Cancel only closes it, while Stop calls the
 * listener's stop and then closes it. setScanningRemindListener must be called before Stop is
 * tapped, because reading the lateinit field otherwise throws. In onResume the window is set to
 * 280 dp wide and to the height of its content.
 */
package com.mobile.cleaner.app.ui.largefile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bytedance.applog.tracker.Tracker
import com.smart.mobile.cleaner.android.R as CleanerR
import com.mobile.cleaner.utils.DeviceUtils
import com.smart.mobile.cleaner.android.R

class ScanningRemindDialog : DialogFragment() {
    private
    lateinit var scanningRemindListener: ScanningRemindListener
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.jv)
        // A back press closes it the same way as Cancel, without calling the listener.
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated with no parent, so the root's XML layout params are not applied; onResume sets
        // the size instead.
        return activity?.layoutInflater?.inflate(R.layout.e_, null)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the 280 dp width is applied again whenever the dialog returns
        // to the foreground.
        val params = dialog!!.window!!.attributes
        params.width = DeviceUtils.dpToPx(context, 280f)
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog!!.window!!.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(CleanerR.id.tvCancel).setOnClickListener {
            Tracker.onClick(it)
            this.dismiss()
        }

        requireView().findViewById<TextView>(CleanerR.id.tvStop).setOnClickListener {
            Tracker.onClick(it)
            // The listener runs before dismissal, while the dialog is still attached.
            scanningRemindListener.stop()
            this.dismiss()
        }
    }


    interface ScanningRemindListener {
        fun stop()
    }

    fun setScanningRemindListener(scanningRemindListener: ScanningRemindListener) {
        this.scanningRemindListener = scanningRemindListener
    }

    companion object {
        fun newInstance(): ScanningRemindDialog {
            return ScanningRemindDialog()
        }
    }
}
