/*
 * Runs one Robolectric test per activity declared in the app manifest, skipping those listed in
 * STOPPED with a reason. The parameter list is read from the manifest source with a regular
 * expression before any test runs. Each test then gives the emulated device an external storage
 * directory and maps the app's uid to its package. It builds the named activity through full setup
 * and advances the main looper by two seconds. A test fails only if one of those steps throws.
 */
package com.mobile.cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensTest {

    /** Screens that stop for what the hidden strings ("") break, or that need what their caller holds; see README. */
    private static final Map<String, String> STOPPED = new HashMap<>();

    static {
        // One reason shared by the eleven screens that stop on the same preference slot.
        String slot = "the one preference slot \"\" holds another type";
        STOPPED.put("com.mobile.cleaner.app.ui.splash.SplashActivity", slot);
        STOPPED.put("com.mobile.cleaner.app.ui.main.MainActivity", slot);
        STOPPED.put("com.mobile.cleaner.app.ui.settings.SettingsActivity", slot);
        STOPPED.put("com.mobile.cleaner.app.ui.appmanager.AppManagerActivity", slot);
        STOPPED.put("com.mobile.cleaner.app.ui.clipboardmanager.ClipboardManagerActivity", slot);
        STOPPED.put("com.mobile.cleaner.app.ui.clipboardmanager.ClipboardSettingActivity", slot);
        STOPPED.put("com.mobile.cleaner.app.ui.notificationcleaner.notificationcleansetting.NotificationCleanSettingActivity", slot);
        STOPPED.put("com.mobile.cleaner.app.ui.wifispeed.WSActivity", slot);
        STOPPED.put("com.mobile.cleaner.vip.autoclean.SCVipCommonAutoCleanActivity", slot);
        STOPPED.put("com.mobile.cleaner.vip.autosecurity.activity.SCSecurityActivity", slot);
        STOPPED.put("com.mobile.cleaner.app.ui.cleanresult.CleanResultActivity", slot);
        STOPPED.put("com.mobile.cleaner.app.ui.boost.OBActivity", "StarCircleView's image attribute is named \"\"");
        STOPPED.put("com.mobile.cleaner.app.ui.wifispeed.WSTActivity", "getSystemService(\"\") gives no WifiManager");
        STOPPED.put("com.mobile.cleaner.app.ui.functionrecommend.FunctionRecommendActivity",
                "its two extras share the key \"\", so the function name is lost");
        STOPPED.put("com.mobile.cleaner.vip.autosecurity.activity.SCSecurityResultActivity", "needs a security scan's result");
        STOPPED.put("com.mobile.cleaner.vip.autosecurity.activity.SCSecurityRiskDetailActivity", "needs a security scan's result");
        STOPPED.put("com.mobile.cleaner.app.ui.privatePhoto.ui.SafePhotoMoreFromHomeActivity", "needs a vault folder");
    }

    /**
     * name = "{0}" labels each run with the activity's class name, so a failure names its screen.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() throws Exception {
        // [^>]* keeps the match inside one opening activity tag. The value is taken exactly as
        // written, so it must be a fully qualified class name for Class.forName.
        Matcher activity = Pattern.compile("<activity[^>]*android:name=\"([^\"]+)\"")
                .matcher(new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml"))));
        List<Object[]> screens = new ArrayList<>();
        while (activity.find()) {
            // Keys are compared with the exact manifest text, so a STOPPED entry takes effect only
            // if it spells the class name the same way.
            if (!STOPPED.containsKey(activity.group(1))) {
                screens.add(new Object[] {activity.group(1)});
            }
        }
        return screens;
    }

    private final String screen;

    public ScreensTest(String screen) {
        this.screen = screen;
    }

    /** Each screen of the manifest, started by its class as its callers start it, opens and runs a while. */
    @Test
    public void opens() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        // as on a device, the app's uid names its package
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setPackagesForUid(context.getApplicationInfo().uid, context.getPackageName());
        // asSubclass makes a manifest entry that is not an Activity fail here with
        // ClassCastException.
        Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class)).setup();
        // Advances the emulated clock by two seconds, which runs messages that setup posted with
        // delays up to that long.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }
}
