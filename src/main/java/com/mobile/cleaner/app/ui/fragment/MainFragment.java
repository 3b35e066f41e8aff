/*
 * Drives the home screen: it shows a looping center animation styled by a clean-status flag, sends
 * taps on its tiles to feature activities, shows an ad whenever the screen resumes or becomes
 * visible, and reacts to EventBus events. The flag showJunkClean is seeded from preferences in
 * initViews, kept current by a shared LiveData observer that restyles the center view, and read
 * again by onItemClick to pick the jump type. Lifecycle order matters: onCreate loads
 * settingHelper before onViewCreated uses it, and onCreateView binds the views and registers with
 * EventBus before anything touches them. Each jump ends in jumpToFunction, which maps a type
 * string to a target activity or, for news, a dialog.
 */
package com.mobile.cleaner.app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.mobile.cleaner.ad.AdShowHelper;
import com.mobile.cleaner.app.ui.genscan.FunctionScanActivity;
import com.mobile.cleaner.app.ui.junkclean.JunkCleanActivity;
import com.mobile.cleaner.app.ui.junkclean.model.CleanViewModel;
import com.mobile.cleaner.app.ui.largefile.SCLargeFileAct;
import com.mobile.cleaner.app.ui.main.contract.MainPresenterContract;
import com.mobile.cleaner.app.ui.main.event.CleanDoneEvent;
import com.mobile.cleaner.app.ui.main.event.RefreshEvent;
import com.mobile.cleaner.app.ui.privatePhoto.ui.SCPrivacyPhotoHomeActivity;
import com.mobile.cleaner.app.ui.widget.WidgetActivity1;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.push.NewsTipDialog;
import com.mobile.cleaner.push.PushHelper;
import com.mobile.cleaner.push.activity.NewsDetailActivity;
import com.mobile.cleaner.utils.BackgroundDrawableUtils;
import com.mobile.cleaner.utils.ManageStorageHelper;
import com.mobile.cleaner.utils.PackageUtils;
import com.mobile.cleaner.utils.StatusBarUtils;
import com.mobile.cleaner.utils.statistics.StatisticsReporter;
import com.mobile.cleaner.vip.autosecurity.activity.SCSecurityActivity;
import com.mobile.cleaner.vip.billing.activity.SCVipBillingActivity;
import com.mobile.cleaner.vip.billing.activity.SCVipBillingResultActivity;
import com.mobile.cleaner.vip.manager.VipSwitch;
import com.smart.mobile.cleaner.android.R;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends Fragment {

    private static final String TAG = StringDecoder.decode("");
    private static final int REQUEST_FILL_PERMISSION_SETTING = 0x9876;

    @BindView(R.id.ro)
    LottieAnimationView mainAnim;
    @BindView(R.id.a6k)
    TextView tv_status;
    @BindView(R.id.uy)
    TextView tv_progress;
    @BindView(R.id.gm)
    ViewGroup bottomLayout;
    @BindView(R.id.wp)
    ViewGroup rootLayout;
    @BindView(R.id.a4g)
    View topBg;
    @BindView(R.id.t3)
    ImageView noAdsBtn;
    @BindView(R.id.bc)
    ViewGroup adContainer;
    @BindView(R.id.a8_)
    ImageView widgetBtn;
    @BindView(R.id.a8c)
    View widgetTip;
    @BindView(R.id.sw)
    ImageView newsBtn;

    private MainPresenterContract mHomePresenter;
    private Unbinder unbinder;
    private AppPreferences settingHelper;
    /**
     * Chooses between the two center-view styles and decides whether tapping the center first goes
     * through the storage-permission request; every clean-status LiveData change overwrites it.
     */
    private boolean showJunkClean;
    /**
     * Filled only when the hosting activity's intent carries the extra; otherwise it stays null.
     */
    private String enterPoint;

    /**
     * Every message, whatever its what value, runs initBackgroundCheck; onViewCreated and the
     * CleanDoneEvent handler post one after 500 ms. The no-argument constructor ties the handler
     * to the looper of the thread that creates the fragment.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            initBackgroundCheck();
        }
    };

    /**
     * Requests manage-storage access and navigates from the callback whether or not it was
     * granted. getActivity() is read when the callback fires, so a fragment detached by then
     * passes null and jumpToFunction returns early.
     */
    private void checkFilePermission(String jumpType) {
        ManageStorageHelper.requestManageStoragePermission(getActivity(), new ManageStorageHelper.ResultCallback() {
            @Override
            public void onResult(boolean granted) {
                super.onResult(granted);
                jumpToFunction(getActivity(), jumpType);
            }
        });
    }

    /**
     * Runs from the clean-status observer, not directly from initViews, so it repeats on every
     * status change. The junk-clean branch hides the percentage; the other branch shows a random
     * one: nextInt(60) gives 0..59, plus 10 gives 10..69, so a draw of 42 shows 52 followed by the
     * decoded suffix.
     */
    private void initCenterView() {
        String animName;
        if (showJunkClean) {
            animName = StringDecoder.decode("");
            BackgroundDrawableUtils.setGradientBackground(
                    getActivity(), rootLayout, R.color.c7, R.color.c6);
            BackgroundDrawableUtils.setCornersGradientBackground(getActivity(),
                    topBg,
                    new int[]{30, 30, 0, 0},
                    R.color.c7, R.color.c6);
            BackgroundDrawableUtils.setCornerStrokeRippleBackground(
                    getActivity(),
                    tv_status, 33, R.color.white,
                    R.color.c8, 3, true,
                    R.color.h9);
            tv_status.setTextColor(getResources().getColor(R.color.c5));
            tv_status.setText(getString(R.string.gg));

            tv_progress.setVisibility(View.GONE);
        } else {
            animName = StringDecoder.decode("");
            BackgroundDrawableUtils.setGradientBackground(
                    getActivity(), rootLayout,
                    R.color.be, R.color.be);
            BackgroundDrawableUtils.setCornerStrokeRippleBackground(
                    getActivity(),
                    tv_status, 33, R.color.white,
                    R.color.bg, 3, true,
                    R.color.h9);
            BackgroundDrawableUtils.setCornersGradientBackground(getActivity(),
                    topBg,
                    new int[]{30, 30, 0, 0},
                    R.color.be, R.color.bd);
            tv_status.setTextColor(getResources().getColor(R.color.bf));
            tv_status.setText(getString(R.string.aq));
            int percent = new Random().nextInt(60) + 10;
            tv_progress.setText(percent + StringDecoder.decode(""));
            tv_progress.setVisibility(View.VISIBLE);
        }

        // The composition loads synchronously on the calling (main) thread before playback starts.
        LottieComposition composition = LottieComposition.Factory.fromFileSync(getActivity(), animName);
        mainAnim.setComposition(composition);
        // A repeat count of -1 loops forever, so the animation keeps running until onDestroy
        // cancels it.
        mainAnim.setRepeatCount(-1);
        mainAnim.playAnimation();
    }

    /**
     * When auto-check is off and the tip is still pending, it marks the user as agreed and clears
     * the tip flag, so this happens at most once. It reads settingHelper, which onCreate must
     * already have set.
     */
    private void initNotiToolbar() {
        if (!settingHelper.isAutoCheck()
                && settingHelper.isShowTips()) {
            settingHelper.setAgreed(true);
            settingHelper.setShowTips(false);
        }
    }

    /**
     * Binding has to come first because every later step touches bound fields. The top padding
     * equal to the status-bar height keeps content below the status bar.
     */
    private void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra(StringDecoder.decode(""))) {
            enterPoint = intent.getStringExtra(StringDecoder.decode(""));
        }
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        view.setPadding(0, statusBarHeight, 0, 0);
        showJunkClean = AppPreferences.getInstance().getToggleV();
        // CleanViewModel.INSTANCE is a shared singleton, so this seeds it from the stored toggle,
        // and any other screen that sets the value restyles this fragment while its view lifecycle
        // is active.
        CleanViewModel.INSTANCE.getCleanStatusData().setValue(showJunkClean ? StringDecoder.decode("") : StringDecoder.decode(""));
        // Because the value is set before observing, the observer gets that current value once the
        // view lifecycle becomes active, and that first delivery draws the center view.
        CleanViewModel.INSTANCE.getCleanStatusData().observe(getViewLifecycleOwner(), status -> {
            showJunkClean = TextUtils.equals(status, StringDecoder.decode(""));
            initCenterView();
        });
        // The widget tip defaults to visible; the widget branch of jumpToFunction stores false so
        // it stays hidden on later launches.
        if (AppPreferences.getInstance().getBoolean(StringDecoder.decode(""), true)) {
            widgetTip.setVisibility(View.VISIBLE);
        }
        newsBtn.setVisibility(PushHelper.isPushEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * The jump type always travels with the intent as an extra. Branches are tested in order and
     * the first equal string wins; several types share FunctionScanActivity and are told apart
     * only by that extra. A type that matches no branch reaches startActivity with no target class
     * set.
     */
    private void jumpToFunction(Activity activity, String jumpType) {
        if (activity == null || activity.isFinishing()) return;
        // 跳转到对应的模块
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode(""), jumpType);
        if (jumpType.equals(StringDecoder.decode(""))) {
            intent.setClass(activity, FunctionScanActivity.class);
        } else if (jumpType.equals(StringDecoder.decode(""))) {
            intent.setClass(activity, FunctionScanActivity.class);
        } else if (jumpType.equals(StringDecoder.decode(""))) {
            intent.setClass(activity, SCPrivacyPhotoHomeActivity.class);
        } else if (jumpType.equals(StringDecoder.decode(""))) {
            intent.setClass(activity, FunctionScanActivity.class);
        } else if (jumpType.equals(StringDecoder.decode(""))) {
            intent.setClass(activity, SCSecurityActivity.class);
        } else if (jumpType.equals(StringDecoder.decode(""))) {
            intent.setClass(activity, SCLargeFileAct.class);
        } else if (jumpType.equals(StringDecoder.decode(""))) {
            intent.setClass(activity, WidgetActivity1.class);
            widgetTip.setVisibility(View.GONE);
            AppPreferences.getInstance().putBoolean(StringDecoder.decode(""), false);
        } else if (jumpType.equals(StringDecoder.decode(""))) {
            intent.setClass(activity, JunkCleanActivity.class);
        } else if (jumpType.equals(StringDecoder.decode(""))) {
            new NewsTipDialog(() -> {
                startActivity(new Intent(getActivity(), NewsDetailActivity.class));
                return null;
            }).show(getChildFragmentManager(), StringDecoder.decode(""));
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Skips the ad when the activity is gone or finishing, and swallows any exception so an ad
     * failure cannot crash the home screen. It runs from both onResume and
     * setUserVisibleHint(true), so one appearance can trigger it twice.
     */
    private void loadAndShowNative() {
        try {
            if (!PackageUtils.isDestroyedOrFinishing(getActivity())) {
                AdShowHelper.showAdOnActivity(getActivity(), adContainer);
            }
        } catch (Exception ignored) {
        }
    }

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    /**
     * Reports the statistics event only when the local override is off; the override also picks
     * the billing-result screen instead of the billing screen.
     */
    @OnClick({R.id.t3})
    public void noAdsClick(View view) {
        switch (view.getId()) {
            case R.id.t3:
                if (!VipSwitch.isLocalOverride()) {
                    StatisticsReporter.onEventWithValue(getActivity(), StringDecoder.decode(""), StringDecoder.decode(""));
                }
                startActivity(new Intent(getActivity(), VipSwitch.isLocalOverride()
                        ? SCVipBillingResultActivity.class : SCVipBillingActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 257 is handled here, by clearing ManageStorageHelper's pending check;
        // other codes go only to super.
        if (requestCode == 257) {
            ManageStorageHelper.cancelPendingCheck();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set here: onViewCreated calls initNotiToolbar, which reads settingHelper.
        settingHelper = AppPreferences.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.f1, container, false);
        // Registering here pairs with the unregister in onDestroyView, so a recreated view
        // registers again.
        EventBus.getDefault().register(this);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // The null check covers the case where onDestroyView's unbind has already cleared
        // mainAnim.
        if (mainAnim != null) mainAnim.cancelAnimation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Unbinding nulls every bound view field and detaches the click listeners, so nothing may
        // touch those fields after this.
        if (unbinder != null) unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent eventMessage) {
        initBackgroundCheck();
    }

    @OnClick({R.id.b2, R.id.ro, R.id.at, R.id.av, R.id.a6k, R.id.ap, R.id.sw, R.id.a8_})
    public void onItemClick(View view) {
        String jumpType;
        switch (view.getId()) {
            case R.id.b2:
                jumpType = StringDecoder.decode("");
                break;
            case R.id.ro:
            case R.id.a6k:
                jumpType = showJunkClean ? StringDecoder.decode("") : StringDecoder.decode("");
                if (showJunkClean) {
                    checkFilePermission(jumpType);
                    return;
                }
                break;
            case R.id.at:
                jumpType = StringDecoder.decode("");
                break;
            case R.id.av:
                jumpType = StringDecoder.decode("");
                checkFilePermission(jumpType);
                return;
            case R.id.ap:
                jumpType = StringDecoder.decode("");
                break;
            case R.id.sw:
                jumpType = StringDecoder.decode("");
                break;
            case R.id.a8_:
                jumpType = StringDecoder.decode("");
                break;
            default:
                jumpType = StringDecoder.decode("");
                break;
        }
        jumpToFunction(getActivity(), jumpType);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAndShowNative();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initNotiToolbar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(),
                    StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadAndShowNative();
        }
    }

    private void initBackgroundCheck() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CleanDoneEvent eventMessage) {
        handler.sendEmptyMessageDelayed(0, 500);
    }

}
