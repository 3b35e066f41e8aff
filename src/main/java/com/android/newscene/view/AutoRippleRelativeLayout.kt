/*
 * An endless animator runs only while the view is attached. Each frame stores its progress and
 * invalidates, and dispatchDraw paints the circle on top of the children.
 */
package com.android.newscene.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * A layout over which a ripple spreads from the centre again and again, to draw the eye to the button.
 */
class AutoRippleRelativeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var fraction = 0f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1500
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            fraction = it.animatedValue as Float
            invalidate()
        }
    }

    init {
        setWillNotDraw(false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator.start()
    }

    override fun onDetachedFromWindow() {
        // Cancelling stops the infinite animation, which would otherwise keep invalidating a
        // detached view.
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Alpha falls from 80 to 0 as the circle grows. For a 200x100 view at fraction 0.5, alpha
        // is 40 and the radius is 50.
        paint.alpha = ((1 - fraction) * 80).toInt()
        // Drawn after super.dispatchDraw, so the circle covers the children rather than sitting
        // under them.
        canvas.drawCircle(width / 2f, height / 2f, Math.max(width, height) / 2f * fraction, paint)
    }
}
