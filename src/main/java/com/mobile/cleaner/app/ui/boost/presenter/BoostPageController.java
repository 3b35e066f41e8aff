/*
 * Presenter for the boost page that sums the memory the selected running apps free, asks
 * RunningAppManager to boost them, records the amount in AppPreferences and opens the clean-result
 * screen. attachView creates a main-looper Handler and registers as boost listener; when built
 * with forScan true it also registers as scan listener and starts a scan. loadRunningApps reads
 * the list left in RunningAppCache, totals selected memory into freedSize, loads icons and starts
 * the boost. onBoostFinished then stores freedSize times 1024 and notifies the view on the main
 * thread.
 */
package com.mobile.cleaner.app.ui.boost.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.boost.BoostTheme;
import com.mobile.cleaner.app.ui.boost.RunningAppCache;
import com.mobile.cleaner.app.ui.boost.constract.BoostPagePresenter;
import com.mobile.cleaner.app.ui.boost.constract.BoostPageView;
import com.mobile.cleaner.app.ui.cleanresult.CleanResultActivity;
import com.mobile.cleaner.data.memorymodel.AppScanListener;
import com.mobile.cleaner.data.memorymodel.BoostListener;
import com.mobile.cleaner.data.memorymodel.RunningAppInfo;
import com.mobile.cleaner.data.memorymodel.RunningAppManager;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.utils.SizeUtils;
import com.mobile.cleaner.utils.log.AppLogger;
import com.safedk.android.utils.Logger;
import com.smart.mobile.cleaner.android.R;

import java.util.List;

public class BoostPageController implements BoostPagePresenter, BoostListener, AppScanListener {

    private static final String TAG = StringDecoder.decode("");


    private BoostPageView view;
    /**
     * Memory total of the selected apps from the latest loadRunningApps; reset to 0 on each call
     * and read by onBoostFinished.
     */
    private int freedSize;
    private Handler handler;
    /**
     * Set from the constructor; when true, attachView also subscribes to scan callbacks and starts
     * a scan.
     */
    private boolean subscribeEvents;

    public BoostPageController(boolean forScan) {
        this.subscribeEvents = forScan;
    }

    private void logStart() {
        AppLogger.debug(TAG, StringDecoder.decode(""));
    }

