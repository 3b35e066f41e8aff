/*
 * Displays a guide screen whose message comes from the MSG_GUIDE_WINDOW_SHOW extra and plays a
 * one-second animation on an image, after which a switch in the layout is turned on. The animation
 * is built on the image's first pre-draw pass, once its measured height is known, and cancelled in
 * onDestroy. Two views close the screen on click, and a third consumes every touch so touches on
 * it go no further.
 */
package com.mobile.cleaner.app.ui.permissionguide;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.app.ui.base.BaseActivity;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.utils.PackageUtils;
import com.mobile.cleaner.utils.log.AppLogger;
import com.smart.mobile.cleaner.android.R;

/**
 * 打开"查看类应用使用权限"时展示界面
 */
public class AppUsgGuideWindowActivity extends BaseActivity {
  public static final String MSG_GUIDE_WINDOW_SHOW = StringDecoder.decode("");
  private static final String TAG = StringDecoder.decode("");
  /**
   * Measured height of the image, set in the pre-draw callback and used as the animation's range.
   */
  private int height = 0;
  private ObjectAnimator mObjectAnimator;

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setImmersiveStatusBar(true);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.g0);

    Intent intent = getIntent();
    String msg = intent.getStringExtra(MSG_GUIDE_WINDOW_SHOW);
    TextView tv = findViewById(R.id.mq);
    tv.setText(msg);

    findViewById(R.id.j9).setOnClickListener(v -> {
      Tracker.onClick(v);
      finish();
    });

    final ImageView imageView = findViewById(R.id.mt);
    final Switch toggle = findViewById(R.id.mr);
    // The measured size exists only after layout, so the animation is set up just before the first
    // draw.
    imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        AppLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Removing the listener first makes this setup run once instead of before every draw.
        imageView.getViewTreeObserver().removeOnPreDrawListener(this);
        height = imageView.getMeasuredHeight();
        // The first property runs from minus half the height to a quarter of it with integer
        // division; e.g. height 200 gives -100 to 50, height 201 gives -100 to 50 as well.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(StringDecoder.decode(""), -height / 2, height / 4);
        // The second property runs from 0 to 1 over the same second.
        PropertyValuesHolder pvhSf = PropertyValuesHolder.ofFloat(StringDecoder.decode(""), 0.0f, 1f);
        mObjectAnimator = ObjectAnimator
            .ofPropertyValuesHolder(imageView, pvhY, pvhSf);
        mObjectAnimator.setDuration(1000);
        mObjectAnimator.addListener(new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animator) {

          }

          @Override
          public void onAnimationEnd(Animator animator) {
            // Turning the switch on at the end shows the toggle in its final, enabled state.
            toggle.setChecked(true);
          }

          @Override
          public void onAnimationCancel(Animator animator) {

          }

          @Override
          public void onAnimationRepeat(Animator animator) {

          }
        });
        mObjectAnimator.start();
        // Returning true lets this draw pass go ahead.
        return true;
      }
    });
    findViewById(R.id.mp).setOnClickListener(v -> {
      Tracker.onClick(v);
      finish();
    });
    // Returning true consumes every touch event on this view.
    findViewById(R.id.gm).setOnTouchListener((v, event) -> {
      return true;
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Null when the screen is destroyed before its first draw, since the animator is only built in
    // the pre-draw callback.
    if (mObjectAnimator != null) {
      mObjectAnimator.cancel();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        if (!PackageUtils.isDestroyedOrFinishing(this)) {
          finish();
          return true;
        }
        return super.onOptionsItemSelected(item);

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected void onPause() {
    // Clearing the transition here removes the animation when this screen is left.
    overridePendingTransition(0, 0);
    super.onPause();
  }
}
