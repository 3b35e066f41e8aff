/*
 * Draggable floating-window content. Touches move the window by rewriting the shared
 * WindowManager.LayoutParams. A tap without movement shows a toast and calls
 * FloatWindowManager.dismiss, and releasing after a drag starts an animation that snaps the window
 * toward a screen edge. setParams must be called before any touch arrives, because updatePosition,
 * snapToEdge and MoveAnimator all read and write layoutParams. The animating flag swallows touches
 * from the start of a snap until MoveAnimator finishes, and isShowing stops window updates while
 * it is false.
 */
package com.mobile.cleaner.app.ui.floating;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class AVCallFloatView extends FrameLayout {

    private static final String TAG = StringDecoder.decode("");
    /**
     * Touch point inside the view at ACTION_DOWN. Subtracting it from the raw screen position
     * keeps the same spot of the view under the finger while dragging.
     */
    private float offsetX;
    private float offsetY;
    private float rawX;
    private float rawY;
    // 判断用户是否移动悬浮窗的变量
    private float downRawX;
    private float downRawY;

    private boolean animating  = false;
    private boolean isShowing = false;

    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;

    public AVCallFloatView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        windowManager = (WindowManager) getContext().getSystemService(StringDecoder.decode(""));
        LayoutInflater from = LayoutInflater.from(getContext());
        addView(from.inflate(R.layout.er,
                null));
    }

    private void updatePosition() {
        // The window's x and y are its top-left corner. For example, a finger at raw (500, 800)
        // holding the view at (40, 30) puts the window at (460, 770).
        layoutParams.x = (int) (rawX - offsetX);
        layoutParams.y = (int) (rawY - offsetY);
        Log.e(TAG, StringDecoder.decode("") + layoutParams.x + StringDecoder.decode("") + layoutParams.y );
        windowManager.updateViewLayout(this, layoutParams);
    }

    public int dp2px(float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 2.75, 15dp gives
        // 41.25 + 0.5 = 41.75, which becomes 41.
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Moves the window from where it was at construction to that point plus the delta, one step
     * per posted run, eased by AccelerateDecelerateInterpolator.
     */
    private class MoveAnimator implements Runnable {
        private int startX;
        private int startY;
        private int deltaX;
        private int deltaY;
        private long startTime;
        private int duration;
        private Interpolator interpolator;

        public MoveAnimator(int duration, int deltaX, int deltaY, long startTime) {
            this.duration = duration;
            this.startTime = startTime;
            interpolator = new AccelerateDecelerateInterpolator();
            this.deltaX = deltaX;
            this.deltaY = deltaY;
            // The start is read once here, so every frame is an offset from this fixed point
            // rather than from the current position.
            this.startX = layoutParams.x;
            this.startY = layoutParams.y;
        }

        @Override
        public void run() {
            // After the duration has passed, the exact end position is written, because truncated
            // interpolated offsets can stop short. This is the only place animating is cleared,
            // which is what lets touches through again.
            if (System.currentTimeMillis() >= startTime + duration) {
                if(layoutParams.x != startX  + deltaX || layoutParams.y != startY + deltaY){
                    layoutParams.x = startX  + deltaX;
                    layoutParams.y = startY + deltaY;
                    windowManager.updateViewLayout(AVCallFloatView.this, layoutParams);
                }
                animating = false;
                return;
            }
            // Elapsed fraction, always below 1 at this point. For example, 150 ms into a 300 ms
            // run gives 0.5, which the interpolator maps to 0.5, turning a 540 px delta into 270
            // px.
            float t = (float) (System.currentTimeMillis() - startTime) / duration;

            float tt = interpolator.getInterpolation(t);
            int dx = (int) (tt * deltaX);
            int dy = (int) (tt * deltaY);

            Log.e(StringDecoder.decode(""),StringDecoder.decode("")+tt + StringDecoder.decode("")+dx+StringDecoder.decode("")+dy);
            layoutParams.x = startX + dx;
            layoutParams.y = startY + dy;

            // While the view is not showing, the position is stored but the window is not updated
            // and no further frame is posted.
            if(!isShowing){

                return ;
            }

            windowManager.updateViewLayout(AVCallFloatView.this, layoutParams);
            // Re-posting about every 16 ms gives roughly one step per 60 Hz frame.
            postDelayed(this, 16);
        }
    }

    private void snapToEdge() {

        animating = true;

        final Point screenSize = new Point();

        windowManager.getDefaultDisplay().getSize(screenSize);

        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;

        int dx;
        int dy;

        int margin = dp2px(15);

        // This test reduces to x <= margin, which pins the window to the left margin. Past the
        // screen's middle it goes to the right margin; otherwise it also goes left. Example: width
        // 1080, view 200, margin 41, x 600 gives centre 700 > 540, so dx = 1080 - 41 - 600 - 200 =
        // 239.
        if (layoutParams.x + getWidth() / 2 <= margin + getWidth() / 2) {

            dx = margin - layoutParams.x;

        } else if (layoutParams.x + getWidth() / 2 > screenWidth / 2) {

            dx = screenWidth - margin - layoutParams.x - getWidth();

        } else {
            dx = margin - layoutParams.x;
        }

        // Vertically the window moves only when it is within the margin of the top or the bottom;
        // otherwise dy stays 0.
        if (layoutParams.y < margin) {

            dy = margin - layoutParams.y;

        } else if (layoutParams.y + getHeight() + margin >= screenHeight) {

            dy = screenHeight - margin - layoutParams.y - getHeight();

        } else {

            dy = 0;

        }

        Log.e(TAG, StringDecoder.decode("") + dx + StringDecoder.decode("") + dy);

        // Duration scales with the larger move: 600 ms per full screen width or 900 ms per full
        // height, made positive by Math.abs. For example, dx 239 on a 1080 px screen gives 132 ms.
        // With no move at all the duration is 0, and the first run only clears animating.
        int duration = (Math.abs(dx) > Math.abs(dy) ? (int)(( (float)dx / screenWidth) * 600) : (int)(( (float)dy / screenHeight) * 900));
        MoveAnimator animator = new MoveAnimator(Math.abs(duration), dx, dy, System.currentTimeMillis());
        // Posted to the view's own queue, so the animation runs on the UI thread alongside touch
        // handling.
        post(animator);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // 吸边动画进行中时直接消费触摸事件
        if (animating) {

            return true;

        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 对于悬浮窗被划的距离，必须要使用单独的offset保存。
                offsetX = event.getX();
                offsetY = event.getY();
                // 同时，down times 也需要取出 RawX Y做判断是否移动。
                downRawX = event.getRawX();
                downRawY = event.getRawY();

                // Setting rawX and rawY on down means a tap with no MOVE compares equal to the
                // down point at ACTION_UP.
                rawX = event.getRawX();
                rawY = event.getRawY();

                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY();

                updatePosition();
                break;
            case MotionEvent.ACTION_UP:
                // 和touchSlop比较，判断是点击还是移动。
                if (Math.abs(downRawX - rawX) <= ViewConfiguration.get(getContext()).getScaledTouchSlop() && Math.abs(downRawY - rawY) <= ViewConfiguration.get(getContext()).getScaledTouchSlop() ) {
                    // Movement within the system touch slop on both axes counts as a tap. Anything
                    // larger triggers snapToEdge instead.
                    Toast.makeText(getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                    FloatWindowManager.getInstance().dismiss();

                } else {

                    snapToEdge();

                }

                break;
        }
        // Returning true for every action keeps this view the target of the whole gesture.
        return true;
    }

    /**
     * MoveAnimator reads this on every frame, and while it is false no further window updates are
     * made.
     */
    public void setIsShowing(boolean isShowing){

        this.isShowing = isShowing;

    }


    public void setParams(WindowManager.LayoutParams layoutParams){

        this.layoutParams = layoutParams;

    }

}
