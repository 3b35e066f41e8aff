/*
 * Collects the scanned junk into display groups, keeps the clean button and size header in step
 * with the selection, and runs the clean in the background. Selection changes recompute the total
 * in JunkManager and push it to the view; startClean shows the animation, cleans on an io thread,
 * then waits on a one-shot latch before handing the split size to the view on the main thread. The
 * view reference is set by attachView and cleared by detachView, which also disposes a pending
 * clean.
 */
package com.mobile.cleaner.app.ui.junkclean.junkscanresult;

import android.content.Context;
import android.util.Log;

import com.mobile.cleaner.app.ui.junkclean.item.MultiCheckJunkScanResultItem;
import com.mobile.cleaner.app.ui.junkclean.model.CleanViewModel;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.junk.JunkManager;
import com.mobile.cleaner.data.junk.base.JunkItem;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.utils.SizeUtils;
import com.mobile.cleaner.utils.log.AppLogger;
import com.mobile.cleaner.utils.statistics.StatisticsReporter;
import com.mobile.cleaner.utils.NotificationUtils;
import com.smart.mobile.cleaner.android.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class JunkScanResultPresenterImpl implements JunkScanResultPresenter {

    private static final String TAG = "";
    private final CompositeDisposable disposables;
    private JunkScanResultView view;
    private Context context;
    /**
     * Starts at one and is counted down by releaseCleanWait; it is created once, so after the
     * first release any later wait returns at once.
     */
    private CountDownLatch cleanLatch;

    /**
     * 要展示出来的扫描结果
     */
    private List<MultiCheckJunkScanResultItem> items;

    public JunkScanResultPresenterImpl(Context context) {
        this.disposables = new CompositeDisposable();
        this.context = context;
        cleanLatch = new CountDownLatch(1);
        buildItems();
    }

    /**
     * Builds up to seven groups in a fixed order, skipping empty categories. Each list is a
     * shallow copy, so the groups hold the same JunkItem objects JunkManager returned and
     * selection changes made in the list act on them.
     */
    private void buildItems() {
        items = new LinkedList<>();
        List<JunkItem> items1 = new ArrayList<>(JunkManager.getInstance(context).getAppCacheItems());
        if (items1.size() > 0) {
            items.add(new MultiCheckJunkScanResultItem(context.getString(R.string.fp), items1));
        }
        List<JunkItem> items2 = new ArrayList<>(JunkManager.getInstance(context).getResidualItems());
        if (items2.size() > 0) {
            items.add(new MultiCheckJunkScanResultItem(context.getString(R.string.q3), items2));
        }
        List<JunkItem> items3 = new ArrayList<>(JunkManager.getInstance(context).getAdCacheItems());
        if (items3.size() > 0) {
            items.add(new MultiCheckJunkScanResultItem(context.getString(R.string.b0), items3));
        }
        List<JunkItem> items4 = new ArrayList<>(JunkManager.getInstance(context).getApkItems());
        if (items4.size() > 0) {
            items.add(new MultiCheckJunkScanResultItem(context.getString(R.string.dg), items4));
        }
        List<JunkItem> items5 = new ArrayList<>(JunkManager.getInstance(context).getThumbItems());
        if (items5.size() > 0) {
            items.add(new MultiCheckJunkScanResultItem(context.getString(R.string.w5), items5));
        }
        List<JunkItem> items6 = new ArrayList<>(JunkManager.getInstance(context).getTmpLogItems());
        if (items6.size() > 0) {
            items.add(new MultiCheckJunkScanResultItem(context.getString(R.string.wa), items6));
        }
        List<JunkItem> items7 = new ArrayList<>(JunkManager.getInstance(context).getMemoryItems());
        if (items7.size() > 0) {
            items.add(new MultiCheckJunkScanResultItem(context.getString(R.string.mp), items7));
        }
    }

    @Override
    public void attachView(JunkScanResultView view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void detachView() {
        // Disposing stops a clean subscription that has not finished from delivering its result
        // after detach.
        disposables.dispose();
        view = null;
    }

    @Override
    public void startClean() {
        AppPreferences.getInstance().recordD();

        CleanViewModel.INSTANCE.getCleanStatusData().setValue(StringDecoder.decode(""));
        view.disableCleanBtn();
        //上报功能使用
        StatisticsReporter.reportDefaultEvent(context);
        // Read before the background work starts; this one value is shown in the animation, added
        // to the stored total and split for the result screen.
        long totalSize = JunkManager.getInstance(this.context).getTotalSize();
        view.showCleanAnim(totalSize);
        // Errors from cleaning or waiting are only logged, and no result is delivered in that
        // case.
        disposables.add(Observable.<String[]>create(e -> {
            JunkManager.getInstance(this.context).cleanAll();
            String[] junkSize = SizeUtils.splitSize(totalSize);
            //记录垃圾清理大小
            AppPreferences.getInstance().setStartTime(totalSize + AppPreferences.getInstance().getStartTime());
            // Waits until the view's timer releases the latch or three seconds pass, then emits
            // either way: if cleanAll takes 1 s, the result comes when the view timer fires about
            // 3 s after the animation began; if it takes 5 s, the latch is already released and
            // the result follows at once.
            cleanLatch.await(3, TimeUnit.SECONDS);
            e.onNext(junkSize);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::navigateToCleanResult, throwable -> AppLogger.error(TAG, throwable.getLocalizedMessage())));
        // 显示在通知栏
        NotificationUtils.showNotification(context);
    }

    @Override
    public void releaseCleanWait() {
        cleanLatch.countDown();
    }

    @Override
    public List<MultiCheckJunkScanResultItem> getItems() {
        return items;
    }

    @Override
    public void onSelectItemChanged() {
        JunkManager.getInstance(this.context).calculateTotalSize();
        long totalSize = JunkManager.getInstance(this.context).getTotalSize();
        String[] split = SizeUtils.splitSize(totalSize);
        Log.d(TAG, StringDecoder.decode("") + split[0] + split[1]);
        // A zero total disables the button, but the label and header still get the split zero
        // size.
        if (totalSize > 0) {
            view.setCleanBtnEnabled(true, split);
        } else {
            view.setCleanBtnEnabled(false, split);
        }
        view.updateSizeInfo(split);
    }

    /**
     * Runs on the main thread as the clean subscription's success handler.
     */
    public void navigateToCleanResult(String[] junkSize) {
        view.gotoCleanResult(junkSize);
    }

}
