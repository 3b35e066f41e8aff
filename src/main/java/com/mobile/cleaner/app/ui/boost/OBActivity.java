/*
 * Runs a full-screen boost animation while scanning and boosting the running apps through
 * RunningAppManager. After the first layout pass, a scale-in animation leads into a looping rocket
 * and star animation that starts the scan. Scanned apps collect in runningAppInfos, and the scan's
 * end sums the selected memory and starts the boost. A handler message posted in onCreate fires
 * after 6000 ms, sets minBoostDurationReached and calls onBoostFinished itself. The result view
 * therefore appears once that time has passed, whether or not the boost has reported back. finish
 * sets isFinished, which blocks the handler and the result view.
 */
package com.mobile.cleaner.app.ui.boost;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.ad.AdShowHelper;
import com.mobile.cleaner.app.ui.base.BaseActivity;
import com.mobile.cleaner.app.ui.widgets.StarCircleView;
import com.mobile.cleaner.data.memorymodel.AppScanListener;
import com.mobile.cleaner.data.memorymodel.BoostListener;
import com.mobile.cleaner.data.memorymodel.RunningAppInfo;
import com.mobile.cleaner.data.memorymodel.RunningAppManager;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.utils.log.AppLogger;
import com.smart.mobile.cleaner.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OBActivity extends BaseActivity implements AppScanListener, BoostListener {

    private static final String TAG = StringDecoder.decode("");

    /**
     * The minimum time in milliseconds before the result may be shown.
     */
    private static final int MIN_BOOST_DURATION = 6000;
    /**
     * Used as the Message.what code, not as a time.
     */
    private static final int MSG_MIN_BOOST_DURATION = 1000;
    private RelativeLayout adContainer;

    /**
     * Filled by scan callbacks and cleared in onCreate. onScanFinished reads it under a lock on
     * the list itself.
     */
    private final List<RunningAppInfo> runningAppInfos = new ArrayList<>();

    private RelativeLayout boostViewContainer;
    private View boostMessageContainer;
    private View translucentBgView;
    private TextView message;

    private ImageView rocketView;
    private StarCircleView starCircleView;
    private ValueAnimator mAnimStar;
    private ObjectAnimator mAnimRocket;

    private boolean boostFinished;
    private boolean minBoostDurationReached;
    private boolean isFinished;

    private MinDurationHandler localHandler;

    private int windowWidth;
    private int windowHeight;

    private String entryPoint;
    private View mRootView;
    private int savedMemSize;

    /**
     * Invoked when scanning background running apps starts.
     */
    private void onScanStart() {

    }

    /**
     * Invoked when a background running app info is got.
     *
     * @param appInfo A running app info
     */
    private void onGetApp(RunningAppInfo appInfo) {
        runningAppInfos.add(appInfo);
    }

    /**
     * Invoked when scanning background running apps is finished.
     */
    private void onScanFinished() {
        savedMemSize = 0;
        // Only apps marked selected add to the total. For example, two selected apps of 100 and 50
        // and one unselected app give 150.
        synchronized (runningAppInfos) {
            for (RunningAppInfo info : runningAppInfos) {
                if (info.selected) {
                    savedMemSize += info.memory;
                }
            }
        }
        // The boost listener is set before startBoost, so boost callbacks reach this activity.
        RunningAppManager.sInstance.setBoostListener(this);
        RunningAppManager.sInstance.startBoost(runningAppInfos);
    }

    /**
     * Start rendering animation of boost view when boosting a device.
     */
    private void startRocketFlyingAnim() {
        // A 20 px downward bob that repeats every second until showBoostResultView replaces it.
        mAnimRocket = ObjectAnimator.ofFloat(rocketView, View.TRANSLATION_Y, 0f, 20f, 0f);
        mAnimRocket.setDuration(1_000L);
        mAnimRocket.setRepeatCount(ValueAnimator.INFINITE);
        mAnimRocket.start();

        LinearInterpolator interpolator = new LinearInterpolator();
        // star circle
        starCircleView.setVisibility(View.VISIBLE);
        // Feeds 0 to 360 into starCircleView.setTranslation every 600 ms, repeating until the
        // result view cancels it.
        mAnimStar = ValueAnimator.ofFloat(0, 360);
        mAnimStar.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            starCircleView.setTranslation(0f, value);
        });
        mAnimStar.setInterpolator(interpolator);
        mAnimStar.setDuration(600L);
        mAnimStar.setRepeatCount(ValueAnimator.INFINITE);
        mAnimStar.start();


        // The scan listener is registered before startScanning, so scan callbacks reach this
        // activity.
        RunningAppManager.sInstance.setAppScanListener(this);

        RunningAppManager.sInstance.startScanning();

    }

    /**
     * Start rendering animation of boosting result view when boosting a device is finished.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    private void showBoostResultView() {
        // After finish() nothing more is animated.
        if (isFinished) return;
        try {
            mAnimStar.cancel();

            Animator anim;
            if (Build.VERSION.SDK_INT >= 21) {
                // The reveal centre lies halfway across the container, at half the boost view's
                // height above its bottom edge. For example, a 1080x1920 container with a 600 px
                // boost view gives a centre of (540, 1620) and a radius growing from 300 to 1920.
                int weight = boostMessageContainer.getMeasuredWidth();
                int height = boostMessageContainer.getMeasuredHeight();
                int startRadius = boostViewContainer.getMeasuredHeight();

                int cX = weight / 2;
                int cY = height - startRadius / 2;
                int startR = startRadius / 2;
                int endR = Math.max(weight, height);

                anim = ViewAnimationUtils.createCircularReveal(boostMessageContainer, cX, cY, startR, endR);
            } else {
                // Before API 21 the container fades in instead of using a circular reveal.
                anim = ObjectAnimator.ofFloat(boostMessageContainer, View.ALPHA, 0f, 1f);
            }

            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // The container is hidden from onCreate onward and becomes visible only when
                    // the reveal starts.
                    boostMessageContainer.setPivotX(0);
                    boostMessageContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(400);
            anim.setStartDelay(60);
            anim.start();


            if (mAnimRocket.isRunning()) {
                mAnimRocket.cancel();
            }
            // Replaces the bobbing loop with a 400 ms flight upward by the full window height.
            mAnimRocket = ObjectAnimator.ofFloat(rocketView, View.TRANSLATION_Y, 0, -windowHeight);
            mAnimRocket.setInterpolator(new AccelerateInterpolator());
            mAnimRocket.setDuration(400L);
            mAnimRocket.start();

            boostViewContainer.setVisibility(View.INVISIBLE);
            updateBoostMessage(savedMemSize * 1024);
        } catch (Exception e) {
        }
    }

    private void updateBoostMessage(int format) {
        // Shows a fixed string resource as the result message.
        message.setText(R.string.fe);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(-1, -1);
        // Read by MinDurationHandler and showBoostResultView to ignore work once the activity is
        // closing.
        isFinished = true;
        AppLogger.debug(TAG, StringDecoder.decode(""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Portrait is requested on every release except API 26 (O). Any exception from the
            // request is ignored.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
        }
        overridePendingTransition(-1, -1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.am);

        // The window height sets how far the rocket flies off screen in the result animation.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        windowWidth = dm.widthPixels;
        windowHeight = dm.heightPixels;
        mRootView = findViewById(android.R.id.content);

        mRootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // The listener removes itself, so the scale-in runs once, after views are measured
                // but before the first frame.
                mRootView.getViewTreeObserver().removeOnPreDrawListener(this);
                startRocketScaleAnim();
                return true;
            }
        });

        message = findViewById(R.id.message);
        translucentBgView = findViewById(R.id.a51);
        rocketView = findViewById(R.id.gg);
        boostViewContainer = findViewById(R.id.gi);
        boostMessageContainer = findViewById(R.id.ge);
        // The result container and star circle stay hidden until their animations start.
        boostMessageContainer.setVisibility(View.INVISIBLE);
        starCircleView = findViewById(R.id.gh);
        starCircleView.setVisibility(View.INVISIBLE);
        adContainer = findViewById(R.id.bc);
        // Show the boost result once the minimum boost duration has passed.
        localHandler = new MinDurationHandler(this);
        localHandler.sendMessageDelayed(localHandler.obtainMessage(MSG_MIN_BOOST_DURATION), MIN_BOOST_DURATION);
        boostFinished = false;
        isFinished = false;

        // Clears any apps left from earlier use of this instance before a new scan adds to the
        // list.
        runningAppInfos.clear();
        AppPreferences.getInstance().recordK();
        ColorFadeController.getInstance().animateToNextColors();
        Intent intent = getIntent();
        // The entry point comes from an intent extra or a default. One particular value hides the
        // hf view. Any other value makes hf open a popup menu whose b6 item calls showEditDialog.
        if (intent != null && intent.hasExtra(StringDecoder.decode(""))) {
            entryPoint = intent.getStringExtra(StringDecoder.decode(""));
        } else {
            entryPoint = StringDecoder.decode("");
        }
        if (entryPoint.equals(StringDecoder.decode(""))) {
            findViewById(R.id.hf).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.hf).setOnClickListener(v -> {
                Tracker.onClick(v);
                PopupMenu popupMenu = new PopupMenu(this, v);
                popupMenu.setOnMenuItemClickListener(item -> {
                    int itemId = item.getItemId();
                    if (itemId == R.id.b6) {
                        showEditDialog();
                        return false;
                    }
                    return false;
                });
                popupMenu.inflate(R.menu.i);
                popupMenu.show();
            });
        }

        // j6 closes the screen unless it is already finishing.
        findViewById(R.id.j6).setOnClickListener(v -> {
            Tracker.onClick(v);
            if (isFinishing()) return;
            finish();
        });
        AdShowHelper.showAdWithCallback(this, adContainer, StringDecoder.decode(""), 0, null);
    }

    private void startRocketScaleAnim() {
        // Scales from 0.6 past 1.15 back to 1 in 400 ms, an overshoot that settles at full size.
        // The rocket and its container scale together.
        ValueAnimator objectAnimator = ValueAnimator.ofFloat(0.6f, 1.15f, 1);
        objectAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            AppLogger.debug(TAG, StringDecoder.decode("") + value);
            rocketView.setScaleX(value);
            rocketView.setScaleY(value);
            boostViewContainer.setScaleX(value);
            boostViewContainer.setScaleY(value);
        });
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The flying loop and the scan begin only after the scale-in ends.
                startRocketFlyingAnim();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.setDuration(400);
        objectAnimator.start();
    }

    private void showEditDialog() {
    }

    /**
     * Removes the pending minimum-duration message, stops both loops and clears this activity from
     * the RunningAppManager singleton so that it no longer receives scan or boost callbacks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        localHandler.removeCallbacksAndMessages(null);
        if (mAnimStar != null) mAnimStar.cancel();
        if (mAnimRocket != null) mAnimRocket.cancel();
        RunningAppManager.sInstance.setAppScanListener(null);
        RunningAppManager.sInstance.setBoostListener(null);
    }

    @Override
    public void onAppScanStart() {
        onScanStart();
    }

    @Override
    public void onAppScanning(RunningAppInfo runningAppInfo) {
        onGetApp(runningAppInfo);
    }

    @Override
    public void onAppScanFinished() {
        try {
            onScanFinished();
        }catch (Exception e){}
    }

    @Override
    public void onBoostStart() {
    }

    @Override
    public void onBoostInProgress(int boostedNum, int totalNum) {
    }

    @Override
    public void onBoostProgress(int saveSize, int rate) {
    }

    @Override
    public void onBoostFinished() {
        // Results show only once minBoostDurationReached is true. MinDurationHandler sets that
        // flag and then calls this method.
        boostFinished = true;
        if (minBoostDurationReached) {
            // Tapping the translucent background closes the screen, but only after the result view
            // has been triggered.
            translucentBgView.setOnClickListener(v -> {
                Tracker.onClick(v);
                AppLogger.debug(TAG, StringDecoder.decode(""));
                finish();
            });

            showBoostResultView();
        }
    }

    /**
     * A static handler holding a weak reference, so the delayed message does not keep a destroyed
     * activity alive. Built in onCreate with the no-argument constructor, it runs on that thread's
     * looper.
     */
    private static final class MinDurationHandler extends Handler {
        private WeakReference<OBActivity> activityRef;

        public MinDurationHandler(OBActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OBActivity ref = activityRef.get();
            // It stops if the activity has been collected or finish() has already run.
            if (ref == null || ref.isFinished) {
                return;
            }
            if (msg.what == MSG_MIN_BOOST_DURATION) {
                AppLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                ref.minBoostDurationReached = true;
                ref.onBoostFinished();
            }
        }
    }
}
