/*
 * Finds installed or running apps to offer for a memory boost, reports each one to a scan
 * listener, and then stops the selected apps on a background thread while reporting progress to a
 * boost listener. init must run first. It stores the application context, ActivityManager,
 * PackageManager and a Handler on the calling thread's Looper, and startScanning and startBoost
 * throw IllegalStateException without it. The scan strategy depends on the SDK level: usage stats
 * on O and later (falling back to launcher activities), running services grouped by uid on API
 * 24–25, and a process listing below that. Found apps go into scannedApps, which the scan thread
 * and callers share. A boost ends by setting a cooldown flag that a delayed handler message
 * clears.
 */
package com.mobile.cleaner.data.memorymodel;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.usage.StorageStats;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.mobile.cleaner.StringDecoder;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.mobile.cleaner.utils.DimensionUtils;
import com.mobile.cleaner.utils.PermissionUtils;
import com.mobile.cleaner.utils.StorageStatsHelper;
import com.mobile.cleaner.utils.log.AppLogger;
import com.mobile.cleaner.utils.thread.ThreadUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RunningAppManager {
    public static final String TAG  = StringDecoder.decode("");
    /**
     * BoostThread sends every kill through this shared instance rather than the instance that
     * started the boost. Kills therefore reach an ActivityManager only after init has been called
     * on sInstance.
     */
    public static final RunningAppManager sInstance = new RunningAppManager();
    /**
     * A second, independent manager with its own lists, listeners and threads. It needs its own
     * init call.
     */
    public static final RunningAppManager sSecondaryInstance = new RunningAppManager();
    /**
     * Filled only by scanInstalledApps, which clears it first. getRunningApps hands out this same
     * list object, not a copy.
     */
    private ArrayList<RunningAppInfo> runningApps = new ArrayList<RunningAppInfo>();
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Posting itself again from run keeps the task repeating every 5000 ms once something
            // has posted it.
            ThreadUtils.postDelayed(refreshTask, 5000);
        }
    };

    /**
     * Each call returns a fresh manager that shares no state with the static instances, so it must
     * be initialised separately.
     */
    public static RunningAppManager newInstance() {
        return new RunningAppManager();
    }


    private RunningAppManager(){
    }

    /**
     * Keeps one MemoryInfo object and refills it in place on each call, so every caller gets the
     * same instance. Before init there is no activityManager, and the object keeps its default
     * values. If the query throws, the error is logged and the previous contents are returned.
     */
    public ActivityManager.MemoryInfo getMemoryInfo() {
        if(null == memoryInfo){
            memoryInfo = new ActivityManager.MemoryInfo();
        }
        if(null != activityManager){
            try {
                activityManager.getMemoryInfo(memoryInfo);
            }catch (Exception e){
                AppLogger.debug(TAG, StringDecoder.decode("") + e.toString());
            }
        }
        return memoryInfo;
    }

    /**
     * activityManager, packageManager, context and handler stay null until init sets them.
     */
    private ActivityManager activityManager;
    private PackageManager packageManager;
    private Context context;
    private ActivityManager.MemoryInfo memoryInfo;
    private Handler handler;
    private ScanThread scanThread;
    private BoostThread boostThread;
    private AppScanListener scanListener;
    private BoostListener boostListener;
    /**
     * Cleared at the start of each scan run and appended once for each app passed to
     * onAppScanning. getScannedApps returns this live list.
     */
    private ArrayList<RunningAppInfo> scannedApps = new ArrayList<>();
    /**
     * Set to true when a boost finishes and back to false by MessageCallback 30000 ms later.
     */
    private boolean inBoostCooldown;

    /**
     * Any failure, including an unknown package, yields null, and callers skip that package.
     */
    private ApplicationInfo getAppInfo(String packageName) {
        try {
            return packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (Throwable e) {
            // ignored. if not found, the null value is OK.
        }
        return null;
    }

    /**
     * Looks up a declared ActivityManager method that takes one String. It is resolved again on
     * every killApp call and is null when the lookup fails.
     */
    private Method findRestartMethod(){
        Method restartMethod = null;
        try {
            restartMethod = ActivityManager.class.getDeclaredMethod(StringDecoder.decode(""),String.class);
        } catch (Exception e) {
        }
        return restartMethod;
    }

    public ArrayList<RunningAppInfo> getScannedApps() {
        return scannedApps;
    }


    /**
     * Requires init. The previous thread reference is replaced by a new ScanThread, and results
     * arrive on that thread through scanListener.
     */
    public void startScanning(){
        if (null == context) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        if (null != scanThread) {
            scanThread.cancel();
            scanThread = null;
        }
        scanThread = new ScanThread();
        scanThread.start();
    }

    public ArrayList<RunningAppInfo> getRunningApps() {
        AppLogger.debug(TAG, StringDecoder.decode("") + runningApps);
        return runningApps;
    }

    /**
     * Stores the application context, not the given one, so a long-lived manager holds no
     * shorter-lived context. The Handler is tied to the Looper of the thread calling init, and the
     * cooldown message is delivered there.
     */
    public void init(Context context) {
        if (null == context) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.context = context.getApplicationContext();
        activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        packageManager = context.getPackageManager();
        handler = new Handler(Looper.myLooper(), new MessageCallback());
    }

    /**
     * Fallback scan that lists activities matching a decoded action and category, rather than
     * processes that are actually running. It does nothing before init. runningApps is cleared
     * even when the query later fails or returns nothing.
     */
    public void scanInstalledApps() {
        if (null == packageManager) {
            return;
        }
        if (null != runningApps) {
            runningApps.clear();
        }
        List<ResolveInfo> infos = null;
        Intent i = new Intent(StringDecoder.decode(""), null);
        i.addCategory(StringDecoder.decode(""));
        try {
            infos = packageManager.queryIntentActivities(i, 0);
        } catch (Exception e) {
            AppLogger.error(TAG, StringDecoder.decode("") + e.toString());
        }
        if (null == infos || infos.size() <= 0) {
            return;
        }
        for (ResolveInfo inf : infos) {
            ActivityInfo activityInfo = inf.activityInfo;
            // A package is excluded if it equals any of five decoded names, is this app itself,
            // starts with a decoded prefix, splits into fewer than two parts on a decoded
            // separator, or contains either of two decoded substrings.
            boolean cannotKill = null != activityInfo && null != activityInfo.packageName
                    && (StringDecoder.decode("").equals(inf.activityInfo.packageName)
                    || StringDecoder.decode("").equals(inf.activityInfo.packageName)
                    || StringDecoder.decode("").equals(inf.activityInfo.packageName)
                    || StringDecoder.decode("").equals(inf.activityInfo.packageName)
                    || StringDecoder.decode("").equals(inf.activityInfo.packageName)
                    || context.getPackageName().equals(inf.activityInfo.packageName)
                    || inf.activityInfo.packageName.startsWith(StringDecoder.decode(""))
                    || inf.activityInfo.packageName.split(StringDecoder.decode("")).length < 2
                    || inf.activityInfo.packageName.contains(StringDecoder.decode(""))
                    || inf.activityInfo.packageName.contains(StringDecoder.decode("")));
            if(!cannotKill) {
                int size = 0;
                try {
                    long bytes = 0;
                    // App byte size is only queried on O and later; on older releases size stays
                    // 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        bytes = ((StorageStats) StorageStatsHelper.queryStorageStats(
                                context,
                                inf.activityInfo.packageName
                        ).get(0)).getAppBytes();
                    }
                    // Size is stored in thousands of bytes, so 52,340,000 app bytes becomes 52340.
                    // Any exception in the query leaves size at 0 and the app is still listed.
                    size = (int) (bytes / 1000);
                    try {
                        AppLogger.debug(TAG, StringDecoder.decode("") + size);
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }
                // No process ids are collected on this path, so the one-element array holds the
                // app's uid.
                final int[] pids = new int[]{inf.activityInfo.applicationInfo.uid};
                // An entry is only added when DimensionUtils.isWithinChance(80) returns true for
                // it.
                if (DimensionUtils.isWithinChance(80) && runningApps != null) {
                    RunningAppInfo runningAppInfo = new RunningAppInfo(
                            pids,
                            inf.activityInfo.applicationInfo.uid,
                            inf.activityInfo.packageName,
                            inf.activityInfo.applicationInfo.name,
                            size,
                            inf.activityInfo.loadIcon(packageManager),
                            inf.activityInfo.applicationInfo
                    );
                    runningApps.add(runningAppInfo);
                    // The app is added to scannedApps only while a listener is set, so the list
                    // matches what the listener was told.
                    synchronized(this){
                        if(null != scanListener){
                            scanListener.onAppScanning(runningAppInfo);
                            scannedApps.add(runningAppInfo);
                        }
                    }
                }
            }
        } // for each resolveInfo
    }

    /**
     * Tries the reflectively found method first and falls back to ActivityManager.restartPackage.
     * Any exception, including one from a null activityManager, is logged and swallowed.
     */
    public void killApp(String pkgName){
        final Method restartMethod = findRestartMethod();
        try {
            if (null != restartMethod) {
                Log.d(TAG, StringDecoder.decode("") + pkgName);
                restartMethod.invoke(activityManager, pkgName);
            } else {
                Log.d(TAG, StringDecoder.decode("") + pkgName);
                activityManager.restartPackage(pkgName);
            }
        }catch (Exception e){
            AppLogger.error(TAG, e.toString());
        }
    }

    /**
     * Requires init. The list is copied, so later changes by the caller don't affect the running
     * boost. A null list throws NullPointerException from the ArrayList constructor.
     */
    public void startBoost(List<RunningAppInfo> pkgNames){
        if (null == context) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        if (null != boostThread) {
            boostThread.cancel();
            boostThread = null;
        }
        boostThread = new BoostThread(new ArrayList<>(pkgNames));
        boostThread.start();
    }

    /**
     * The scan thread reads this field at each callback. Setting it to null stops further
     * onAppScanning reports, and a scan that starts without a listener returns at once.
     */
    public void setAppScanListener(AppScanListener scanListener) {
        this.scanListener = scanListener;
    }

    public void setBoostListener(BoostListener boostListener){
        this.boostListener = boostListener;
    }

    private final class ScanThread extends Thread{
        public ScanThread(){
            new HashMap<String, Integer>();
        }
        /**
         * Only acquires and releases this thread's monitor, which run holds around its listener
         * callbacks.
         */
        public void cancel(){
            synchronized(this){
            }
        }
        @SuppressLint("NewApi")
        @Override
        public void run() {
            // Runs the scan at background priority so it competes less with the UI thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // Cleared before the listener check, so a scan started with no listener still empties
            // the earlier results.
            scannedApps.clear();
            synchronized(this){
                if(null == scanListener){
                    return;
                }
                scanListener.onAppScanStart();
            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // The usage window is the last 24 hours: 1000 × 60 × 60 × 24 = 86,400,000 ms
                // before now.
                final long INTERVAL = 1000L * 60L * 60L * 24L;
                final long endTime = System.currentTimeMillis();
                final long beginTime = endTime - INTERVAL;
                Map<String, UsageStats> stateMap = null;
                // Usage stats are only queried when app-ops access is allowed. Otherwise stateMap
                // stays null and the launcher fallback below runs.
                if(PermissionUtils.isAppOpsAllowed(context)) {
                    stateMap = ((UsageStatsManager) context.getSystemService(StringDecoder.decode("")))
                            .queryAndAggregateUsageStats(beginTime, endTime);
                }
                // scanInstalledApps reports each app through onAppScanning itself, so only the
                // finish callback is sent here.
                if(null == stateMap || stateMap.isEmpty()) {
                    // fall back to the installed apps
                    scanInstalledApps();
                    synchronized (this) {
                        if (null != scanListener) {
                            scanListener.onAppScanFinished();
                            AppLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                    }
                    return;
                }
                for(Map.Entry<String, UsageStats> entry : stateMap.entrySet()) {
                    UsageStats us = entry.getValue();
                    String pkgName = us.getPackageName();
                    ApplicationInfo appInfo = null;
                    try {
                        // Packages this app cannot look up are logged and skipped.
                        appInfo = packageManager.getApplicationInfo(pkgName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    if(null == appInfo) {
                        AppLogger.verboseDisabled(StringDecoder.decode(""), StringDecoder.decode("") + pkgName + StringDecoder.decode(""));
                        continue;
                    }

                    int usageCount = 0;
                    int otherUsageCount = 0;
                    try {
                        // Two int fields are read by decoded names through reflection. If either
                        // lookup fails, that count stays 0.
                        otherUsageCount = UsageStats.class.getField(StringDecoder.decode("")).getInt(us);
                    } catch (Exception e) {
                    }
                    try {
                        usageCount = UsageStats.class.getField(StringDecoder.decode("")).getInt(us);
                    } catch (Exception e) {

                    }
                    long beginTimeStamp = us.getFirstTimeStamp();
                    long endTimeStamp = us.getLastTimeStamp();
                    long totalTimeMillis = us.getTotalTimeInForeground();
                    AppLogger.debug(StringDecoder.decode(""),
                            StringDecoder.decode("") + pkgName
                            + StringDecoder.decode("") + usageCount+ StringDecoder.decode("") + otherUsageCount
                            + StringDecoder.decode("") + beginTimeStamp + StringDecoder.decode("") + endTimeStamp
                            + StringDecoder.decode("") + totalTimeMillis);
                    // The package that resolves the decoded action and category is added to the
                    // shared exclude list. This happens on every pass of the loop, so that app is
                    // never offered for killing.
                    final ExcludeList exList = DefaultExcludeList.INSTANCE;
                    Intent queryIntent = new Intent(StringDecoder.decode(""));
                    queryIntent.addCategory(StringDecoder.decode(""));
                    ResolveInfo resolved = packageManager.resolveActivity(queryIntent,
                            PackageManager.MATCH_DEFAULT_ONLY);
                    if(null != resolved && null != resolved.activityInfo){
                        exList.add(resolved.activityInfo.packageName);
                    }
                    // Same name rules as in scanInstalledApps, applied to the usage-stats package
                    // name.
                    boolean cannotKill = StringDecoder.decode("").equals(pkgName)
                            || StringDecoder.decode("").equals(pkgName)
                            || StringDecoder.decode("").equals(pkgName)
                            || StringDecoder.decode("").equals(pkgName)
                            || StringDecoder.decode("").equals(pkgName)
                            || context.getPackageName().equals(pkgName)
                            || pkgName.startsWith(StringDecoder.decode(""))
                            || pkgName.split(StringDecoder.decode("")).length < 2
                            || pkgName.contains(StringDecoder.decode(""))
                            || pkgName.contains(StringDecoder.decode(""));
                    // skip excluded packages and packages without recorded usage
                    if(cannotKill || exList.contains(pkgName)
                            || !(usageCount > 0 || 0 != otherUsageCount)) {
                        // An app is kept only if usageCount is positive or otherUsageCount is
                        // nonzero. For example, counts of 0 and -1 keep the app, while 0 and 0
                        // drop it.
                        continue;
                    }
                    CharSequence label = appInfo.loadLabel(packageManager);
                    // Falls back to the package name when no label loads.
                    String appLabel = label != null ? label.toString() : pkgName;
                    int size = 0;
                    try {
                        // Size is again in thousands of bytes. A failed query leaves it at 0,
                        // which drops the app at the check below.
                        final long bytes = ((StorageStats) StorageStatsHelper.queryStorageStats(
                                context,
                                pkgName
                        ).get(0)).getAppBytes();
                        AppLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + bytes);
                        size = (int) (bytes / 1000);
                    } catch (Exception e) {

                    }
                    // Usage stats carry no process ids, so the array is a single zero-filled slot.
                    final int[] pids = new int[1];
                    if(0 != size) {
                        try {
                            RunningAppInfo runningAppInfo = new RunningAppInfo(
                                    pids,
                                    appInfo.uid,
                                    pkgName,
                                    appLabel,
                                    size,
                                    packageManager.getApplicationIcon(appInfo),
                                    appInfo
                            );
                            AppLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + runningAppInfo);
                            // This report locks scannedApps, while the other report sites lock the
                            // scan thread itself.
                            synchronized(scannedApps) {
                                if(null != scanListener){
                                    scanListener.onAppScanning(runningAppInfo);
                                    scannedApps.add(runningAppInfo);
                                }
                            }
                        }catch (Exception e){
                            AppLogger.error(StringDecoder.decode(""), e.toString());
                        }
                    }
                }
                synchronized(this){
                    if(null != scanListener){
                        scanListener.onAppScanFinished();
                        AppLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
                List<ServiceProcessInfo> spis = new ArrayList<>();
                ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
                // Asks for every running service (the limit is Integer.MAX_VALUE) to find
                // processes of apps that are running services.
                List<ActivityManager.RunningServiceInfo> runnings = am.getRunningServices(Integer.MAX_VALUE);
                List<String> pros = new ArrayList<>();
                if(null != runnings && runnings.size() > 0) {
                    for(ActivityManager.RunningServiceInfo rsi : runnings) {
                        // Only the first service seen in each process name is kept, giving one
                        // ServiceProcessInfo per process.
                        if(!pros.contains(rsi.process)){
                            pros.add(rsi.process);
                            spis.add(new ServiceProcessInfo(rsi.pid, rsi.uid, rsi.service.getPackageName()));
                        }
                    }
                }
                final ExcludeList exList = DefaultExcludeList.INSTANCE;
                Intent queryIntent = new Intent(StringDecoder.decode(""));
                queryIntent.addCategory(StringDecoder.decode(""));
                ResolveInfo resolved = packageManager.resolveActivity(queryIntent, PackageManager.MATCH_DEFAULT_ONLY);
                if(null != resolved && null != resolved.activityInfo){
                    exList.add(resolved.activityInfo.packageName);
                }
                // group the service processes by uid
                SparseArray<List<ServiceProcessInfo>> spiArr = new SparseArray<>();
                final int spiSize = spis.size();
                if(spiSize > 0) {
                    for(int i = 0; i < spiSize; ++i){
                        ServiceProcessInfo spi = spis.get(i);
                        // Processes sharing a uid end up in one list. For example, pids 1200 and
                        // 1201 under uid 10050 become one two-element entry.
                        List<ServiceProcessInfo> spiList = spiArr.get(spi.uid);
                        if(null == spiList){
                            spiList = new ArrayList<>();
                        }
                        spiList.add(spi);
                        spiArr.put(spi.uid, spiList);
                    }
                }

                int spiArrSize = spiArr.size();
                if(spiArrSize > 0){
                    for(int i = 0; i < spiArrSize; ++i){
                        List<ServiceProcessInfo> spiList = spiArr.get(spiArr.keyAt(i));
                        if(null != spiList && !spiList.isEmpty()){
                            // The first process's package name stands for the whole uid group.
                            ServiceProcessInfo rspi = spiList.get(0);
                            String pkgName = rspi.getPackageName();
                            // Uids below 10000 are excluded, since Android assigns application
                            // uids from 10000 up. The named packages and the exclude list are also
                            // excluded.
                            boolean cannotKill = rspi.uid < 10000
                                    || StringDecoder.decode("").equals(pkgName)
                                    || StringDecoder.decode("").equals(pkgName)
                                    || StringDecoder.decode("").equals(pkgName)
                                    || StringDecoder.decode("").equals(pkgName)
                                    || StringDecoder.decode("").equals(pkgName)
                                    || context.getPackageName().equals(pkgName)
                                    || pkgName.startsWith(StringDecoder.decode(""))
                                    || exList.contains(pkgName);
                            if(!cannotKill){
                                final ApplicationInfo appInfo = getAppInfo(pkgName);
                                if(null == appInfo){
                                    AppLogger.error(StringDecoder.decode(""), StringDecoder.decode("") + pkgName + StringDecoder.decode(""));
                                    continue;
                                }
                                CharSequence label = appInfo.loadLabel(packageManager);
                                String appLabel = label != null ? label.toString() : pkgName;
                                // Every pid in the group is measured, so an app with several
                                // processes is counted once with their combined memory.
                                final int[] pids = new int[spiList.size()];
                                for(int a = 0; a < spiList.size(); a++){
                                    pids[a] = spiList.get(a).pid;
                                }
                                int totalPss = 0;
                                if(null != am){
                                    // getProcessMemoryInfo returns one Debug.MemoryInfo per pid.
                                    // getTotalPss is in kilobytes, so memory on this path is in
                                    // KB, while the O branch uses thousands of bytes.
                                    final Debug.MemoryInfo[] memoryInfoArr = am.getProcessMemoryInfo(pids);
                                    if(null != memoryInfoArr && memoryInfoArr.length > 0) {
                                        for(final Debug.MemoryInfo mi : memoryInfoArr){
                                            if(null != mi){
                                                totalPss += mi.getTotalPss();
                                            }
                                        }
                                    }
                                }
                                // Groups whose processes report no PSS at all are not reported.
                                if(0 != totalPss) {
                                    try {
                                        RunningAppInfo runningAppInfo = new RunningAppInfo(
                                                pids,
                                                rspi.uid,
                                                pkgName,
                                                appLabel,
                                                totalPss,
                                                packageManager.getApplicationIcon(appInfo),
                                                appInfo
                                        );
                                        synchronized(this) {
                                            if(null != scanListener){
                                                scanListener.onAppScanning(runningAppInfo);
                                                scannedApps.add(runningAppInfo);
                                            }
                                        }
                                    }catch (Exception e){
                                        AppLogger.error(StringDecoder.decode(""), e.toString());
                                    }
                                }
                            }
                        }
                    }
                }
                synchronized(this){
                    if(null != scanListener){
                        scanListener.onAppScanFinished();
                        AppLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }else{
                long startProcessScanningTime =  System.currentTimeMillis();
                // The process list comes from the AndroidProcesses library, and the time taken is
                // logged in milliseconds.
                List<AndroidAppProcess> runnings = AndroidProcesses.getRunningAppProcesses();
                long endProcessScanningTime =  System.currentTimeMillis();
                AppLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + (endProcessScanningTime - startProcessScanningTime) + StringDecoder.decode(""));
                // With no process list, the scan finishes at once so the listener still gets
                // onAppScanFinished.
                if(null == runnings){
                    synchronized(this) {
                        if(null != scanListener){
                            scanListener.onAppScanFinished();
                            AppLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                    }
                    return;
                }

                final ExcludeList exList = DefaultExcludeList.INSTANCE;
                Intent queryIntent = new Intent(StringDecoder.decode(""));
                queryIntent.addCategory(StringDecoder.decode(""));
                ResolveInfo resolved = packageManager.resolveActivity(queryIntent, PackageManager.MATCH_DEFAULT_ONLY);
                if(null != resolved && null != resolved.activityInfo){
                    exList.add(resolved.activityInfo.packageName);
                }

                // Groups processes by uid in the same way as the service branch above.
                SparseArray<List<AndroidAppProcess>> processArr = new SparseArray<>();
                for(int i = 0; i < runnings.size(); ++i){
                    AndroidAppProcess androidAppProcess = runnings.get(i);
                    List<AndroidAppProcess> appProcesses = processArr.get(androidAppProcess.uid);
                    if(null == appProcesses){
                        appProcesses = new ArrayList<>();
                    }
                    appProcesses.add(androidAppProcess);
                    processArr.put(androidAppProcess.uid, appProcesses);
                }
                // accumulate occupied memory
                for(int i = 0; i < processArr.size(); ++i){
                    List<AndroidAppProcess> processList = processArr.get(processArr.keyAt(i));
                    // a process list must be with the same uid
                    if(null == processList || processList.isEmpty()){
                        continue;
                    }
                    AndroidAppProcess firstProcess = processList.get(0);
                    String pkgName = firstProcess.getPackageName();
                    // Same exclusion rules as the service branch: system uids, the named packages,
                    // this app and the exclude list.
                    boolean cannotKill = firstProcess.uid < 10000
                            || StringDecoder.decode("").equals(pkgName)
                            || StringDecoder.decode("").equals(pkgName)
                            || StringDecoder.decode("").equals(pkgName)
                            || StringDecoder.decode("").equals(pkgName)
                            || StringDecoder.decode("").equals(pkgName)
                            || context.getPackageName().equals(pkgName)
                            || pkgName.startsWith(StringDecoder.decode(""))
                            || exList.contains(pkgName);
                    if(!cannotKill){
                        final ApplicationInfo appInfo = getAppInfo(pkgName);
                        if(null == appInfo){
                            AppLogger.error(StringDecoder.decode(""), StringDecoder.decode("") + pkgName + StringDecoder.decode(""));
                            continue;
                        }
                        CharSequence label = appInfo.loadLabel(packageManager);
                        String appLabel = label != null ? label.toString() : pkgName;
                        final int[] pids = new int[processList.size()];
                        for(int a = 0; a < processList.size(); a++){
                            pids[a] = processList.get(a).pid;
                        }
                        int totalPss = 0;
                        if(null != activityManager){
                            // Memory is measured through the activityManager field, and an app is
                            // reported here even when totalPss stays 0.
                            final Debug.MemoryInfo[] memoryInfoArr = activityManager.getProcessMemoryInfo(pids);
                            if(null != memoryInfoArr && memoryInfoArr.length > 0) {
                                for(final Debug.MemoryInfo mi : memoryInfoArr){
                                    totalPss += mi.getTotalPss();
                                }
                            }
                        }
                        try {
                            RunningAppInfo runningAppInfo = new RunningAppInfo(
                                    pids,
                                    firstProcess.uid,
                                    pkgName,
                                    appLabel,
                                    totalPss,
                                    packageManager.getApplicationIcon(appInfo),
                                    appInfo
                            );
                            synchronized(this) {
                                if(null != scanListener){
                                    scanListener.onAppScanning(runningAppInfo);
                                    scannedApps.add(runningAppInfo);
                                }
                            }
                        }catch (Exception e){
                            AppLogger.error(StringDecoder.decode(""), e.toString());
                        }
                    }
                }
                synchronized(this){
                    if(null != scanListener){
                        scanListener.onAppScanFinished();
                        AppLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }
        }
    }

    private final class BoostThread extends Thread {

        /**
         * The copy that startBoost made of the caller's list.
         */
        private List<RunningAppInfo> targets;

        public BoostThread(List<RunningAppInfo> targets) {
            this.targets = targets;
        }

        /**
         * run holds this thread's monitor for the whole boost, so cancel blocks until that boost
         * has finished.
         */
        public void cancel(){
            synchronized(this){

            }
        }
        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // Every boost callback and kill runs inside this single lock on the thread object.
            synchronized(this){
                if(null != boostListener){
                    boostListener.onBoostStart();
                }
                // With no targets it just waits 2000 ms between onBoostStart and onBoostFinished.
                if(null == targets || targets.size() <= 0){
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }else {
                    // totalMem sums the memory of every target, selected or not, and
                    // currentBoosted counts down only for the selected ones. For example, memories
                    // 300, 200 and 100 with only the first selected give totalMem 600 and
                    // currentBoosted 300 after its kill.
                    int totalMem = 0, currentBoosted = 0;
                    for(RunningAppInfo info : targets){
                        totalMem += info.memory;
                    }
                    currentBoosted = totalMem;
                    int totalItemSize = targets.size();
                    long delayMillis = 0;
                    for(int i = 0; i < totalItemSize; ++i){
                        RunningAppInfo item = targets.get(i);
                        if(!item.selected) {
                            continue;
                        }
                        // The kill goes through sInstance, whatever instance started this boost.
                        sInstance.killApp(item.processName);
                        currentBoosted -= item.memory;
                        // The delay depends on the total item count, not the number selected: up
                        // to 3 items wait 1000 ms, 4 to 9 wait 500 ms, and 10 or more wait 300 ms.
                        // For example, 5 items give 500 ms after each kill.
                        delayMillis = totalItemSize <= 3 ? 1000 :
                                totalItemSize > 3 && totalItemSize < 10 ? 500 :
                                   300;
                        if(null != boostListener){
                            boostListener.onBoostInProgress(totalMem, currentBoosted);
                            // Progress uses the loop index, so it jumps past unselected items. For
                            // example, with only items 1 and 3 of 3 selected, it reports 1/3 and
                            // then 3/3.
                            boostListener.onBoostProgress(i + 1, totalItemSize);
                        }
                        try {
                            Thread.sleep(delayMillis);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Only one cooldown message is pending at a time. A boost that finishes while one
                // is queued doesn't extend it, so the flag clears 30000 ms after the first pending
                // boost.
                inBoostCooldown = true;
                if (!handler.hasMessages(MessageCallback.WHAT_INBOOST_COOLDOWN)) {
                    handler.sendEmptyMessageDelayed(MessageCallback.WHAT_INBOOST_COOLDOWN, 30000);
                }
                if(null != boostListener){
                    boostListener.onBoostFinished();
                }
            }
        }
    }

    /**
     * Clears the boost cooldown flag when the delayed cooldown message arrives.
     */
    class MessageCallback implements Handler.Callback {
        /**
         * Message code sent by BoostThread and matched in handleMessage.
         */
        static final int WHAT_INBOOST_COOLDOWN = 0x10001;// cool down
        @Override
        public boolean handleMessage(Message msg) {
            AppLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + msg.what );
            if (null == msg) {
                return false;
            }
            switch (msg.what) {
                case WHAT_INBOOST_COOLDOWN:
                    inBoostCooldown = false;
                    break;
            }
            return false;
        }
    }

}
