/*
 * A text view that animates its text in two ways: counting a number from one value to another
 * inside a format string, or revealing a string one character at a time. Each mode keeps its own
 * ValueAnimator in a field so that a new call of the same mode cancels the running one first; the
 * two modes do not cancel each other. Every animator writes the text on each frame and again when
 * it ends.
 */
package com.mobile.cleaner.vip.autosecurity.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class AnimTextView extends AppCompatTextView {

    /**
     * Running animator of setTextWithTypingAnim, kept so the next typing call can cancel it.
     */
    private ValueAnimator typingAnim = null;
    /**
     * Running animator shared by both setTextWithNumberAnim overloads, so a call to either cancels
     * the other's count.
     */
    private ValueAnimator numberAnim = null;

    public AnimTextView(@NonNull Context context) {
        super(context);
    }

    public AnimTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Float variant: format needs one float conversion such as "%.1f". DecelerateInterpolator(2)
     * maps time t to 1 - (1 - t)^4, so counting 0 to 100 over 1000 ms already shows 93.75 at 500
     * ms.
     */
    public void setTextWithNumberAnim(String format, float nowValue, float targetValue, int durMillis) {
        if (numberAnim != null) {
            // Cancelling fires the old animator's onAnimationEnd, which briefly writes the old
            // target; the text set below then overwrites it.
            numberAnim.cancel();
        }

        // Equal values skip the animator and set the formatted text at once.
        if (nowValue == targetValue) {
            setText(String.format(format, targetValue));
            return;
        }

        numberAnim = ValueAnimator.ofFloat(nowValue, targetValue);
        numberAnim.setDuration(durMillis);
        numberAnim.setInterpolator(new DecelerateInterpolator(2));
        numberAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float nowValue = (float) animation.getAnimatedValue();
                setText(String.format(format, nowValue));
            }
        });
        numberAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
            }

            // Also runs after cancel, so an interrupted count still lands on its own targetValue.
            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                setText(String.format(format, targetValue));
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        numberAnim.start();
    }

    /**
     * Int variant with the same flow through ValueAnimator.ofInt; format needs an integer
     * conversion such as "%d", since a float conversion would throw
     * IllegalFormatConversionException when an Integer is formatted.
     */
    public void setTextWithNumberAnim(String format, int nowValue, int targetValue, int durMillis) {
        if (numberAnim != null) {
            numberAnim.cancel();
        }

        if (nowValue == targetValue) {
            setText(String.format(format, targetValue));
            return;
        }

        numberAnim = ValueAnimator.ofInt(nowValue, targetValue);
        numberAnim.setDuration(durMillis);
        numberAnim.setInterpolator(new DecelerateInterpolator(2));
        numberAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                int nowValue = (int) animation.getAnimatedValue();
                setText(String.format(format, nowValue));
            }
        });
        numberAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                setText(String.format(format, targetValue));
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        numberAnim.start();
    }

    /**
     * Reveals text by animating a character count and showing text.substring(0, count) each frame;
     * for "Hello" the count runs 0 to 5. Null or empty text is set directly and returns before the
     * cancel below.
     */
    public void setTextWithTypingAnim(final String text, int durMillis) {
        if (TextUtils.isEmpty(text)) {
            setText(text);
            return;
        }
        if (typingAnim != null) {
            typingAnim.cancel();
        }

        // The range 0 to length is inclusive at both ends, so substring never goes out of bounds
        // and the last frame shows the whole text.
        typingAnim = ValueAnimator.ofInt(0, text.length());
        typingAnim.setDuration(durMillis);
        typingAnim.addUpdateListener(animation -> {
            int subNum = (int) animation.getAnimatedValue();
            setText(text.substring(0, subNum));
        });
        typingAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            // Also called after a cancel, so an interrupted typing run snaps to its full text.
            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                setText(text);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        typingAnim.start();
    }
}
