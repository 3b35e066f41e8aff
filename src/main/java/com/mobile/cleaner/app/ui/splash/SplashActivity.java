/*
 * Shows a launch screen whose progress bar runs while an ad is loaded, then shows that ad and
 * opens MainActivity. onCreate records launch statistics in initData, starts the ad load in
 * loadSplash, then starts the bar; the load callbacks set defaultLoadIsFinish, which the bar's
 * animation polls to decide whether to finish early. When the bar reaches 1000, showSplash shows
 * an interstitial (optionally after a Lottie lead-in), shows a view-based ad inside rootLayout, or
 * goes on directly. Leaving goes through goAct, which forwards two launch extras to MainActivity
 * and finishes this activity.
 */
package com.mobile.cleaner.app.ui.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.ad.AdManager;
import com.mobile.cleaner.ad.AdRemoteConfig;
import com.mobile.cleaner.ad.AdTimingHelper;
import com.mobile.cleaner.app.ui.base.BaseActivity;
import com.mobile.cleaner.app.ui.main.MainActivity;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.push.DeepLinkHelper;
import com.mobile.cleaner.report.functionReport.ReportHelper;
import com.mobile.cleaner.utils.PackageUtils;
import com.mobile.cleaner.utils.StatusBarUtils;
import com.mobile.cleaner.utils.ViewCaptureUtils;
import com.mobile.cleaner.utils.remoteconf.RemoteConfig;
import com.mobile.cleaner.utils.statistics.StatisticsReporter;
import com.safedk.android.utils.Logger;
import com.simple.mpsdk.ConfigPrefs;
import com.simple.mpsdk.listener.AdListenerAdapter;
import com.simple.mpsdk.stat.StatReporter;
import com.smart.mobile.cleaner.android.R;

