package com.mobile.cleaner.app.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars: a tap sets the rating (1..5) and tells the listener.
 */
public class CustomRatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChanged(int position);
    }

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = 0xFFFFB300;
    private static final int COLOR_OFF = 0xFFBDBDBD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int rating;
    private OnRatingChangeListener listener;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STAR_COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int position = Math.max(1, Math.min(STAR_COUNT, (int) (event.getX() * STAR_COUNT / getWidth()) + 1));
            setRating(position);
            if (listener != null) {
                listener.onRatingChanged(position);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STAR_COUNT;
        float radius = Math.min(cell, getHeight()) * 0.45f;
        for (int i = 0; i < STAR_COUNT; i++) {
            paint.setColor(i < rating ? COLOR_ON : COLOR_OFF);
            float cx = cell * i + cell / 2, cy = getHeight() / 2f;
            star.reset();
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? radius : radius * 0.45f;
                float x = cx + (float) (r * Math.cos(angle)), y = cy + (float) (r * Math.sin(angle));
                if (p == 0) star.moveTo(x, y); else star.lineTo(x, y);
            }
            star.close();
            canvas.drawPath(star, paint);
        }
    }
}
