/*
 * Shows the result screen after a junk clean, boost, cooling, battery, large-file, security or
 * duplicate-photo task, with the task chosen by an integer mode taken from the launching Intent.
 * onCreate reads the mode and result text in initData, then builds the layout in initView. Each
 * time onStart plays the check-mark animation, its end listener either shows an ad prompt and
 * interstitial first or shrinks the header straight away and reveals the result text. A list of
 * other features is built 150 ms after layout from current device state. mAdShowing is shared by
 * the animation listener, the ad path and back handling, so each can tell whether an interstitial
 * was already used.
 */
package com.mobile.cleaner.app.ui.cleanresult;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.ad.AdManager;
import com.mobile.cleaner.ad.AdRemoteConfig;
import com.mobile.cleaner.ad.AnimationUtils2;
import com.mobile.cleaner.app.ui.base.ToolBarActivity;
import com.mobile.cleaner.app.ui.boost.scanresult.AppScanDataUtil;
import com.mobile.cleaner.app.ui.cool.CpuTempMonitor;
import com.mobile.cleaner.app.ui.functionrecommend.FunctionRecommendUtil;
import com.mobile.cleaner.app.ui.saver.BatteryMonitor;
import com.mobile.cleaner.data.junk.JunkManager;
import com.mobile.cleaner.data.memorymodel.RunningAppManager;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.report.functionReport.ReportHelper;
import com.mobile.cleaner.utils.DeviceUtils;
import com.mobile.cleaner.utils.PackageUtils;
import com.mobile.cleaner.utils.PermissionUtils;
import com.mobile.cleaner.utils.SizeUtils;
import com.mobile.cleaner.utils.StatusBarUtils;
import com.mobile.cleaner.utils.remoteconf.RemoteConfig;
import com.mobile.cleaner.vip.manager.VipManager;
import com.smart.mobile.cleaner.android.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The mode constants 0 to 6 are the values initData and getResultTitle handle; any other value
 * leaves the default title and a null result text.
 */
public class CleanResultActivity extends ToolBarActivity {

    //清理模式
    public static final String EXTRA_CLEAN_MODE = StringDecoder.decode("");
    //清理垃圾的结果文本
    public static final String EXTRA_JUNK_CLEAN_INFO = StringDecoder.decode("");
    //清理结果标题
    public static final String EXTRA_CLEAN_RESULT_TITLE = StringDecoder.decode("");
    /**
     * 清理垃圾模式
     **/
    public static final int CLEAN_MODE_JUNK_CLEAN = 0;
    /**
     * 手机加速模式
     **/
    public static final int CLEAN_MODE_PHONE_BOOST = 1;
    /**
     * 手机降温模式
     **/
    public static final int CLEAN_MODE_CPU_COOLER = 2;
    /**
     * 电池加速模式
     **/
    public static final int CLEAN_MODE_BATTERY_SAVER = 3;
    /**
     * 大文件清理
     **/
    public static final int CLEAN_MODE_LARGE_FILE = 4;
    /**
     * 安全检测
     **/
    public static final int CLEAN_MODE_SECURITY = 5;
    /**
     * 相似照片
     **/
    public static final int CLEAN_MODE_DUPLICATE_PHOTO = 6;

    private static final String TAG = CleanResultActivity.class.getSimpleName();

    /**
     * These fields are filled by CleanResultActivity_ViewBinding when ButterKnife.bind runs in
     * initView, so they are null before that call.
     */
    @BindView(R.id.wo)
    LinearLayout mRootContainer;
    @BindView(R.id.gd)
    RelativeLayout mInfoContainer;
    @BindView(R.id.nv)
    LottieAnimationView mIcYes;
    @BindView(R.id.zl)
    TextView mScanResult;
    @BindView(R.id.a4a)
    Toolbar mToolbar;
    @BindView(R.id.bq)
    ViewGroup mAdContainer;
    @BindView(R.id.m5)
    FrameLayout flWrapper;
    @BindView(androidx.legacy.preference.R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.j6)
    ImageView close_btn;
    @BindView(R.id.bs)
    RelativeLayout adsAlertLayout;
    @BindView(R.id.wp)
    ViewGroup rootLayout;

