package com.mobile.cleaner.utils;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.os.storage.StorageManager;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StorageStatsHelper {

    /**
     * 查询应用在内部存储上的占用（需要使用情况访问权限）
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static List<StorageStats> queryStorageStats(Context context, String packageName) throws IOException {
        StorageStatsManager manager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        List<StorageStats> result = new ArrayList<>();
        try {
            result.add(manager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle()));
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IOException(e);
        }
        return result;
    }
}
