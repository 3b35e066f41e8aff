/*
 * Lists the large files of one category, lets the user select some and delete them, then opens a
 * clean-result screen. The category index is read from the fragment arguments in onCreate. Once
 * the view exists, initView sets up the list, header icon and buttons, and initLargeFileData
 * observes the shared large-file data to fill the list and size labels. The selection is a set of
 * list positions shared with the adapter, while totalCleanSize holds the bytes picked through
 * select-all and onSelectChange. Confirming the clean dialog runs cleanSelectedFiles, which
 * deletes files on an IO thread and updates counters, labels and the list on the calling thread.
 */
package com.mobile.cleaner.app.ui.largefile

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.mobile.cleaner.CleanerApp
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.app.ui.cleanresult.CleanResultActivity
import com.mobile.cleaner.app.ui.largefile.viewmodel.LargeFileViewModle
import com.mobile.cleaner.data.largefile.base.BaseLargeFile
import com.mobile.cleaner.data.largefile.base.LargeFileCounters
import com.mobile.cleaner.utils.ActivityUtils
import com.mobile.cleaner.utils.SizeFormatter
import com.mobile.cleaner.utils.statistics.StatisticsReporter
import com.safedk.android.utils.Logger
import com.smart.mobile.cleaner.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.HashSet

class LargeFileTypeInfoFragment : Fragment(), LargeFileTypeInfoAdapter.LargeFileListener {
    companion object {
        private val LARGE_FILE_TYPE = StringDecoder.decode("")
        private val TAG = LargeFileTypeInfoFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        /**
         * Stores the category index in the arguments, which initData reads back during onCreate.
         */
        fun newInstance(type: Int): LargeFileTypeInfoFragment {
            val fragment = LargeFileTypeInfoFragment()
            val args = Bundle()
            args.putInt(StringDecoder.decode(""), type)
            fragment.arguments = args
            return fragment
        }

        // Logs the call before starting the activity; a null intent is ignored
        @JvmStatic
        fun startActivityWithLog(fragment: Fragment, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            fragment.startActivity(intent)
        }
    }

