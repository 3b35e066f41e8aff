/*
 * Inflates every file under src/main/res/layout, except the one named by STOPPED, with the
 * inflater of a set-up AboutActivity. Each layout is then measured, laid out and drawn into a 720
 * by 1280 bitmap. Failures are gathered by name instead of thrown, so a single run lists every
 * broken layout.
 */
package com.mobile.cleaner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import com.mobile.cleaner.app.ui.settings.AboutActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** OBActivity's layout: StarCircleView reads its image attribute under the hidden name "" (README). */
    private static final String STOPPED = "am";

    /** Every layout of the app inflates and draws in a screen that has the app's theme. */
    @Test
    public void everyLayoutInflatesAndDraws() {
        // AboutActivity serves only as a themed host, so theme attributes in the layouts resolve
        // as they would in the app.
        Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        // The path is relative to the working directory, so the test must run from the module
        // root; sorting fixes the order of the failure list, which listFiles does not guarantee.
        File[] files = new File("src/main/res/layout").listFiles();
        Arrays.sort(files);
        List<String> failed = new ArrayList<>();
        for (File file : files) {
            String name = file.getName().replace(".xml", "");
            if (name.equals(STOPPED)) {
                continue;
            }
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            try {
                View root = inflater.inflate(id, new FrameLayout(activity), true);
                // EXACTLY specs force the root to 720 by 1280 whatever its own layout params say,
                // matching the bitmap drawn into below.
                root.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1280, MeasureSpec.EXACTLY));
                root.layout(0, 0, 720, 1280);
                root.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        // Comparing with an empty list puts every collected name and exception into the assertion
        // message.
        assertEquals(new ArrayList<String>(), failed);
    }
}
