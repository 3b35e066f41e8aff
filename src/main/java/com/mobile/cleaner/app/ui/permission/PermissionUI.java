/*
 * Runs runtime permission requests through a helper activity and reports the outcome to one static
 * listener. The static requestPermissions entry point stores the listener and drops permissions
 * that are already granted. It then either answers the listener at once or starts this activity
 * with the remaining names in an intent extra. onCreate reads that list and asks the system for it
 * under a fixed request code, and onRequestPermissionsResult sorts each name into granted or
 * denied by checking it again, then finishes. The listener is shared static state, so a later call
 * with a new listener replaces the earlier one for any request still running.
 */
package com.mobile.cleaner.app.ui.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.mobile.cleaner.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class PermissionUI extends FragmentActivity {
  public static final String EXTRA_PERMISSIONS = StringDecoder.decode("");
  public static final String EXTRA_REQTYPE = StringDecoder.decode("");

  /**
   * Request code matched in onRequestPermissionsResult; a result carrying any other code is
   * finished with two empty lists.
   */
  private static final int REQUESTCODE = 291;

  private static final String TAG = StringDecoder.decode("");

  /**
   * One listener shared by every request; it is only replaced when a non-null listener is passed,
   * so a call without one reports to whichever listener was set last.
   */
  private static PermissionListener sOnPermissionListener;

  private List<String> mPermissionList = null;

  public static PermissionListener getPermissionListener() {
    return sOnPermissionListener;
  }

  public static boolean permissionGranted(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Passes null, which keeps whatever listener is already stored.
   */
  public static void requestPermissions(Context context, List<String> permissions) {
    requestPermissions(context, permissions, null);
  }

  public static void setOnPermissionListener(PermissionListener onPermissionListener) {
    sOnPermissionListener = onPermissionListener;
  }

  private void finishActivity(List<String> grantResults, List<String> deniedResults) {
    finishActivity(grantResults, deniedResults, false);
  }

  /**
   * The activity's exit paths call this, so the listener is told the outcome before the activity
   * closes; with no listener stored it just closes.
   */
  private void finishActivity(List<String> grantResults, List<String> deniedResults, boolean showSetDialog) {
    if (getPermissionListener() != null) {
      getPermissionListener().onPermissionResult(grantResults, deniedResults, showSetDialog);
    }
    finish();
  }

  @Override
  public void finish() {
    super.finish();
    // Zero for both animations removes the closing transition.
    overridePendingTransition(0, 0);
  }

  @SuppressLint("SourceLockedOrientationActivity")
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    if (intent != null) {
      mPermissionList = intent.getStringArrayListExtra(EXTRA_PERMISSIONS);
    }

    // With no intent, no extra or an empty list, the listener receives null for both lists and the
    // activity closes at once.
    if (mPermissionList == null || mPermissionList.isEmpty()) {
      finishActivity(null, null, false);
      return;
    }

    String[] permissions = new String[mPermissionList.size()];
    mPermissionList.toArray(permissions);
    boolean doesPermissionsGranted = true;
    // Any Exception or Error from the system request is caught and turns into an immediate close
    // with null lists, so a failed request does not leave this activity open.
    try {
      ActivityCompat.requestPermissions(this, permissions, REQUESTCODE);
    } catch (Exception | Error e) {
      doesPermissionsGranted = false;
    }
    if (!doesPermissionsGranted) {
      finishActivity(null, null);
    }

    // Portrait is requested after the permission request; the override below logs rather than
    // throws if the platform rejects it.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    List<String> grantedList = new ArrayList<>();
    List<String> disgrantedList = new ArrayList<>();
    // Each requested permission is checked again instead of reading grantResults; e.g. asking for
    // CAMERA and RECORD_AUDIO with only CAMERA allowed gives granted [CAMERA] and denied
    // [RECORD_AUDIO].
    if (requestCode == REQUESTCODE) {
      // Below API 23 no per-permission check is made, so both lists reach the listener empty.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

        for (String permission : permissions) {
          if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            grantedList.add(permission);
          } else if (checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
            disgrantedList.add(permission);
          }
        }
        finishActivity(grantedList, disgrantedList);
      } else {
        finishActivity(grantedList, disgrantedList);
      }
    } else {
      finishActivity(grantedList, disgrantedList);
    }
  }

  @Override
  public void setRequestedOrientation(int requestedOrientation) {
    // Exceptions and Errors from the platform call are logged instead of thrown, so onCreate can
    // complete.
    try {
      super.setRequestedOrientation(requestedOrientation);
    } catch (Exception | Error e) {
      Log.e(TAG, StringDecoder.decode("") + e);
    }
  }

  public static void requestPermissions(Context context, List<String> permissions, PermissionListener listener) {
    // A null listener leaves the previously stored one in place.
    if (listener != null) {
      setOnPermissionListener(listener);
    }

    // Bad input is answered synchronously with null lists and no activity is started.
    if (context == null || permissions == null || permissions.isEmpty()) {
      if (getPermissionListener() != null) {
        getPermissionListener().onPermissionResult(null, null, false);
      }
      return;
    }

    Intent intent = new Intent(context, PermissionUI.class);
    // Limits the intent to this app's own package.
    intent.setPackage(context.getPackageName());

    List<String> requestPermissions = new ArrayList<>(permissions.size());
    for (String permission : permissions) {
      // 没有授权的权限
      if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
        requestPermissions.add(permission);
      }
    }
    // 如果list为空，说明所有权限所已经授权
    if (requestPermissions.isEmpty()) {
      // Everything already granted: the full input list is reported as granted, denied is null,
      // and no activity starts.
      if (getPermissionListener() != null) {
        getPermissionListener().onPermissionResult(permissions, null, false);
      }
    } else {
      try {
        // The cast holds because requestPermissions is the ArrayList built just above.
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, (ArrayList<String>) requestPermissions);
        context.startActivity(intent);
      } catch (Exception e) {
        // If the activity cannot be started, the listener receives the full input list in the
        // granted position and null as denied.
        if (getPermissionListener() != null) {
          getPermissionListener().onPermissionResult(permissions, null, false);
        }
      }
    }
  }

  public interface PermissionListener {
    /**
     * Both lists can be null on the early-exit paths; every call shown passes false for
     * showSetDialog.
     */
    void onPermissionResult(List<String> grantResults, List<String> deniedResults, boolean showSetDialog);
  }
}
