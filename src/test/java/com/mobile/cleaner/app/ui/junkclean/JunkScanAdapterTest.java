/*
 * Checks the junk scan list under Robolectric. The adapter builds two holders in a plain
 * FrameLayout parent and reports seven rows. After onScanCompleted for TMP_LOG, the row bound at
 * position 5 shows its tick and hides its spinner, while the row bound at position 6 keeps
 * spinning.
 */
package com.mobile.cleaner.app.ui.junkclean;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.mobile.cleaner.app.ui.junkclean.holder.JunkScanViewHolder;
import com.mobile.cleaner.app.ui.junkclean.junkscan.JunkScanAdapter;
import com.mobile.cleaner.data.junk.base.JunkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scan list shows a spinner per junk type until that type's scan completes, then a tick. */
@RunWith(RobolectricTestRunner.class)
public class JunkScanAdapterTest {

    @Test
    public void aCompletedTypeShowsItsTickAndTheOthersKeepSpinning() {
        JunkScanAdapter adapter = new JunkScanAdapter();
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Both holders are created with view type 0. The junk type a holder shows is set only by
        // the position passed to onBindViewHolder.
        JunkScanViewHolder tmpLog = (JunkScanViewHolder) adapter.onCreateViewHolder(parent, 0);
        JunkScanViewHolder memory = (JunkScanViewHolder) adapter.onCreateViewHolder(parent, 0);
        assertEquals(7, adapter.getItemCount());

        // Completion is recorded before binding, so the bind at position 5 reads the finished
        // state.
        adapter.onScanCompleted(JunkType.TMP_LOG);
        // Position 5 must be the TMP_LOG row, titled "Temporary files". Position 6 is a type that
        // has not completed.
        adapter.onBindViewHolder(tmpLog, 5);
        adapter.onBindViewHolder(memory, 6);

        assertEquals("Temporary files", tmpLog.mTitle.getText().toString());
        assertEquals(View.VISIBLE, tmpLog.mYesImage.getVisibility());
        assertEquals(View.INVISIBLE, tmpLog.mProgressBar.getVisibility());
        assertEquals(View.INVISIBLE, memory.mYesImage.getVisibility());
        assertEquals(View.VISIBLE, memory.mProgressBar.getVisibility());
    }
}
