/*
 * Runs a first-run start screen: unless a stored flag sends the user straight on to
 * SplashActivity, it asks for consent through a checkbox, fills a loading bar, shows a permission
 * dialog, then plays a scanning animation and reveals a result page that leads to MainActivity.
 * Control passes through chained callbacks: onClick starts startFirstLoadAnim, full progress calls
 * showDialog, the dialog listener calls goAct, the permission callback calls showScanLayout, and
 * its progress animation ends in showScanResultLayout. Ads are loaded and shown along this path
 * only when mOpenInt is on. The flags set by the ad listeners decide whether a progress bar jumps
 * to full early.
 */
package com.mobile.cleaner.app.ui.splash;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.ad.AdManager;
import com.mobile.cleaner.ad.AdRemoteConfig;
import com.mobile.cleaner.app.service.KeepService;
import com.mobile.cleaner.app.ui.base.BaseActivity;
import com.mobile.cleaner.app.ui.largefile.StoragePermissionDialog;
import com.mobile.cleaner.app.ui.main.MainActivity;
import com.mobile.cleaner.app.ui.permission.PermissionUI;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.memorymodel.RunningAppManager;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.push.DeepLinkHelper;
import com.mobile.cleaner.utils.ATDataViewModel;
import com.mobile.cleaner.utils.PackageUtils;
import com.mobile.cleaner.utils.PreferencesManager;
import com.mobile.cleaner.utils.StatusBarUtils;
import com.mobile.cleaner.utils.ToastUtils;
import com.mobile.cleaner.utils.SizeUtils;
import com.mobile.cleaner.utils.remoteconf.RemoteConfig;
import com.mobile.cleaner.utils.statistics.StatisticsReporter;
import com.simple.mpsdk.listener.SimpleAdListener;
import com.simple.mpsdk.log.Logger2;
import com.safedk.android.utils.Logger;
import com.smart.mobile.cleaner.android.R;

import java.util.Arrays;

public class StartLaunchActivity extends BaseActivity {

  private static final String TAG = StartLaunchActivity.class.getSimpleName();

  /**
   * Stays null when onCreate forwards to SplashActivity before binding, which is why onDestroy
   * checks it.
   */
  private Unbinder unbinder;

  private ValueAnimator mScanningAnim;

  /**
   * Views injected by ButterKnife.bind in onCreate; they are usable only after that call and only
   * on the path that sets the content view.
   */
  @BindView(R.id.ag)
  ViewGroup actStartScanResultLayout;
  @BindView(R.id.af)
  ViewGroup actStartScanningLayout;
  @BindView(R.id.q_)
  LottieAnimationView junkScanningView;
  @BindView(R.id.ts)
  ViewGroup openBtn;
  @BindView(R.id.up)
  LinearLayout privacyLayout;
  @BindView(R.id.un)
  ViewGroup privacyConfirmLayout;
  @BindView(R.id.ib)
  AppCompatCheckBox checkBox;
  @BindView(R.id.qa)
  TextView junkSize;
  @BindView(R.id.uz)
  ProgressBar progressbar;
  @BindView(R.id.rb)
  ProgressBar loadingProgressbar;
  @BindView(R.id.a12)
  TextView skip;
  @BindView(R.id.ji)
  TextView continueTip;

  private Handler handler = new Handler();
  private Runnable mAnimRunnable;
  private ValueAnimator valueAnimator, logoAnimator;
  /**
   * Last value of the scan progress animator on the 0..1000 scale, used as the start point when
   * startLoadAnim switches to its 600 ms fast fill.
   */
  private int mCurrentValue;
  /**
   * mOpenInt turns on the ad steps once the remote switch checked in trackOpenInt allows them;
   * defaultLoadIsFinish becomes true when the second ad is already fetched or finishes loading,
   * and lets the scan bar finish early.
   */
  private boolean mOpenInt, defaultLoadIsFinish;
  @BindView(R.id.zp)
  TextView scanResultOpenBtn;
  @BindView(R.id.bg)
  TextView adNotice;
  @BindView(R.id.start)
  TextView start;
  /**
   * Set by the start button and by the permission callback; once true, a second start press is
   * ignored, loadFirstIAD does nothing, and the checkbox can no longer be unchecked.
   */
  private boolean mClickStartBtn;
  private ValueAnimator mFirstLoadValueAnimator;
  /**
   * Progress of the start loading bar on a 0..1000 scale, shown as value / 10, so 600 reads as 60.
   */
  private int mFirstLoadCurrentValue = 0;
  /**
   * True after the first ad request either loads or fails, so a failed request also lets the start
   * bar speed up.
   */
  private boolean mFirstLoadFinish;

