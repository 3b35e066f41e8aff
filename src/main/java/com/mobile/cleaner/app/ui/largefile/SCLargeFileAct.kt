/*
 * Finds large files through LargeFileScanner, lets the user pick them in grouped lists, deletes
 * the chosen ones and then opens a result screen. onCreate builds the views, and initScanData then
 * starts a scan, waits for one or loads a finished one, depending on the scanner status. A
 * finished scan is copied off the main thread into LargeFileViewModle.largeFileData. That observer
 * builds groups and pushes them into the shared selection LiveData and the adapter. The selection
 * observer rebuilds mReadyCleanFileData and totalCleanSize, and the clean button reads both.
 * RxJava subscriptions are kept in observables and disposable so onDestroy can dispose them.
 */
package com.mobile.cleaner.app.ui.largefile

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.mobile.cleaner.CleanerApp
import com.smart.mobile.cleaner.android.R
import com.mobile.cleaner.app.ui.base.ToolBarActivity
import com.mobile.cleaner.app.ui.cleanresult.CleanResultActivity
import com.mobile.cleaner.app.ui.largefile.viewmodel.LargeFileGroup
import com.mobile.cleaner.app.ui.largefile.viewmodel.LargeFileGroupBuilder
import com.mobile.cleaner.app.ui.largefile.viewmodel.LargeFileSelectedModel
import com.mobile.cleaner.app.ui.largefile.viewmodel.LargeFileViewModle
import com.mobile.cleaner.app.ui.largefile.viewmodel.SelectableLargeFile
import com.mobile.cleaner.ad.AdManager
import com.mobile.cleaner.ad.AdShowHelper
import com.mobile.cleaner.data.largefile.base.BaseLargeFile
import com.mobile.cleaner.data.largefile.LargeFileScanner
import com.mobile.cleaner.utils.PackageUtils
import com.mobile.cleaner.utils.StatusBarUtils
import com.mobile.cleaner.utils.SizeUtils
import com.mobile.cleaner.utils.log.AppLogger
import com.mobile.cleaner.StringDecoder
import com.smart.mobile.cleaner.android.R as AppR
import com.smart.mobile.cleaner.android.R as TapjoyR
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SCLargeFileAct : ToolBarActivity() {

    private val TAG = SCLargeFileAct::class.java.simpleName

    /**
     * Kept in a field so the polling tick can dispose its own subscription once the scan is done.
     */
    private var scanDataDis: Disposable? = null
    /**
     * Replaced by the deletion subscription in cleanSelectedFiles; onDestroy disposes whatever it
     * holds at that time.
     */
    private var disposable: Disposable? = CompositeDisposable()

    /**
     * Holds the scan-start, polling and snapshot subscriptions; it is disposed only in onDestroy.
     */
    private val observables = CompositeDisposable()
    /**
     * Written on an io thread in refreshLargeFileData and read on the main thread in the same
     * chain's onNext.
     */
    private var scanData: LargeFileScanner.Snapshot? = null
    /**
     * Assigned only by updateCleanInfo, so cleanSelectedFiles needs that method to have run first.
     */
    private lateinit var mReadyCleanFileData: MutableList<BaseLargeFile>

    /**
     * Byte count of the current selection; the clean button acts only when it is above zero, and
     * it feeds the result text.
     */
    private var totalCleanSize = 0L
    private var isSelectAll: Boolean = false
    private lateinit var mAdapter: LargeFileAdapter
    /**
     * This same LiveData instance is also handed to the adapter in initView, so both sides share
     * one group list.
     */
    private var mGroupLiveData = LargeFileSelectedModel.selectFileList

    @SuppressLint("CheckResult")
    private fun cleanSelectedFiles() {
        disposable = Observable.create(ObservableOnSubscribe<Boolean> {
            mReadyCleanFileData.forEach {
                it.delete()
                if (it.level == 0 || it.level == 1) {
                        contentResolver?.delete(
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            StringDecoder.decode(""),
                            arrayOf(it.filePath)
                        )
                }
            }
            it.onNext(true)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it) {
                    showIAd()
                }
            }
    }

    private fun initScanData() {
        // Status 2 is handled as a finished scan, since waitScanData polls for that value. 0
        // starts a scan and 1 only waits; any other value only shows the loading animation.
        when (LargeFileScanner.status.get()) {
            2 -> refreshLargeFileData()
            0 -> startScan()
            1 -> waitScanData()
        }
        // Runs in every branch; the animation is hidden again by stopLoadingAnim once a snapshot
        // arrives.
        startLoadingAnim()

        // LiveData setValue notifies active observers synchronously, so setting mGroupLiveData
        // here runs updateCleanInfo before the adapter receives the same groups.
        LargeFileViewModle.largeFileData?.observe(this, androidx.lifecycle.Observer {
            setIsScanning(false)
            refreshData(it)
            val data = LargeFileGroupBuilder.buildGroups(it)
            mGroupLiveData.value = data
            mAdapter.updateData(data)
        })
        mGroupLiveData.observe(this, androidx.lifecycle.Observer {
            updateCleanInfo(it)
        })

        // With nothing selected, totalCleanSize is 0 and the tap does nothing.
        findViewById<TextView>(R.id.clean_btn).setOnClickListener {
            if (totalCleanSize > 0) {
                AlertDialog.Builder(this).setTitle(AppR.string.hu)
                    .setMessage(AppR.string.vv).setPositiveButton(
                        getString(AppR.string.ht)
                    ) { dialog, which ->
                        Observable.create(ObservableOnSubscribe<Boolean> {
                            // The wrapping Observable never emits; subscribing to it only runs
                            // cleanSelectedFiles on the main thread, which starts its own io work.
                            cleanSelectedFiles()
                        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe()
                    }.setNegativeButton(
                        getString(TapjoyR.string.cancel)
                    ) { dialog, which ->
                        dialog.dismiss()
                    }.create().show()
            }
        }

        // Flips one flag, and updateSelectall applies it to every group and file.
        findViewById<AppCompatCheckBox>(R.id.iv_select_all).setOnClickListener {
            isSelectAll = !isSelectAll
            updateSelectall()
        }
    }

    /**
     * Adds totalBytes across every stats entry; for example, entries of 3 MB and 5 MB show 8 MB.
     * Nothing is written if the activity is finishing.
     */
    private fun initTotalSize(snapshot: LargeFileScanner.Snapshot) {
        if (!PackageUtils.isDestroyedOrFinishing(this)) {
            var totalSize = 0L
            snapshot.stats.forEach { typeAndData ->
                totalSize += typeAndData.value.totalBytes.get()
            }
            val result = SizeUtils.formatSize(totalSize)
            findViewById<TextView>(R.id.total_size_tv)?.text = result
        }
    }

    private fun initView() {
        setContentView(AppR.layout.b7)
        initActionBar(
            findViewById<View>(R.id.toolbar) as Toolbar,
            getString(AppR.string.l_)
        )
        // Top padding equals the status bar height, because onCreate asks for an immersive status
        // bar.
        findViewById<ViewGroup>(AppR.id.wp).setPadding(
            0,
            //状态栏高度
            StatusBarUtils.getStatusBarHeight(this),
            0,
            0
        )
        findViewById<RecyclerView>(R.id.item_list).layoutManager = LinearLayoutManager(this)
        mAdapter = LargeFileAdapter(
            this, ArrayList(), supportFragmentManager, mGroupLiveData
        )
        // Tapping a group header toggles that group between expanded and collapsed.
        mAdapter.setOnHeaderClickListener { adapter, holder, groupPosition ->
            //组item点击后的逻辑操作，实现组的折叠
            if ((adapter as LargeFileAdapter).isExpand(groupPosition)) {
                adapter.collapseGroup(groupPosition)
            } else {
                adapter.expandGroup(groupPosition)
            }
        }
        findViewById<RecyclerView>(R.id.item_list).adapter = mAdapter
    }

    /**
     * When select-all is on, the label shows the sum of every stats entry; otherwise it shows 0
     * bytes.
     */
    private fun refreshData(snapshot: LargeFileScanner.Snapshot) {

        totalCleanSize = 0L
        if (isSelectAll) {
            snapshot.stats.forEach { typeAndData ->
                totalCleanSize += typeAndData.value.totalBytes.get()
            }
        }
        val result = SizeUtils.formatSize(totalCleanSize)
        findViewById<TextView>(R.id.total_size_tv).text = result
    }

    private fun refreshLargeFileData() {
        Log.d(TAG, StringDecoder.decode(""))
        // Takes the snapshot on an io thread, then on the main thread publishes it, updates the
        // total and hides the loading view.
        observables.add(
            Observable.create(ObservableOnSubscribe<Any> {
                //加载数据
                scanData = LargeFileScanner.snapshot()
                it.onNext(Any())
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    Log.d(TAG, StringDecoder.decode(""))
                    // Setting the value triggers the largeFileData observer set up in
                    // initScanData.
                    LargeFileViewModle.largeFileData?.value = scanData
                    scanData?.let { initTotalSize(it) }
                    stopLoadingAnim()
                }, {
                    Log.e(TAG, it.localizedMessage)
                }, {
                    Log.d(TAG, StringDecoder.decode(""))
                })
        )

    }

    private fun showCleanResultActivity() {
        // The formatted size is read before finish(), while totalCleanSize still holds the deleted
        // amount.
        val result = getString(
            AppR.string.l6, SizeUtils.formatSize(
                totalCleanSize
            )
        )
        if (!PackageUtils.isDestroyedOrFinishing(this)) {
            val intent = Intent(this, CleanResultActivity::class.java)
            intent.putExtra(
                StringDecoder.decode(""),
                4
            )
            intent.putExtra(
                StringDecoder.decode(""),
                result
            )
            startActivity(intent)
        }
        // Runs even when the activity is already finishing and no result screen was started.
        finish()
    }

    private fun showIAd() {
        showCleanResultActivity()
    }

    private fun startLoadingAnim() {
        // Loads the Lottie composition synchronously; if it comes back null, the view keeps any
        // composition it already has.
        val composition =
            LottieComposition.Factory.fromFileSync(this, StringDecoder.decode(""))
        if (composition != null) {
            findViewById<LottieAnimationView>(R.id.anim_view).setComposition(composition)
        }
        findViewById<LottieAnimationView>(R.id.anim_view).repeatCount = ValueAnimator.INFINITE
        findViewById<LottieAnimationView>(R.id.anim_view).playAnimation()
        // The content and the loading layout are swapped, and stopLoadingAnim reverses this swap.
        findViewById<ConstraintLayout>(R.id.content_container).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.largefile_layout).visibility = View.VISIBLE
    }

    private fun startScan() {
        Log.d(TAG, StringDecoder.decode(""))
        observables.add(
            Observable.just(1)
                .observeOn(Schedulers.io()).subscribe {
                    LargeFileScanner.startScan()
                })
        // Polling starts at once, so the result is picked up when the scanner reports status 2.
        waitScanData()
    }

    private fun stopLoadingAnim() {
        findViewById<ConstraintLayout>(R.id.content_container).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.largefile_layout).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.anim_view).cancelAnimation()
    }

    private fun updateCleanInfo(groups: List<LargeFileGroup>) {
        // Every group's files are sorted largest first, and the selected files are summed. For
        // example, selected files of 2 MB and 3 MB give 5 MB on the button and two entries to
        // delete.
        var totalSelectSize = 0L
        mReadyCleanFileData = mutableListOf()
        groups.forEach {
            if (it.files.size > 1) {
                it.files.sortWith(SizeComparator())
            }
            it.files.forEach {
                if (it.isSelected) {
                    totalSelectSize += it.file.size
                    mReadyCleanFileData.add(it.file)
                }
            }
        }
        totalCleanSize = totalSelectSize
        findViewById<TextView>(R.id.clean_btn).text = getString(AppR.string.i8) + " " + SizeUtils.formatSize(
            totalCleanSize
        )
    }

    private fun updateSelectall() {
        // All groups and files take the flag, then the adapter and the totals are refreshed from
        // the same list.
        findViewById<AppCompatCheckBox>(R.id.iv_select_all).isSelected = isSelectAll
        mGroupLiveData.value?.forEach {
            it.isSelected = isSelectAll
            it.files.forEach {
                it.isSelected = isSelectAll
            }
        }
        mAdapter.updateData(mGroupLiveData.value)
        mGroupLiveData.value?.let { updateCleanInfo(it) }
    }

    private fun waitScanData() {
        Log.d(TAG, StringDecoder.decode(""))
        // The first check comes after 500 ms and then every 500 ms. When the status reaches 2, the
        // subscription disposes itself and loads the snapshot.
        scanDataDis = Observable.interval(500L, 500, TimeUnit.MILLISECONDS)
            .timeout(30, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({
                if (LargeFileScanner.status.get() == 2) {
                    scanDataDis?.dispose()
                    refreshLargeFileData()
                }
            }, {
                Log.e(TAG, it.localizedMessage)
            }, {
                stopLoadingAnim()
            })
        // The assignment above has already run, so scanDataDis is non-null here.
        observables.add(scanDataDis!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the immersive mode is in place before the views are built.
        setImmersiveStatusBar(true)
        super.onCreate(savedInstanceState)
        AppLogger.debug(TAG, StringDecoder.decode(""))
        initView()
        initScanData()
        AdManager.loadAdWithListener(CleanerApp.getContext(), StringDecoder.decode(""), null)
        AdShowHelper.showAd(this, null)
    }

    /**
     * Subscriptions are disposed before super.onDestroy, so no Rx callback can reach views that
     * are being torn down.
     */
    override fun onDestroy() {
        if (!observables.isDisposed) {
            observables.dispose()
        }
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
        }
        super.onDestroy()
        if (findViewById<LottieAnimationView>(R.id.anim_view) != null) {
            if (findViewById<LottieAnimationView>(R.id.anim_view).isAnimating) {
                findViewById<LottieAnimationView>(R.id.anim_view).cancelAnimation()
            }
        }
    }

    class SizeComparator : Comparator<SelectableLargeFile> {
        override fun compare(o1: SelectableLargeFile?, o2: SelectableLargeFile?): Int {
            // The arguments are swapped, so the order is descending: a 5 MB file sorts before a 2
            // MB one. A null element throws.
            return compareValues(o2!!.file.size, o1!!.file.size)
        }
    }

}
