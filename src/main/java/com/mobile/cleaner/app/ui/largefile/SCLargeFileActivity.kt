/*
 * Runs the large-file screen. It builds a pager linked to a tab strip, gets a scan snapshot from
 * LargeFileScanner and publishes it through LargeFileViewModle.largeFileData for the pages to
 * read. onCreate calls initView before initScanData because the loading spinner lives in the
 * layout that initView sets. Based on the scanner status, the activity starts a scan on an IO
 * thread and polls it, polls a scan that is already running, or takes the snapshot at once. Every
 * subscription goes into one CompositeDisposable, which onDestroy disposes so no callback reaches
 * a destroyed activity.
 */
package com.mobile.cleaner.app.ui.largefile

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.mobile.cleaner.CleanerApp
import com.smart.mobile.cleaner.android.R
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.ad.AdManager
import com.mobile.cleaner.app.ui.base.ToolBarActivity
import com.mobile.cleaner.app.ui.largefile.viewmodel.LargeFileViewModle
import com.mobile.cleaner.app.ui.widgets.NoScrollViewPager
import com.mobile.cleaner.data.largefile.LargeFileScanner
import com.mobile.cleaner.data.largefile.base.BaseLargeFile
import com.mobile.cleaner.utils.log.AppLogger
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.rey.material.widget.ProgressView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SCLargeFileActivity : ToolBarActivity() {

    private val TAG: String = SCLargeFileActivity::class.java.simpleName
    /**
     * Holds every Rx subscription made here so they can be cancelled together; once it is
     * disposed, anything added later is disposed straight away.
     */
    private val observables: CompositeDisposable = CompositeDisposable()
    /**
     * Written on an IO thread inside refreshLargeFileData and read later on the main thread in
     * onNext; it stays null until the first snapshot is taken.
     */
    private var scanData: LargeFileScanner.Snapshot? = null
    /**
     * Kept in a field so the polling tick can dispose its own subscription from inside onNext.
     */
    private var scanDataDis: Disposable? = null

    private fun initScanData() {
        // 0: no scan yet, 1: scan running, 2: scan finished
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
        // This is safe to run after the branch, because every path delivers its result to the main
        // thread later, after onCreate has returned, so the spinner is shown before
        // stopLoadingAnim can hide it.
        startLoadingAnim()
    }

    private fun initView() {
        setContentView(com.smart.mobile.cleaner.android.R.layout.ah)
        initActionBar(findViewById<Toolbar>(R.id.toolbar), this.getString(com.smart.mobile.cleaner.android.R.string.l_))
        findViewById<NoScrollViewPager>(R.id.vpLargeFile).adapter = LargeFilePagerAdapter(this, this.supportFragmentManager)
        // Keeps one page alive per level returned by getLevels, so switching tabs does not rebuild
        // them. With 3 levels, for example, 3 pages on each side stay attached.
        findViewById<NoScrollViewPager>(R.id.vpLargeFile).offscreenPageLimit = BaseLargeFile.getLevels().size
        findViewById<SmartTabLayout>(R.id.tabsLargeFileType).setViewPager(findViewById<NoScrollViewPager>(R.id.vpLargeFile))
    }

    private fun refreshLargeFileData() {
        Log.d(TAG,StringDecoder.decode(""))
        observables.add(Observable
            .create<Any> { v ->
                scanData = LargeFileScanner.snapshot()
                v.onNext(Any())
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d(TAG,StringDecoder.decode(""))
                // This runs on the main thread because of observeOn. If largeFileData is null, the
                // safe call drops the snapshot and nothing is published.
                LargeFileViewModle.largeFileData?.value = scanData
                stopLoadingAnim()
            },{
                err ->
                Log.e(TAG,err.localizedMessage.toString())
            },{
                Log.d(TAG,StringDecoder.decode(""))
            })
        )
    }

    private fun startLoadingAnim() {
        findViewById<ProgressView>(R.id.progressView).visibility = View.VISIBLE
    }

    private fun startScan() {
        Log.d(TAG,StringDecoder.decode(""))
        observables.add(Observable
            .just(1)
            .observeOn(Schedulers.io())
            .subscribe { _ ->
                LargeFileScanner.startScan()
            } )
        // Polling starts right after the scan is queued, without waiting for the scan to report
        // that it is running.
        waitScanData()
    }

    private fun stopLoadingAnim() {
        findViewById<ProgressView>(R.id.progressView).visibility = View.GONE
    }

    // Polls the scan status every 500 ms and loads the data once the scan has finished
    private fun waitScanData() {
        Log.d(TAG,StringDecoder.decode(""))
        scanDataDis = Observable
            .interval(500, 500, TimeUnit.MILLISECONDS)
            .timeout(30,TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (LargeFileScanner.status.get() == 2){
                    // Disposing before the refresh stops later ticks, so refreshLargeFileData
                    // starts only once even though the interval keeps firing.
                    scanDataDis?.dispose()
                    refreshLargeFileData()
                }
            },{
                err ->
                Log.e(TAG,err.localizedMessage.toString())
            },{
                stopLoadingAnim()
            })
        // The cast cannot fail here, because scanDataDis was assigned just above.
        observables.add(scanDataDis as Disposable)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debug(TAG,StringDecoder.decode(""))
        initView()
        initScanData()
        AdManager.loadAdWithListener(CleanerApp.getContext(),StringDecoder.decode(""),null)
    }

    override fun onDestroy() {
        if (observables.isDisposed== false) {
            observables.dispose()
        }
        super.onDestroy()
    }
}
