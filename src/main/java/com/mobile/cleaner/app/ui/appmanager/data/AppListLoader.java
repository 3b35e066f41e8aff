/*
 * setRunning posts load to a worker Handler on the given Looper. load builds an AppEntry per
 * installed app, adds its storage size on API 26 and up, swaps in the new list, then sends
 * progress and result messages through AppScanHandler. setAttached hands this task to that
 * handler. The view is held through a weak reference, so a loader does not keep it alive.
 */
package com.mobile.cleaner.app.ui.appmanager.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.mobile.cleaner.app.ui.appmanager.handlers.AppScanHandler;
import com.mobile.cleaner.app.ui.appmanager.interfaces.AppFilter;
import com.mobile.cleaner.app.ui.appmanager.interfaces.AppManagerView;
import com.mobile.cleaner.utils.StorageStatsHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One loading task of {@link PackageLoader}: it reads the installed apps on the loader's thread and tells its view
 * through {@link AppScanHandler} (2 progress, 1 list, 5 loaded, 7 nothing found).
 */
public class AppListLoader {

    public final WeakReference<AppManagerView> viewRef;
    /**
     * load replaces the list as a whole instead of filling it, and volatile makes the new list
     * visible to other threads.
     */
    public volatile ArrayList<AppEntry> appList = new ArrayList<>();
    public final String name;

    private final Context context;
    private final int flags;
    private final Handler workHandler;
    private final AppScanHandler mainHandler = new AppScanHandler();
    private final Runnable loadTask = this::load;

    public AppListLoader(AppManagerView view, Context context, Looper looper, int flags) {
        this.viewRef = new WeakReference<>(view);
        this.context = context;
        this.flags = flags;
        this.name = view.getClass().getSimpleName();
        this.workHandler = new Handler(looper);
    }

    public void setAttached(boolean attached) {
        mainHandler.updateTask(this, attached);
    }

    public void setRunning(boolean running) {
        // A queued load is dropped first, so repeated calls leave at most one pending. A load
        // already running is not interrupted.
        workHandler.removeCallbacks(loadTask);
        if (running) {
            workHandler.post(loadTask);
        }
    }

    public ArrayList<AppEntry> getAppList() {
        return appList;
    }

    /**
     * The loop reads appList once, so a load finishing meanwhile does not disturb it. A null
     * filter keeps every entry, and a null comparator keeps the order of the load.
     */
    public ArrayList<AppEntry> filterAndSort(AppFilter filter, Comparator<AppEntry> comparator) {
        ArrayList<AppEntry> result = new ArrayList<>();
        if (filter != null) {
            filter.init();
        }
        for (AppEntry entry : appList) {
            if (filter == null || filter.accept(entry.appInfo)) {
                result.add(entry);
            }
        }
        if (comparator != null) {
            Collections.sort(result, comparator);
        }
        return result;
    }

    private void load() {
        // Progress goes out before the slow package query.
        mainHandler.sendEmptyMessage(2);
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> installed = pm.getInstalledApplications(flags);
        ArrayList<AppEntry> entries = new ArrayList<>();
        for (int i = 0; i < installed.size(); i++) {
            AppEntry entry = new AppEntry(context, installed.get(i), i);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    // Only the first StorageStats result is used. An exception, such as missing
                    // usage access or an empty list, leaves sizeBytes as AppEntry set it.
                    entry.sizeBytes = StorageStatsHelper.queryStorageStats(context, entry.appInfo.packageName).get(0).getAppBytes();
                } catch (Exception e) {
                    // the size stays unknown
                }
            }
            entries.add(entry);
        }
        // Set before the messages go out, so a handler that reads getAppList after message 1 gets
        // this list.
        appList = entries;
        if (entries.isEmpty()) {
            mainHandler.sendEmptyMessage(7);
            return;
        }
        // The list message carries this loader as its obj.
        mainHandler.obtainMessage(1, this).sendToTarget();
        mainHandler.sendEmptyMessage(5);
    }
}
