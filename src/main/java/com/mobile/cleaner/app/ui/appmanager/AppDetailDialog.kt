package com.mobile.cleaner.app.ui.appmanager

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bytedance.applog.tracker.Tracker
import com.mobile.cleaner.StringDecoder
import com.smart.mobile.cleaner.android.R as AppR
import com.mobile.cleaner.utils.DeviceUtils
import com.smart.mobile.cleaner.android.R

class AppDetailDialog : DialogFragment() {

    companion object {
        private val EXTRA_APP_VERSION = StringDecoder.decode("")
        private val EXTRA_APP_NAME = StringDecoder.decode("")
        private val EXTRA_APP_DATE = StringDecoder.decode("")
        private val EXTRA_APP_SIZE = StringDecoder.decode("")
        private val EXTRA_APP_PACKAGE = StringDecoder.decode("")
        private val TAG = AppDetailDialog::class.java.simpleName
    }

    // get drawable for package
    fun getIconDrawable(pkgName: String): Drawable? {
        var applicationInfo: ApplicationInfo? = null
        var packageManager: PackageManager? = null
        try {
            packageManager = context!!.applicationContext.packageManager
            applicationInfo = packageManager!!.getApplicationInfo(pkgName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            applicationInfo = null
        }
        val icon =
            if (packageManager != null && applicationInfo != null) packageManager.getApplicationIcon(
                applicationInfo
            ) else null
        return icon
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //set style to dialog {STYLE_NORMAL, STYLE_NO_TITLE, STYLE_NO_FRAME, STYLE_NO_INPUT}
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.jv)
        //allow the dialog to be cancelled
        setCancelable(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //inflate custom layout for dialog.
        return activity?.layoutInflater?.inflate(R.layout.e7, null)
    }

    override fun onResume() {
        super.onResume()
        val params = dialog!!.window!!.attributes
        params.width = DeviceUtils.dpToPx(context, 280F)
        params.height = DeviceUtils.dpToPx(context, 248F)
        dialog!!.window!!.attributes = params as android.view.WindowManager.LayoutParams
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pkgName = arguments?.getString(EXTRA_APP_PACKAGE)
            ?: throw NullPointerException(StringDecoder.decode(""))
        this.view!!.findViewById<ImageView>(AppR.id.iv_app_icon).setImageDrawable(getIconDrawable(pkgName))
        this.view!!.findViewById<TextView>(AppR.id.tvVersion1).text =
            arguments?.getString(EXTRA_APP_VERSION)
        this.view!!.findViewById<TextView>(AppR.id.tvFileName1).text =
            arguments?.getString(EXTRA_APP_NAME)
        this.view!!.findViewById<TextView>(AppR.id.tvDate1).text = arguments?.getString(EXTRA_APP_DATE)
        this.view!!.findViewById<TextView>(AppR.id.tvAppSize).text = arguments?.getString(EXTRA_APP_SIZE)

        this.view!!.findViewById<TextView>(AppR.id.tvCancel1).setOnClickListener {
            Tracker.onClick(it)
            dismiss()
        }
        this.view!!.findViewById<TextView>(AppR.id.tvView1).setOnClickListener {
            Tracker.onClick(it)
            AppManagerConstants.openAppDetail(activity, pkgName)
            dismiss()
        }
    }
}
