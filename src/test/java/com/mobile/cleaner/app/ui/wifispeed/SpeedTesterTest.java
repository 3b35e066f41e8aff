/*
 * Runs the speed tester end to end against a local HTTP server. serve starts the server on a free
 * loopback port and answers every path with the given status. For 200 it streams 32 KiB, pauses
 * 1.2 s, then sends another 32 KiB. It then points the tester's remote-config URL at the server,
 * starts the test and waits up to 20 s for a result or an error. The listener only counts into
 * atomics because it may be called from another thread, and stop clears the defaults and stops the
 * server after each test.
 */
package com.mobile.cleaner.app.ui.wifispeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mobile.cleaner.app.ui.wifispeed.utils.SpeedTester;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/** The Wi-Fi speed test against a server on this machine; the remote-config URL setting points it there. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTesterTest {

    private HttpServer server;
    /**
     * Released by the first result or error; serve blocks on it.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * -1 marks that no result arrived.
     */
    private final AtomicLong result = new AtomicLong(-1);
    private final AtomicInteger updates = new AtomicInteger();
    private final AtomicInteger errors = new AtomicInteger();

    private void serve(int status) throws Exception {
        // Port 0 lets the system choose a free port, which getAddress reads back when the URL is
        // built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // A length of 0 makes the server use chunked encoding, so the body can be written in
            // pieces with a pause between them.
            exchange.sendResponseHeaders(status, 0);
            OutputStream out = exchange.getResponseBody();
            try {
                if (status == 200) {
                    out.write(new byte[32 * 1024]);
                    out.flush();
                    // The pause keeps the download open for more than one second, long enough for
                    // a speed update.
                    Thread.sleep(1200);
                    out.write(new byte[32 * 1024]);
                }
            } catch (InterruptedException ignored) {
            }
            // Closing ends the response for every status, so a 404 reply finishes with an empty
            // body.
            out.close();
        });
        server.start();
        // the URL the tester reads from remote config (its key is one of the hidden strings)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap(
                "", "http://127.0.0.1:" + server.getAddress().getPort() + "/file"));
        // Either onDownloadResult or onDownloadError releases the latch; speed updates are only
        // counted.
        SpeedTester.startTest(new SpeedTester.SpeedTestListener() {
            @Override public void onDownloadError() { errors.incrementAndGet(); done.countDown(); }
            @Override public void onDownloadResult(long j) { result.set(j); done.countDown(); }
            @Override public void onDownloadSpeedUpdate(long j) { updates.incrementAndGet(); }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    @After
    public void stop() {
        // Clearing the defaults stops this server's URL from carrying into later tests.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
        if (server != null) {
            // server is null when serve never ran.
            server.stop(0);
        }
    }

    @Test
    public void downloadReportsBytesPerSecondWithUpdatesASecondApart() throws Exception {
        serve(200);
        assertEquals(0, errors.get());
        // Updates are a second apart, so a download lasting a little over 1.2 s gives one update.
        assertEquals(1, updates.get());
        // 64 KiB in more than 1.2 s: above 0, below 64 KiB per second
        assertTrue(result.get() > 0 && result.get() < 64 * 1024);
    }

    @Test
    public void aFailedRequestReportsAnErrorAndNoResult() throws Exception {
        serve(404);
        assertEquals(1, errors.get());
        // result still holds its initial -1, so onDownloadResult was never called.
        assertEquals(-1, result.get());
    }
}
