/*
 * Runs the junk-clean screen. onCreate calls initData, then initView. initData checks whether
 * all-files storage access is still missing on Android 11+, reads an auto-clean flag from the
 * launch intent and starts loading ads. initView inflates the layout and shows the scan fragment.
 * When the scan fragment reports a total to onJunkScanAllComplete, a size of zero or less goes
 * straight to the clean-result screen, and a positive size swaps in the scan-result fragment. If
 * storage access is missing, the permission request fires from the JunkCleanModel observer.
 * StoragePermissionCallback then sets mStartScan, and the next onResume either starts the scan or
 * finishes the activity.
 */
package com.mobile.cleaner.app.ui.junkclean;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.cleaner.CleanerApp;
import com.mobile.cleaner.ad.AdManager;
import com.mobile.cleaner.ad.AdRemoteConfig;
import com.mobile.cleaner.ad.AdShowHelper;
import com.mobile.cleaner.app.ui.base.ToolBarActivity;
import com.mobile.cleaner.app.ui.boost.scanresult.AppScanDataUtil;
import com.mobile.cleaner.app.ui.boost.scanresult.ScanningResultRemindDialog;
import com.mobile.cleaner.app.ui.cleanresult.CleanResultActivity;
import com.mobile.cleaner.app.ui.junkclean.junkscan.JunkScanFragment;
import com.mobile.cleaner.app.ui.junkclean.junkscanresult.JunkScanResultFragment;
import com.mobile.cleaner.app.ui.junkclean.model.JunkCleanModel;
import com.mobile.cleaner.data.junk.JunkManager;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.report.functionReport.ReportHelper;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.utils.BackgroundDrawableUtils;
import com.mobile.cleaner.utils.ManageStorageHelper;
import com.mobile.cleaner.utils.SizeUtils;
import com.mobile.cleaner.utils.StatusBarUtils;
import com.simple.mpsdk.listener.AdEventListener;
import com.smart.mobile.cleaner.android.R;

public class JunkCleanActivity extends ToolBarActivity {
    /**
     * Intent extra key. When the launch intent does not carry it, onCreate calls
     * ReportHelper.configure.
     */
    public static final String JUNK_CLEAN_FROM_GUIDE = StringDecoder.decode("");
    /**
     * 3 * 60 * 1000 = 180,000 milliseconds, which is three minutes.
     */
    public static final int JUNK_CLEAN_THRESHOLD_TIME = 3 * 60 * 1000;

    private static final String TAG = JunkCleanActivity.class.getSimpleName();

    @BindView(R.id.a4a)
    Toolbar mToolbar;
    @BindView(R.id.wi)
    RelativeLayout rlWrapper;

    private JunkScanFragment mJunkScanFragment;
    private JunkScanResultFragment mJunkScanResultFragment;
    /**
     * Package-private so that StoragePermissionCallback can set it. onResume reads it once and
     * clears it.
     */
    boolean mStartScan;
    /**
     * True only on API 30+ when Environment.isExternalStorageManager() is false. It decides
     * whether the scan fragment auto-starts and whether the create observer asks for storage
     * access.
     */
    private boolean needCheckPermission;
    /**
     * Read from the launch intent and passed to the scan-result fragment. It is forced back to
     * false whenever the ad check in initData passes.
     */
    private boolean isAutoClean = false;

