/*
 * Hosts the app's three-tab home screen and routes launch intents to feature screens. initViews
 * builds a ViewPager of three fragments kept in sync with a BottomNavigationBar. On a fresh start
 * it passes the launch intent to goToAct, which maps an action extra to a target activity and
 * reuses the same intent object to start it. onNewIntent replaces the stored intent and routes
 * again, so a running instance handles later launches the same way. initData, onStart, onResume
 * and finish add notification prompts, permission requests, analytics, the RateUs dialog and a
 * feature guide around these steps.
 */
package com.mobile.cleaner.app.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.CleanerApp;
import com.mobile.cleaner.ad.AdDisplayHelper;
import com.mobile.cleaner.app.service.KeepService;
import com.mobile.cleaner.app.ui.base.BaseActivity;
import com.mobile.cleaner.app.ui.featureguide.FeatureGuide;
import com.mobile.cleaner.app.ui.fragment.MainFragment;
import com.mobile.cleaner.app.ui.fragment.ToolBoxFragment;
import com.mobile.cleaner.app.ui.genscan.FunctionScanActivity;
import com.mobile.cleaner.app.ui.junkclean.JunkCleanActivity;
import com.mobile.cleaner.app.ui.main.event.PermissionGrantedEvent;
import com.mobile.cleaner.app.ui.main.view.BottomNavigationBar;
import com.mobile.cleaner.app.ui.main.view.MineFragment;
import com.mobile.cleaner.app.ui.notificationcleaner.notificationclean.NotificationCleanerActivity;
import com.mobile.cleaner.app.ui.permissionguide.NotificationGuideActivity;
import com.mobile.cleaner.app.ui.privatePhoto.ui.SCPrivacyPhotoHomeActivity;
import com.mobile.cleaner.app.ui.settings.SettingsActivity;
import com.mobile.cleaner.app.ui.widget.StorageWidgetUtils;
import com.mobile.cleaner.app.ui.widgets.RateUs;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.push.activity.NewsDetailActivity;
import com.mobile.cleaner.report.functionReport.ReportHelper;
import com.mobile.cleaner.utils.PermissionUtils;
import com.mobile.cleaner.utils.ShortcutHelper;
import com.mobile.cleaner.utils.ManufacturerUtils;
import com.mobile.cleaner.utils.DeviceStatReporter;
import com.mobile.cleaner.utils.log.AppLogger;
import com.mobile.cleaner.utils.remoteconf.RemoteConfig;
import com.mobile.cleaner.utils.statistics.StatisticsReporter;
import com.mobile.cleaner.vip.autosecurity.activity.SCSecurityActivity;
import com.simple.mpsdk.log.Logger2;
import com.safedk.android.utils.Logger;
import com.smart.mobile.cleaner.android.R;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity
    implements DrawerLayout.DrawerListener{
  private static final String TAG = StringDecoder.decode("")
      ;
  /**
   * Bundle key under which onSaveInstanceState stores the selected tab index and initViews reads
   * it back after recreation.
   */
  private static final String SELECTED_ITEM = StringDecoder.decode("")
      ;
  /**
   * Filled by ButterKnife.bind in initViews through MainActivity_ViewBinding, so it is null before
   * that call and again after unbind.
   */
  @BindView(R.id.a7f) ViewPager viewPager;
  @BindView(R.id.gk) BottomNavigationBar bottomNavigationBar;

  public void ensurePermission() {
  }

  /**
   * Single entry point for intent routing, used by initViews on a fresh start and by onNewIntent
   * for later launches.
   */
  private void checkGoTo(Intent intent) {
    goToAct(intent);
  }


  /**
   * Reads an action extra and an optional source extra, and source stays empty unless its extra is
   * present. Each recognised action retargets the passed intent itself with setClass, so any
   * extras it already carries travel on to the target screen. Unknown actions return without
   * starting anything.
   */
  private void goToAct (Intent intent) {
    String act = null;
    String source = "";
    if (intent.hasExtra(StringDecoder.decode(""))) {
      act = intent.getStringExtra(StringDecoder.decode(""));
      AppLogger.debug(TAG, StringDecoder.decode("") + act);
    }
    if(intent.hasExtra(StringDecoder.decode(""))) {
      source = intent.getStringExtra(StringDecoder.decode(""));
      AppLogger.debug(TAG, StringDecoder.decode("") + source);
    }
    // Needed because act stays null when the extra is missing, and the equals calls below would
    // throw on it.
    if (TextUtils.isEmpty(act)) {
      return;
    }
    if (act.equals(StringDecoder.decode(""))) {
      // this action opens the scan screen under another action name
      act = StringDecoder.decode("");
      intent.setClass(this, FunctionScanActivity.class);
      intent.putExtra(StringDecoder.decode(""), act);
    } else if (act.equals(StringDecoder.decode(""))
        || act.equals(StringDecoder.decode(""))
        || act.equals(StringDecoder.decode(""))) {
      intent.setClass(this, FunctionScanActivity.class);
      intent.putExtra(StringDecoder.decode(""), act);
    } else if (act.equals(StringDecoder.decode(""))
        || act.equals(StringDecoder.decode(""))
        || act.equals(StringDecoder.decode(""))) {
      intent.setClass(this, JunkCleanActivity.class);
      intent.putExtra(StringDecoder.decode(""), act);
      intent.putExtra(StringDecoder.decode(""), source);
    } else if (act.equals(StringDecoder.decode(""))) {
      intent.setClass(this, SCPrivacyPhotoHomeActivity.class);
    } else if (act.equals(StringDecoder.decode(""))) {
      intent.setClass(this, SettingsActivity.class);
    } else if (act.equals(StringDecoder.decode(""))) {
      // The statistics event looks at the activity's current intent, not the parameter. In
      // onNewIntent both are the same object, because setIntent runs first.
      if (getIntent().hasExtra(StringDecoder.decode(""))
          && getIntent().getStringExtra(StringDecoder.decode("")).equalsIgnoreCase(StringDecoder.decode(""))) {
        StatisticsReporter.onEvent(this, StringDecoder.decode(""));
      }
      // Without notification access, the guide screen opens instead, and the cleaner is not
      // started on this call. It uses request code 0, which onActivityResult does not act on.
      if (!PermissionUtils.hasNotificationAccess(this)) {
        safeStartActivityForResult(this, new Intent(this, NotificationGuideActivity.class), 0);
        return;
      }
      intent.setClass(this, NotificationCleanerActivity.class);
    } else if (act.equals(StringDecoder.decode(""))) {
      intent.setClass(this, SCSecurityActivity.class);
    } else if (act.equals(StringDecoder.decode(""))) {
      intent.setClass(this, NewsDetailActivity.class);
    } else {
      return;
    }

    // Shared launch for every branch that did not return early, and the transition override
    // applies to this start.
    safeStartActivity(this, intent);
    overridePendingTransition(R.anim.a7, android.R.anim.fade_out);
  }

  /**
   * While FeatureGuide reports that a guide should be shown, finishing is intercepted: the guide
   * is shown and the activity stays open. Otherwise the guide's pending flag is cleared before the
   * real finish runs.
   */
  @Override public void finish() {
    if (FeatureGuide.getInstance().shouldShowGuide()) {
      StatisticsReporter.onEvent(this, StringDecoder.decode(""));
      FeatureGuide.getInstance().showGuide(this);
    } else {
      FeatureGuide.getInstance().pending = false;
      StatisticsReporter.onEvent(this, StringDecoder.decode(""));
      super.finish();
    }
  }

  /**
   * Runs after initViews in onCreate. The notification dialog on vendor devices and the shortcut
   * request happen only when a particular launch extra is absent or empty. Device stats and the
   * keep-alive service start on every creation.
   */
  private void initData() {

    if (getIntent() != null) {

      if (!getIntent().hasExtra(StringDecoder.decode(""))
          || TextUtils.isEmpty(getIntent().getStringExtra(StringDecoder.decode("")))) {
        if (ManufacturerUtils.isVendorDevice()) {
          checkNotificationPermission();
        }
        ShortcutHelper.requestShortcut(this);
      }
    }


    DeviceStatReporter.reportDeviceStats(getApplicationContext());

    KeepService.startKeepAlive(this);

  }

  /**
   * Must run before anything touches viewPager or bottomNavigationBar, since ButterKnife.bind is
   * what assigns them.
   */
  private void initViews(Bundle savedInstanceState) {
    setContentView(R.layout.ai);
    ButterKnife.bind(this);

    // Positions 0, 1 and 2 map to the home, toolbox and mine fragments. While getCount returns 3,
    // getItem never reaches its null return.
    viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override public Fragment getItem(int position) {
        if (position == 0) {
          return MainFragment.newInstance();
        } else if (position == 1) {
          return new ToolBoxFragment();
        } else if (position == 2) {
          return MineFragment.newInstance();
        }
        return null;
      }

      @Override public int getCount() {
        return 3;
      }
    });
    // A limit of 3 with only 3 pages keeps every fragment alive, rather than letting the pager
    // destroy one when the user swipes away from it.
    viewPager.setOffscreenPageLimit(3);

    // The three arrays are index-aligned with the pager pages: a label and two icon sets per tab.
    // For example, index 1 pairs R.string.we with R.drawable.rj and R.drawable.rk for the toolbox
    // page.
    bottomNavigationBar.setupItems(
        new int[] {
            R.string.mx, R.string.we, R.string.my
        },
        new int[] {
            R.drawable.jf, R.drawable.rj, R.drawable.q3
        },
        new int[] {
            R.drawable.jg, R.drawable.rk, R.drawable.q4
        }
    );


    // Pager swipes update the bar through this listener, and bar taps move the pager through the
    // one below, so the two stay in sync in both directions.
    viewPager.addOnPageChangeListener(bottomNavigationBar);

    bottomNavigationBar.setOnItemSelectedListener(new BottomNavigationBar.OnItemSelectedListener() {
      @Override public void onItemSelected(int position) {
        viewPager.setCurrentItem(position, true);
      }
    });

    // On recreation the saved tab is restored on the bar and routing is skipped, so the launch
    // action is not replayed. A fresh start routes the launch intent instead.
    if (savedInstanceState != null) {
      int selectedIndex = savedInstanceState.getInt(SELECTED_ITEM, 0);
      bottomNavigationBar.setSelectedItem(selectedIndex);
    } else {
      checkGoTo(getIntent());
    }
  }


  private void statNotification() {
    try {
      String type;

      NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);

      boolean isAllow = notificationManagerCompat.areNotificationsEnabled();
      if (isAllow) {
        type = StringDecoder.decode("");
      } else {
        type = StringDecoder.decode("");
      }
      StatisticsReporter.onEventValue(this, StringDecoder.decode(""), type);
    }catch (Exception e){

    }

  }

  /**
   * Shows a dialog only when notifications are disabled for the app, and does nothing when they
   * are enabled. The positive button opens a settings screen and the negative one just dismisses.
   */
  public void checkNotificationPermission() {

    if(!NotificationManagerCompat.from(CleanerApp.getContext()).areNotificationsEnabled()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setIcon(R.mipmap.a6);
      builder.setTitle(R.string.v8);
      builder.setMessage(R.string.uz);

      builder.setPositiveButton(R.string.v0, new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          Tracker.onClick(dialog, which);
          Intent intent=new Intent();

          // Branches run from the newest API level down. Levels 26 and up and levels 21 to 25 pass
          // the package name and uid as extras, while level 19 uses a category and a package URI.
          // The final else covers level 20 and everything below 19. For example, API 20 misses the
          // KITKAT check, lands in the else, and takes its >= 19 case.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), getPackageName());
            intent.putExtra(StringDecoder.decode(""), getApplicationInfo().uid);
          } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), getPackageName());
            intent.putExtra(StringDecoder.decode(""), getApplicationInfo().uid);
          } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            intent.setAction(StringDecoder.decode(""));
            intent.addCategory(StringDecoder.decode(""));
            intent.setData(Uri.parse(StringDecoder.decode("") + getPackageName()));
          } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 19) {
              intent.setAction(StringDecoder.decode(""));
              intent.setData(Uri.fromParts(StringDecoder.decode(""), getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 18) {
              intent.setAction(StringDecoder.decode(""));
              intent.setClassName(StringDecoder.decode(""),
                  StringDecoder.decode(""));
              intent.putExtra(StringDecoder.decode(""), getPackageName());
            }
          }
          safeStartActivity(MainActivity.this, intent);
        }
      });

      builder.setNegativeButton(R.string.uy, new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          Tracker.onClick(dialog, which);
          dialog.dismiss();
        }
      });

      AlertDialog dialog = builder.create();
      dialog.show();
    }
  }


  /**
   * Immersive status bar is requested before super.onCreate runs. initViews must come before
   * initData and the intent checks below, because it sets the layout and binds the views.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    setImmersiveStatusBar(true);
    super.onCreate(savedInstanceState);

    Bundle params = new Bundle();
    params.putString(StringDecoder.decode(""), StringDecoder.decode(""));
    AppLog.onEventV3(StringDecoder.decode(""), params);

    initViews(savedInstanceState);
    initData();

    Logger2.debug(TAG, StringDecoder.decode("") + AppLog.getUserUniqueID() + StringDecoder.decode("")
        + AppLog.getSessionId());

    AdDisplayHelper.showAd(this, null);

    // Separate from the shortcut request in initData, this one depends on an extra equal to a
    // specific value. Whenever an intent exists, the storage widget helper receives it.
    if(getIntent() != null){
      if(getIntent().hasExtra(StringDecoder.decode(""))&& TextUtils.equals(getIntent().getStringExtra(StringDecoder.decode("")),StringDecoder.decode("")))
        ShortcutHelper.requestShortcut(this);
      StorageWidgetUtils.requestPinStorageWidget(this,getIntent());
    }
  }

  /**
   * Saves the bar's current index so initViews can restore the same tab after recreation.
   */
  @Override protected void onSaveInstanceState(Bundle outState) {
    outState.putInt(SELECTED_ITEM, bottomNavigationBar.getSelectedItemIndex());
    super.onSaveInstanceState(outState);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Runs on every start, so the permission check repeats each time the activity becomes visible.
   * The helper either calls ensurePermission or asks for the permission with request code 0.
   */
  @Override protected void onStart() {
    super.onStart();
    MainActivityPermissionHelper.requestPermissionIfNeeded(this);
  }

  /**
   * setIntent comes first so later getIntent calls, including the one in goToAct, see the new
   * intent rather than the launch one.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    checkGoTo(intent);
  }

  /**
   * The helper handles request code 0. Independently of that, a PermissionGrantedEvent is posted
   * on EventBus when the first requested permission matches a specific name and its first result
   * is granted.
   */
  @Override
  @SuppressLint("NeedOnRequestPermissionsResult")
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    try {
      MainActivityPermissionHelper.onPermissionResult(this, requestCode, grantResults);
      if (permissions.length > 0) {
        String permission = permissions[0];
        if (permission.equals(StringDecoder.decode(""))
            && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          EventBus.getDefault().post(new PermissionGrantedEvent());
        }
      }
    } catch (Exception e) {
    }


  }

  @Override public void onDrawerSlide(View drawerView, float slideOffset) {

  }

  @Override public void onDrawerOpened(View drawerView) {

  }

  @Override public void onDrawerClosed(View drawerView) {

  }

  @Override public void onDrawerStateChanged(int newState) {

  }



  /**
   * Only request code 2 is handled, and the statistics are reported only if PermissionUtils finds
   * the permission granted at that point.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 2) {
      if (PermissionUtils.isPermissionGranted(this)) {
        StatisticsReporter.reportPermissionGranted(this);
        StatisticsReporter.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""));
      }
    }
  }



  @Override protected void onResume() {
    super.onResume();
    // On every resume, a shortcut is requested again while this stored flag is true.
    if (AppPreferences.getInstance().getBooleanOrDefault(StringDecoder.decode(""), false)) {
      ShortcutHelper.requestShortcut(this);
    }

    // The RateUs dialog appears at most once, because init is marked done just before it is shown.
    // For example, a launch count of 3 against a remote threshold of 3 shows it, and later resumes
    // skip this block.
    if (!AppPreferences.getInstance().isInitDone()) {
      if (AppPreferences.getInstance().getLaunchCount() >= RemoteConfig.getIntValue()) {
        AppPreferences.getInstance().markInitDone();
        RateUs.newInstance().show(getSupportFragmentManager(), StringDecoder.decode(""));
      }
    }

    ReportHelper.version = StringDecoder.decode("");

  }

  // Logs the call before starting the activity; a null intent is ignored.
  public static void safeStartActivity(Activity activity, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    activity.startActivity(intent);
  }

  // Logs the call before starting the activity for a result; a null intent is ignored.
  public static void safeStartActivityForResult(FragmentActivity activity, Intent intent, int requestCode) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/FragmentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
    if (intent == null) {
      return;
    }
    activity.startActivityForResult(intent, requestCode);
  }

}
