/*
 * Counts the apps reported during a scan and, when the scan ends, posts a notification with that
 * count through the owning KeepService and logs a statistics event. The count lives in the
 * service's cleanupCounter field, so it is shared state rather than local to this listener.
 */
package com.mobile.cleaner.app.service;

import android.util.Log;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.memorymodel.RunningAppInfo;
import com.mobile.cleaner.data.memorymodel.AppScanListener;
import com.mobile.cleaner.utils.statistics.StatisticsReporter;
import com.smart.mobile.cleaner.android.R;

class KeepScanListener implements AppScanListener {

    final KeepService service;

    KeepScanListener(KeepService service) {
        this.service = service;
    }

    @Override
    public void onAppScanFinished() {
        Log.d(KeepService.TAG, StringDecoder.decode("") + service.cleanupCounter);
        // Nothing is shown or reported when no app was reported during the scan; with 3 apps the
        // formatted R.string.fb message receives 3.
        if (service.cleanupCounter > 0) {
            String message = service.getString(R.string.fb, service.cleanupCounter);
            service.showNotification(message, 1);
            StatisticsReporter.onSimpleEvent(service, StringDecoder.decode(""));
        }
    }

    @Override
    public void onAppScanStart() {
        Log.d(KeepService.TAG, StringDecoder.decode(""));
    }

    @Override
    public void onAppScanning(RunningAppInfo appInfo) {
        // One increment per reported app, read back in onAppScanFinished.
        service.cleanupCounter++;
    }
}