  /**
   * Returns a byte count shown as the junk size. It takes 75% of the used memory and adds a fixed
   * 1 GiB. For example, with 4 GiB total and 1 GiB available, used memory is 3221225472 bytes,
   * 0.75 of that is 2415919104, and the result is 3489660928 bytes. It returns 0 when the memory
   * info is null.
   */
  private long getMemory(){
    ActivityManager.MemoryInfo memoryInfo = RunningAppManager.sInstance.getMemoryInfo();
    if(memoryInfo != null){
      double usedMem = memoryInfo.totalMem - memoryInfo.availMem;
      usedMem = usedMem * 0.75;
      return ((long)usedMem + 1073741824L);
    }
    return 0;
  }

  /**
   * Called from the permission dialog's listener. The preference write comes first, and the
   * callback runs whatever the grant result is, so the scan flow goes on even if the user denies.
   */
  private void goAct(){
    PreferencesManager.getInstance().putBoolean(StringDecoder.decode(""),true);
    PermissionUI.requestPermissions(this, Arrays.asList(StringDecoder.decode("")), (granted, denied, allGranted) -> {
      mClickStartBtn = true;

      reportScanningLayoutShow();
      //显示扫描动画
      if(mOpenInt && AdManager.INSTANCE.hasFetchedAd(this, StringDecoder.decode(""))){
        AdManager.INSTANCE.showAdInActivityWithListener(this, StringDecoder.decode(""), new SplashAdListener2(this));
        StatisticsReporter.logEvent(this, StringDecoder.decode(""), StringDecoder.decode(""));
        new android.os.Handler().postDelayed(() -> {
          if(PackageUtils.isDestroyedOrFinishing(StartLaunchActivity.this)) return;
          actStartScanningLayout.setOnClickListener(view -> {
            Tracker.onClick(view);
            loadSecondIAD();
            showScanLayout(true);
            actStartScanningLayout.setClickable(false);
          });
          showScanLayout(false);
        }, 500);
      } else {
        loadSecondIAD();
        StatisticsReporter.logEvent(this, StringDecoder.decode(""), StringDecoder.decode(""));
        //显示扫描动画
        showScanLayout(true);
      }
    });
  }

