/*
 * Checks under Robolectric that the application built from the manifest is a CleanerApp and that
 * CleanerApp.getContext returns that same instance. It also checks that a screen coming back from
 * the background resets ReportHelper.channel. That second test relies on a static counter in
 * ActivityReporter.ForegroundTracker, which it resets by reflection before driving one
 * StartLaunchActivity through pause, stop, restart and resume.
 */
package com.mobile.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mobile.cleaner.app.ui.splash.StartLaunchActivity;
import com.mobile.cleaner.report.functionReport.ActivityReporter;
import com.mobile.cleaner.report.functionReport.ReportHelper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CleanerAppTest {

    @Test
    public void theManifestsApplicationStartsAndHandsOutItsContext() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CleanerApp);
        assertSame(RuntimeEnvironment.getApplication(), CleanerApp.getContext());
    }

    @Test
    public void comingBackFromTheBackgroundClearsTheEntryChannel() throws Exception {
        // screens of earlier tests in this JVM were never stopped: start the count afresh
        Field alive = ActivityReporter.ForegroundTracker.class.getDeclaredField("aliveActivityCount");
        alive.setAccessible(true);
        alive.setInt(null, 0);
        ActivityController<StartLaunchActivity> screen = Robolectric.buildActivity(StartLaunchActivity.class).setup();
        screen.pause().stop();
        // The channel is set only after the stop, so the value the assertion sees can come only
        // from the restart and resume that follow.
        ReportHelper.channel = "notification";
        screen.restart().resume();
        assertEquals(StringDecoder.decode(""), ReportHelper.channel);
    }
}
