/*
 * Shows a result screen for one clean mode and then guides the user toward granting notification
 * access. onCreate reads the mode and an info string from the launching intent and binds the
 * views, and onStart plays a check animation; when it ends, a short delay triggers an animated
 * layout change that reveals the info text and the guide content. Tapping the clean button in
 * notification guide mode opens the system settings screen, schedules a helper overlay and polls
 * for the permission. When a new intent reaches a running instance, the screen finishes, and the
 * overridden finish opens the notification cleaner once access is enabled.
 */
package com.mobile.cleaner.app.ui.featureguide.feature;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.app.ui.base.ToolBarActivity;
import com.mobile.cleaner.app.ui.notificationcleaner.notificationclean.NotificationCleanerActivity;
import com.mobile.cleaner.app.ui.permissionguide.AppUsgGuideWindowActivity;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.utils.DeviceUtils;
import com.mobile.cleaner.utils.PackageUtils;
import com.mobile.cleaner.utils.PermissionUtils;
import com.mobile.cleaner.utils.statistics.StatisticsReporter;
import com.safedk.android.utils.Logger;
import com.smart.mobile.cleaner.android.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class FeatureGuideActivity extends ToolBarActivity {
    public static final String EXTRA_CLEAN_MODE = StringDecoder.decode("");
    private static final String TAG = FeatureGuideActivity.class.getSimpleName();
    public static final String GUIDE_MODE = StringDecoder.decode("");
    /**
     * This is the only guide mode value, and initData uses it as the default when the extra is
     * absent from a non-null intent.
     */
    public static final int GUIDE_NOTIFICATION_MODE = 1;
    public static final String EXTRA_JUNK_CLEAN_INFO = StringDecoder.decode("");
    /**
     * Clean mode values pick the toolbar title in getResultTitle and decide how initData builds
     * the info text; any other value keeps the junk-clean title and leaves the info text null.
     */
    public static final int CLEAN_MODE_JUNK_CLEAN = 0;
    public static final int CLEAN_MODE_PHONE_BOOST = 1;
    public static final int CLEAN_MODE_CPU_COOLER = 2;
    public static final int CLEAN_MODE_BATTERY_SAVER = 3;
    public static final int CLEAN_MODE_LARGE_FILE = 4;
    private static final int REQUEST_NOTIF_ACCESS_SETTINGS = 2;
    private int mCleanMode;
    private int mGuideMode;
    private String mJunkCleanInfo;
    /**
     * Poll subscription from gotoPermission that checks for notification access every 200 ms; it
     * is disposed once access is seen or when the activity resumes.
     */
    private Disposable mDis;
    @BindView(R.id.gd)
    RelativeLayout mInfoContainer;
    @BindView(R.id.nv)
    LottieAnimationView mIcYes;
    @BindView(R.id.zl)
    TextView mScanResult;
    @BindView(R.id.a4a)
    Toolbar mToolbar;
    @BindView(R.id.wo)
    LinearLayout mRootContainer;
    @BindView(R.id.qu)
    LinearLayout linContent;
    @BindView(R.id.wh)
    RelativeLayout rlContent;
    @BindView(R.id.nt)
    ImageView ic_content;
    @BindView(R.id.nu)
    ImageView ic_logo;
    @BindView(R.id.a5t)
    TextView tvTitle;
    @BindView(R.id.a5r)
    TextView tvSubTitle;
    /**
     * One-shot 500 ms timer that opens the helper overlay; it disposes itself after firing, and
     * onResume also disposes it.
     */
    private Disposable mGuideWinDis;
    /**
     * Delay timer started when the check animation ends; onStop disposes it.
     */
    private Disposable mDisposable;

    /**
     * Maps mCleanMode to the toolbar title. The initial value is also the fallback, so an unknown
     * mode such as 7 gets the junk-clean title.
     */
    private String getResultTitle(){
        String resultString = getString(R.string.ks);
        switch (mCleanMode) {
            case CLEAN_MODE_JUNK_CLEAN:
                resultString = getString(R.string.ks);
                break;
            case CLEAN_MODE_PHONE_BOOST:
                resultString = getString(R.string.av);
                break;
            case CLEAN_MODE_CPU_COOLER:
                resultString = getString(R.string.aw);
                break;
            case CLEAN_MODE_BATTERY_SAVER:
                resultString = getString(R.string.au);
                break;
            case CLEAN_MODE_LARGE_FILE:
                resultString = getString(R.string.l_);
                break;
        }
        return resultString;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, because initView reads mGuideMode and getResultTitle
        // reads mCleanMode.
        initData();
        initView();
        StatisticsReporter.onSimpleEvent(this, StringDecoder.decode(""));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any intent delivered to an existing instance closes it, and the overridden finish then
        // checks notification access.
        finish();
    }

    private void initData() {
        Intent intent = getIntent();
        // With no intent, the fields keep their Java defaults: clean mode 0 (junk clean), guide
        // mode 0 (not the notification guide, which is 1) and a null info text.
        if (intent != null) {
            mCleanMode = intent.getIntExtra(EXTRA_CLEAN_MODE, CLEAN_MODE_JUNK_CLEAN);
            mGuideMode = intent.getIntExtra(GUIDE_MODE, GUIDE_NOTIFICATION_MODE);
            switch (mCleanMode) {
                case CLEAN_MODE_JUNK_CLEAN:
                    String cleanInfo = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO);
                    // Junk clean puts a label and a space before the passed text, so an extra
                    // "abc" becomes the g6 string followed by " abc"; a null or empty extra falls
                    // back to the kq string.
                    if (cleanInfo != null && !cleanInfo.isEmpty()) {
                        mJunkCleanInfo = getString(R.string.g6) + " " + cleanInfo;
                    } else {
                        mJunkCleanInfo = getString(R.string.kq);
                    }
                    break;
                case CLEAN_MODE_PHONE_BOOST:
                case CLEAN_MODE_CPU_COOLER:
                case CLEAN_MODE_BATTERY_SAVER:
                case CLEAN_MODE_LARGE_FILE:
                    // The other known modes show the extra as given, which can be null; an unknown
                    // mode leaves mJunkCleanInfo null.
                    mJunkCleanInfo = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO);
                    break;
                default:
                    break;
            }
        }
    }

    private void initView() {
        // setContentView must come before ButterKnife.bind, because the bind looks up the
        // @BindView fields in the inflated layout.
        setContentView(R.layout.ac);
        ButterKnife.bind(this);
        initActionBar(mToolbar, getResultTitle());
        // Only the notification guide mode swaps the icons and texts; other modes keep what the
        // layout defines.
        if (mGuideMode == GUIDE_NOTIFICATION_MODE) {
            ic_content.setImageDrawable(getResources().getDrawable(R.drawable.g8));
            ic_logo.setImageDrawable(getResources().getDrawable(R.drawable.n2));
            tvTitle.setText(R.string.uw);
            tvSubTitle.setText(R.string.no);
        }
        initIconYes();
    }

    private void initIconYes() {
        // Loads the animation synchronously on the main thread. The listener is registered once
        // here, while playAnimation runs on every onStart.
        LottieComposition lottieComposition = LottieComposition.Factory.fromFileSync(this, StringDecoder.decode(""));
        mIcYes.setComposition(lottieComposition);
        mIcYes.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Waits 100 ms after the animation ends, then applies the layout changes below on
                // the main thread under one delayed transition.
                mDisposable = Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    TransitionSet transitionSet = new TransitionSet();
                    // ChangeBounds runs first and Fade after it. setDuration on the set gives each
                    // child 750 ms, so the sequence takes about 1.5 s. mScanResult is left out of
                    // the bounds animation.
                    transitionSet.addTransition(new ChangeBounds().excludeTarget(mScanResult, true)).addTransition(new Fade()).setOrdering(TransitionSet.ORDERING_SEQUENTIAL);

                    transitionSet.setDuration(750);
                    // This must be called before the view changes below so the transition can
                    // capture the starting state.
                    TransitionManager.beginDelayedTransition(mRootContainer, transitionSet);

                    LinearLayout.LayoutParams rootParams = (LinearLayout.LayoutParams) mInfoContainer.getLayoutParams();
                    // With wrap_content, the info container resizes to fit the icon and text, and
                    // ChangeBounds animates that change.
                    rootParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mInfoContainer.setLayoutParams(rootParams);

                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIcYes.getLayoutParams();
                    // The check icon becomes 100 dp square at the parent's left edge with a 20 dp
                    // margin; dpToPx converts each value for the current screen density.
                    lp.height = DeviceUtils.dpToPx(FeatureGuideActivity.this, 100);
                    lp.width = DeviceUtils.dpToPx(FeatureGuideActivity.this, 100);
                    lp.leftMargin = DeviceUtils.dpToPx(FeatureGuideActivity.this, 20);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    mScanResult.setText(mJunkCleanInfo);
                    mScanResult.setVisibility(View.VISIBLE);
                    linContent.setVisibility(View.VISIBLE);
                    rlContent.setVisibility(View.VISIBLE);
                });
            }
        });
    }

    @OnClick(R.id.a5s)
    public void onCleanClick(View view) {
        StatisticsReporter.onSimpleEvent(this, StringDecoder.decode(""));
        if (mGuideMode == GUIDE_NOTIFICATION_MODE) {
            StatisticsReporter.reportNotificationGuideClick(this);
            gotoPermission();
        }
    }

    private void gotoPermission() {

        // Makes sure an exported activity can handle the settings intent before launching it;
        // otherwise the user only sees the dialog.
        if (PermissionUtils.hasExportedActivity(FeatureGuideActivity.this,
                new Intent(StringDecoder.decode("")))) {
            StatisticsReporter.reportNotificationSettingsOpen(this);
            // If the launch throws, the same dialog appears and the method returns before the
            // helper timer and the permission poll are started.
            try {
                Intent intent = new Intent(StringDecoder.decode(""));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResultLogged(this, intent, REQUEST_NOTIF_ACCESS_SETTINGS);
            } catch (Exception e) {
                StatisticsReporter.reportNotificationSettingsUnavailable(this);
                new AlertDialog.Builder(FeatureGuideActivity.this)
                        .setMessage(R.string.pi)
                        .setPositiveButton(R.string.ok, (dialog, id) -> {
                            Tracker.onClick(dialog, id);
                            dialog.dismiss();
                        }).create().show();
                return;
            }

            // Inserts the app name into the nb format string to build the helper text.
            String name = getString(R.string.nb, getString(R.string.app_name));
            Intent openPowerHelperIntent = new Intent(this, AppUsgGuideWindowActivity.class);
            openPowerHelperIntent.putExtra(StringDecoder.decode(""), name);
            // Opens the helper overlay 500 ms after the settings launch. If this activity is
            // already finishing or destroyed, the launch is skipped.
            mGuideWinDis = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(i -> {
                                if (!PackageUtils.isDestroyedOrFinishing(this)) {
                                    startActivityLogged(this, openPowerHelperIntent);
                                    overridePendingTransition(R.anim.a8, 0);
                                }
                                mGuideWinDis.dispose();
                            }
                    );
            // Poll until notification access is granted, then bring the guide back
            mDis = Observable.interval(200, TimeUnit.MILLISECONDS)
                    .subscribe(t -> {
                                // Runs on the interval's computation scheduler.
                                // isPermissionGranted is false once this activity is finishing or
                                // destroyed, so no relaunch happens then. The empty content string
                                // means junk clean shows the kq fallback, and the other modes show
                                // empty text.
                                if (isPermissionGranted()) {
                                    if (!PackageUtils.isDestroyedOrFinishing(this)) {
                                        startActivityLogged(this, showNotificationGuideActivity(getBaseContext(), "", mCleanMode));
                                    }
                                    mDis.dispose();
                                }
                            }
                    );

        } else {
            StatisticsReporter.reportNotificationSettingsUnavailable(this);
            new AlertDialog.Builder(FeatureGuideActivity.this)
                    .setMessage(R.string.pi)
                    .setPositiveButton(R.string.ok, (dialog, id) -> {
                        Tracker.onClick(dialog, id);
                        dialog.dismiss();
                    }).create().show();
        }
    }

    private boolean isPermissionGranted() {
        return !PackageUtils.isDestroyedOrFinishing(this) && PermissionUtils.isNotificationListenerEnabled(getBaseContext());
    }

    /**
     * Builds the launch intent. It always sets the notification guide mode, and initData turns
     * content into the info text.
     */
    public static Intent showNotificationGuideActivity(Context context, String content, int cleanMode) {
        Intent intent = new Intent(context, FeatureGuideActivity.class);
        intent.putExtra(EXTRA_CLEAN_MODE, cleanMode);
        intent.putExtra(GUIDE_MODE, GUIDE_NOTIFICATION_MODE);
        intent.putExtra(EXTRA_JUNK_CLEAN_INFO, content);
        return intent;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Plays on every start, so the delayed reveal in initIconYes runs again each time the
        // screen becomes visible.
        mIcYes.playAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen, for example from settings, stops the poll and any pending
        // helper launch; finish then checks access when the screen closes.
        if (mDis != null && !mDis.isDisposed()) {
            mDis.dispose();
        }
        if (mGuideWinDis != null && !mGuideWinDis.isDisposed()) {
            mGuideWinDis.dispose();
        }
    }

    @Override
    protected void onStop() {
        // Only the reveal timer is disposed here; the poll and the helper timer are stopped in
        // onResume or by their own callbacks.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onStop();
    }

    @Override
    public void finish() {
        // In notification guide mode, closing with access enabled reports it, saves the flag and
        // opens the notification cleaner before the activity finishes.
        if (mGuideMode == GUIDE_NOTIFICATION_MODE) {
            if (PermissionUtils.isNotificationListenerEnabled(this)) {
                StatisticsReporter.reportNotificationAccessGranted(this);
                StatisticsReporter.putJsonValue(StringDecoder.decode(""), StringDecoder.decode(""));
                AppPreferences.getInstance().setNotificationAccessGranted(true);
                startActivityLogged(this, new Intent(this, NotificationCleanerActivity.class));
            }
        }
        super.finish();
    }

    // Logs the call and ignores a null intent
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    // Logs the call and ignores a null intent
    public static void startActivityForResultLogged(FragmentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/FragmentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
