/*
 * Drives the cool-down screen by listening to RunningAppManager, the shared singleton for scanning
 * and boosting. attachView registers this object for both scan and boost events and starts
 * scanning; scanned apps are stored in RunningAppCache, and stopScan boosts whatever is cached
 * there. The boost start and finish and the scan start are relayed to the view on the main thread
 * through a Handler. A CPU temperature reading taken at attach time is compared with a fresh
 * reading in showResult to build the text passed to CleanResultActivity.
 */
package com.mobile.cleaner.app.ui.cool.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.boost.RunningAppCache;
import com.mobile.cleaner.app.ui.cleanresult.CleanResultActivity;
import com.mobile.cleaner.app.ui.cool.CpuTempMonitor;
import com.mobile.cleaner.app.ui.cool.constract.CoolBoostView;
import com.mobile.cleaner.app.ui.cool.constract.CoolNavigator;
import com.mobile.cleaner.data.memorymodel.AppScanListener;
import com.mobile.cleaner.data.memorymodel.BoostListener;
import com.mobile.cleaner.data.memorymodel.RunningAppInfo;
import com.mobile.cleaner.data.memorymodel.RunningAppManager;
import com.mobile.cleaner.utils.TemperatureUtils;
import com.mobile.cleaner.utils.log.AppLogger;
import com.safedk.android.utils.Logger;
import com.smart.mobile.cleaner.android.R;

public class CoolPresenter implements CoolNavigator, BoostListener, AppScanListener {
    private static final String TAG = StringDecoder.decode("");
    private CoolBoostView view;
    /**
     * Holds the CpuTempMonitor reading taken in attachView, used as the baseline in
     * buildResultText.
     */
    public float initialMemory;
    public float currentMemory;

    /**
     * Returns null for a null context; otherwise subtracts a fresh temperature reading from the
     * baseline, e.g. 45.0 at attach and 41.5 now gives 3.5, which takes the positive branch and
     * appends the R.string.ic text followed by the formatted 3.5.
     */
    private String buildResultText(Context context) {
        if (context != null) {
            currentMemory = CpuTempMonitor.getInstance().getTemp();
            float coolTemp = initialMemory - currentMemory;

            TextAppearanceSpan topTitleSize = new TextAppearanceSpan(context, R.style.ga);
            TextAppearanceSpan mainTitleSize = new TextAppearanceSpan(context, R.style.gb);

            SpannableStringBuilder textBuilder = new SpannableStringBuilder();
            // A zero or negative difference means no drop was measured, so only the R.string.hd
            // text is used.
            if (coolTemp > 0) {
                int intoTextBegin2 = textBuilder.length();
                textBuilder.append(context.getString(R.string.ic));
                textBuilder.setSpan(topTitleSize, intoTextBegin2, textBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                int intoTextBegin = textBuilder.length();
                textBuilder.append(TemperatureUtils.formatTemperature(context, coolTemp, true));
                textBuilder.setSpan(mainTitleSize, intoTextBegin, textBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                int intoTextBegin = textBuilder.length();
                textBuilder.append(context.getString(R.string.hd));
                textBuilder.setSpan(topTitleSize, intoTextBegin, textBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            return textBuilder.toString();
        }
        return null;
    }

    @Override
    public void stopScan(Context context) {
        AppLogger.debug(TAG, StringDecoder.decode(""));
        // The context is not used; the boost runs over every app the scan put into the cache.
        RunningAppManager.sInstance.startBoost(RunningAppCache.getInstance().getRunningApps());
    }

    @Override
    public void showResult(Context context) {
        // With a null context nothing is started.
        if (context != null) {
            Intent intent = new Intent(context, CleanResultActivity.class);
            intent.putExtra(StringDecoder.decode(""), 2);
            intent.putExtra(StringDecoder.decode(""), buildResultText(context));

            startActivityWithLog(context, intent);
        }
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * Created in attachView, so callbacks that post through it need attachView to have run first.
     */
    private Handler handler;

    @Override
    public void onAppScanFinished() {
        // Calls the view directly on whichever thread RunningAppManager reports from, unlike the
        // start and boost callbacks.
        if (view != null) {
            view.onAppScanFinished();
        }
    }

    @Override
    public void onAppScanStart() {
        // Posting moves the view update onto the main looper; the null check inside drops it if
        // detachView ran before it executes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onAppScanStart();
                }
            }
        });
    }

    @Override
    public void onAppScanning(RunningAppInfo runningAppInfo) {
        // Each app found is added to the shared cache that stopScan later boosts.
        RunningAppCache.getInstance().addRunningApp(runningAppInfo);
    }

    @Override
    public void onBoostProgress(int progress, int max) {

    }

    @Override
    public void onBoostFinished() {
        AppLogger.debug(TAG, StringDecoder.decode(""));

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onBoostFinished();
                }
            }
        });
    }

    @Override
    public void onBoostInProgress(int s, int e) {
        AppLogger.debug(TAG, StringDecoder.decode(""));
    }

    @Override
    public void onBoostStart() {
        AppLogger.debug(TAG, StringDecoder.decode(""));

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onBoostStart();
                }
            }
        });
    }

    @Override
    public void attachView(CoolBoostView view) {
        this.view = view;
        // The handler is assigned before the listeners are registered and scanning starts, so scan
        // callbacks can already post through it.
        this.handler = new Handler(Looper.getMainLooper());
        RunningAppManager.sInstance.setAppScanListener(this);
        RunningAppManager.sInstance.setBoostListener(this);
        RunningAppManager.sInstance.startScanning();

        RunningAppCache.getInstance().clearRunningApps();

        // Baseline temperature for the cooling amount computed in buildResultText.
        initialMemory = CpuTempMonitor.getInstance().getTemp();
    }

    // Logs the call through SafeDK before starting the activity; ignores a null intent.
    public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