public class SplashActivity extends BaseActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();

    @BindView(R.id.uz)
    ProgressBar progressbar ;

    @BindView(R.id.eh)
    TextView appName ;

    @BindView(R.id.wp)
    ViewGroup rootLayout ;

    @BindView(R.id.g7)
    ImageView bgImage;

    @BindView(R.id.bb)
    LottieAnimationView adComingLottie;

    @BindView(R.id.bp)
    ViewGroup adComingLayout;

    @BindView(R.id.gl)
    TextView bottomContent;

    /**
     * Set when the view-based ad is clicked; onAdClosed then skips goAct, and onResume calls it
     * instead when the user comes back from the ad's target.
     */
    private boolean splashAdClicked;

    private boolean mUseInterstitial;
    /**
     * True when the launch carries the marker extra and AdTimingHelper refuses another ad;
     * loadSplash then loads nothing and showSplash goes straight to goAct.
     */
    private boolean mNotLoadSplash;
    /**
     * Set by either load callback (loaded or error) or when loading is skipped; the long bar
     * animation reads it to switch to the short finishing run.
     */
    private boolean defaultLoadIsFinish ;

    private Unbinder unbinder;

    /**
     * Last value shown by the long bar animation, in 0..1000; the finishing run starts from it so
     * the bar does not jump back.
     */
    private int mCurrentValue ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av);
        StatusBarUtils.setStatusBarStyle(this, true);

        unbinder = ButterKnife.bind(this);
        // 初始化数据
        initData();
        // 加载插屏
        loadSplash();
        // 记录小部件点击
        doWidgetEvent();
        // 记录通知栏
        doRemindEvent();

        // Runs after initData and loadSplash so that mNotLoadSplash is known and
        // defaultLoadIsFinish may already be true; in that case the bar skips the long run and
        // fills in 600 ms.
        initView();
    }

    private void doRemindEvent() {
        // A positive notification id cancels that notification; the -1 default or 0 leaves all
        // notifications alone. The push payload is logged either way.
        if (getIntent() != null && getIntent().hasExtra(StringDecoder.a(""))) {
            int notifyId = getIntent().getIntExtra(StringDecoder.a(""),-1) ;
            if (notifyId > 0){
                NotificationManagerCompat.from(this).cancel(notifyId);
            }

            String pushData = getIntent().getStringExtra(StringDecoder.a(""));
            StatisticsReporter.logEvent(SplashActivity.this, StringDecoder.a(""), pushData);
        }

    }

    private void doWidgetEvent() {
        if (getIntent() != null && getIntent().hasExtra(StringDecoder.a(""))) {
            StatisticsReporter.logEvent(SplashActivity.this, StringDecoder.a(""), getIntent().getStringExtra(StringDecoder.a("")));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }

        // Cancelling stops update listeners from calling showSplash after the activity is gone.
        if (valueAnimator != null){
            valueAnimator.cancel();
        }
    }

    private void initView() {
        startLoadAnim(!defaultLoadIsFinish);
    }

    @Override
    public void onBackPressed() {
        try {
            // Back is ignored while the ad lead-in layout is visible; if the lookup throws, for
            // example because unbind has already nulled the field, normal back handling runs.
            if (adComingLayout.getVisibility() != View.VISIBLE) {
                super.onBackPressed();
            }
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    private Intent getLaunchIntent(Intent intent) {
        // Passes the given intent and this activity's intent to DeepLinkHelper and returns the
        // same intent object.
        DeepLinkHelper.applyDeepLinkData(intent, getIntent());
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a click on the view-based ad, onAdClosed did not navigate, so navigation happens
        // when the user returns here.
        if (splashAdClicked){
            goAct();
        }
    }

    /**
     * 是否不是从launcher主动启动
     */
    private boolean notFromLaunchIcon() {
        return getIntent() != null && getIntent().hasExtra(StringDecoder.a(""));
    }

    private boolean notLoadSplash() {
        // Only launches carrying the marker extra can skip the ad, and only when
        // AdTimingHelper.canShowAd returns false; launcher launches always load.
        if (notFromLaunchIcon() && !AdTimingHelper.canShowAd()) {
            return true;
        }
        return false;
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(StringDecoder.a(""))) {
            String btr = intent.getStringExtra(StringDecoder.a("")) ;
            // A non-empty value of the extra is sent as the name of a simple event.
            if (!TextUtils.isEmpty(btr)){
                StatisticsReporter.onSimpleEvent(this.getApplicationContext(),intent.getStringExtra(StringDecoder.a("")));
            }
        }

        mNotLoadSplash = notLoadSplash();

        String adKey = StringDecoder.a("") ;
        // Picks the interstitial path through AdManager or the view-based path through
        // ConfigPrefs; loadSplash and showSplash branch on this same flag.
        mUseInterstitial = AdRemoteConfig.isAdEnabled(adKey);
        if (mUseInterstitial  ){
            // Each branch sends its event only the first time, because a preference flag is stored
            // right after the send and checked before it.
            if (!AppPreferences.getInstance().getBooleanFromInt(StringDecoder.a(""),false)){
                StatisticsReporter.onSimpleEvent(this,StringDecoder.a(""));
                AppPreferences.getInstance().putBooleanAsInt(StringDecoder.a(""),true);
            }
        }else {
            if (!AppPreferences.getInstance().getBooleanFromInt(StringDecoder.a(""),false)){
                StatisticsReporter.onSimpleEvent(this,StringDecoder.a(""));
                AppPreferences.getInstance().putBooleanAsInt(StringDecoder.a(""),true);
            }
        }
        String permissionState = StringDecoder.a("");
        Intent nIntent = getLaunchIntent(getIntent());
        if (nIntent != null) {
            // Missing extras are passed to ReportHelper as empty strings.
            ReportHelper.configure(nIntent.hasExtra(StringDecoder.a("")) ? nIntent.getStringExtra(StringDecoder.a("")) : "", nIntent.hasExtra(StringDecoder.a("")) ? nIntent.getStringExtra(StringDecoder.a("")) : "", permissionState);
        }

    }

    /**
     * 加载插屏
     */
    private void loadSplash() {
        if (mNotLoadSplash) {
            // Marking the load finished makes initView run the short 600 ms fill, after which
            // showSplash sees mNotLoadSplash and calls goAct.
            defaultLoadIsFinish = true ;
            return;
        }

        if (notFromLaunchIcon()){
            StatReporter.sendEventD(this.getApplicationContext(), StringDecoder.a(""), null, null);
        }else{
            StatReporter.sendEventD(this.getApplicationContext(), StringDecoder.a(""), null, null);
        }
        if (mUseInterstitial) {
            if (RemoteConfig.isEnabledForKey(StringDecoder.a(""))){
                bottomContent.setVisibility(View.VISIBLE);
            }

            // Both success and error set the flag, so a failed load lets the bar finish early; if
            // neither callback arrives, the bar runs its full duration before showSplash.
            AdManager.instance.loadAdWithListener(this, StringDecoder.a(""), new AdListenerAdapter() {
                @Override
                public void onAdLoaded(String adName, String key) {
                    super.onAdLoaded(adName, key);
                    defaultLoadIsFinish = true ;
                }

                @Override
                public void onError(String adName, String message) {
                    super.onError(adName, message);
                    defaultLoadIsFinish = true ;
                }
            });
        } else {
            ConfigPrefs.getInstance(this).loadAd(StringDecoder.a(""), new AdListenerAdapter() {
                @Override
                public void onAdLoaded(String adName, String key) {
                    super.onAdLoaded(adName, key);
                    defaultLoadIsFinish = true ;
                }

                @Override
                public void onError(String adName, String message) {
                    super.onError(adName, message);
                    defaultLoadIsFinish = true ;
                }
            });
        }
    }

    private void showSplash() {
        if (mNotLoadSplash) {
            // 直接进主页
            goAct();
            return;
        }

        if (mUseInterstitial) {
            // Only an interstitial already fetched during the bar is shown; otherwise the user
            // goes on directly.
            boolean hasAd = AdManager.instance.hasFetchedAd(this, StringDecoder.a(""));
            if (hasAd) {
                if (RemoteConfig.isEnabledForKey(StringDecoder.a(""))){
                    adComingLayout.setVisibility(View.VISIBLE);
                    LottieComposition composition = LottieComposition.Factory.fromFileSync(this, StringDecoder.a(""));
                    // A repeat count of 1 plays the lead-in twice; the interstitial is shown from
                    // onAnimationEnd after the second play.
                    adComingLottie.setRepeatCount(1);
                    adComingLottie.setComposition(composition);
                    adComingLottie.addAnimatorListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            splashInterstitialShow();
                        }
                    });
                    adComingLottie.playAnimation();
                }else {
                    splashInterstitialShow();
                }
            } else {
                goAct();
            }
        } else {
            // The listener is registered first; the ad itself is shown below only if ConfigPrefs
            // reports it ready.
            AdManager.instance.requestAd(this, StringDecoder.a(""), new AdListenerAdapter() {
                @Override
                public void onAdShown(String adName, String key) {
                    super.onAdShown(adName, key);
                    try {
                        if (notFromLaunchIcon()){
                            AdTimingHelper.recordAdShown();
                            StatReporter.sendEventD(SplashActivity.this.getApplicationContext(), StringDecoder.a(""), null, null);
                        }else{
                            StatReporter.sendEventD(SplashActivity.this.getApplicationContext(), StringDecoder.a(""), null, null);
                        }
                        // One second after the ad appears, rootLayout is captured and set as
                        // bgImage's background; a finishing activity or a null bitmap or drawable
                        // abandons this step.
                        rootLayout.postDelayed(() -> {
                            if (PackageUtils.isDestroyedOrFinishing(SplashActivity.this)) {
                                return;
                            }
                            Bitmap bitmap = ViewCaptureUtils.captureView(rootLayout);
                            if (bitmap == null) {
                                return;
                            }
                            Drawable drawable = ViewCaptureUtils.toDrawable(SplashActivity.this, bitmap);
                            if (drawable == null) {
                                return;
                            }
                            bgImage.setVisibility(View.VISIBLE);
                            bgImage.setBackground(drawable);
                        }, 1000);
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onAdClicked(String adName, String key, String moduleName) {
                    super.onAdClicked(adName, key, moduleName);
                    splashAdClicked = true ;
                }

                @Override
                public void onAdClosed(String adName, String key) {
                    super.onAdClosed(adName, key);
                    if (!splashAdClicked){
                        goAct();
                    }
                }
            });


            // When the ad is ready it is drawn inside rootLayout, and a tap anywhere on rootLayout
            // leaves; otherwise the user goes on directly.
            if (ConfigPrefs.getInstance(this).isAdReady(StringDecoder.a(""))) {
                ConfigPrefs.getInstance(this).showAd(StringDecoder.a(""), rootLayout);
                rootLayout.setOnClickListener(v -> {
                    Tracker.onClick(v);
                    goAct();
                });
            } else {
                goAct();
            }
        }
    }

    private void splashInterstitialShow() {
        try {
            AdManager.instance.showAdInActivityWithListener(this, StringDecoder.a(""), new AdListenerAdapter() {
                @Override
                public void onAdShown(String adName, String key) {
                    super.onAdShown(adName, key);
                    if (PackageUtils.isDestroyedOrFinishing(SplashActivity.this)){
                        return;
                    }
                    if (notFromLaunchIcon()){
                        AdTimingHelper.recordAdShown();
                        StatReporter.sendEventD(SplashActivity.this.getApplicationContext(), StringDecoder.a(""), null, null);
                    }else{
                        StatReporter.sendEventD(SplashActivity.this.getApplicationContext(), StringDecoder.a(""), null, null);
                    }

                    // The lead-in layout is hidden one second after the interstitial appears,
                    // which also lets the back key work again.
                    new Handler().postDelayed(()->{
                        if (PackageUtils.isDestroyedOrFinishing(SplashActivity.this)){
                            return;
                        }
                        adComingLayout.setVisibility(View.GONE);
                    },1000);
                }

                @Override
                public void onAdClosed(String adName, String key) {
                    super.onAdClosed(adName, key);
                    goAct();
                }
            });

            // A tap on rootLayout leaves even while the interstitial listener is still waiting for
            // onAdClosed.
            rootLayout.setOnClickListener(v -> {
                Tracker.onClick(v);
                goAct();
            });
        } catch (Exception e) {
            // Any exception while showing the ad sends the user on, so the splash cannot stay
            // open.
            goAct();
        }
    }

    private void goAct(){
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent() != null) {
            // Absent extras are forwarded as empty strings, so MainActivity receives both keys
            // whenever getIntent is non-null.
            String desk_refer = getIntent().hasExtra(StringDecoder.a("")) ? getIntent().getStringExtra(StringDecoder.a("")) : "";
            String desk_keys = getIntent().hasExtra(StringDecoder.a("")) ? getIntent().getStringExtra(StringDecoder.a("")) : "";
            intent.putExtra(StringDecoder.a(""),desk_refer);
            intent.putExtra(StringDecoder.a(""),desk_keys);
        }
        startActivityLogged(this, intent);
        finish();
    }

    private ValueAnimator valueAnimator ;
    public void startLoadAnim(boolean openAnim) {
        if (openAnim){
            // With a linear interpolator the keyframes split the time evenly: 0 to 600 over the
            // first half, 600 to 1000 over the second. With the default 16000 ms, 3000 ms gives
            // 225 and 8000 ms gives 600.
            valueAnimator = ValueAnimator.ofInt(0, 600, 1000);
            valueAnimator.setDuration(RemoteConfig.getLongForNonVip(StringDecoder.a(""), 16000L));
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(animation -> {
                if (PackageUtils.isDestroyedOrFinishing(SplashActivity.this)){
                    return;
                }

                // The switch happens only after 3000 ms and only once loading is finished; for
                // example, at 4000 ms the bar is at 300 and then fills from there in 600 ms.
                if (valueAnimator.getCurrentPlayTime() > 3000 && defaultLoadIsFinish){
                    valueAnimator.cancel();
                    startLoadAnim(false);
                }else {
                    mCurrentValue = (int) animation.getAnimatedValue();
                    progressbar.setProgress(mCurrentValue);
                    // Reaching 1000 means the full duration ran out without a finished load;
                    // showSplash then decides from whatever ad state exists.
                    if (mCurrentValue >= 1000) {
                        valueAnimator.cancel();
                        showSplash();
                    }
                }
            });
        }else {
            // The finishing run always lasts 600 ms whatever mCurrentValue is, and showSplash runs
            // when it reaches 1000 on its final frame.
            valueAnimator = ValueAnimator.ofInt(mCurrentValue, 1000);
            valueAnimator.setDuration(600);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(animation -> {
                int cValue = (int) animation.getAnimatedValue();
                if (PackageUtils.isDestroyedOrFinishing(SplashActivity.this)){
                    return;
                }
                progressbar.setProgress(cValue);
                if (cValue >= 1000) {
                    showSplash();
                }
            });
        }
        valueAnimator.start();
    }

    /**
     * Writes a fixed debug log line, then starts the activity; a null intent is ignored.
     */
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