    /**
     * Replaced by a new adapter each time initGuide runs.
     */
    private FeatureGuideAdapter guideAdapter;

    /**
     * Set only in initData, so it stays null when the Intent is missing or the mode is outside 0
     * to 6; showResultInfoWithAnimation puts it into mScanResult.
     */
    private String mJunkCleanInfo;
    /**
     * Defaults to CLEAN_MODE_JUNK_CLEAN (0) when the extra is absent; it picks the title and the
     * result text, and decides which guide cards are left out.
     */
    private int mCleanMode;
    /**
     * Holds only the most recent timer subscription from showResultInfoWithAnimation, so onStop
     * can cancel a reveal that has not run yet.
     */
    private Disposable mDisposable;
    /**
     * Becomes true in showAdsAndEnd, or in getInterstitialAdShowed while scanning is flagged;
     * nothing in this class sets it back to false.
     */
    private boolean mAdShowing;

    /**
     * Latches the scanning flag into mAdShowing, so a later call still reports true after scanning
     * has ended; onBackPressed uses this to choose its recommendation path.
     */
    private boolean getInterstitialAdShowed() {
        if (mAdShowing || AppScanDataUtil.scanning) {
            mAdShowing = true;
        }

        return mAdShowing;
    }

    /**
     * 获取清理结果的标题
     **/
    private String getResultTitle() {
        // This method reads mCleanMode, so it has to run after initData.
        String title = getString(R.string.ks);
        // An explicit title extra wins over the mode; otherwise modes 1 to 5 each pick their own
        // string, and junk clean, duplicate photo or an unknown mode keep the default string.
        if (getIntent() != null && getIntent().hasExtra(EXTRA_CLEAN_RESULT_TITLE)) {

            title = getIntent().getStringExtra(EXTRA_CLEAN_RESULT_TITLE);
        } else {
            switch (mCleanMode) {
                case CLEAN_MODE_PHONE_BOOST: {
                    title = getString(R.string.av);
                    break;
                }
                case CLEAN_MODE_CPU_COOLER: {
                    title = getString(R.string.aw);
                    break;
                }
                case CLEAN_MODE_BATTERY_SAVER: {
                    title = getString(R.string.au);
                    break;
                }
                case CLEAN_MODE_LARGE_FILE: {
                    title = getString(R.string.l_);
                    break;
                }

                case CLEAN_MODE_SECURITY: {
                    title = getString(R.string.s1);
                    break;
                }
            }
        }

        return title;
    }

