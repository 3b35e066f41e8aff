/*
 * Follows a chain of at most SCREENS activities. For each, the intent names the class to build,
 * and the activity runs through setup. The main looper then advances one second at a time until
 * the activity starts another or SECONDS_A_SCREEN seconds pass. The screen is dumped as text and
 * as a picture, and the started intent becomes the next step. A null intent, or a RuntimeException
 * from the app, ends the walk without failing the test.
 */
package com.mobile.cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part of starting the app (Robolectric stands in for the device): it opens the launcher activity as a
 * launcher would, lets each screen run, follows the activity it starts, prints each screen's visible texts and
 * writes a PNG of it to target/screens/. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Upper bound on steps, so screens that keep starting each other still end the walk.
     */
    private static final int SCREENS = 5;
    /**
     * Emulated seconds rather than wall time, since each step only idles the main looper.
     */
    private static final int SECONDS_A_SCREEN = 30;

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // the device: a storage card, and the app's uid naming its package
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(context.getPackageManager()).setPackagesForUid(context.getApplicationInfo().uid, context.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        // The walk also ends early when a screen starts nothing within its time, because next then
        // stays null.
        for (int screen = 1; intent != null && screen <= SCREENS; screen++) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("== screen " + screen + ": " + type.getName());
            Activity activity;
            Intent next = null;
            try {
                activity = Robolectric.buildActivity(type, intent).setup().get();
                for (int second = 0; second < SECONDS_A_SCREEN && next == null; second++) {
                    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                    // Checked after every emulated second, so a screen that moves on early is left
                    // at that moment and not run for all 30 seconds.
                    next = shadowOf(activity).getNextStartedActivity();
                }
            } catch (RuntimeException e) {
                System.out.println("   the app stopped here: " + e);
                for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
                    System.out.println("   caused by: " + cause);
                }
                // Returning instead of rethrowing keeps the test green; the printed cause chain is
                // the report of where the app stopped.
                return;
            }
            View root = activity.getWindow().getDecorView();
            File png = new File(dir, screen + "-" + type.getSimpleName() + ".png");
            printTexts(root);
            writePng(root, png);
            System.out.println("   picture: " + png.getAbsolutePath());
            intent = next;
        }
    }

    /**
     * Depth-first walk that returns at any view not VISIBLE, so an invisible or gone parent also
     * hides all text beneath it.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void writePng(View root, File file) throws Exception {
        // A decor view that was never laid out has zero size, which createBitmap rejects, so 720
        // by 1280 stands in.
        int width = root.getWidth() > 0 ? root.getWidth() : 720;
        int height = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
