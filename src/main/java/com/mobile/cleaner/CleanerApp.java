package com.mobile.cleaner;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.mobile.cleaner.app.ui.saver.BatteryMonitor;
import com.mobile.cleaner.data.memorymodel.RunningAppManager;

/**
 * The application: it holds the app context for the code that asks for it and starts what nothing else starts.
 */
public class CleanerApp extends Application {

    private static CleanerApp app;

    public static Context getContext() {
        return app;
    }

    /** The battery level in percent, from the sticky battery broadcast; -1 when unknown. */
    public static int getBatteryLevel() {
        Intent battery = app.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;

        // preferences, remote config, statistics
        com.mobile.cleaner.data.prefs.AppPreferences.getInstance().init(this);
        com.mobile.cleaner.utils.PreferencesManager.getInstance().init(this);
        com.mobile.cleaner.data.prefs.AppPreferences.getInstance().recordFirstInstall();
        com.mobile.cleaner.utils.statistics.StatisticsContext.setAppContext(this);
        com.mobile.cleaner.utils.statistics.StatisticsReporter.setContext(this);
        com.mobile.cleaner.utils.statistics.StatisticsReporter.initAppLog(this);
        com.mobile.cleaner.utils.statistics.StatisticsReporter.reportStartupStats();
        com.mobile.cleaner.utils.AdjustHelper.init(this);
        registerActivityLifecycleCallbacks(new com.mobile.cleaner.utils.ReportScheduler.ReportActivityCallbacks());

        // ads and statistics layer
        com.simple.mpsdk.data.DataManager.getInstance(this).init();
        com.simple.mpsdk.framework.ForegroundTracker.getInstance(this).register();
        com.simple.mpsdk.adloader.MaxAdLoader.initSdk(this);
        com.mobile.cleaner.ad.AdManager.instance.initAdSdk(this);

        // features
        RunningAppManager.sInstance.init(this);
        BatteryMonitor.getInstance().init(this);

        // scenes and push
        org.litepal.LitePalApplication.initialize(this);
        com.mobile.cleaner.utils.ClipboardMonitor.getInstance().start(this);

    }
}
