package com.mobile.cleaner.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;

import com.mobile.cleaner.data.db.model.security.ClipboardData;
import com.mobile.cleaner.data.prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClipboardMonitorTest {

    @Test
    public void copiedTextIsRecordedWhileEnabledAndLoadedNewestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance().init(app);
        ClipboardMonitor.getInstance().start(app);
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);

        clipboard.setPrimaryClip(ClipData.newPlainText("", "first"));
        Thread.sleep(5);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "second"));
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
}