    /**
     * Reads the mode and result text from the Intent, updates the stored launch count and
     * configures reporting; it must run before initView, because the title depends on mCleanMode.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mCleanMode = intent.getIntExtra(EXTRA_CLEAN_MODE, CLEAN_MODE_JUNK_CLEAN);
            switch (mCleanMode) {
                case CLEAN_MODE_JUNK_CLEAN: {
                    // In junk mode, a non-empty size extra such as "120 MB" becomes a prefix
                    // string, a space, then "120 MB"; an empty extra falls back to a separate
                    // message.
                    String junkSizeInfo = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO);

                    if (!junkSizeInfo.isEmpty()) {
                        mJunkCleanInfo = getString(R.string.g6) + " " + junkSizeInfo;
                    } else {
                        mJunkCleanInfo = getString(R.string.kq);
                    }

                    break;
                }
                case CLEAN_MODE_PHONE_BOOST: {
                    mJunkCleanInfo = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO);
                    break;
                }
                case CLEAN_MODE_CPU_COOLER: {
                    mJunkCleanInfo = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO);

                    break;
                }
                case CLEAN_MODE_BATTERY_SAVER: {
                    mJunkCleanInfo = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO);
                    break;
                }
                case CLEAN_MODE_LARGE_FILE: {
                    mJunkCleanInfo = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO);
                    break;
                }

                // Security mode ignores the extra and always uses a fixed string resource.
                case CLEAN_MODE_SECURITY: {
                    mJunkCleanInfo = getString(R.string.n3);
                    break;
                }

                case CLEAN_MODE_DUPLICATE_PHOTO: {
                    mJunkCleanInfo = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO);
                    break;
                }
            }
        }

        // The count goes up only while it is below the remote limit, so this code never raises it
        // past that limit; for example, with a limit of 3 and a stored 3, nothing is incremented.
        if (AppPreferences.getInstance().getLaunchCount() < RemoteConfig.getIntValue()) {
            AppPreferences.getInstance().incrementLaunchCount();
        }

        ReportHelper.configure(ReportHelper.channel, ReportHelper.version, StringDecoder.decode(""));
    }

    /**
     * Loads the animation composition synchronously on the calling thread. The end listener starts
     * the next step: the ad prompt when no ad has been used and one is already fetched, otherwise
     * the result reveal directly.
     */
    private void initIconYes() {
        String name = StringDecoder.decode("");
        LottieComposition composition = LottieComposition.Factory.fromFileSync(this, name);
        mIcYes.setComposition(composition);
        mIcYes.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {

                    if (!mAdShowing && AdManager.instance.hasFetchedAd(CleanResultActivity.this, StringDecoder.decode(""))) {
                        showAdsAlert();
                    } else {
                        showResultInfoWithAnimation();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void initView() {
        // setContentView has to precede ButterKnife.bind, and bind has to precede initIconYes and
        // initActionBar, because both use the bound views.
        setContentView(R.layout.a8);
        ButterKnife.bind(this);

        initIconYes();

        //标题
        initActionBar(mToolbar, getResultTitle());

        // The status bar is immersive (set in onCreate), so the root is padded by its height to
        // keep content below it.
        int top = StatusBarUtils.getStatusBarHeight(this);
        rootLayout.setPadding(0, top, 0, 0);
        // Builds the guide list 150 ms later on the RecyclerView's message queue instead of during
        // initView.
        mRecyclerView.postDelayed(this::initGuide, 150);

    }

    private void showAdsAlert() {
        // When the remote flag is on, fades in the alert overlay and shows the interstitial from
        // the fade helper's cycle-restart callback; the overlay becomes visible at fade-in start
        // and is hidden at fade-out end. When the flag is off, the interstitial is shown at once.
        if (RemoteConfig.isEnabledForKey(StringDecoder.decode(""))) {
            AnimationUtils2.fadeIn(adsAlertLayout, new AnimationUtils2.AnimationCallback() {
                @Override
                public void onCycleRestart() {
                    super.onCycleRestart();
                    showAdsAndEnd();
                }

                @Override
                public void onFadeOutEnd() {
                    super.onFadeOutEnd();
                    adsAlertLayout.setVisibility(View.GONE);
                }

                @Override
                public void onFadeInStart() {
                    super.onFadeInStart();
                    adsAlertLayout.setVisibility(View.VISIBLE);
                }
            });
        } else {
            showAdsAndEnd();
        }
    }

    private void showAdsAndEnd() {
        // mAdShowing is set first, so that when onStart replays the check mark after the
        // interstitial closes, the listener goes straight to the reveal instead of showing another
        // ad.
        mAdShowing = true;
        AdManager.instance.showAdInActivity(this, StringDecoder.decode(""));
        mIcYes.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed runnable can outlive the activity, so it returns early once the
                // activity is finishing or destroyed.
                if (PackageUtils.isDestroyedOrFinishing(CleanResultActivity.this)) {
                    return;
                }

                showResultInfoWithAnimation();

            }
        }, 1000);
    }

    private void showGuideCard() {
        // Acts only while the close button is visible: it hides the wrapper and the button, shows
        // the list, and rebuilds the list after 150 ms.
        if (close_btn.getVisibility() == View.VISIBLE) {
            flWrapper.setVisibility(View.GONE);
            close_btn.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.postDelayed(this::initGuide, 150);
        }


    }