    /**
     * Returns an empty string for a null context; otherwise builds the text from the count stored
     * by onBoostFinished and returns the builder's toString().
     */
    private String buildSummaryText(Context context) {
        String summaryText = "";
        long savedSize = AppPreferences.getInstance().getCountTime();
        if (context != null) {
            SpannableStringBuilder spannbaleStringBuidler = new SpannableStringBuilder();
            // With a positive count the text is the fd string, a space, the number part from
            // splitSize, a space and its unit; if splitSize gave "12" and "MB", that is the fd
            // text followed by " 12 MB". Zero or less gives just the fe string.
            if (savedSize > 0) {
                String[] savedSizeInfo = SizeUtils.splitSize(savedSize);
                String prefix = context.getResources().getString(R.string.fd) + " ";
                TextAppearanceSpan normalSpan = new TextAppearanceSpan(context, R.style.fr);
                TextAppearanceSpan sizeSpan = new TextAppearanceSpan(context, R.style.fs);
                TextAppearanceSpan unitSpan = new TextAppearanceSpan(context, R.style.fr);
                // start marks where each appended piece begins, so each span covers only that
                // piece.
                int start = spannbaleStringBuidler.length();
                spannbaleStringBuidler.append(prefix);
                spannbaleStringBuidler.setSpan(normalSpan, start, spannbaleStringBuidler.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                start = spannbaleStringBuidler.length();
                spannbaleStringBuidler.append(savedSizeInfo[0]);
                spannbaleStringBuidler.setSpan(sizeSpan, start, spannbaleStringBuidler.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                start = spannbaleStringBuidler.length();
                spannbaleStringBuidler.append(" ").append(savedSizeInfo[1]);
                spannbaleStringBuidler.setSpan(unitSpan, start, spannbaleStringBuidler.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                summaryText = spannbaleStringBuidler.toString();
            } else {
                TextAppearanceSpan normalSpan = new TextAppearanceSpan(context, R.style.fr);
                spannbaleStringBuidler.append(context.getResources().getString(R.string.fe));
                spannbaleStringBuidler.setSpan(normalSpan, 0, spannbaleStringBuidler.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                summaryText = spannbaleStringBuidler.toString();
            }
        }

        return summaryText;
    }

    @Override
    public void loadRunningApps(Context context) {
        if (context == null) {
            return;
        }

        List<RunningAppInfo> runningApps = RunningAppCache.getInstance().getRunningApps();
        AppLogger.debug(TAG, StringDecoder.decode("") + runningApps
                .toString());

        // Reset so that a repeated call does not add onto the previous total.
        this.freedSize = 0;
        PackageManager pm = context.getPackageManager();
        if (!runningApps.isEmpty()) {
            for (RunningAppInfo appInfo : runningApps) {
                if (appInfo.selected) {
                    // Only selected apps count, but every app gets its icon; selected apps of 300
                    // and 200 plus an unselected one of 100 give freedSize 500.
                    freedSize += appInfo.memory;
                }
                appInfo.icon = appInfo.getAppInfo().loadIcon(pm);
            }
        }
        // The whole list, selected or not, goes to the manager; progress and completion come back
        // through the BoostListener methods below.
        RunningAppManager.sInstance.startBoost(runningApps);
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void openResultPage(Context context, boolean autoStart) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, CleanResultActivity.class);

        // The first extra is 1 when the current BoostTheme mode equals the decoded constant,
        // otherwise 3.
        intent.putExtra(StringDecoder.decode(""), TextUtils.equals(BoostTheme.INSTANCE.getMode(), StringDecoder.decode("")) ? 1 : 3);
        intent.putExtra(StringDecoder.decode(""), buildSummaryText(context));

        // After the start the context is cast to Activity to turn off the transition animation, so
        // callers must pass an Activity.
        safeStartActivity(context, intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    public void onAppScanFinished() {
        AppLogger.debug(TAG, StringDecoder.decode(""));

        // End of a scan is reported to the view as the start of killing, posted to the main
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (BoostPageController.this.view != null) {
                    BoostPageController.this.view.onKillStart();
                }
            }
        });
    }

    @Override
    public void onAppScanStart() {
        AppLogger.debug(TAG, StringDecoder.decode(""));
        logStart();

    }

    @Override
    public void onAppScanning(RunningAppInfo info) {
        // info is dereferenced for the log text, so the scanner must pass a non-null entry.
        AppLogger.debug(TAG, StringDecoder.decode("") + info.toString());
    }

    @Override
    public void onBoostFinished() {
        AppLogger.debug(TAG, StringDecoder.decode(""));

        AppPreferences appPreferences = AppPreferences.getInstance();
        if (appPreferences != null) {
			// The start-time value accumulates, gaining freedSize*1024 per boost (500 adds
			// 512000), while the count-time value is overwritten with that same amount, which
			// buildSummaryText later reads.
			appPreferences.setStartTime(appPreferences.getStartTime() + freedSize * 1024);
            appPreferences.setCountTime(freedSize * 1024);
        }

        handler.post(() -> {
            BoostPageView currentView = view;
            if (currentView != null) {
                currentView.onBoostFinished();
            }
        });
    }

    @Override
    public void onBoostInProgress(int currentApp, int amount) {
        AppLogger.debug(TAG, StringDecoder.decode(""));
        // Unlike onBoostFinished, the progress callbacks reach the view directly on the calling
        // thread, without going through the handler.
        if (view != null) {
            view.onBoostInProgress(currentApp, amount);
        }
    }

    @Override
    public void onBoostProgress(int progress, int size) {
        if (view != null) {
            view.onBoostProgress(progress, size);
        }
    }

    @Override
    public void onBoostStart() {
        AppLogger.debug(TAG, StringDecoder.decode(""));
        logStart();
    }

    @Override
    public void attachView(BoostPageView view) {
        this.view = view;
        handler = new Handler(Looper.getMainLooper());

        // The scan listener is set only for a controller built for scanning; the boost listener is
        // set in every case.
        if (subscribeEvents) {
            RunningAppManager.sInstance.setAppScanListener(this);
            RunningAppManager.sInstance.startScanning();
        }

        RunningAppManager.sInstance.setBoostListener(this);


    }

    /**
     * Starts the activity through SafeDK's logging hook; does nothing for a null intent.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
