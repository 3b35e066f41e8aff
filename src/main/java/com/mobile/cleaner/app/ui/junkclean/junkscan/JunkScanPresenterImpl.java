/*
 * Runs the junk scan through the shared JunkManager and passes its listener callbacks on to the
 * attached view. onStart either only registers as a listener on a stopped scan, or resets the
 * manager and starts seven scans. The subscription from each scan is kept in one
 * CompositeDisposable. Size updates and finished categories come back through onJunkFound and
 * onScanComplete. Clearing the disposables in stop or detachView ends the subscriptions.
 */
package com.mobile.cleaner.app.ui.junkclean.junkscan;

import android.content.Context;

import com.mobile.cleaner.data.junk.JunkManager;
import com.mobile.cleaner.data.junk.base.JunkItem;
import com.mobile.cleaner.data.junk.base.JunkScanListener;
import com.mobile.cleaner.data.junk.base.JunkType;

import io.reactivex.disposables.CompositeDisposable;

public class JunkScanPresenterImpl implements JunkScanPresenter, JunkScanListener {
    private JunkScanView view;
    /**
     * True only when this presenter started the scans itself; found items are added to the
     * manager's total only then.
     */
    private boolean scanning = false;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Context context;

    public JunkScanPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(JunkScanView view) {
        this.view = view;
    }

    /**
     * Each observe helper keeps the subscription from one JunkManager scan so it can be cleared
     * later; this one holds startAdCacheScan's.
     */
    private void observeAppCache() {
        disposables.add(
                JunkManager.getInstance(context).startAdCacheScan()
        );
    }

    private void observeAppResidual() {
        disposables.add(
                JunkManager.getInstance(context).startAppCacheScan()
        );
    }

    private void observeAdCache() {
        disposables.add(
                JunkManager.getInstance(context).startApkScan()
        );
    }

    private void observeObsoleteApk() {
        disposables.add(
                JunkManager.getInstance(context).startMemoryScan()
        );
    }

    private void observeGalleryThumb() {
        disposables.add(
                JunkManager.getInstance(context).startResidualScan()
        );
    }

    private void observeTmpLog() {
        disposables.add(
                JunkManager.getInstance(context).startThumbScan()
        );
    }

    private void observeMemoryJunk() {
        disposables.add(
                JunkManager.getInstance(context).startTmpLogScan()
        );
    }


    @Override
    public void detachView() {
        // clear disposes the current subscriptions but leaves the container usable, so a later
        // onStart can add new ones.
        disposables.clear();
        view = null;

    }

    @Override
    public void stop() {

        if (disposables != null) {
            disposables.clear();
        }

        JunkManager.getInstance(context.getApplicationContext()).resume();
    }

    @Override
    public void onScanComplete(JunkType type) {
        if (view != null) {
            view.onScanComplete(type);
            // Each finished category is passed on first. The total is sent only when the manager
            // reports that every scan is finished, so the last row update comes before the final
            // callback.
            if (JunkManager.getInstance(context).isFinished()) {
                long junkTotalSize = JunkManager.getInstance(context).getTotalSize();
                view.onAllScanComplete(junkTotalSize);
            }
        }
    }

    @Override
    public void onJunkFound(JunkItem item) {
        // When this presenter only joined an existing scan, scanning is false and the total is
        // read but not increased.
        if (scanning) {
            JunkManager.getInstance(context).updateTotalSize(item, true);
        }

        if (view != null) {
            // The view always receives the manager's current total, whether or not this item was
            // just added to it.
            view.updateJunkSize(JunkManager.getInstance(context).getTotalSize());
        }
    }

    @Override
    public void onStart() {

        // A stopped scan is joined only as a listener, with no reset and no new scans.
        if (JunkManager.getInstance(context.getApplicationContext()).isScanStopped()) {
            scanning = false;
            JunkManager.getInstance(context.getApplicationContext()).addListener(this);
        } else {
            scanning = true;

            // The manager is reset and this presenter is registered as a listener before any scan
            // is subscribed. The manager's stop is also called before the seven scans start.
            JunkManager.getInstance(context.getApplicationContext()).reset();
            JunkManager.getInstance(context.getApplicationContext()).addListener(this);
            JunkManager.getInstance(context.getApplicationContext()).stop();
            observeAppResidual();
            observeGalleryThumb();
            observeAppCache();
            observeAdCache();
            observeTmpLog();
            observeMemoryJunk();
            observeObsoleteApk();

        }
    }
}
