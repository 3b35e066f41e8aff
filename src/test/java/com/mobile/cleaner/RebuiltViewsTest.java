/*
 * Uses a bare FragmentActivity as the host and calls recreate to imitate the system rebuilding it.
 * Each test adds a fragment with the setup its caller would give, runs the main looper, recreates
 * the host, and then inspects the result. The expected results are the three dialogs gone by tag,
 * or the host finishing after the kill screen. The MineFragment test passes as long as the
 * visibility call throws nothing.
 */
package com.mobile.cleaner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mobile.cleaner.app.ui.boost.KillApFragment;
import com.mobile.cleaner.app.ui.boost.scanresult.ScanningResultRemindDialog;
import com.mobile.cleaner.app.ui.main.view.MineFragment;
import com.mobile.cleaner.app.ui.permissionguide.Android11StoragePerDialog;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.vip.autosecurity.dialog.SecurityPrivacyDialog;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Screens whose views the system destroys or rebuilds while the screen lives on. */
@RunWith(RobolectricTestRunner.class)
public class RebuiltViewsTest {

    @Test
    public void dialogsThatTheSystemBringsBackWithoutTheirCallerCloseThemselves() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentManager fragments = host.get().getSupportFragmentManager();
        ScanningResultRemindDialog remind = new ScanningResultRemindDialog();
        remind.setSceneData("", "3");
        remind.setScanningRemindListener(new ScanningResultRemindDialog.ScanningRemindListener() {
            @Override
            public void onConfirmKill() {
            }

            @Override
            public void onCancel() {
            }
        });
        remind.show(fragments, "remind");
        new SecurityPrivacyDialog(agreed -> Unit.INSTANCE).show(fragments, "privacy");
        new Android11StoragePerDialog(new Android11StoragePerDialog.StoragePermDialogListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void cancel() {
            }
        }).show(fragments, "storage");
        // Running the main looper lets the pending show transactions attach all three dialogs
        // before the recreate.
        shadowOf(Looper.getMainLooper()).idle();

        // The fragment manager brings the dialogs back as new instances without the listeners and
        // scene data set above, which is the case the assertions cover.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate swaps in a new activity instance, so its fragment manager must be fetched
        // again.
        fragments = host.get().getSupportFragmentManager();
        assertNull(fragments.findFragmentByTag("remind"));
        assertNull(fragments.findFragmentByTag("privacy"));
        assertNull(fragments.findFragmentByTag("storage"));
    }

    @Test
    public void theKillScreenThatTheSystemBringsBackKeepsItsTypeAndGoesOnToTheResult() throws InterruptedException {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        KillApFragment kill = new KillApFragment();
        kill.setFunctionType("");
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, kill, "kill").commitNow();

        host.recreate();
        // Polls at most 100 times with a 20 ms sleep, about two seconds, and runs the main looper
        // each time so work handed back from other threads gets to run. The loop stops as soon as
        // the host is finishing.
        for (int i = 0; i < 100 && !host.get().isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(host.get().isFinishing());
    }

    @Test
    public void theMineTabMarkedVisibleWithoutItsViewShowsNothing() {
        AppPreferences.getInstance().init(RuntimeEnvironment.getApplication());
        AppPreferences.getInstance().putLongAsync("", 4096L);
        // The fragment is never attached and so has no view; the stored long above is what the
        // visible branch would go on to read.
        new MineFragment().setUserVisibleHint(true);
    }
}
