/*
 * Measures download throughput by streaming a URL on an AsyncTask thread and reporting bytes per
 * second to a listener. startTest only schedules measureSpeed, so all three callbacks run on that
 * background thread. The URL comes from remote config when it is non-empty and otherwise from the
 * static default.
 */
package com.mobile.cleaner.app.ui.wifispeed.utils;

import android.os.AsyncTask;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.utils.remoteconf.RemoteConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SpeedTester {
    private static String speedTestUrl = StringDecoder.decode("GxkVAgdKR0AKChQCCQ4PAVxfWVFAXkJeUAdDAh0ZXwwAGQsPAwQFQVJdAx8FHQYABg8yXFRCWTZaK1xIV1lVU0NcNgUAHwZzBAhzMlxVSjExKUAnIFJdSDYHCxZdR0EEHwAcTkVZTBcaXR0cQAAbCQ==");

    public interface SpeedTestListener {
        void onDownloadError();

        void onDownloadResult(long j);

        void onDownloadSpeedUpdate(long j);
    }

    public static void startTest(final SpeedTestListener listener) {
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... objects) {
                measureSpeed(listener);
                return null;
            }
        }.execute(new Object[0]);
    }

    private static void measureSpeed(SpeedTestListener listener) {
        long resultSpeed;
        try {
            String url = RemoteConfig.getPrimaryString();
            if (!(url == null || "".equals(url))) {
                // The remote value replaces the static field. Later tests keep using it even if
                // the remote value becomes empty.
                speedTestUrl = url;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(speedTestUrl).openConnection();
            // A connect or read that stalls for 10 s throws, and the test ends through
            // onDownloadError.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream inputStream = connection.getInputStream();
            long startTime = System.currentTimeMillis();
            long downloadedBytes = 0;
            byte[] buffer = new byte[256];
            int read;
            long totalTime = 0;
            long speed = 0;
            long lastUpdateTime = System.currentTimeMillis();
            // Reads until the stream ends or ten seconds have passed
            do {
                read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                downloadedBytes += (long) read;
                long currentTime = System.currentTimeMillis();
                totalTime = currentTime - startTime;
                // The first chunk can arrive within the same millisecond as startTime. Forcing 1
                // ms avoids dividing by zero.
                if (totalTime == 0) {
                    totalTime = 1;
                }
                // For example, 2,500,000 bytes after 2,000 ms gives 2,500,000 * 1000 / 2000 =
                // 1,250,000 bytes per second.
                speed = (downloadedBytes * 1000) / totalTime;
                // Progress is sent at most about once a second. The first update comes only after
                // more than 1000 ms have passed.
                if (currentTime - lastUpdateTime > 1000) {
                    listener.onDownloadSpeedUpdate(speed);
                    lastUpdateTime = currentTime;
                }
            } while (totalTime <= 10000);
            inputStream.close();
            long totalTime2 = System.currentTimeMillis() - startTime;
            // The final figure covers the full time, including the close. The last running speed
            // is used only if no time was measured, and that speed is 0 for an empty stream.
            resultSpeed = totalTime2 > 0 ? (downloadedBytes * 1000) / totalTime2 : speed;
        } catch (Exception e2) {
            // Exceptions thrown by onDownloadSpeedUpdate are also caught here. They end the test
            // with an error instead of a result.
            listener.onDownloadError();
            return;
        }
        // Called outside the try block, so an exception from onDownloadResult is not turned into
        // onDownloadError.
        listener.onDownloadResult(resultSpeed);
    }
}
