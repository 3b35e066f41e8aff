/*
 * A singleton that animates two colours back to the first entry of their arrays. Each intermediate
 * pair is posted on the default EventBus as a BoostProgressEvent. animateToNextColors acts only
 * when phase is 1. It then runs two 1000 ms ARGB animators, one from colorsA[phase] and one from
 * colorsB[phase], and resets phase to 0.
 */
package com.mobile.cleaner.app.ui.boost;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.boost.event.BoostProgressEvent;

import org.greenrobot.eventbus.EventBus;

public class ColorFadeController {
    private static ColorFadeController instance;
    /**
     * Index 0 holds the target colour and index phase the start colour. Both arrays need at least
     * two entries when phase is 1.
     */
    public int[] colorsA;
    public int[] colorsB;
    private ValueAnimator animatorA;
    private ValueAnimator animatorB;
    /**
     * The latest value of each animator. Every event carries both values, so one animator's update
     * pairs its new colour with the other's last colour.
     */
    private int colorA;
    private int colorB;
    private int phase;

    static {
        StringDecoder.decode("");
    }

    public static ColorFadeController getInstance() {
        if (instance == null) {
            instance = new ColorFadeController();
        }

        return instance;
    }

    public void animateToNextColors() {
        if (phase == 1) {
            if (animatorA != null) {
                // The previous animator is cancelled first, so two fades never post competing
                // values for the same colour.
                animatorA.cancel();
            }
            animatorA = ValueAnimator.ofObject(new ArgbEvaluator(), colorsA[phase], colorsA[0]);
            animatorA.setDuration(1000);
            animatorA.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    colorA = (Integer) animation.getAnimatedValue();
                    EventBus.getDefault().post(new BoostProgressEvent(colorA, colorB));
                }
            });
            animatorA.start();

            if (animatorB != null) {
                animatorB.cancel();
            }
            animatorB = ValueAnimator.ofObject(new ArgbEvaluator(), colorsB[phase], getInstance().colorsB[0]);
            animatorB.setDuration(1000);
            animatorB.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    colorB = (Integer) animation.getAnimatedValue();
                    EventBus.getDefault().post(new BoostProgressEvent(colorA, colorB));
                }
            });
            animatorB.start();

            // Resetting phase makes a repeat call do nothing until phase is 1 again.
            phase = 0;
        }
    }
}
