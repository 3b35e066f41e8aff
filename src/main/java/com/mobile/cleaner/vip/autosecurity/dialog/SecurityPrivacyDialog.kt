/*
 * Shows a privacy agreement dialog that cannot be cancelled and reports the user's choice through
 * a listener given to the constructor. Reject passes false and agree passes true, then the dialog
 * closes. The listener is held only in memory, so an instance the system recreates has no listener
 * and closes itself at once.
 */
package com.mobile.cleaner.vip.autosecurity.dialog

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.bytedance.applog.tracker.Tracker
import com.smart.mobile.cleaner.android.R
import kotlinx.android.synthetic.main.eh.*

class SecurityPrivacyDialog() : DialogFragment() {

    // Stays null when the no-argument constructor is used, which is the one the system uses when
    // it recreates the fragment.
    private var privacyAgreeListener: ((isAgreePrivacy: Boolean) -> Unit)? = null

    constructor(privacyAgreeListener: (isAgreePrivacy: Boolean) -> Unit) : this() {
        this.privacyAgreeListener = privacyAgreeListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.jv)
        // Back press and outside touches do nothing, so only the two buttons close the dialog.
        setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.eh, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Brought back by the system without its listener: close it, its screen asks again
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        initView()
    }

    private fun initView() {
        // The app name is put into the rs string first, then the result is parsed as HTML so its
        // markup is rendered.
        privacy_content?.text = Html.fromHtml(
            getString(R.string.rs, getString(com.smart.mobile.cleaner.android.R.string.app_name))
        )
        // Each button logs the click, tells the listener the choice, then dismisses;
        // dismissAllowingStateLoss also works after the host's state has been saved.
        reject.setOnClickListener {
            Tracker.onClick(it)
            privacyAgreeListener?.invoke(false)
            this.dismissAllowingStateLoss()
        }
        agree.setOnClickListener {
            Tracker.onClick(it)
            privacyAgreeListener?.invoke(true)
            this.dismissAllowingStateLoss()
        }
    }
}
