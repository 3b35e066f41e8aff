/*
 * Base activity that screens share for common setup and back handling. onCreate injects the
 * background library, locks portrait on most API levels, can make the status bar transparent, and
 * reports daily activity and install-referrer data. onStart and onStop keep isStopped current.
 * While the activity is stopped or finishing, back is ignored and home does not finish it. On the
 * listed scanning screens, back shows a reminder dialog while mIsScanning is true, and the screen
 * is left only through that dialog's listener.
 */
package com.mobile.cleaner.app.ui.base;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.ad.AdManager;
import com.mobile.cleaner.ad.AdRemoteConfig;
import com.mobile.cleaner.ad.AdTimingHelper;
import com.mobile.cleaner.app.ui.genscan.FunctionScanActivity;
import com.mobile.cleaner.app.ui.junkclean.JunkCleanActivity;
import com.mobile.cleaner.app.ui.largefile.SCLargeFileAct;
import com.mobile.cleaner.app.ui.largefile.ScanningRemindDialog;
import com.mobile.cleaner.utils.InstallReferrerHelper;
import com.mobile.cleaner.utils.PreferencesManager;
import com.mobile.cleaner.vip.applicationclear.activity.SCApplicationClearActivity;
import com.mobile.cleaner.vip.autosecurity.activity.SCSecurityActivity;
import com.mobile.cleaner.vip.similarphoto.SCSimilarActivity;
import com.noober.background.BackgroundLibrary;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    private final String TAG = this.getClass().getSimpleName();
    private Object fragmentMgr;
    private Method noteStateNotSavedMethod;
    private Toast mToast;
    protected boolean isStopped = false;
    /** 是否启用沉浸式状态栏*/
    protected boolean mImmersiveStatusBar;

    private String[] activityClassName = {
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };

    /**
     * Starts as true, so listed screens show the reminder on back until setIsScanning(false) is
     * called.
     */
    private boolean mIsScanning = true;
    private ScanningRemindDialog mScanningRemindDialog;
    /**
     * Canonical names of the screens that may show the scanning reminder;
     * canShowScanningRemindDialog checks whether getLocalClassName() is among them.
     */
    private List<String> ScanningRemindDialogActList = Arrays.asList(
            FunctionScanActivity.class.getCanonicalName(),
            JunkCleanActivity.class.getCanonicalName(),
            SCSecurityActivity.class.getCanonicalName(),
            SCApplicationClearActivity.class.getCanonicalName(),
            SCSimilarActivity.class.getCanonicalName(),
            SCLargeFileAct.class.getCanonicalName()
    );

    private boolean canShowScanningRemindDialog() {
        return ScanningRemindDialogActList.contains(getLocalClassName());
    }

    private boolean getSetImmersiveStatusBar() {
        return mImmersiveStatusBar;
    }

    /**
     * Takes effect only if called before BaseActivity.onCreate, since that is the only place the
     * flag is read.
     */
    protected void setImmersiveStatusBar(boolean mImmersiveStatusBar) {
        this.mImmersiveStatusBar = mImmersiveStatusBar;
    }

    /**
     * 设置沉浸式状态栏
     */
    private void setImmersiveStatusBar(){
        // Returns early unless a subclass enabled the flag. On API 21 and up, content is laid out
        // behind a transparent status bar; on API 19 and 20 the translucent status flag is used
        // instead.
        if (!getSetImmersiveStatusBar()) return;
         /* 安卓版本4.4 开始  */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                //添加Flag把状态栏设为可绘制模式
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏为透明
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                // OR-ing keeps the window's existing flags while adding translucency.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
                window.setAttributes(localLayoutParams);
            }
        }
    }

    private void showScanningRemindDialog() {
        mScanningRemindDialog = ScanningRemindDialog.Companion.newInstance();
        // The listener may show an ad, then calls BaseActivity.super.onBackPressed, which skips
        // this class's override so the reminder is not shown again.
        mScanningRemindDialog.setScanningRemindListener(() -> {
            if (AdRemoteConfig.isAdEnabled(StringDecoder.decode(""))) {
                AdManager.INSTANCE.showAdInActivity(BaseActivity.this, StringDecoder.decode(""));
            }
            BaseActivity.super.onBackPressed();
        });
        mScanningRemindDialog.show(getSupportFragmentManager(), StringDecoder.decode(""));
    }

    /**
     * dismissAllowingStateLoss lets this run after state is saved. A null dialog does nothing, and
     * any exception from dismissing is ignored.
     */
    public void dismissScanningDialog() {
        try {
            if (mScanningRemindDialog != null) {
                mScanningRemindDialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
        }
    }

    public boolean getIsScanning() {
        return mIsScanning;
    }

    public void setIsScanning(boolean scanning) {
        mIsScanning = scanning;
    }

    @Override
    public void onBackPressed() {
        // Back presses after onStop or once the activity is finishing do nothing.
        if (isStopped || isFinishing()) {
            return;
        }
        if (canShowScanningRemindDialog() && mIsScanning) {
            showScanningRemindDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so it runs ahead of any layout this activity inflates.
        BackgroundLibrary.inject(this);
        // Portrait is forced on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so a subclass must set mImmersiveStatusBar before it calls
        // super.onCreate.
        setImmersiveStatusBar();
        AdTimingHelper.reportDailyActive(getApplicationContext());
        InstallReferrerHelper.observeAtData(this, getApplicationContext());
        // Stores true under a decoded preference key on every create.
        PreferencesManager.getInstance().putBoolean(StringDecoder.decode(""), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity directly rather than through onBackPressed, so it bypasses
        // the scanning reminder.
        if (item.getItemId() == android.R.id.home && !isFinishing() && !isStopped) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onStart() {
        super.onStart();
        isStopped = false;
    }

    @Override
    protected void onStop() {
        // onBackPressed and onOptionsItemSelected read this flag to ignore navigation from here
        // on; onStart resets it.
        isStopped = true;
        super.onStop();
    }

    /**
     * Reuses one Toast, so repeated calls replace its text instead of queuing new toasts.
     */
    protected void showToast(int resId) {
        if (mToast == null) {
            mToast = Toast.makeText(getApplicationContext(), resId,
                    Toast.LENGTH_SHORT);
        } else {
            mToast.setText(resId);
        }
        mToast.show();
    }
}
