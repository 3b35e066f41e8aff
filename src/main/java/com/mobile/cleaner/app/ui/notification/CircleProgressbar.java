/*
 * Draws a translucent full ring, and over it an arc starting at the top and sweeping clockwise by
 * progress over maxNum of a full turn. setProgressNum either jumps straight to a value or animates
 * whole numbers up from 0. Each animation frame updates progress, writes the number into the
 * optional TextView and redraws.
 */
package com.mobile.cleaner.app.ui.notification;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A ring that fills to progress / max; with a duration it animates there and counts up in the given TextView.
 */
public class CircleProgressbar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float maxNum = 100f;
    private float progress;
    private TextView textView;

    public CircleProgressbar(Context context) {
        this(context, null);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp converted to pixels, so at a density of 2.0 the stroke is 8 px wide.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x33000000);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF2E7D32);
    }

    public void setMaxNum(float maxNum) {
        this.maxNum = maxNum;
        invalidate();
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    /** Sets the progress; with a duration > 0 (ms) it animates from 0 and shows the count in the TextView. */
    public void setProgressNum(int progressNum, int duration) {
        if (duration <= 0) {
            progress = progressNum;
            invalidate();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, progressNum);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            // The animator built with ofInt yields Integer values, hence this cast; the TextView
            // shows the same whole number.
            progress = (int) a.getAnimatedValue();
            if (textView != null) {
                textView.setText(String.valueOf(a.getAnimatedValue()));
            }
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke so that the ring's outer edge stays inside the view
        // bounds.
        float half = progressPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // For example, progress 30 of max 120 gives 90 degrees. Progress above the max draws a
        // full ring, and a max of 0 or less draws no arc.
        float sweep = maxNum <= 0 ? 0 : 360f * Math.min(progress, maxNum) / maxNum;
        canvas.drawArc(oval, -90, sweep, false, progressPaint);
    }
}
