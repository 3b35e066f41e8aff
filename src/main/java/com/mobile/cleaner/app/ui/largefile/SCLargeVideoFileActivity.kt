/*
 * Hosts the large-file screen: it builds a pager with one page per large-file level, hides the
 * tabs, turns off swiping, and then makes sure a scan result exists. Depending on the shared
 * LargeFileScanner status, it starts a scan on an io thread, polls every 500 ms until the status
 * reaches 2, or reads the snapshot right away. The snapshot is taken on an io thread and posted on
 * the main thread as a LargeFileEvent through EventBus, and after that the progress view is
 * hidden. Every subscription goes into one CompositeDisposable, which onDestroy disposes.
 */
package com.mobile.cleaner.app.ui.largefile

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.mobile.cleaner.CleanerApp
import com.smart.mobile.cleaner.android.R as CleanerR
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.ad.AdManager
import com.mobile.cleaner.app.ui.base.ToolBarActivity
import com.mobile.cleaner.app.ui.largefile.event.LargeFileEvent
import com.mobile.cleaner.app.ui.widgets.NoScrollViewPager
import com.mobile.cleaner.data.largefile.LargeFileScanner
import com.mobile.cleaner.data.largefile.base.BaseLargeFile
import com.mobile.cleaner.utils.log.AppLogger
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.rey.material.widget.ProgressView
import com.smart.mobile.cleaner.android.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class SCLargeVideoFileActivity : ToolBarActivity() {
    private val TAG = SCLargeVideoFileActivity::class.java.simpleName
    /**
     * Written on an io thread by refreshLargeFileData and read on the main thread in its onNext,
     * which runs only after the write.
     */
    private var scanData: LargeFileScanner.Snapshot? = null
    private val observables = CompositeDisposable()
    /**
     * Kept in its own field so the polling subscription can dispose itself from inside its own
     * onNext once the scan is done.
     */
    private var scanDataDis: Disposable? = null


    private fun initScanData() {
        // 0: not scanned yet, 1: scan running, 2: scan finished
        when (LargeFileScanner.status.get()) {
            0 -> {
                startScan()
            }
            1 -> {
                waitScanData()
            }
            2 -> {
                refreshLargeFileData()
            }
        }
        // Shown after the branch is picked. The hide runs later from a main-thread emission, so
        // even when the status is already 2 the refresh cannot hide the view before this line
        // shows it.
        startLoadingAnim()
    }

    private fun initView() {
        setContentView(R.layout.ah)
        initActionBar(findViewById<Toolbar>(CleanerR.id.toolbar), "${getString(R.string.lb)} ${getString(R.string.l_)}")
        val vpLargeFile = findViewById<NoScrollViewPager>(CleanerR.id.vpLargeFile)
        val tabsLargeFileType = findViewById<SmartTabLayout>(CleanerR.id.tabsLargeFileType)
        vpLargeFile.adapter = LargeFilePagerAdapter(this, supportFragmentManager)
        // A limit equal to the number of levels keeps every page alive on both sides, so no page
        // fragment is destroyed when the current item changes.
        vpLargeFile.offscreenPageLimit = BaseLargeFile.getLevels().size
        tabsLargeFileType.setViewPager(vpLargeFile)
        // With the tab strip gone and scrolling disabled below, the user stays on page 0 as set
        // here.
        tabsLargeFileType.visibility = View.GONE
        vpLargeFile.currentItem = 0
        vpLargeFile.setScrollable(false)
    }

    private fun refreshLargeFileData() {
        Log.d(TAG, StringDecoder.decode(""))
        // The snapshot is read off the main thread; the emitted Any only signals that scanData has
        // been set.
        val dis = Observable.create<Any> {
            scanData = LargeFileScanner.snapshot()
            it.onNext(Any())
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d(TAG, StringDecoder.decode(""))
                // Posted from the main thread, so subscribers get the finished snapshot before the
                // progress view is hidden.
                EventBus.getDefault().post(LargeFileEvent(scanData as LargeFileScanner.Snapshot))
                stopLoadingAnim()
            }, {
                Log.e(TAG, it.localizedMessage)
            }, {
                Log.d(TAG, StringDecoder.decode(""))

            })
        observables.add(dis)
    }

    private fun startLoadingAnim() {
        findViewById<ProgressView>(CleanerR.id.progressView).visibility = View.VISIBLE
    }

    private fun startScan() {
        Log.d(TAG, StringDecoder.decode(""))
        // observeOn moves the single emission to an io thread, so LargeFileScanner.startScan runs
        // off the UI thread; polling starts right away without waiting for it.
        observables.add(Observable.just(1)
            .observeOn(Schedulers.io())
            .subscribe {
                LargeFileScanner.startScan()
            })
        waitScanData()
    }

    private fun stopLoadingAnim() {
        findViewById<ProgressView>(CleanerR.id.progressView).visibility = View.GONE
    }

    private fun waitScanData() {
        Log.d(TAG, StringDecoder.decode(""))
        // The first tick comes after 500 ms and then every 500 ms. For example, a scan that
        // finishes 1.2 s after polling begins is seen at the 1.5 s tick.
        scanDataDis = Observable.interval(500, 500, TimeUnit.MILLISECONDS)
            .timeout(30, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (LargeFileScanner.status.get() == 2) {
                    // Disposed before refreshing, so a later tick cannot start a second refresh.
                    scanDataDis?.dispose()
                    refreshLargeFileData()
                }
            }, {
                Log.e(TAG, it.localizedMessage)
            }, {
                stopLoadingAnim()
            })
        // The !! holds because the assignment just above has already run; adding it to the
        // composite lets onDestroy stop polling too.
        observables.add(scanDataDis!!)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debug(TAG, StringDecoder.decode(""))
        initView()
        // Must follow initView, because startLoadingAnim looks up the progress view in the layout
        // that initView inflates.
        initScanData()
        AdManager.loadAdWithListener(CleanerApp.getContext(), StringDecoder.decode(""), null)


    }

    override fun onDestroy() {
        // Cancels polling, any pending refresh and the scan-start subscription. A disposed
        // CompositeDisposable also disposes anything added to it afterwards.
        if (!observables.isDisposed) {
            observables.dispose()
        }
        super.onDestroy()
    }
}