  @OnClick({R.id.a12, R.id.zp, R.id.bg, R.id.ts})
  public void onClick(View view) {
    // Each branch reports a statistics event first. The two branches that go to MainActivity call
    // finish() so the start screen is not left on the back stack.
    switch (view.getId()){
      case R.id.bg:
        try {
          // Opens a URI built from decoded strings. Any exception, such as having no app to handle
          // the intent, is swallowed so the tap does nothing.
          safedkStartActivity(this, new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode(""))));
        } catch (Exception e) {}
        break;
      case R.id.ts:
        StatisticsReporter.onSimpleEvent(getApplicationContext(), StringDecoder.decode(""));
        // Starting requires the consent box to be ticked; otherwise a toast is shown. The
        // mClickStartBtn guard stops repeated taps from restarting the loading animation.
        if(checkBox.isChecked()){
          if(!mClickStartBtn){
            mClickStartBtn = true;
            loadingProgressbar.setVisibility(View.VISIBLE);
            startFirstLoadAnim(true);
          }
        } else {
          ToastUtils.showToast(getApplicationContext(), getString(R.string.pr));
        }
        break;
      case R.id.zp:
        StatisticsReporter.onSimpleEvent(getApplicationContext(), StringDecoder.decode(""));
        Intent intent  = new Intent(this, MainActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        safedkStartActivity(this, intent);
        finish();
        break;
      case R.id.a12:
        StatisticsReporter.onSimpleEvent(getApplicationContext(), StringDecoder.decode(""));
        intent  = new Intent(this, MainActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        safedkStartActivity(this, intent);
        finish();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setImmersiveStatusBar(true);
    super.onCreate(savedInstanceState);
    StatusBarUtils.setImmersive(this, true);
    // When the stored flag is set, the launch intent's deep-link data is copied to SplashActivity
    // and this activity finishes before any layout or view binding happens.
    if(PreferencesManager.getInstance().getBoolean(StringDecoder.decode(""),false)){
      Intent intent = new Intent(this, SplashActivity.class);
      DeepLinkHelper.applyDeepLinkData(intent, getIntent());
      safedkStartActivity(this, intent);
      finish();
      return;
    }
    StatisticsReporter.onSimpleEvent(getApplicationContext(), StringDecoder.decode(""));
    setContentView(R.layout.aw);

    unbinder = ButterKnife.bind(this);

    initView();
    
    com.mobile.cleaner.report.functionReport.ReportHelper.configure(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
  }

  private void initView(){
    trackOpenInt();
    // The underline covers the whole string, from 0 to its length.
    SpannableString content = new SpannableString(getString(R.string.so));
    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
    adNotice.setText(content);
    // splitSize returns a two-element pair, which fills the two placeholders of the HTML-formatted
    // string resource.
    String[] sizePair = SizeUtils.splitSize(getMemory());
    junkSize.setText(Html.fromHtml(getString(R.string.kx, sizePair[0], sizePair[1])));
    //checkbox改变监听事件
    checkBox.setOnCheckedChangeListener((compoundButton, isCheck) -> {
      Tracker.onCheckedChanged(compoundButton, isCheck);
      // Before start is pressed, ticking hides the continue hint and unticking shows it. After
      // start, the box is forced back to checked. The second callback that setChecked may trigger
      // sees isCheck true and makes no further change, so this does not loop.
      if(!mClickStartBtn){
        if(isCheck){
          StatisticsReporter.onSimpleEvent(getApplicationContext(), StringDecoder.decode(""));
          continueTip.setVisibility(View.INVISIBLE);
        } else {
          StatisticsReporter.onSimpleEvent(getApplicationContext(), StringDecoder.decode(""));
          continueTip.setVisibility(View.VISIBLE);
        }
      } else {
        checkBox.setChecked(true);
      }
    });
  }

  /**
   * Does nothing once start has been pressed. The listener marks completion on success and on
   * error, so startFirstLoadAnim never waits on a hung request beyond its own duration.
   */
  private void loadFirstIAD() {
    if(!mClickStartBtn){
      StatisticsReporter.onSimpleEvent(getApplicationContext(), StringDecoder.decode(""));
      AdManager.INSTANCE.loadAdWithListener(this, StringDecoder.decode(""), new SimpleAdListener(){
        @Override
        public void onLoaded(String sdkName, String adId) {
          super.onLoaded(sdkName, adId);
          StartLaunchActivity.this.mFirstLoadFinish = true;
        }

        @Override
        public void onError(String sdkName, String adId) {
          super.onError(sdkName, adId);
          StartLaunchActivity.this.mFirstLoadFinish = true;
        }
      });
    }
  }

  /**
   * Runs only when mOpenInt is set. A load error leaves defaultLoadIsFinish false, so the scan bar
   * then runs its full length instead of finishing early.
   */
  final void loadSecondIAD() {
    //预拉start int广告
    if(mOpenInt){
      if(AdManager.INSTANCE.hasFetchedAd(this, StringDecoder.decode(""))){
        defaultLoadIsFinish = true;
      } else {
        StatisticsReporter.onSimpleEvent(getApplicationContext(), StringDecoder.decode(""));
        AppPreferences.getInstance().putLongAsync(StringDecoder.decode(""), System.currentTimeMillis());
        AdManager.INSTANCE.loadAdWithListener(this, StringDecoder.decode(""), new SimpleAdListener(){
          @Override
          public void onLoaded(String sdkName, String adId) {
            super.onLoaded(sdkName, adId);
            StartLaunchActivity.this.defaultLoadIsFinish = true;
          }
        });
      }
    }
  }

  private void reportScanningLayoutShow(){
    // Despite its name, pastDay holds the elapsed seconds since a stored timestamp; for example,
    // 90000 ms of difference gives 90.
    int pastDay = (int)((System.currentTimeMillis() - AppPreferences.getInstance().getLongValue(StringDecoder.decode("")))/1000);
    Logger2.verbose(Logger2.TAG, StringDecoder.decode("")+pastDay);
    StatisticsReporter.logEvent(this, StringDecoder.decode(""), pastDay + "");
  }

  private void showDialog(){
    StoragePermissionDialog storagePermissionDialog = StoragePermissionDialog.Companion.newInstance();
    storagePermissionDialog.setStoragePermissionListener(() -> {
      StatisticsReporter.onSimpleEvent(getApplicationContext(), StringDecoder.decode(""));
      goAct();
    });
    storagePermissionDialog.show(getSupportFragmentManager(), StringDecoder.decode(""));
  }


  /**
   * The isFirstShow flag decides whether the progress bar and Lottie playback start now. With
   * false, the layout is only made visible, and the tap listener set in goAct calls this again
   * with true. The animation is set to repeat forever, so the progress animator in startLoadAnim
   * is what leads to the result page.
   */
  final void showScanLayout(boolean isFirstShow){
    if(PackageUtils.isDestroyedOrFinishing(StartLaunchActivity.this)) return;
    privacyConfirmLayout.setVisibility(View.GONE);
    actStartScanningLayout.setVisibility(View.VISIBLE);
    if(junkScanningView != null){
      junkScanningView.setAnimation(StringDecoder.decode(""));
      junkScanningView.setRepeatCount(ValueAnimator.INFINITE);
      if(isFirstShow){
        startLoadAnim(true);
        junkScanningView.playAnimation();
      }
      junkScanningView.addAnimatorListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(android.animation.Animator animation) {

        }

        @Override
        public void onAnimationEnd(android.animation.Animator animation) {
          if(PackageUtils.isDestroyedOrFinishing(StartLaunchActivity.this)) return;
          StartLaunchActivity.this.showScanResultLayout();
        }

        @Override
        public void onAnimationCancel(android.animation.Animator animation) {

        }

        @Override
        public void onAnimationRepeat(android.animation.Animator animation) {

        }
      });
    }
    //启动保活
    KeepService.startKeepAlive(this);
  }

