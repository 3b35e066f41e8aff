/*
 * Draws a scan effect over a centered bitmap. A horizontal line moves up and down the view with a
 * tinted fill below it. The part of the bitmap above the line is drawn from the "scanned" image
 * and the part below from the "normal" image. The constructor loads both images, a padding value
 * and two colors from styled attributes. startAnim drives scanPosition through a repeating
 * animator whose updates trigger redraws in onDraw, and stopAnim ends it. The running flag keeps
 * repeated start or stop calls from stacking animators.
 */
package com.mobile.cleaner.app.ui.widgets;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.smart.mobile.cleaner.android.R;

public class ScanningAnimatorView extends View implements ValueAnimator.AnimatorUpdateListener {

    private Bitmap scannedBitmap;
    private Bitmap normalBitmap;
    /**
     * Current y coordinate of the scan line, in view pixels. It is written by onAnimationUpdate
     * and read by onDraw.
     */
    private int scanPosition;

    private int scanPadding;
    private int lineColor;
    private int fillColor;

    private Paint paint;
    private boolean running = false;
    private Path clipPath;

    public ScanningAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //Get the custom xml attributes
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.ScanningAnimatorView, 0, 0);
        try {
            // Attribute indices follow the order of the styleable array. Only drawables that
            // resolve to a BitmapDrawable are used; anything else leaves the bitmap null, and then
            // onDraw draws nothing.
            final Drawable normal = typedArray.getDrawable(2);
            if (normal != null && normal.getCurrent() instanceof BitmapDrawable) {
                normalBitmap = ((BitmapDrawable) normal.getCurrent()).getBitmap();
            } else {
                normalBitmap = null;
            }

            final Drawable done = typedArray.getDrawable(0);
            if (done != null && done.getCurrent() instanceof BitmapDrawable) {
                scannedBitmap = ((BitmapDrawable) done.getCurrent()).getBitmap();
            } else {
                scannedBitmap = null;
            }
            // Defaults: padding of 2 px, a white line and a white fill at alpha 31 of 255.
            scanPadding = typedArray.getDimensionPixelSize(4, 2);
            lineColor = typedArray.getColor(3, Color.WHITE);
            fillColor = typedArray.getColor(1, Color.argb(31, 255, 255, 255));
        } finally {
            // The TypedArray is recycled even if a lookup throws, because the system pools these
            // arrays.
            typedArray.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        clipPath = new Path();
    }

    /**
     * Package-private; it exists only between startAnim and the next stopAnim call.
     */
    ValueAnimator animator;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator is built with IntEvaluator, so its animated value can be cast to int here.
        scanPosition = (int) animation.getAnimatedValue();
        // postInvalidate schedules a redraw through the UI thread's message queue.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (normalBitmap == null || scannedBitmap == null) {
            return;
        }
        int measuredWidth = getWidth();
        final int measuredHeight = getHeight();

        final int bitmapHeight = normalBitmap.getHeight();
        final int bitmapWidth = normalBitmap.getWidth();

        // Despite the names, these are the top-left offsets that center the bitmap. For a 200 px
        // tall view and a 100 px bitmap, centerY is 50 and the bitmap's bottom, measuredHeight -
        // centerY, is 150.
        final int centerY = (measuredHeight - bitmapHeight) / 2;
        final int centerX = (measuredWidth - bitmapWidth) / 2;
        //draw the fill area
        paint.setColor(fillColor);
        // The tinted fill covers everything from the scan line down to the bottom of the view.
        canvas.drawRect(0, scanPosition, measuredWidth, measuredHeight, paint);
        //draw the scan line
        paint.setColor(lineColor);
        canvas.drawLine(0, scanPosition, measuredWidth, scanPosition, paint);

        // With the example sizes, a line at 40 shows only the normal bitmap, and a line at 160
        // shows only the scanned one. A line at 120 shows scanned pixels for rows 50 to 120 and
        // normal pixels for rows 120 to 150.
        if (scanPosition < centerY) {
            //scan line above the bitmap
            canvas.drawBitmap(normalBitmap, centerX, centerY, null);
        } else if (scanPosition <= measuredHeight - centerY && scanPosition >= centerY) {
            //scan line inside the bitmap area
            //draw scanned bitmap
            {
                // save and restore bound each clip to one drawBitmap call. Without them, the
                // second clip would intersect with the first.
                canvas.save();
                clipPath.reset();
                clipPath.moveTo(centerX, centerY);
                clipPath.lineTo(centerX + bitmapWidth, centerY);
                clipPath.lineTo(centerX + bitmapWidth, scanPosition);
                clipPath.lineTo(centerX, scanPosition);
                clipPath.close();
                canvas.clipPath(clipPath);
                canvas.drawBitmap(scannedBitmap, centerX, centerY, null);
                canvas.restore();
            }
            //draw the normal bitmap
            {
                canvas.save();
                clipPath.reset();
                clipPath.moveTo(centerX, scanPosition);
                clipPath.lineTo(centerX + bitmapWidth, scanPosition);
                clipPath.lineTo(centerX + bitmapWidth, measuredHeight - centerY);
                clipPath.lineTo(centerX, measuredHeight - centerY);
                clipPath.close();
                canvas.clipPath(clipPath);
                canvas.drawBitmap(normalBitmap, centerX, centerY, null);
                canvas.restore();
            }
        } else {
            //scan line below the bitmap
            canvas.drawBitmap(scannedBitmap, centerX, centerY, null);
        }
    }

    /**
     * Reads getHeight, so it must run after layout. Before layout the height is 0 and the line
     * moves outside the visible area. It sweeps from the bottom (height - scanPadding / 2) to the
     * top and back forever, 1200 ms each way.
     */
    public void startAnim() {
        if (!running) {
            //draw the translate animation
            int height = getHeight();
            animator = ValueAnimator.ofObject(new IntEvaluator(),
                    height - scanPadding / 2, scanPadding / 2);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(1200);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(this);
            animator.start();
            running = true;
        }
    }

    public void stopAnim() {
        if (running) {
            // The listener is removed first because end() jumps to the end value and notifies
            // listeners. Removing it keeps scanPosition at the last drawn frame.
            animator.removeUpdateListener(this);
            animator.end();
            this.postInvalidate();
            running = false;
        }
    }
}
