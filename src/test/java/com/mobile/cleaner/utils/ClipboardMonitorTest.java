/*
 * Drives ClipboardMonitor through the Robolectric clipboard. While recording is enabled in
 * AppPreferences, each new primary clip must be stored as ClipboardData, and loadClipboardHistory
 * must return the stored clips newest first. Clips set after recording is disabled must not be
 * stored. The second test checks that the recording switch on ClipboardSettingActivity writes the
 * same AppPreferences flag that the monitor reads.
 */
package com.mobile.cleaner.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;

import androidx.appcompat.widget.SwitchCompat;

import com.mobile.cleaner.app.ui.clipboardmanager.ClipboardSettingActivity;
import com.mobile.cleaner.data.db.model.security.ClipboardData;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.smart.mobile.cleaner.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClipboardMonitorTest {

    @Test
    public void copiedTextIsRecordedWhileEnabledAndLoadedNewestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance().init(app);
        // every AppPreferences key is a hidden "", so the app start left a long in the slot that the switch reads
        AppPreferences.getInstance().setEnabled(true);
        // Started before any clip is set, so that each change below is seen.
        ClipboardMonitor.getInstance().start(app);
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);

        clipboard.setPrimaryClip(ClipData.newPlainText("", "first"));
        // A short pause so the two entries don't share a timestamp and their newest-first order is
        // defined.
        Thread.sleep(5);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "second"));
        // Recording is turned off before the third clip, which is why the history holds only two
        // entries.
        AppPreferences.getInstance().setEnabled(false);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "not kept"));

        List<ClipboardData> history = ClipboardMonitor.getInstance().loadClipboardHistory();
        assertEquals(2, history.size());
        assertEquals("second", history.get(0).getData());
        assertEquals("first", history.get(1).getData());

        // a deleted entry leaves the history
        history.get(0).delete();
        assertEquals(1, ClipboardMonitor.getInstance().loadClipboardHistory().size());
    }

    @Test
    public void theSettingsSwitchTurnsRecordingOn() {
        AppPreferences.getInstance().setEnabled(false);
        // setup takes the activity through create, start and resume, so the switch reflects the
        // stored preference.
        ClipboardSettingActivity screen = Robolectric.buildActivity(ClipboardSettingActivity.class).setup().get();
        SwitchCompat recording = screen.findViewById(R.id.j3);
        assertFalse(recording.isChecked());
        // performClick toggles the switch, and its change handler is expected to store the new
        // state.
        recording.performClick();
        assertTrue(AppPreferences.getInstance().isEnabled());
    }
}
