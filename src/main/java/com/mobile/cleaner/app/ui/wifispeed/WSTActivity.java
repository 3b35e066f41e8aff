/*
 * Shows the current Wi‑Fi network's name, security level, measured download speed and signal
 * status, and runs a speed test through SpeedTester. onCreate starts a looping testing animation
 * and defers initViews, which loads an ad, fills in the network data and sends MSG_DOWNLOAD_TEST.
 * SpeedTester then reports back through the listener methods, which post to mHandler so that view
 * updates happen on the main thread. A final result or an error swaps the animation for a static
 * status icon. When launched with EXTRA_CLICK_SECURITY_POSITION, the screen shows no ad and the
 * same security text and icon as the best case, and it removes the clicked entry from the shared
 * virus-app list.
 */
package com.mobile.cleaner.app.ui.wifispeed;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.mobile.cleaner.ad.AdShowHelper;
import com.mobile.cleaner.app.ui.base.ToolBarActivity;
import com.mobile.cleaner.app.ui.wifispeed.utils.SpeedTester;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.utils.StatusBarUtils;
import com.mobile.cleaner.utils.statistics.StatisticsReporter;
import com.mobile.cleaner.vip.autosecurity.bean.VirusAppGroup;
import com.mobile.cleaner.vip.autosecurity.bean.VirusAppViewModel;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.smart.mobile.cleaner.android.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class WSTActivity extends ToolBarActivity implements SpeedTester.SpeedTestListener {

  /**
   * Message codes handled by mHandler: start the test, report an error, show an intermediate
   * speed, and show the final speed.
   */
  private static final int MSG_DOWNLOAD_TEST = 0x01;
  private static final int MSG_DOWNLOAD_ERROR = 0x02;
  private static final int MSG_DOWNLOAD_SPEED_UPDATE = 0x03;
  private static final int MSG_ALL_RES = 0x04;
  @BindView(R.id.a4a)
  Toolbar mToolbar;

  @BindView(R.id.b_)
  LinearLayout adContainer;
  @BindView(R.id.pp)
  ImageView ivWifiStatus;
  @BindView(R.id.qe)
  LottieAnimationView laWifiStatus;
  @BindView(R.id.a5y)
  TextView tvWifiStatus;
  @BindView(R.id.a5i)
  TextView tvNetName;
  @BindView(R.id.a5k)
  TextView tvNetType;
  @BindView(R.id.a5j)
  TextView tvNetSpeed;

  private WifiManager wifiManager;
  public static final String EXTRA_CLICK_SECURITY_POSITION = StringDecoder.decode("");
  /**
   * Index into the shared virus-app list that updateWifiSafe removes; it is only meaningful when
   * mFromSecurity is true.
   */
  private int mClickPos = 0;
  private boolean mFromSecurity;
  /**
   * Ordered by strength so getWifiSecurity can compare with >=; PSK and EAP both count as the top
   * level.
   */
  static final int SECURITY_NONE = 0;
  static final int SECURITY_WEP = 1;
  static final int SECURITY_PSK = 2;
  static final int SECURITY_EAP = 3;
  @SuppressLint("HandlerLeak")
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // Drops messages still queued once the activity is finishing, so no view is touched after it
      // closes.
      if (isFinishing()) {
        return;
      }

      switch (msg.what) {
        case MSG_DOWNLOAD_TEST:
          SpeedTester.startTest(WSTActivity.this);
          break;

        case MSG_DOWNLOAD_ERROR:
          setNetSpeed(R.string.v6);

          // mHandler runs on the main thread, so runOnUiThread executes initWifiStatus
          // immediately.
          runOnUiThread(() -> initWifiStatus());
          break;

        case MSG_DOWNLOAD_SPEED_UPDATE:
          onSpeedUpdate((Long) (msg.obj));
          break;

        case MSG_ALL_RES:
          onShowAllResult((Long) (msg.obj));
          break;
      }
    }
  };

  private void beginTest() {
    setNetSpeed(R.string.vc);
    mHandler.sendEmptyMessage(MSG_DOWNLOAD_TEST);
  }

  private int getSecurity(WifiConfiguration config) {
    // Checked in order: PSK, then EAP or 802.1X, then whether a WEP key is present; a config with
    // none of these counts as open.
    if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
      return SECURITY_PSK;
    }
    if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) ||
        config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
      return SECURITY_EAP;
    }
    return (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
  }


  private String getWifiSecurity() {
    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
    List<WifiConfiguration> wifiList = wifiManager.getConfiguredNetworks();
    if (wifiList != null && wifiList.size() > 0) {
      for (final WifiConfiguration config : wifiList) {
        String SSID = config.SSID;
        SSID = SSID.replace(StringDecoder.decode(""), "");
        // Only reached when at least one configured network exists; with an empty or null list,
        // the method goes straight to the final fallback text.
        if (wifiInfo == null) {
          return getString(R.string.v9);
        }
        if (wifiInfo.getSSID().replace(StringDecoder.decode(""), "").equals(SSID)) {
          // Both the SSID and the network id must match; a same-named entry with another id is
          // skipped and the loop continues.
          if (wifiInfo.getNetworkId() == config.networkId) {
            // In security mode the result is always the top text, whatever the configuration says.
            if (mFromSecurity) {
              return getString(R.string.vl);
            } else {
              int security = getSecurity(config);
              // For example, PSK (2) or EAP (3) gives vl, WEP (1) gives vk, and open (0) gives ve.
              if (security >= 2) {
                return getString(R.string.vl);
              } else if (security >= 1) {
                return getString(R.string.vk);
              } else {
                return getString(R.string.ve);
              }
            }
          }
        }
      }
    }
    return getString(R.string.v9);
  }

  private void initViews() {
    showAdsUseFeedList();
    initWifiData();
    beginTest();
  }

  private void initWifiData() {
    // Fetched from the application context so the manager is not tied to this activity.
    wifiManager = (WifiManager) getApplicationContext().getSystemService(StringDecoder.decode(""));
    if (wifiManager == null) {
      finish();
    }
    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
    String netName = wifiInfo != null ? wifiInfo.getSSID().replace(StringDecoder.decode(""), "") : getString(R.string.v9);
    tvNetName.setText(netName);

    // The security text depends on mFromSecurity, which onCreate sets before this runs.
    tvNetType.setText(getWifiSecurity());
  }

  private void setReport(long speed) {
    // The speed goes through its decimal string into BigDecimal, so the division is exact before
    // rounding to two places HALF_UP. doubleValue then drops trailing zeros, so a quotient of 1.50
    // shows as 1.5 before the suffix.
    setNetSpeed(new BigDecimal(speed + "").divide(new BigDecimal(StringDecoder.decode("")), 2, RoundingMode.HALF_UP).doubleValue() + StringDecoder.decode(""));
  }

  private void setNetSpeed(String text) {
    tvNetSpeed.setText(text);
  }

  private void setNetSpeed(int res) {
    tvNetSpeed.setText(res);
  }

  private void showTestingAnimation() {
    ivWifiStatus.setVisibility(View.GONE);
    laWifiStatus.setVisibility(View.VISIBLE);
    // Loads the animation synchronously on the main thread from a bundled asset and loops it
    // without end; onDestroy cancels it.
    LottieComposition composition = LottieComposition.Factory.fromFileSync(this, StringDecoder.decode(""));
    laWifiStatus.setComposition(composition);
    laWifiStatus.setRepeatCount(ValueAnimator.INFINITE);
    laWifiStatus.playAnimation();
    tvWifiStatus.setText(R.string.vq);
    tvWifiStatus.setTextColor(getResources().getColor(R.color.cr));
  }

  private void initWifiStatus() {
    // Re-reads the network name and security, since the connection may have changed during the
    // test.
    initWifiData();
    ivWifiStatus.setVisibility(View.VISIBLE);
    laWifiStatus.setVisibility(View.GONE);
    // Security mode shows the same icon and text as a strong signal, clears the entry, and returns
    // before the statistics event below.
    if (mFromSecurity) {
      ivWifiStatus.setImageDrawable(getResources().getDrawable(R.drawable.p8));
      tvWifiStatus.setText(R.string.vf);
      tvWifiStatus.setTextColor(getResources().getColor(R.color.cr));
      updateWifiSafe();
      return;
    } else {
      // A value of -1 lands in the default branch.
      int wifiState = getWifiState();
      switch (wifiState) {
        case 0:
          ivWifiStatus.setImageDrawable(getResources().getDrawable(R.drawable.p9));
          tvWifiStatus.setText(R.string.vd);
          tvWifiStatus.setTextColor(getResources().getColor(R.color.cq));
          break;
        case 1:
          ivWifiStatus.setImageDrawable(getResources().getDrawable(R.drawable.p7));
          tvWifiStatus.setText(R.string.vg);
          tvWifiStatus.setTextColor(getResources().getColor(R.color.cs));
          break;
        case 2:
          ivWifiStatus.setImageDrawable(getResources().getDrawable(R.drawable.p8));
          tvWifiStatus.setText(R.string.vf);
          tvWifiStatus.setTextColor(getResources().getColor(R.color.cr));
          break;
        default:
          ivWifiStatus.setImageDrawable(getResources().getDrawable(R.drawable.mu));
          tvWifiStatus.setText(R.string.vj);
          tvWifiStatus.setTextColor(getResources().getColor(R.color.ct));
          break;
      }
    }

    StatisticsReporter.onSimpleEvent(getBaseContext(), StringDecoder.decode(""));
  }

  private void updateWifiSafe() {
    List<VirusAppGroup> list = VirusAppViewModel.getVirusAppInfoListData().getValue();
    // mClickPos is an int, so this removes by index, not by object.
    list.remove(mClickPos);
    // Republishing the list lets observers of the shared LiveData refresh; setResult tells the
    // caller the entry was handled.
    VirusAppViewModel.getVirusAppInfoListData().setValue(list);
    AppPreferences.getInstance().putBoolean(StringDecoder.decode(""), true);
    setResult(RESULT_OK);
  }

  // Signal level from RSSI: 2 is the strongest, 0 the weakest, -1 when not connected or out of range
  public int getWifiState() {
    if (isWifiConnect()) {
      WifiInfo wifiInfo = wifiManager.getConnectionInfo();
      if (wifiInfo == null) {
        return -1;
      }
      int rssi = wifiInfo.getRssi();
      // The bands are -65 to -1 for 2, -80 to -66 for 1, and -99 to -81 for 0. For example, -70
      // gives 1, while exactly -100 or a reading of 0 gives -1.
      if (rssi >= -65 && rssi < 0)
        return 2;
      else if (rssi >= -80 && rssi < -65)
        return 1;
      else if (rssi > -100 && rssi < -80)
        return 0;
    }
    return -1;
  }

  public boolean isWifiConnect() {
    ConnectivityManager mConnectivity = (ConnectivityManager) getApplicationContext().getSystemService(StringDecoder.decode(""));
    if (mConnectivity == null) {
      return false;
    }
    // Counts as connected only when Wi‑Fi network info exists and reports a live connection; a
    // missing manager also counts as not connected.
    NetworkInfo info = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

    if (info != null && info.isConnected()) {
      return true;
    }

    return false;
  }


  private void onShowAllResult(long speed) {
    setReport(speed);
    // The final result updates the speed once more, then replaces the testing animation with the
    // status.
    runOnUiThread(() -> initWifiStatus());
  }

  private void onSpeedUpdate(long speed) {
    setReport(speed);
  }

  @OnClick({R.id.q4})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.q4:
        // Avoids reporting the event and calling finish again when a close is already under way.
        if (isFinishing()) {
          return;
        }
        StatisticsReporter.onSimpleEvent(this, StringDecoder.decode(""));
        finish();
        break;
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    setImmersiveStatusBar(true);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.jo);
    ButterKnife.bind(this);
    initActionBar(mToolbar, getString(R.string.ay));
    ViewGroup container = findViewById(R.id.wp);
    // Top padding equal to the status bar height keeps the content below the status bar in
    // immersive mode.
    container.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
    if (getIntent() != null) {
      // Security mode is decided by the extra's presence alone; its value, defaulting to 0, is
      // used only as the list index.
      mFromSecurity = getIntent().hasExtra(EXTRA_CLICK_SECURITY_POSITION);
      mClickPos = getIntent().getIntExtra(EXTRA_CLICK_SECURITY_POSITION, 0);
    }
    showTestingAnimation();
    StatisticsReporter.onSimpleEvent(this, StringDecoder.decode(""));
    // Deferred to a later main-thread message so onCreate returns before the Wi‑Fi queries and the
    // test start.
    tvWifiStatus.postDelayed(() -> initViews(), 0);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (laWifiStatus != null) {
      // The animation loops forever, so it is cancelled here.
      laWifiStatus.cancelAnimation();
    }
  }

  @Override
  public void onDownloadError() {
    // Callbacks only post to mHandler, so the views are updated on the main thread whichever
    // thread SpeedTester calls from.
    mHandler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
  }

  @Override
  public void onDownloadResult(long speed) {
    // The speed is boxed into a Long in msg.obj and unboxed by the cast in handleMessage.
    mHandler.sendMessage(mHandler.obtainMessage(MSG_ALL_RES, speed));
  }

  @Override
  public void onDownloadSpeedUpdate(long speed) {
    mHandler.sendMessage(mHandler.obtainMessage(MSG_DOWNLOAD_SPEED_UPDATE, speed));
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    // mFromSecurity is not re-read from the new intent, so the ad decision still follows the
    // original launch.
    showAdsUseFeedList();
  }

  private void showAdsUseFeedList() {
    // No ad is shown in security mode; in normal mode an event is reported when the ad starts
    // loading.
    if (!mFromSecurity) {
      AdShowHelper.showAdWithCallback(this, adContainer, StringDecoder.decode(""), 4, new AdShowHelper.AdCallback() {
        @Override
        public void onAdLoadStart() {
          StatisticsReporter.onSimpleEvent(getBaseContext(), StringDecoder.decode(""));
        }
      });
    }
  }
}
