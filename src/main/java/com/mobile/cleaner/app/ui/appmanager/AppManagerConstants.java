package com.mobile.cleaner.app.ui.appmanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

/**
 * The app manager's request code and the system screens it opens for a package: uninstall and app details.
 */
public class AppManagerConstants {

    public static final int REQUEST_CODE_UNINSTALL = 1001;

    /** Asks the system to uninstall the package; the answer comes to onActivityResult with REQUEST_CODE_UNINSTALL. */
    public static void startUninstallIntent(Activity activity, String packageName) {
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, Uri.fromParts("package", packageName, null));
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        activity.startActivityForResult(intent, REQUEST_CODE_UNINSTALL);
    }

    /** Asks the system to uninstall the package shown on the detail screen. */
    public static void handlePackage(Activity activity, String packageName) {
        activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null)));
    }

    /** Opens the system's details screen of the package. */
    public static void openAppDetail(FragmentActivity activity, String packageName) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null)));
    }
}
