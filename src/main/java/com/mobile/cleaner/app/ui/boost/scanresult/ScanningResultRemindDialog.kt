/*
 * Shows a confirmation dialog after a scan, whose message and confirm label depend on the scene
 * type and embed the app count. Callers must call setSceneData and setScanningRemindListener
 * before the view is created, since onViewCreated and the click handlers read those lateinit
 * fields. onResume sizes the window to 90% of the screen width, and each button reports the click,
 * calls the listener and dismisses.
 */
package com.mobile.cleaner.app.ui.boost.scanresult

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.android.newscene.util.ScreenUtil
import com.bytedance.applog.tracker.Tracker
import com.mobile.cleaner.StringDecoder
import com.smart.mobile.cleaner.android.R as CleanerR
import com.smart.mobile.cleaner.android.R

class ScanningResultRemindDialog : DialogFragment() {
    private lateinit var sceneType: String
    private lateinit var appCount: String
    private lateinit var scanningRemindListener: ScanningRemindListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.jv)
        // A back press dismisses the dialog without calling either listener method.
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with no parent through the activity's inflater, and returns null when the
        // fragment has no activity.
        return activity?.layoutInflater?.inflate(R.layout.e9, null)
    }

    override fun onResume() {
        super.onResume()
        val window = dialog!!.window!!
        val windowLayoutParams = window.attributes
        val displayWidth = ScreenUtil.getScreenWidth(requireContext())
        // A 1080 px wide screen gives 972 px; the height follows the content.
        windowLayoutParams.width = (displayWidth * 0.9).toInt()
        windowLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog!!.window!!.attributes = windowLayoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Brought back by the system without its scene data and listener: close it
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        val style: String?
        val title: String?
        val id = sceneType
        // Each branch pairs a scene type with a message that embeds appCount and a confirm label;
        // an unknown scene leaves both empty.
        when (id) {
            StringDecoder.a("") -> {
                style = getString(R.string.ri, appCount)
                title = getString(R.string.t4)
            }
            StringDecoder.a("") -> {
                style = getString(R.string.rj, appCount)
                title = getString(R.string.hc)
            }
            StringDecoder.a("") -> {
                style = getString(R.string.rk, appCount)
                title = getString(R.string.g8)
            }
            StringDecoder.a("") -> {
                style = getString(R.string.rh, appCount)
                title = getString(R.string.oh)
            }
            else -> {
                title = ""
                style = ""
            }
        }

        this.view?.findViewById<TextView>(CleanerR.id.quit)?.text = getString(R.string.ud)
        this.view?.findViewById<TextView>(CleanerR.id.do_kill)?.text = title
        // fromHtml lets the message string carry markup around the count.
        this.view?.findViewById<TextView>(CleanerR.id.title)?.text = Html.fromHtml(style)

        // dismissAllowingStateLoss avoids an exception when the click arrives after the state was
        // saved.
        this.view?.findViewById<TextView>(CleanerR.id.do_kill)!!.setOnClickListener {
            Tracker.onClick(it)
            scanningRemindListener.onConfirmKill()
            dismissAllowingStateLoss()
        }

        this.view?.findViewById<TextView>(CleanerR.id.quit)!!.setOnClickListener {
            Tracker.onClick(it)
            scanningRemindListener.onCancel()
            dismissAllowingStateLoss()
        }
    }

    fun setScanningRemindListener(scanningRemindListener: ScanningRemindListener) {
        this.scanningRemindListener = scanningRemindListener
    }

    interface ScanningRemindListener {
        fun onConfirmKill()

        fun onCancel()
    }

    /**
     * Must run before the dialog is shown; appCount goes into the message text as given.
     */
    fun setSceneData(sceneType: String, appCount: String) {
        this.sceneType = sceneType
        this.appCount = appCount
    }

    companion object
}
