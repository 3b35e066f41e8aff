/*
 * Stores itself in a static field, then starts in order: preferences, statistics and remote
 * config; the ad layer; the running-app and battery managers; the database, clipboard, scene and
 * push hooks; and billing. getContext and getBatteryLevel both read that static field, so they
 * depend on onCreate having run. Before that, getContext returns null.
 */
package com.mobile.cleaner;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.android.newscene.helper.SceneHelper;

import com.mobile.cleaner.ad.AdManager;
import com.mobile.cleaner.app.ui.saver.BatteryMonitor;
import com.mobile.cleaner.data.memorymodel.RunningAppManager;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.notification.RemindSceneListener;
import com.mobile.cleaner.push.PushHelper;
import com.mobile.cleaner.report.functionReport.ActivityReporter;
import com.mobile.cleaner.utils.AdjustHelper;
import com.mobile.cleaner.utils.ClipboardMonitor;
import com.mobile.cleaner.utils.PreferencesManager;
import com.mobile.cleaner.utils.ReportScheduler;
import com.mobile.cleaner.utils.remoteconf.RemoteConfig;
import com.mobile.cleaner.utils.statistics.StatisticsContext;
import com.mobile.cleaner.utils.statistics.StatisticsReporter;
import com.mobile.cleaner.vip.billing.manager.BillingManager;
import com.mobile.cleaner.vip.manager.VipSwitch;
import com.simple.mpsdk.adloader.MaxAdLoader;
import com.simple.mpsdk.data.DataManager;
import com.simple.mpsdk.framework.ForegroundTracker;

import org.litepal.LitePalApplication;

/**
 * The application: it holds the app context for the code that asks for it and starts what nothing else starts.
 */
public class CleanerApp extends Application {

    /**
     * Set in onCreate and kept for the life of the process.
     */
    private static CleanerApp app;

    public static Context getContext() {
        return app;
    }

    /** The battery level in percent, from the sticky battery broadcast; -1 when unknown. */
    public static int getBatteryLevel() {
        // A null receiver registers nothing; the call just returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null.
        Intent battery = app.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Scales the raw level to a percent with integer division. Level 45 of scale 50 gives 90,
        // and 2 of 3 gives 66. A missing level or a zero scale gives -1.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any init call, so code started below that calls getContext() gets this
        // instance.
        app = this;

        // preferences, remote config, statistics
        AppPreferences.getInstance().init(this);
        PreferencesManager.getInstance().init(this);
        AppPreferences.getInstance().recordFirstInstall();
        StatisticsContext.setAppContext(this);
        StatisticsReporter.setContext(this);
        StatisticsReporter.initAppLog(this);
        StatisticsReporter.reportStartupStats();
        AdjustHelper.init(this);
        RemoteConfig.init(this);
        ActivityReporter.register(this);
        registerActivityLifecycleCallbacks(new ReportScheduler.ReportActivityCallbacks());

        // ads and statistics layer
        DataManager.getInstance(this).init();
        ForegroundTracker.getInstance(this).register();
        MaxAdLoader.initSdk(this);
        AdManager.instance.initAdSdk(this);

        // features
        RunningAppManager.sInstance.init(this);
        BatteryMonitor.getInstance().init(this);

        // scenes and push
        LitePalApplication.initialize(this);
        ClipboardMonitor.getInstance().start(this);
        SceneHelper.INSTANCE.init(this, new RemindSceneListener(this));
        PushHelper.initOneSignal(this);

        // the purchase check: a purchase made before is restored
        BillingManager.setListener(new BillingManager.PurchaseCallback() {
            @Override
            public void onPurchaseState(boolean isPurchased, boolean updateUi) {
                // updateUi is ignored; VipSwitch always gets true as its second argument.
                VipSwitch.applyState(isPurchased, true);
            }
        });
        BillingManager.initBillingClient(this, true);
    }
}