    private void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            if (!Environment.isExternalStorageManager()){
                needCheckPermission = true;
            }
        }
        AppScanDataUtil.scanning = false;
        Intent bundle = getIntent();
        if (bundle != null) {
            // hasExtra is checked first, so a missing extra leaves the flag false instead of
            // calling equalsIgnoreCase on a null string.
            isAutoClean = bundle.hasExtra(StringDecoder.decode(""))
                    && bundle.getStringExtra(StringDecoder.decode("")).equalsIgnoreCase(StringDecoder.decode(""));
        }

        // When this ad slot is enabled, the ad loads against the activity and auto-clean is
        // switched off. Otherwise it loads against the application context.
        if (AdRemoteConfig.isAdEnabled(StringDecoder.decode(""))){
            AdManager.INSTANCE.loadAd(this, StringDecoder.decode(""));
            isAutoClean = false;
        } else {
            AdManager.INSTANCE.loadAd(CleanerApp.getContext(), StringDecoder.decode(""));
        }
        AdShowHelper.showAd(this, null);
        
        AppPreferences.getInstance().putBoolean(StringDecoder.decode(""), true);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler();

    private void initView(){
        setContentView(R.layout.b6);
        ButterKnife.bind(this);
        initActionBar(mToolbar, getString(R.string.ks));

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The top padding equals the status-bar height, so the immersive status bar set in
        // onCreate does not cover the toolbar.
        rlWrapper.setPadding(0, statusBarHeight, 0, 0);

        // Auto-start is allowed only when no storage permission is pending. Otherwise the scan
        // waits for the permission result to reach onResume.
        showJunkScanFragment(!needCheckPermission);

        // The observer is tied to this activity's lifecycle. Each emission requests storage access
        // again while needCheckPermission is true.
        JunkCleanModel.getJunkCleanCreateModel().observe(this, (cleanModel)->{
            if (needCheckPermission){
                ManageStorageHelper.requestManageStoragePermission(this, new StoragePermissionCallback(this));
            }
        });
    }

    private void onFinish() {
        // Calls the framework back behaviour directly, bypassing the reminder dialog in the
        // overridden onBackPressed.
        super.onBackPressed();
    }

    private void showJunkScanFragment(boolean isAutoStart) {
        // An existing instance is reused. isAutoStart therefore only affects the first creation.
        if (mJunkScanFragment == null){
            mJunkScanFragment = JunkScanFragment.newInstance(isAutoStart);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.jf, mJunkScanFragment, JunkScanFragment.TAG)
                .commit();
    }

    private void showJunkScanResultFragment() {
        // A new result fragment is made on every call. commitAllowingStateLoss lets the swap go
        // through even after the activity state has been saved, instead of throwing.
        mJunkScanResultFragment = JunkScanResultFragment.newInstance(isAutoClean);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.jf, mJunkScanResultFragment, JunkScanResultFragment.TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 257 cancels ManageStorageHelper's pending check. Other results pass
        // only to the superclass.
        if (requestCode == 257){
            ManageStorageHelper.cancelPendingCheck();
        }
    }

    @Override
    public void onBackPressed() {
        // The reminder dialog appears only when the ad slot is enabled and getIsScanning() is
        // false. onJunkScanAllComplete clears that flag after a positive scan, so the dialog
        // mainly guards leaving the result screen.
        if (AdRemoteConfig.isAdEnabled(StringDecoder.decode("")) && !getIsScanning()) {
            ScanningResultRemindDialog scanningRemindFragment = new ScanningResultRemindDialog();
            // The dialog shows the current JunkManager total, formatted as a readable size.
            scanningRemindFragment.setSceneData(StringDecoder.decode(""), SizeUtils.formatSize(JunkManager.getInstance(this).computeTotalSize()));
            scanningRemindFragment.setScanningRemindListener(new ScanningResultRemindDialog.ScanningRemindListener() {
                @Override
                public void onConfirmKill() {
                    // Marking scanning as true before doClean means a later back press skips the
                    // dialog and leaves directly.
                    setIsScanning(true);
                    if (mJunkScanResultFragment != null){
                        mJunkScanResultFragment.doClean();
                    }
                }
        
                @Override
                public void onCancel() {
                    // On cancel, an ad may be shown before the screen closes through onFinish.
                    if (AdRemoteConfig.isAdEnabled(StringDecoder.decode(""))){
                        AdManager.INSTANCE
                                .showAdInActivity(JunkCleanActivity.this, StringDecoder.decode(""));
                    }
                    onFinish();
                }
            });
            scanningRemindFragment.show(getSupportFragmentManager(), StringDecoder.decode(""));
        } else {
            onFinish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);

        initData();
        initView();

        // Report configuration is skipped when the screen was opened with the guide extra.
        if (getIntent() != null && !getIntent().hasExtra(JUNK_CLEAN_FROM_GUIDE)){
            ReportHelper.configure(ReportHelper.channel, StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    public void onJunkScanAllComplete(long size) {
        // A size of zero or less opens the result screen with an empty source. No scan-result
        // fragment is shown.
        if (size <= 0) { // 无需清理，直接跳转
            showCleanResultActivity("");
            return;
        } else {
            if (AdRemoteConfig.isAdEnabled(StringDecoder.decode(""))){
                // Sets the shared AppScanDataUtil flag, which initData resets. Clearing the
                // activity's scanning state re-enables the back-press dialog.
                AppScanDataUtil.scanning = true;
                setIsScanning(false);
                // Show the interstitial if one is ready, otherwise load one
                if (AdManager.INSTANCE.hasFetchedAd(JunkCleanActivity.this, StringDecoder.decode(""))){
                    AdManager.INSTANCE
                            .showAdInActivityWithListener(JunkCleanActivity.this, StringDecoder.decode(""), new AdEventListener() {
                        @Override
                        public void onAdClosed(String s, String s1) {
                            super.onAdClosed(s, s1);
                            // After the interstitial closes, the next one is loaded.
                            AdManager.INSTANCE.loadAd(CleanerApp.getContext(), StringDecoder.decode(""));
                        }
                    });
                } else {
                    AdManager.INSTANCE.loadAd(CleanerApp.getContext(), StringDecoder.decode(""));
                }
            }

            showJunkScanResultFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mStartScan){
            // Cleared first, so each permission result starts at most one scan.
            mStartScan = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On API 30+ the scan runs only if access was actually granted. Without access, or
                // with no scan fragment, the activity finishes.
                if (mJunkScanFragment != null && Environment.isExternalStorageManager()) {
                    mJunkScanFragment.startScan();
                } else {
                    finish();
                }
            } else if (mJunkScanFragment != null) {
                mJunkScanFragment.startScan();
            }
        }
    }

    public void showCleanResultActivity(String source) {
        Intent intent = new Intent(this, CleanResultActivity.class);
        // The result screen gets an int extra of 0 plus the source string.
        intent.putExtra(StringDecoder.decode(""), 0);
        intent.putExtra(StringDecoder.decode(""), source);
        startActivity(intent);
        // Passing zero for both transitions switches off the enter and exit animations.
        overridePendingTransition(0, 0);
        if (handler != null) {
            // The finish is delayed 500 ms, so the result activity can come up before this one
            // closes. With no handler, the activity finishes at once.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        }else {
            finish();
        }
    }

    public void switchCleanStatusColor(int start, int end) {
        // Paints rlWrapper with a gradient running from the start colour to the end colour.
        BackgroundDrawableUtils.setGradientBackgroundFallback(this, rlWrapper, start, end);
    }

    /** When the storage-access screen answers, lets onResume start the scan (or leave if access is still missing). */
    static class StoragePermissionCallback extends ManageStorageHelper.ResultCallback {
        private final JunkCleanActivity activity;

        StoragePermissionCallback(JunkCleanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(boolean granted) {
            super.onResult(granted);
            // The flag is set whether or not access was granted. onResume checks the real access
            // state before scanning.
            activity.mStartScan = true;
        }
    }
}
