package com.mobile.cleaner.data.memorymodel;

public interface AppScanListener {
    /**
     * called when start scan app
     */
    void onAppScanStart();

    /**
     * called when scanning app
     * @param item
     */
    void onAppScanning(RunningAppInfo item);

    /**
     * called when finish scan app
     */
    void onAppScanFinished();
}
