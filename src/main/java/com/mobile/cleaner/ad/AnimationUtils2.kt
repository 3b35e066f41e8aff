/*
 * fadeIn chains two runs of the view's ViewPropertyAnimator: 400 ms up to full alpha, then, after
 * a 1200 ms hold, 400 ms back to 0. Only the end of the second run reaches the callback.
 */
package com.mobile.cleaner.ad

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * A notice that fades in, stays a moment and fades out; then the callback's cycle ends (onCycleRestart).
 */
object AnimationUtils2 {
    private const val FADE_MILLIS = 400L
    private const val HOLD_MILLIS = 1200L

    open class AnimationCallback {
        open fun onFadeInStart() {}

        open fun onFadeOutEnd() {}

        open fun onCycleRestart() {}
    }

    @JvmStatic
    fun fadeIn(view: View, callback: AnimationCallback?) {
        // Starting at 0 makes every call fade in from invisible, even if the view was showing.
        view.alpha = 0f
        callback?.onFadeInStart()
        // The start delay is reset to 0 because the view's animator keeps the 1200 ms hold from
        // the fade-out of an earlier call.
        view.animate().alpha(1f).setStartDelay(0).setDuration(FADE_MILLIS).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // This setListener replaces the fade-in listener on the same animator, so the
                // fade-in end handler does not fire again when the fade-out ends.
                view.animate().alpha(0f).setStartDelay(HOLD_MILLIS).setDuration(FADE_MILLIS)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // Animator end callbacks also run when the animation is cancelled, so
                            // both callbacks fire then too.
                            callback?.onFadeOutEnd()
                            callback?.onCycleRestart()
                        }
                    })
            }
        })
    }
}
