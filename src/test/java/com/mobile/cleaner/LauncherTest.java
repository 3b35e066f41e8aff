/*
 * Checks the app's entry path and one permission shortcut under Robolectric. The first test
 * resolves the launcher intent from the package manager and expects it to name
 * StartLaunchActivity. It then builds that activity with the intent and expects it to have started
 * SplashActivity during setup. The second test grants CAMERA up front and expects
 * PermissionUI.requestPermissions to report it through the callback's granted list.
 */
package com.mobile.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mobile.cleaner.app.ui.permission.PermissionUI;
import com.mobile.cleaner.app.ui.splash.SplashActivity;
import com.mobile.cleaner.app.ui.splash.StartLaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void theLauncherOpensStartLaunchWhichHandsOnToTheSplash() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(StartLaunchActivity.class.getName(), launch.getComponent().getClassName());

        Activity start = Robolectric.buildActivity(StartLaunchActivity.class, launch).setup().get();
        // getNextStartedActivity returns the intent the screen passed to startActivity during
        // setup; null means it started nothing, which the next line rejects.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPermissionAskedForThatIsAlreadyGrantedIsReportedGranted() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<String> asked = Collections.singletonList(Manifest.permission.CAMERA);
        List<List<String>> granted = new ArrayList<>();
        // The callback records only its granted list, so the assertion demands exactly one call
        // whose granted list equals the asked list.
        PermissionUI.requestPermissions(context, asked, (grantedList, deniedList, showSetDialog) -> granted.add(grantedList));
        assertEquals(Collections.singletonList(asked), granted);
    }

}