    /**
     * Category index, 4 until the arguments are read; it picks the stats and files entries, the
     * header icon and the analytics event.
     */
    private var type = 4
    /**
     * Bytes across every category, re-summed from all stats entries on each data emission.
     */
    private var totalSize = 0L
    private var totalTypeSize = 0L
    /**
     * Bytes of the currently selected files; it sets the clean button's label and whether the
     * button is enabled.
     */
    private var totalCleanSize = 0L
    private var isSelectAll = false
    private var sumData: LargeFileCounters? = null
    private var largeFileData = mutableListOf<BaseLargeFile>()
    private lateinit var adapter: LargeFileTypeInfoAdapter
    /**
     * Positions into largeFileData; this same set instance is handed to the adapter, so both sides
     * read one selection.
     */
    private val selectedFiles = HashSet<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.et,
            container,
            false
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initLargeFileData()
    }

    private fun initData() {
        arguments?.let {
            type = it.getInt(LARGE_FILE_TYPE)
        }
    }

    /**
     * Each emission replaces the list with this category's files, recomputes both totals from the
     * stats and pushes the list to the adapter; the observer is tied to viewLifecycleOwner so it
     * stops with the view, and nothing is observed when the shared data is null.
     */
    private fun initLargeFileData() {
        LargeFileViewModle.largeFileData?.also {
            it.observe(
                viewLifecycleOwner
            ) {
                sumData = it.stats[type]
                largeFileData =
                    (it.files[type] as MutableMap<String, BaseLargeFile>?)?.values?.toMutableList()
                        ?: mutableListOf()

                // Sorts largest first: sizes 10, 30, 20 become 30, 20, 10.
                if (largeFileData.size > 1) {
                    largeFileData.sortWith { o1, o2 -> compareValues(o2.size, o1.size) }
                }

                totalSize = 0L
                it.stats.values.forEach {
                    totalSize += it.totalBytes.get()
                }
                // A category with no stats entry shows 0 bytes.
                totalTypeSize = sumData?.totalBytes?.get() ?: 0
                refreshSizeData()

                adapter.updateData(largeFileData)
            }
        }
    }

    /**
     * Needs the created view because every lookup goes through requireView; the adapter starts
     * empty and is filled when data arrives.
     */
    private fun initView(view: View) {
        adapter = LargeFileTypeInfoAdapter(
            context ?: throw NullPointerException(StringDecoder.decode("")),
            mutableListOf(),
            type,
            this,
            selectedFiles
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context)

        // Categories 0 to 3 each get their own icon; 4 and any other value share the last one.
        requireView().findViewById<ImageView>(R.id.ivLargeFileType).setImageResource(
            when (type) {
                0 -> {
                    R.drawable.ps
                }
                1 -> {
                    R.drawable.pq
                }
                2 -> {
                    R.drawable.po
                }
                3 -> {
                    R.drawable.pp
                }
                else -> {
                    R.drawable.pr
                }
            }
        )
        // With nothing selected yet, the button shows a zero size and stays disabled.
        updateBtnClean()

        requireView().findViewById<LinearLayout>(R.id.selectAllContainer).setOnClickListener {
            Tracker.onClick(it)
            isSelectAll = !isSelectAll
            // Reset before summing so repeated toggles don't accumulate; toggling off therefore
            // leaves it at 0.
            totalCleanSize = 0L

            // Selecting all adds every position and sums every size, so files of 30 and 20 bytes
            // give 50.
            if (isSelectAll) {
                for (i in 0 until largeFileData.size) {
                    selectedFiles.add(i)
                    totalCleanSize += largeFileData[i].size
                }
            } else {
                selectedFiles.clear()
            }

            updateCheckAll()
            updateBtnClean()
            // A full refresh so every row's checkbox matches the set.
            adapter.notifyDataSetChanged()
        }

        requireView().findViewById<Button>(R.id.btnClean).setOnClickListener {
            Tracker.onClick(it)
            AlertDialog.Builder(context ?: throw NullPointerException(StringDecoder.decode(""))).
                setTitle(R.string.hu).
                setMessage(R.string.vv).
                setPositiveButton(getString(R.string.ht)) { dialog, which ->
                    Tracker.onClick(dialog, which)
                    // The clean runs on the main thread because it updates views, toasts and
                    // starts an activity.
                    Observable.create<Boolean> {
                        cleanSelectedFiles()
                    }.subscribeOn(AndroidSchedulers.mainThread()).subscribe()
                }.setNegativeButton(getString(com.smart.mobile.cleaner.android.R.string.cancel)){ dialog, which ->
                    Tracker.onClick(dialog, which)
                    dialog.dismiss()
                }.create().show()
            // The event is reported as soon as the button is tapped, before the user answers the
            // dialog.
            val event = when (type) {
                0 -> StringDecoder.decode("")
                1 -> StringDecoder.decode("")
                2 -> StringDecoder.decode("")
                3 -> StringDecoder.decode("")
                4 -> StringDecoder.decode("")
                else -> StringDecoder.decode("")
            }
            StatisticsReporter.onEvent(context, event)
        }
    }

    private fun cleanSelectedFiles() {
        // Snapshots the selected files by position before resetCleanData clears the set.
        val selectedList = mutableListOf<BaseLargeFile>()
        selectedFiles.forEach { idx ->
            selectedList.add(largeFileData[idx])
        }

        // Deletion runs on an IO thread while the rest of this method continues at once, so the
        // labels and list update without waiting for the files to be removed.
        Observable.just(1).observeOn(Schedulers.io()).subscribe {
            selectedList.forEach {
                it.delete()
                when (type) {
                    // For categories 0 and 1, the matching MediaStore images row is also deleted,
                    // selected by the file path.
                    0, 1 -> {
                        //清理多媒体文件或照片
                        val contentResolver = CleanerApp.getContext().contentResolver
                        val where = StringDecoder.decode("")
                        val selectionArgs = arrayOf(it.filePath)
                        contentResolver.delete(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            where,
                            selectionArgs
                        )
                    }
                }
            }
        }

        // Both totals drop by the selected bytes, e.g. 500 with 100 selected becomes 400.
        totalSize -= totalCleanSize
        totalTypeSize -= totalCleanSize
        refreshSizeData()
        val dialogMsg = getString(R.string.l6, SizeFormatter.format(totalCleanSize))
        Toast.makeText(context, dialogMsg, Toast.LENGTH_SHORT).show()

        // The toast and the result screen get the same message.
        showCleanResultActivity(dialogMsg)
        // Clears the selection and select-all, so the button goes back to zero and disabled.
        resetCleanData()
        updateCheckAll()
        updateBtnClean()

        // Removes by object rather than position, so earlier removals don't shift the later ones.
        selectedList.forEach{
            largeFileData.remove(it)
        }
        adapter.updateData(largeFileData)
    }

    private fun refreshSizeData(){
        // The category size is split into number and unit for separate labels, while the overall
        // total goes through one string template.
        val size = SizeFormatter.formatParts(totalTypeSize)
        requireView().findViewById<TextView>(R.id.tvFileSizeNumber).text = size[0]
        requireView().findViewById<TextView>(R.id.tvFileSizeUnit).text = size[1]
        val totalSize = SizeFormatter.format(totalSize)
        requireView().findViewById<TextView>(R.id.tvTotalSize).text = String.format(getString(R.string.la), totalSize)
    }

    private fun resetCleanData() {
        totalCleanSize = 0L
        isSelectAll = false
        selectedFiles.clear()
    }

    /**
     * Starts the result screen only when the host activity is valid, passing 4 and the message as
     * extras.
     */
    private fun showCleanResultActivity(data: String) {
        val activity = activity
        if (!ActivityUtils.isInvalid(activity)) {
            val intent = Intent(activity, CleanResultActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), 4)
            intent.putExtra(StringDecoder.decode(""), data)
            startActivityWithLog(this, intent)
        }
    }

    private fun updateBtnClean() {
        val totalSize = SizeFormatter.format(totalCleanSize)
        val btnClean = requireView().findViewById<Button>(R.id.btnClean)
        btnClean.text = getString(R.string.l5, totalSize)
        btnClean.isEnabled = totalCleanSize > 0L
    }

    private fun updateCheckAll() {
        requireView().findViewById<AppCompatCheckBox>(R.id.ivCheckAll).isChecked = isSelectAll
    }

    /**
     * Opens the detail dialog for the tapped file; nothing happens if there is no fragment
     * manager.
     */
    override fun onLargeFileViewClick(largeFile: BaseLargeFile) {
        fragmentManager?.let {
            LargeFileDetailDialog.newInstance(largeFile).show(it, TAG)
        }
    }

    /**
     * Called per row with its position; adds or subtracts that file's size, so selecting 30 then
     * 20 and unselecting 30 leaves 20.
     */
    override fun onSelectChange(isSelected: Boolean, pos: Int) {
        if (isSelected) {
            totalCleanSize += largeFileData[pos].size
        } else {
            totalCleanSize -= largeFileData[pos].size
        }
        updateBtnClean()

        // Select-all is unticked only when the shared set is empty at this point.
        if (selectedFiles.isEmpty()) {
            isSelectAll = false;
            updateCheckAll()
        }
    }
}
