/*
 * Shows one large file's name, last-modified date, formatted size and path in a titleless,
 * cancelable dialog 280dp wide. The file is passed as a Parcelable argument by newInstance and
 * read back in onViewCreated, so the dialog should be built through newInstance. The cancel button
 * only dismisses it, and the view button opens the file with the fragment's context before
 * dismissing.
 */
package com.mobile.cleaner.app.ui.largefile

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.data.largefile.base.BaseLargeFile
import com.mobile.cleaner.utils.DeviceUtils
import com.mobile.cleaner.utils.SizeUtils
import com.smart.mobile.cleaner.android.R
import java.text.DateFormat
import java.util.Date

class LargeFileDetailDialog : DialogFragment() {

    /**
     * Set from the arguments in onViewCreated; stays null if the arguments lack the file.
     */
    private var largeFile: BaseLargeFile? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.jv)
        isCancelable = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated through the activity's inflater with no parent; returns null when the fragment
        // has no activity.
        return activity?.layoutInflater?.inflate(R.layout.e8, null)
    }

    override fun onResume() {
        super.onResume()
        // Set in onResume because the dialog window exists by then; the width is 280dp converted
        // to pixels and the height wraps the content.
        val attributes = this.dialog!!.window!!.attributes
        attributes.width = DeviceUtils.dpToPx(context, 280f)
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog!!.window!!.attributes = attributes
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, StringDecoder.decode(""))
        super.onViewCreated(view, savedInstanceState)
        largeFile = arguments?.getParcelable(EXTRA_LARGE_FILE)

        view.findViewById<TextView>(com.smart.mobile.cleaner.android.R.id.tvFileName).text = largeFile?.fileName
        view.findViewById<TextView>(com.smart.mobile.cleaner.android.R.id.tvDate).text =
            DateFormat.getDateInstance().format(Date(largeFile?.lastModified ?: 0L))
        view.findViewById<TextView>(com.smart.mobile.cleaner.android.R.id.tvSizeInfo).text = SizeUtils.formatSize(largeFile?.size ?: 0L)
        view.findViewById<TextView>(com.smart.mobile.cleaner.android.R.id.tvPath).text = largeFile?.filePath ?: ""
        view.findViewById<TextView>(com.smart.mobile.cleaner.android.R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(com.smart.mobile.cleaner.android.R.id.tvView).setOnClickListener {
            // Throws NullPointerException if the fragment has no context; nothing is opened when
            // the file is null.
            largeFile?.open(context?:throw NullPointerException(StringDecoder.decode("")))
            dismiss()
        }
    }
    companion object {
        private val TAG = LargeFileDetailDialog::class.java.simpleName
        private val EXTRA_LARGE_FILE = StringDecoder.decode("")
        /**
         * Stores the file under EXTRA_LARGE_FILE so it survives fragment re-creation.
         */
        fun newInstance(largeFile: BaseLargeFile): LargeFileDetailDialog {
            val dialog = LargeFileDetailDialog()
            val args = Bundle()
            args.putParcelable(EXTRA_LARGE_FILE, largeFile)
            dialog.arguments = args
            return dialog
        }
    }


}
