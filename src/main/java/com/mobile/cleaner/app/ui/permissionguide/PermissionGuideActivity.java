/*
 * Guides the user to turn on a system permission, as either a full page or a popup dialog, based
 * on guide info passed in the launching intent. onCreate reads that info and reports a show event.
 * It then fills the page layout for the info's guideType, or shows PermissionGuideDialog, which
 * calls back through its Listener. Tapping enable opens the matching system settings screen,
 * launches an overlay activity after 500 ms and polls every 200 ms for the permission. Once the
 * permission is granted, it starts this activity again, and onNewIntent finishes with RESULT_OK;
 * onResume disposes both timers.
 */
package com.mobile.cleaner.app.ui.permissionguide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.app.ui.base.BaseActivity;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.permissionguide.PermissionGuideInfo;
import com.mobile.cleaner.utils.ActivityUtils;
import com.mobile.cleaner.utils.PermissionUtils;
import com.mobile.cleaner.utils.log.AppLogger;
import com.mobile.cleaner.utils.statistics.StatisticsReporter;
import com.smart.mobile.cleaner.android.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class PermissionGuideActivity extends BaseActivity implements PermissionGuideDialog.Listener {
    private static final String TAG = PermissionGuideActivity.class.getSimpleName();

    @BindView(R.id.a6r)
    TextView tv_topMsg1;
    @BindView(R.id.a6s)
    TextView tv_topMsg2;
    @BindView(R.id.a62)
    TextView tv_bottomMsg1;
    @BindView(R.id.a63)
    TextView tv_bottomMsg2;
    @BindView(R.id.q3)
    ImageView iv_top;
    @BindView(R.id.pu)
    ImageView iv_center;
    /**
     * One-shot timer that opens the overlay window 500 ms after the settings screen is started;
     * its callback disposes it, and so does onResume if it has not fired yet.
     */
    private Disposable mGuideWinDis;
    /**
     * Polling subscription that checks the permission every 200 ms; it is disposed once granted,
     * in onResume and in onDestroy.
     */
    private Disposable mDis;
    private PermissionGuideDialog mDialog;
    /**
     * Read from the intent in initData; when null, the screen stays empty and an error is logged,
     * and the click handlers and polling require it to be non-null.
     */
    private PermissionGuideInfo mGuideInfo;
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them.
     */
    private static final int REQUEST_USAGE_ACCESS_SETTINGS = 1;
    private static final int REQUEST_NOTIF_ACCESS_SETTINGS = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run before initView, because initView branches on mGuideInfo.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra yields null, in which case no show event is reported.
        mGuideInfo = intent.getParcelableExtra(StringDecoder.decode(""));
        if (mGuideInfo != null) {
            StatisticsReporter.reportPermissionGuideShow(this, mGuideInfo);
        }
    }

    private void initView() {
        if (mGuideInfo != null) {
            // guideMode 1 selects the full-page layout; every other value, including 0, shows the
            // popup dialog instead.
            if (mGuideInfo.guideMode == 1) {
                initPageModeView();
            } else {
                initPopupModeView();
            }
        } else {
            AppLogger.error(TAG, StringDecoder.decode(""));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops polling if the activity is destroyed before the permission was granted.
        if (mDis != null) {
            mDis.dispose();
        }
    }

    private void initPageModeView() {
        setTheme(R.style.AppTheme);
        setContentView(R.layout.an);
        // Binding must follow setContentView, because the generated binding looks the ids up in
        // the window's decor view.
        ButterKnife.bind(this);

        // Types 0 to 4 each set all six views, sometimes sharing a resource (types 2, 3 and 4
        // reuse the same first bottom message); any other type keeps the layout's defaults.
        switch (mGuideInfo.guideType) {
            case 0:
                tv_topMsg1.setText(R.string.pg);
                tv_topMsg2.setText(R.string.ph);
                iv_top.setImageResource(R.mipmap.br);
                iv_center.setImageResource(R.mipmap.bm);
                tv_bottomMsg1.setText(R.string.pb);
                tv_bottomMsg2.setText(R.string.pf);
                break;
            case 1:
                tv_topMsg1.setText(R.string.ou);
                tv_topMsg2.setText(R.string.ov);
                iv_top.setImageResource(R.mipmap.bn);
                iv_center.setImageResource(R.mipmap.bi);
                tv_bottomMsg1.setText(R.string.os);
                tv_bottomMsg2.setText(R.string.ot);
                break;
            case 3:
                tv_topMsg1.setText(R.string.oy);
                tv_topMsg2.setText(R.string.oz);
                iv_top.setImageResource(R.mipmap.bo);
                iv_center.setImageResource(R.mipmap.bk);
                tv_bottomMsg1.setText(R.string.pa);
                tv_bottomMsg2.setText(R.string.ox);
                break;
            case 2:
                tv_topMsg1.setText(R.string.pd);
                tv_topMsg2.setText(R.string.pe);
                iv_top.setImageResource(R.mipmap.bq);
                iv_center.setImageResource(R.mipmap.bm);
                tv_bottomMsg1.setText(R.string.pa);
                tv_bottomMsg2.setText(R.string.pc);
                break;
            case 4:
                tv_topMsg1.setText(R.string.oq);
                tv_topMsg2.setText(R.string.or);
                iv_top.setImageResource(R.mipmap.bp);
                iv_center.setImageResource(R.mipmap.bl);
                tv_bottomMsg1.setText(R.string.pa);
                tv_bottomMsg2.setText(R.string.p0);
                break;
            default:
                break;
        }
    }

    private void initPopupModeView() {
        showPermissionGuideDialog();
    }

    private void showPermissionGuideDialog() {
        // No dialog is created once the activity is finishing.
        if (!isFinishing()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            String tag = StringDecoder.decode("");
            mDialog = PermissionGuideDialog.newInstance(mGuideInfo);
            mDialog.setListener(this);
            // Touching outside cannot dismiss it; the back key is handled by the dialog's own key
            // listener, and any dismissal finishes this activity through onDismiss.
            mDialog.setCancelable(false);
            mDialog.show(fragmentManager, tag);
        }
    }

    /**
     * Reached from the page's enable button, or from the popup through onDialogEnableClick.
     * guideWay 0 opens notification access settings and 1 opens usage access settings, and either
     * way desc gets a message that names the app. For any other guideWay, no settings screen
     * opens, but the overlay and polling still start with an empty desc, and isPermissionGranted
     * stays false.
     */
    @OnClick(R.id.hd)
    public void onEnableClick(View view) {
        StatisticsReporter.reportPermissionGuideClick(this, mGuideInfo);
        String desc = "";
        int guideWay = mGuideInfo.guideWay;
        switch (guideWay) {
            // notification access
            case 0:
                startActivityForResult(new Intent(StringDecoder.decode("")), REQUEST_NOTIF_ACCESS_SETTINGS);
                desc = getString(R.string.nb, getString(R.string.app_name));
                break;
            // usage access
            case 1:
                Intent intent = new Intent(StringDecoder.decode(""));
                // With no exported activity to handle the usage access intent, an alert explains
                // this and the method returns before the overlay timer or polling start.
                if (!PermissionUtils.hasExportedActivity(this, intent)) {
                    new androidx.appcompat.app.AlertDialog.Builder(this)
                            .setMessage(R.string.ow)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                Tracker.onClick(dialog, which);
                                dialog.dismiss();
                            })
                            .create()
                            .show();
                    return;
                }
                // Above API 28 the intent also gets a URI built from a prefix plus this package
                // name; the second check drops that data again if no exported activity accepts the
                // intent with it.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    Uri uri = Uri.parse(StringDecoder.decode("") + getPackageName());
                    intent.setData(uri);
                }
                if (!PermissionUtils.hasExportedActivity(this, intent)) {
                    intent.setData(null);
                }
                startActivityForResult(intent, REQUEST_USAGE_ACCESS_SETTINGS);
                desc = getString(R.string.ba, getString(R.string.app_name));
                break;
            default:
                break;
        }
        // The overlay activity receives desc as an extra; its launch waits 500 ms, after the
        // settings activity was started, and is skipped if this activity is destroyed or finishing
        // by then.
        Intent guideIntent = new Intent(this, AppUsgGuideWindowActivity.class);
        guideIntent.putExtra(StringDecoder.decode(""), desc);
        mGuideWinDis = Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (!ActivityUtils.isDestroyedOrFinishing(PermissionGuideActivity.this)) {
                        startActivity(guideIntent);
                        overridePendingTransition(R.anim.a8, 0);
                    }
                    // Timer emits a single tick, so disposing here just releases the reference
                    // state; onResume checks isDisposed before disposing again.
                    mGuideWinDis.dispose();
                });
        // Poll until the permission is granted, then bring this screen back to the front
        mDis = Observable.interval(200, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> {
                    // No observeOn is applied, so this runs on the interval's computation
                    // scheduler, off the main thread.
                    boolean isGranted = isPermissionGranted();
                    if (isGranted) {
                        if (!ActivityUtils.isDestroyedOrFinishing(PermissionGuideActivity.this)) {
                            Intent intent = new Intent(PermissionGuideActivity.this, PermissionGuideActivity.class);
                            startActivity(intent);
                            // The granted event is reported only while the activity is alive, but
                            // polling stops in both cases.
                            StatisticsReporter.reportPermissionGuideGranted(PermissionGuideActivity.this, mGuideInfo);
                        }
                        mDis.dispose();
                    }
                });
    }

    /**
     * Returns false whenever the activity is destroyed or finishing, and for any guideWay other
     * than 0 (notification listener) or 1 (app ops), so polling keeps running in those cases.
     */
    private boolean isPermissionGranted() {
        boolean isGranted = false;
        if (!ActivityUtils.isDestroyedOrFinishing(PermissionGuideActivity.this)) {
            int guideWay = mGuideInfo.guideWay;
            switch (guideWay) {
                case 0:
                    isGranted = PermissionUtils.isNotificationListenerEnabled(getBaseContext());
                    break;
                case 1:
                    isGranted = PermissionUtils.isAppOpsAllowed(getBaseContext());
                    break;
                default:
                    break;
            }
        }
        return isGranted;
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelClicked(View view) {
        overridePendingTransition(R.anim.a7, android.R.anim.fade_out);
        // Sets RESULT_CANCELED before finish so the caller receives it.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_NOTIF_ACCESS_SETTINGS:
                PermissionUtils.isNotificationListenerEnabled(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.debug(TAG, StringDecoder.decode(""));
        // In this code the polling loop's restart after a grant is what delivers a new intent, so
        // reaching here reports RESULT_OK and closes the guide.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back press reports the same RESULT_CANCELED as the cancel button.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onDialogEnableClick(View view) {
        // The popup's enable button runs exactly the page button's flow.
        onEnableClick(view);
    }

    @Override
    public void onDismiss() {
        // Every dismissal of the popup, whether by cancel, back key or otherwise, closes this
        // activity unless it is already finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.debug(TAG, StringDecoder.decode(""));
        // Coming back to this screen, for example from settings, stops both polling and a pending
        // overlay launch, so a grant made after this point is not detected until enable is tapped
        // again.
        if (mDis != null && !mDis.isDisposed()) {
            mDis.dispose();
        }
        if (mGuideWinDis != null && !mGuideWinDis.isDisposed()) {
            mGuideWinDis.dispose();
        }
    }
}