    /**
     * 展示清理结果的动画
     **/
    private void showResultInfoWithAnimation() {
        try {
            // Delays the change by 10 ms and observes on the main thread, so all view changes
            // happen on the UI thread; onStop can dispose a run that is still pending.
            mDisposable = Observable
                    .timer(10, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((aLong) -> {

                        TransitionSet transitionSet = new TransitionSet();
                        ChangeBounds changeBounds = new ChangeBounds();
                        // The result text is excluded from ChangeBounds, so it only fades in after
                        // the header and icon have resized. Sequential ordering runs ChangeBounds
                        // and then Fade, each for 750 ms, about 1.5 s in all.
                        changeBounds.excludeTarget(mScanResult, true);
                        transitionSet.addTransition(changeBounds).addTransition(new Fade()).setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
                        transitionSet.setDuration(750);
                        // Start recording changes to the view hierarchy
                        TransitionManager.beginDelayedTransition(mRootContainer, transitionSet);

                        // Change the size of InfoContainer
                        LinearLayout.LayoutParams infoContainerParams = (LinearLayout.LayoutParams) mInfoContainer.getLayoutParams();
                        infoContainerParams.height = DeviceUtils.dpToPx(CleanResultActivity.this, 100);

                        mInfoContainer.setLayoutParams(infoContainerParams);

                        // Change the size of mIcYes that is a LottieAnimationView
                        RelativeLayout.LayoutParams iconYesParams = (RelativeLayout.LayoutParams) mIcYes.getLayoutParams();
                        // Shrinks the icon to a 60 dp square, pinned to the left edge with a 10 dp
                        // margin and centred vertically.
                        iconYesParams.height = DeviceUtils.dpToPx(CleanResultActivity.this, 60);
                        iconYesParams.width = DeviceUtils.dpToPx(CleanResultActivity.this, 60);
                        iconYesParams.leftMargin = DeviceUtils.dpToPx(CleanResultActivity.this, 10);
                        iconYesParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        iconYesParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

                        // The text is set and shown last; a null mJunkCleanInfo leaves the
                        // TextView empty.
                        mScanResult.setText(mJunkCleanInfo);
                        mScanResult.setVisibility(View.VISIBLE);

                    });
        } catch (Exception e) {
        }

    }

    /**
     * Builds candidate cards from current state, shuffles them, may insert up to two special cards
     * at the front, and returns at most five. For example, six shuffled cards plus the non-VIP
     * card make seven, and only the first five are kept, so some feature cards drop out at random.
     */
    public List<FeatureGuideItem> getGuideFeatures() {
        List<FeatureGuideItem> features = new ArrayList<>();
        //have not quick boost
        if (mCleanMode != CLEAN_MODE_PHONE_BOOST && !AppPreferences.getInstance().isRecentlyScanned()) {

            int mScannedAppSize = RunningAppManager.sSecondaryInstance.getScannedApps().size();
            String mFeaturedContent = getString(R.string.tm);
            if (mScannedAppSize > 0) {
                // When apps were scanned, the count is put before a suffix string, for example 7
                // followed by that suffix.
                mFeaturedContent = mScannedAppSize + getString(R.string.tz);
            }
            features.add(new FeatureGuideItem(mFeaturedContent, 1, R.drawable.kx, getString(R.string.tn), 1));
        }

        //have not clean junk less then 3min
        Date date = new Date();
        long now = date.getTime();
        long lastCleanTime = AppPreferences.getInstance().getLastTimeD();
        // The junk card appears only outside junk mode and when the stored time is more than
        // 180000 ms (3 minutes) ago; for example, 2 minutes after that time the card is skipped.
        if (mCleanMode != CLEAN_MODE_JUNK_CLEAN && (now - lastCleanTime > 60 * 1000 * 3)) {
            long junkSize = JunkManager.getInstance(this).getTotalSize();
            String mFeaturedContent = getString(R.string.tu);
            if (junkSize > 0) {
                String[] sizes = SizeUtils.splitSize(junkSize);
                // The first two parts from splitSize are joined with no separator and then wrapped
                // in a prefix and a suffix string.
                String size = sizes[0] + sizes[1];
                mFeaturedContent = getString(R.string.tt) + size + getString(R.string.u3);
            }
            features.add(new FeatureGuideItem(mFeaturedContent, 1, R.drawable.l3, getString(R.string.tv), 0));
        }

        //have not enable Notification access
        if (!PermissionUtils.isNotificationListenerEnabled(this)) {
            features.add(new FeatureGuideItem(getString(R.string.u0), 1, R.drawable.l1, getString(R.string.u1), 5));
        }

        int batteryLevel = BatteryMonitor.getInstance().getLevelPercent();

//      batteryLevel < 50% &&  not CLEAN_MODE_BATTERY_SAVER
        if (batteryLevel > 0 && batteryLevel < 50 && mCleanMode != CLEAN_MODE_BATTERY_SAVER) {
            features.add(new FeatureGuideItem(getString(R.string.tk, batteryLevel), 1, R.drawable.kw, getString(R.string.tl), 6));
        }

        //temp >30 &&  not CLEAN_MODE_CPU_COOLER
        int temp = ((int) CpuTempMonitor.getInstance().getTemp());
        if (temp > 30 && mCleanMode != CLEAN_MODE_CPU_COOLER && RemoteConfig.isAllowedOnDevice()) {
            features.add(new FeatureGuideItem(getString(R.string.u7), 1, R.drawable.ky, getString(R.string.u8), 7));
        }
        // These three cards are always added, so the list is never empty when the size check below
        // runs.
        features.add(new FeatureGuideItem(getString(R.string.u5), 1, R.drawable.l2, getString(R.string.u4), 8));
        features.add(new FeatureGuideItem(getString(R.string.tr), 1, R.drawable.kz, getString(R.string.ts), 9));
        features.add(new FeatureGuideItem(getString(R.string.ti), 1, R.drawable.kv, getString(R.string.tj), 12));
        // Shuffling happens before the special cards are inserted. The non-VIP card always leads,
        // and the second special card goes to index 1, after either that card or a random feature.
        Collections.shuffle(features);

        try {
            if (features.size() > 0) {
                if (!VipManager.isVip()) {
                    features.add(0, new FeatureGuideItem(0));
                }
                String mkey = StringDecoder.decode("");
                if (VipManager.isFeatureEnabled(mkey)) {
                    features.add(1, new FeatureGuideItem(2));
                }
            }

        } catch (Exception e) {
        }
        if (features.size() >= 5) {
            // subList returns a view backed by this list, not a copy.
            return features.subList(0, 5);
        }
        return features;
    }

    /**
     * Creates a new layout manager and adapter on every call and schedules the item entrance
     * animation again.
     */
    public void initGuide() {
        //列表
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        guideAdapter = new FeatureGuideAdapter(this, getGuideFeatures());
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(this, R.anim.z);
        mRecyclerView.setLayoutAnimation(animation);
        mRecyclerView.setAdapter(guideAdapter);
        mRecyclerView.scheduleLayoutAnimation();
    }


    @Override
    public void onBackPressed() {
        // While the ad alert overlay is visible, back does nothing. Otherwise navigation goes to
        // FunctionRecommendUtil, with true only when no interstitial has been used and the remote
        // ad flag is on. super.onBackPressed runs only if that path throws.
        try {
            if (adsAlertLayout.getVisibility() != View.VISIBLE) {
                if (!getInterstitialAdShowed() && AdRemoteConfig.isAdEnabled(StringDecoder.decode(""))) {
                    FunctionRecommendUtil.goRecommendFunction(this, true);
                } else {
                    FunctionRecommendUtil.goRecommendFunction(this, false);
                }
            }
        } catch (Exception e) {
            super.onBackPressed();
        }

    }

    /**
     * Bound to the close button by the view binding; it behaves the same as back.
     */
    @OnClick(R.id.j6)
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The immersive flag is set before super.onCreate. initData runs before initView because
        // the title needs mCleanMode, and the chosen mode is then recorded asynchronously.
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        initData();
        initView();
        FunctionRecommendUtil.markSelectedAsync(mCleanMode);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button goes through the same back handling, unless the activity is
        // already finishing or destroyed.
        if (item.getItemId() == android.R.id.home && (!PackageUtils.isDestroyedOrFinishing(this))) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Plays on every start, so returning from the interstitial replays the check mark and its
        // end listener runs again.
        mIcYes.playAnimation();
    }

    @Override
    protected void onStop() {
        // Cancels a pending reveal so it does not run against a stopped activity; the next start
        // replays the animation, and its listener can schedule the reveal again.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onStop();
    }
}