  /**
   * With an ad ready, the ad is shown and the layouts are swapped 800 ms later, so the result page
   * appears behind the ad. Otherwise the swap from the scanning layout to the result layout
   * happens at once.
   */
  private void showScanResultLayout(){
    if(mOpenInt){
      String scenesIds = StringDecoder.decode("");
      if (AdManager.INSTANCE.hasFetchedAd(this, scenesIds)) {
        AdManager.INSTANCE.showAdInActivity(this, scenesIds);
        StatisticsReporter.logEvent(this, StringDecoder.decode(""), StringDecoder.decode(""));
        new android.os.Handler().postDelayed(() -> {
          if(PackageUtils.isDestroyedOrFinishing(StartLaunchActivity.this)) return;
          actStartScanningLayout.setVisibility(View.GONE);
          actStartScanResultLayout.setVisibility(View.VISIBLE);
        }, 800);
      } else {
        StatisticsReporter.logEvent(this, StringDecoder.decode(""), StringDecoder.decode(""));
        actStartScanningLayout.setVisibility(View.GONE);
        actStartScanResultLayout.setVisibility(View.VISIBLE);
      }
    } else {
      actStartScanningLayout.setVisibility(View.GONE);
      actStartScanResultLayout.setVisibility(View.VISIBLE);
    }
  }


