/*
 * A lazily created singleton that holds a list of running apps. When the list is empty,
 * getRunningApps refills it with a copy from RunningAppManager. setRunningApps stores a copy of
 * the given list, and addRunningApp skips entries already present by equals.
 */
package com.mobile.cleaner.app.ui.boost;

import com.mobile.cleaner.data.memorymodel.RunningAppInfo;
import com.mobile.cleaner.data.memorymodel.RunningAppManager;

import java.util.ArrayList;
import java.util.List;

public class RunningAppCache {
    private static RunningAppCache instance = null;
    private List<RunningAppInfo> runningApps = new ArrayList<>();

    public static RunningAppCache getInstance() {
        if (instance == null) {
            instance = new RunningAppCache();
        }

        return instance;
    }

    public void addRunningApp(RunningAppInfo info) {
        // The duplicate check uses List.contains, so it relies on RunningAppInfo.equals and costs
        // a scan of the whole list.
        if (runningApps != null && !runningApps.contains(info)) {
            runningApps.add(info);
        }
    }

    public void clearRunningApps() {
        if (runningApps != null) {
            runningApps.clear();
        }
    }

    public List<RunningAppInfo> getRunningApps() {
        // An empty cache is refilled from RunningAppManager, so a cleared cache repopulates on the
        // next read. The list returned is the cache's own, and changes to it change the cache.
        if (runningApps == null || runningApps.size() == 0) {
            runningApps = new ArrayList<>(RunningAppManager.sInstance.getRunningApps());
        }
        return runningApps;
    }

    public void setRunningApps(List<RunningAppInfo> runningApps) {
        // The caller's list is copied, so later changes to it do not reach the cache.
        this.runningApps = new ArrayList<>(runningApps);
    }
}
