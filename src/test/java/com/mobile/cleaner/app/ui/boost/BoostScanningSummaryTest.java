package com.mobile.cleaner.app.ui.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.smart.mobile.cleaner.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoostScanningSummaryTest {

    // The memory summary spans number, unit and label; the unit's style is named by its number 2131951956
    @Test
    public void memorySummarySpansResolve() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BoostTheme.INSTANCE.setup(activity, null);
        BoostScanningFragment fragment = new BoostScanningFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.onMemorySumChanged(3, 2, 300L * 1024 * 1024);

        Spanned summary = (Spanned) ((TextView) fragment.getView().findViewById(R.id.rz)).getText();
        TextAppearanceSpan[] spans = summary.getSpans(0, summary.length(), TextAppearanceSpan.class);
        assertEquals(3, spans.length);
        for (TextAppearanceSpan span : spans) assertTrue(span.getTextSize() > 0);
    }
}
