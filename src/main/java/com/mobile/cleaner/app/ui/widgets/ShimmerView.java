/*
 * Overlays a moving diagonal shimmer band on whatever lies beneath the view. A single 2-second
 * animator, repeating forever, moves a linear-gradient shader across the view by updating its
 * local matrix, and onDraw paints the rounded bounds with that shader only while the animator
 * runs. The gradient and matrix are created once, on the first size change with a nonzero width.
 * The first global layout starts the animation. After that, changes to visibility, window
 * visibility and window focus start or stop it through startShimmer and stopShimmer, which check
 * the animator's state so repeated calls are harmless.
 */
package com.mobile.cleaner.app.ui.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShimmerView extends View {

    /**
     * Both stay null until onSizeChanged sees a nonzero width; until then, updates and draws skip
     * them.
     */
    private Shader shader = null;
    private ValueAnimator animator;
    private Matrix shaderMatrix = null;
    private Paint paint;
    private RectF bounds;
    /**
     * cornerRadius is never changed here, so the rounded rectangle is drawn with square corners.
     */
    private float cornerRadius = 0, translateX = 0, translateY = 0;
    private int viewWidth = 0, viewHeight = 0;
    /**
     * Never reassigned, so the infinite repeat and the start on first layout are always set up.
     */
    private boolean autoStart = true;


    public ShimmerView(Context context) {
        super(context);
        init(context, null);
    }

    public ShimmerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ShimmerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        bounds = new RectF();
        paint = new Paint();
        setupAnimator();
    }


    private void setupAnimator() {
        // Setup progress animator
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float progress = (float) valueAnimator.getAnimatedValue();
                // Progress 0 to 1 moves the band from x = -2w to x = 2w while y goes from 0 to h.
                // For a 300 px wide view, progress 0.5 gives translateX = 600 - 600 = 0.
                translateX = (viewWidth * 4 * progress) - (viewWidth * 2);
                translateY = viewHeight * progress;

                if (shaderMatrix != null)
                    shaderMatrix.setTranslate(translateX, translateY);

                if (shader != null)
                    shader.setLocalMatrix(shaderMatrix);

                invalidate();
            }
        });

        if (autoStart && animator != null) {
            animator.setRepeatCount(ValueAnimator.INFINITE);

            // Waits for the first layout so the size and shader exist before the animation starts.
            // The listener removes itself, so this runs only once.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    startShimmer();
                }
            });
        }
    }

    private void startShimmer() {
        // Starts only when the view itself is VISIBLE; the visibility of parent views is not
        // checked here.
        if (animator != null && !animator.isRunning() && getVisibility() == VISIBLE) {
            animator.start();
        }
    }

    private void stopShimmer() {
        if (animator != null && animator.isRunning()) {
            // cancel stops the animation on its current frame, and the invalidate lets onDraw see
            // that it is no longer running and draw nothing.
            animator.cancel();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (animator != null) {
            // Nothing is drawn before the shader exists or while the animator is stopped, so the
            // view is transparent then.
            if (animator.isRunning() && shaderMatrix != null)
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        bounds.set(0, 0, getWidth(), getHeight());
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Setup shader
        if (viewWidth == 0) {
            viewWidth = getWidth();
            viewHeight = getHeight();

            if (viewWidth > 0) {
                // The stops place a narrow band, up to alpha 0x73 white, between 40% and 50% of
                // the diagonal, and it is transparent elsewhere. CLAMP extends the transparent
                // ends beyond the gradient.
                shader = new LinearGradient(0, 0, viewWidth, viewHeight,
                        new int[]{0x00FFFFFF, 0x73FFFFFF, 0x00FFFFFF},
                        new float[]{
                                0.4f,
                                0.45f,
                                0.5f},
                        Shader.TileMode.CLAMP);

                paint.setShader(shader);
                // LIGHTEN keeps the lighter of the band and the pixels beneath, so the shimmer
                // only brightens.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));

                // Setup shader matrix
                shaderMatrix = new Matrix();
                // Starts off to the left, at -2w, which matches the animator's position at
                // progress 0.
                shaderMatrix.setTranslate(viewWidth * -2, viewHeight);
                shader.setLocalMatrix(shaderMatrix);

                bounds.set(0, 0, w, h);
            }
        }
    }


    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibility == VISIBLE)
            startShimmer();
        else
            stopShimmer();
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (!hasWindowFocus)
            stopShimmer();
        else
            startShimmer();
    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (visibility == VISIBLE)
            startShimmer();
        else
            stopShimmer();
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibility == VISIBLE)
            startShimmer();
        else
            stopShimmer();
    }
}
