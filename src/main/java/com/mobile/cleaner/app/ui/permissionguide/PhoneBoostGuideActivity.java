package com.mobile.cleaner.app.ui.permissionguide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.base.ToolBarActivity;
import com.mobile.cleaner.app.ui.junkclean.JunkCleanActivity;
import com.mobile.cleaner.utils.PackageUtils;
import com.mobile.cleaner.utils.PermissionUtils;
import com.mobile.cleaner.utils.StatusBarUtils;
import com.mobile.cleaner.utils.log.AppLogger;
import com.mobile.cleaner.utils.statistics.StatisticsReporter;
import com.safedk.android.utils.Logger;
import com.smart.mobile.cleaner.android.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.f_2;

import java.util.concurrent.TimeUnit;

public class PhoneBoostGuideActivity extends ToolBarActivity implements View.OnClickListener {

    private static final String TAG = PhoneBoostGuideActivity.class.getSimpleName();
    private String activityName = StringDecoder.decode("");
    private String activityType = "";

    private static final int REQUEST_USAGE_ACCESS_SETTINGS = 1;
    private Disposable mDis;
    private Disposable mGuideWinDis;

    @BindView(R.id.hd)
    TextView allowBtn;
    @BindView(R.id.a4a)
    Toolbar mToolbar;
    @BindView(R.id.wp)
    ViewGroup rootLayout;

    private void goAct(Intent intent) {
        if (PermissionUtils.isAppOpsAllowed(this)) {
            StatisticsReporter.reportPermissionGranted(this);

            StatisticsReporter.putJsonValue(StringDecoder.decode(""), StringDecoder.decode(""));
            try {
                intent.setClass(this, Class.forName(activityName));
                intent.putExtra(StringDecoder.decode(""), activityType);
                safeStartActivity(this, intent);

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    private void gotoPermission() {
        if (PermissionUtils.hasExportedActivity(this, new Intent(StringDecoder.decode("")))) {
            // 上报按钮点击事件
            StatisticsReporter.reportSettingsOpened(this);

            Intent intent = new Intent(StringDecoder.decode(""));
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                intent.setData(Uri.parse(StringDecoder.decode("") + getPackageName()));
            }
            if (!PermissionUtils.hasExportedActivity(this, intent)) {
                intent.setData(null);
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            safeStartActivityForResult(this, intent, REQUEST_USAGE_ACCESS_SETTINGS);
            String appStr = getString(R.string.ba, getString(R.string.app_name));
            Intent guideIntent = new Intent(this, AppUsgGuideWindowActivity.class);
            guideIntent.putExtra(StringDecoder.decode(""), appStr);

            //飞到系统界面后，开启悬浮窗
            mGuideWinDis =  f_2.w(500, TimeUnit.MILLISECONDS)
                    .l(AndroidSchedulers.mainThread())
                    .o(aLong -> {
                        if (!PackageUtils.isDestroyedOrFinishing(PhoneBoostGuideActivity.this)){
                            safeStartActivity(PhoneBoostGuideActivity.this, guideIntent);
                            overridePendingTransition(R.anim.a8,0);
                        }
                        mGuideWinDis.dispose();
                    });

            mDis = f_2.j(200, TimeUnit.MILLISECONDS)
                    .o(aLong -> {
                        Log.d(TAG, StringDecoder.decode(""));
                        if (isPermissionGranted()){
                            Log.d(TAG, StringDecoder.decode(""));
                            if (!PackageUtils.isDestroyedOrFinishing(PhoneBoostGuideActivity.this)){
                                Log.d(TAG, StringDecoder.decode(""));
                                Intent backIntent = new Intent(this, PhoneBoostGuideActivity.class);
                                safeStartActivity(PhoneBoostGuideActivity.this, backIntent);
                            }
                            mDis.dispose();

                        }
                    });

        } else {
            // 无系统界面上报
            StatisticsReporter.reportSettingsUnavailable(this);
            new AlertDialog.Builder(this).setMessage(R.string.ow).setPositiveButton(R.string.ok, (di, i) -> {
                Tracker.onClick(di, i);
                di.dismiss();
            }).create().show();
        }

    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    private void initView() {
        setContentView(R.layout.af);
        ButterKnife.bind(this);
        initActionBar(mToolbar, getString(R.string.pm));
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        rootLayout.setPadding(0, statusHeight, 0, 0);

        allowBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        if (view == allowBtn) {
            // 上报按钮点击事件
            StatisticsReporter.reportAllowClicked(this);

            gotoPermission();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        initView();
        if (getIntent() != null) {
            activityName = getIntent().getStringExtra(StringDecoder.decode(""));
            activityType = getIntent().getStringExtra(StringDecoder.decode(""));
        }
    }

    @Override
    public void onDestroy() {
        if (mDis != null && !mDis.isDisposed()){
            mDis.dispose();
        }
        if ( mGuideWinDis != null && !mGuideWinDis.isDisposed()){
            mGuideWinDis.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.debug(TAG, StringDecoder.decode(""));
        setResult(Activity.RESULT_OK);
        goAct(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.debug(TAG,StringDecoder.decode(""));

        if (mDis != null && !mDis.isDisposed()){
            mDis.dispose();
        }

        if ( mGuideWinDis != null && !mGuideWinDis.isDisposed()){
            mGuideWinDis.dispose();
        }

        if (isPermissionGranted() && !PackageUtils.isDestroyedOrFinishing(this)) {
            StatisticsReporter.reportPermissionGranted(this);

            StatisticsReporter.putJsonValue(StringDecoder.decode(""), StringDecoder.decode(""));

            //可以进入Boost页面
            Intent nIntent = new Intent(this, JunkCleanActivity.class);
            safeStartActivity(this, nIntent);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private boolean isPermissionGranted() {
        if (!PackageUtils.isDestroyedOrFinishing(this)) {
            return PermissionUtils.isAppOpsAllowed(this);
        }
        return false;
    }

    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    public static void safeStartActivityForResult(FragmentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/FragmentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
