/*
 * Shows a storage permission explanation and reports the user's choice to an optional listener
 * before closing itself. The constructor's listener is copied into a field in init. Each button
 * logs the click, calls the matching callback and then dismisses, allowing state loss so that
 * closing works even after state is saved. The description text is filled in once the view exists.
 */
package com.mobile.cleaner.app.ui.permissionguide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bytedance.applog.tracker.Tracker
import com.smart.mobile.cleaner.android.R.id
import com.smart.mobile.cleaner.android.R

class Android11StoragePerDialog(dialogListener: StoragePermDialogListener? = null) : DialogFragment() {

    /**
     * When this is null, callbacks are skipped, but the buttons still dismiss the dialog.
     */
    private var dialogListener: StoragePermDialogListener? = null


    interface StoragePermDialogListener {
        fun onConfirm()
        fun cancel()
    }

    init {
        this.dialogListener = dialogListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog style is set here because setStyle must run before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.g8)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = layoutInflater?.inflate(R.layout.eg, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Brought back by the system without its listener: close it
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }

        requireView().findViewById<Button>(R.id.btn_cancel)!!.setOnClickListener {
            Tracker.onClick(it)
            dialogListener?.apply {
                cancel()
            }
            dismissAllowingStateLoss()
        }
        requireView().findViewById<Button>(R.id.btn_confirm)!!.setOnClickListener {
            Tracker.onClick(it)
            dialogListener?.apply {
                onConfirm()
            }
            dismissAllowingStateLoss()
        }

        // Formats string c with the app name as its argument.
        requireView().findViewById<TextView>(R.id.dialog_desc)?.apply {
            text=getString(R.string.c, getString(R.string.app_name))
        }

    }

}