  /**
   * 启动第一次加载动画
   * @param isPlayAnim     true 从头播放加载动画，false 从当前进度快速补满
   */
  private void startFirstLoadAnim(boolean isPlayAnim){
    int animDuration = 6000;
    if(isPlayAnim){
      // The three values split the duration into two equal linear halves: with the 6000 ms
      // default, the bar reaches 600 at 3000 ms and 1000 at 6000 ms.
      mFirstLoadValueAnimator = ValueAnimator.ofInt(0, 600, 1000);
      mFirstLoadValueAnimator.setDuration(RemoteConfig.getLongForNonVip(StringDecoder.decode(""),animDuration));
      mFirstLoadValueAnimator.setInterpolator(new LinearInterpolator());
      mFirstLoadValueAnimator.addUpdateListener(valueAnimator12 -> {
        if(PackageUtils.isDestroyedOrFinishing(StartLaunchActivity.this)) return;
        // After 1500 ms, if the first ad request has finished, the slow animator is cancelled and
        // replaced by a 600 ms fill from the current value. At the 6000 ms default that switch
        // starts from about 300. If the request has not finished, the dialog opens only when the
        // bar reaches 1000.
        if(mFirstLoadValueAnimator.getCurrentPlayTime() > 1500 && mFirstLoadFinish){
          mFirstLoadValueAnimator.cancel();
          startFirstLoadAnim(false);
        } else {
          mFirstLoadCurrentValue = (int) valueAnimator12.getAnimatedValue();
          loadingProgressbar.setProgress(mFirstLoadCurrentValue);
          if(mFirstLoadCurrentValue >= 1000){
            mFirstLoadValueAnimator.cancel();
            showDialog();
          }
        }
        start.setText(mFirstLoadCurrentValue / 10 + StringDecoder.decode(""));
      });
    } else {
      // Fast fill from wherever the slow animator stopped up to 1000. The dialog is shown once, on
      // the final update that reaches 1000.
      mFirstLoadValueAnimator = ValueAnimator.ofInt(mFirstLoadCurrentValue, 1000);
      mFirstLoadValueAnimator.setDuration(600);
      mFirstLoadValueAnimator.setInterpolator(new LinearInterpolator());
      mFirstLoadValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
          if(PackageUtils.isDestroyedOrFinishing(StartLaunchActivity.this)) return;
          mFirstLoadCurrentValue = (int) valueAnimator.getAnimatedValue();
          loadingProgressbar.setProgress(mFirstLoadCurrentValue);
          if(mFirstLoadCurrentValue >= 1000){
            StartLaunchActivity.this.showDialog();
          }
          start.setText(mFirstLoadCurrentValue / 10 + StringDecoder.decode(""));
        }
      });
    }
    mFirstLoadValueAnimator.start();
  }

  private void startLoadAnim(boolean isPlayAnim){
    // The duration is tripled to 12000 ms when ads are on, giving the second ad time to load. The
    // local 4000 still serves as the early-finish threshold below.
    int animDuration = 4000;
    if(isPlayAnim){
      progressbar.setVisibility(View.VISIBLE);
      valueAnimator = ValueAnimator.ofInt(0, 600, 1000);
      valueAnimator.setDuration(RemoteConfig.getLongForNonVip(StringDecoder.decode(""),mOpenInt ? animDuration * 3 : animDuration));
      valueAnimator.setInterpolator(new LinearInterpolator());
      valueAnimator.addUpdateListener(valueAnimator1 -> {
        if(PackageUtils.isDestroyedOrFinishing(StartLaunchActivity.this)) return;
        mCurrentValue = (int) valueAnimator1.getAnimatedValue();
        progressbar.setProgress(mCurrentValue);
        // Until the second ad is ready, the bar only ends the scan at 1000. Once it is ready, the
        // fast 600 ms fill takes over when 4000 ms have played or the value reaches 1000. With a
        // 12000 ms duration, at 4000 ms the value is 4000 / 6000 × 600 = 400, so the fill runs
        // from 400 to 1000.
        if(!defaultLoadIsFinish){
          if(mCurrentValue >= 1000){
            StartLaunchActivity.this.showScanResultLayout();
            junkScanningView.cancelAnimation();
          }
        } else {
          if(valueAnimator.getCurrentPlayTime() >= animDuration || mCurrentValue >= 1000){
            valueAnimator.cancel();
            startLoadAnim(false);
          }
        }
      });
    } else {
      valueAnimator = ValueAnimator.ofInt(mCurrentValue, 1000);
      valueAnimator.setDuration(600);
      valueAnimator.setInterpolator(new LinearInterpolator());
      valueAnimator.addUpdateListener(valueAnimator1 -> {
        int currentVal = (int)valueAnimator1.getAnimatedValue();
        if(PackageUtils.isDestroyedOrFinishing(StartLaunchActivity.this)) return;
        progressbar.setProgress(currentVal);
        if(currentVal >= 1000){
          StartLaunchActivity.this.showScanResultLayout();
          junkScanningView.cancelAnimation();
        }
      });
    }
    valueAnimator.start();
  }

  /**
   * If the ad switch is already on, ads start loading at once. Otherwise the observer, tied to
   * this activity's lifecycle, rechecks the switch each time the data model emits true. This can
   * turn ads on later, but loadFirstIAD still skips loading after start has been pressed.
   */
  private void trackOpenInt(){
    //判断startInt是否开启
    String openStartInt = StringDecoder.decode("");
    if(AdRemoteConfig.isAdEnabled(openStartInt)){
      mOpenInt = true;
      loadFirstIAD();
    } else {
      ATDataViewModel.getAtDataModel().observe(this, aBoolean -> {
        if(aBoolean && AdRemoteConfig.isAdEnabled(openStartInt)){
          mOpenInt = true;
          loadFirstIAD();
        }
      });
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The null check covers the early-forward path in onCreate, where binding never happened.
    if(unbinder != null){
      unbinder.unbind();
    }
    // Stops the endlessly repeating Lottie animation if it is still running when the activity is
    // destroyed.
    if(junkScanningView != null && junkScanningView.isAnimating()){
      junkScanningView.cancelAnimation();
    }
    if(mScanningAnim != null){
      mScanningAnim.cancel();
    }
    if(handler != null){
      if(mAnimRunnable != null){
        handler.removeCallbacks(mAnimRunnable);
      }
    }
  }

  /**
   * Starts the activity only when the intent is non-null; a null intent is logged and then
   * ignored.
   */
  public static void safedkStartActivity(Activity activity, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    activity.startActivity(intent);
  }

  /**
   * Because super is not called, back presses have no effect, and the screen closes only through
   * the finish() calls in onClick or onCreate.
   */
  @Override
  public void onBackPressed() {
    // 屏蔽返回键
  }
}
