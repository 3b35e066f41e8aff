package com.mobile.cleaner.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The gauge of the smart-clean widget: an arc filled to a percentage, coloured by what it shows
 * (memory, CPU temperature or battery). The widget draws it into a bitmap.
 */
public class SmartCleanWidgetView extends View {

    public enum WidgetType {BOOST, COOLER, BATTERY}

    private static final float START_ANGLE = 135f, SWEEP_ANGLE = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int percentage;

    public SmartCleanWidgetView(Context context) {
        this(context, null);
    }

    public SmartCleanWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(0x33FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setPercentage(int percentage, WidgetType type) {
        this.percentage = Math.max(0, Math.min(100, percentage));
        switch (type) {
            case BOOST:
                arcPaint.setColor(this.percentage >= 70 ? 0xFFE53935 : 0xFF43A047);
                break;
            case COOLER:
                arcPaint.setColor(this.percentage >= 45 ? 0xFFFB8C00 : 0xFF1E88E5);
                break;
            default:
                arcPaint.setColor(this.percentage <= 20 ? 0xFFE53935 : 0xFF43A047);
                break;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = arcPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * percentage / 100f, false, arcPaint);
    }
}
