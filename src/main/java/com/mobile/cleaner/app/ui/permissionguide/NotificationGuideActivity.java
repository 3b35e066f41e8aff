package com.mobile.cleaner.app.ui.permissionguide;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.app.ui.base.BaseActivity;
import com.mobile.cleaner.app.ui.notificationcleaner.notificationclean.NotificationCleanerActivity;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.utils.PackageUtils;
import com.mobile.cleaner.utils.PermissionUtils;
import com.mobile.cleaner.utils.StatusBarUtils;
import com.mobile.cleaner.utils.log.AppLogger;
import com.mobile.cleaner.utils.statistics.StatisticsReporter;
import com.smart.mobile.cleaner.android.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.f_2;

import java.util.concurrent.TimeUnit;

/**
 * 通知管理权限引导页
 */
public class NotificationGuideActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_JUNK_CLEAN_INFO = StringDecoder.decode("");
    public static final String EXTRA_CLEAN_MODE = StringDecoder.decode("");
    public static final int CLEAN_MODE_JUNK_CLEAN = 0;
    public static final int CLEAN_MODE_PHONE_BOOST = 1;
    public static final int CLEAN_MODE_CPU_COOLER = 2;
    public static final int CLEAN_MODE_BATTERY_SAVER = 3;
    public static final int CLEAN_MODE_LARGE_FILE = 4;
    private static final String TAG = NotificationGuideActivity.class.getSimpleName();
    private static final int REQUEST_NOTIF_ACCESS_SETTINGS = 2;
    @BindView(R.id.a4a)
    Toolbar toolbar;
    //notification permson
    @BindView(R.id.hd)
    TextView allowBtn;
    @BindView(R.id.tc)
    LottieAnimationView animationView;
    @BindView(R.id.a5n)
    TextView tvResult;
    private String mJunkCleanInfo = "";
    private int mCleanMode = -1;
    private Disposable mDis;
    private Disposable mGuideWinDis;

    private String getResultTitle() {
        String resultTitle = getString(R.string.w9);
        switch (mCleanMode) {
            case CLEAN_MODE_JUNK_CLEAN:
                resultTitle = getString(R.string.ks);
                break;
            case CLEAN_MODE_PHONE_BOOST:
                resultTitle = getString(R.string.av);
                break;
            case CLEAN_MODE_CPU_COOLER:
                resultTitle = getString(R.string.aw);
                break;
            case CLEAN_MODE_BATTERY_SAVER:
                resultTitle = getString(R.string.au);
                break;
            case CLEAN_MODE_LARGE_FILE:
                resultTitle = getString(R.string.l_);
                break;
            default:
        }
        return resultTitle;
    }

    /**
     * 点击允许通知，跳转系统界面，引导用户授权。
     */
    private void gotoPermission() {
        StatisticsReporter.reportGoToSettings(this);

        try {
            Intent localIntent = new Intent(StringDecoder.decode(""));
            localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(localIntent, REQUEST_NOTIF_ACCESS_SETTINGS);
        } catch (Exception e) {
            try {
                // Fall back to an explicit settings component
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName(StringDecoder.decode(""), StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivityForResult(intent, REQUEST_NOTIF_ACCESS_SETTINGS);
            } catch (Exception e2) {
                // No settings screen could be opened
                StatisticsReporter.reportSettingsUnavailable(this);
                new AlertDialog.Builder(this)
                        .setMessage(R.string.pi)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            Tracker.onClick(dialog, which);
                            dialog.dismiss();
                        })
                        .create().show();
                return;
            }
        }
        String msg = getString(R.string.nb, getString(R.string.app_name));
        final Intent it = new Intent(this, AppUsgGuideWindowActivity.class);
        it.putExtra(AppUsgGuideWindowActivity.MSG_GUIDE_WINDOW_SHOW, msg);
        mGuideWinDis = f_2.w(300L, TimeUnit.MILLISECONDS).l(AndroidSchedulers.mainThread()).o(it1 -> {
            if (!PackageUtils.isDestroyedOrFinishing(this)) {
                startActivity(it);
                overridePendingTransition(R.anim.a8, 0);
            }
            mGuideWinDis.dispose();
        });

        // Poll until notification access is granted, then bring this screen back
        mDis = f_2.j(200L, TimeUnit.MILLISECONDS).o(it1 -> {
            if (isPermissionGranted()) {
                if (!PackageUtils.isDestroyedOrFinishing(this)) {
                    Intent intent = new Intent(NotificationGuideActivity.this, NotificationGuideActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                mDis.dispose();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null || intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO) == null) {
            return;
        }
        mCleanMode = intent.getIntExtra(EXTRA_CLEAN_MODE, 0);
        switch (mCleanMode) {
            case CLEAN_MODE_JUNK_CLEAN:
                String data = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO);
                if (!data.isEmpty()) {
                    mJunkCleanInfo = getString(R.string.g6) + " " + data;
                } else {
                    mJunkCleanInfo = getString(R.string.kq);
                }
                break;
            case CLEAN_MODE_PHONE_BOOST:
            case CLEAN_MODE_CPU_COOLER:
            case CLEAN_MODE_BATTERY_SAVER:
            case CLEAN_MODE_LARGE_FILE:
                mJunkCleanInfo = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO);
                break;
            default:
        }
    }

    private void initView() {
        setContentView(R.layout.ag);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResultTitle());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ViewGroup vg = findViewById(R.id.wp);
        vg.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        if (!"".equals(mJunkCleanInfo)) {
            tvResult.setVisibility(View.VISIBLE);
            tvResult.setText(mJunkCleanInfo);
        } else {
            tvResult.setVisibility(View.INVISIBLE);
        }
        allowBtn.setOnClickListener(this);
        showAnimation();
    }

    private boolean isPermissionGranted() {
        if (!PackageUtils.isDestroyedOrFinishing(this)) {
            return PermissionUtils.isNotificationListenerEnabled(getBaseContext());
        } else {
            return false;
        }
    }

    private void showAnimation() {
        LottieComposition composition = LottieComposition.Factory.a(this, StringDecoder.decode(""));
        animationView.setImageAssetsFolder(StringDecoder.decode(""));
        animationView.setComposition(composition);
        animationView.setRepeatCount(1);
        animationView.playAnimation();
    }

    public static Intent showNotificationGuideActivity(Context context, String cleanInfo, int cleanMode) {
        Intent intent = new Intent(context, NotificationGuideActivity.class);
        intent.putExtra(EXTRA_CLEAN_MODE, cleanMode);
        intent.putExtra(EXTRA_JUNK_CLEAN_INFO, cleanInfo);
        return intent;
    }

    @Override
    public void finish() {
        if (PermissionUtils.isNotificationListenerEnabled(this)) {
            StatisticsReporter.reportPermissionGranted(this);
            StatisticsReporter.putJsonValue(StringDecoder.decode(""), StringDecoder.decode(""));

            AppPreferences.getInstance().setNotificationCleanerEnabled(true);
            Intent intent = new Intent(NotificationGuideActivity.this, NotificationCleanerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.finish();
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        if (view == allowBtn) {
            StatisticsReporter.reportAllowClicked(this);
            gotoPermission();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.debug(TAG, StringDecoder.decode(""));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (!isFinishing()) {
                    onBackPressed();
                    return true;
                }
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.debug(TAG, StringDecoder.decode(""));
        if (mDis != null && !mDis.isDisposed()) {
            mDis.dispose();
        }
        if (mGuideWinDis != null && !mGuideWinDis.isDisposed()) {
            mGuideWinDis.dispose();
        }
        if (isPermissionGranted() && !PackageUtils.isDestroyedOrFinishing(this)) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
