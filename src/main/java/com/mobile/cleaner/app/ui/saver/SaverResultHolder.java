/*
 * Process-wide static store that hands the chosen apps and the estimated saved minutes from the
 * scan step to later screens. Every accessor synchronizes on the class.
 */
package com.mobile.cleaner.app.ui.saver;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.memorymodel.RunningAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 只是临时保存结果。
 */
public class SaverResultHolder {
    private static final String TAG = StringDecoder.decode("");

    private static List<RunningAppInfo> selectedApps = new ArrayList<>();
    private static int savedMins = 0;

    public static synchronized void clearSelectedApps() {
        selectedApps.clear();
    }

    public static synchronized List<RunningAppInfo> getSelectedApps() {
        // Returns a copy, so callers cannot change the stored list through it.
        return new ArrayList<>(selectedApps);
    }

    public static synchronized int getSavedMins() {
        return savedMins;
    }

    public static synchronized void setSelectedApps(List<RunningAppInfo> selectedApps) {
        SaverResultHolder.selectedApps.clear();
        // Copies the entries in, so later changes to the caller's list do not show here; null
        // elements are kept as given.
        SaverResultHolder.selectedApps.addAll(selectedApps);
    }

    public static synchronized void setSavedMins(int savedMins) {
        SaverResultHolder.savedMins = savedMins;
    }
}
