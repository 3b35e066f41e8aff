// Stand-in for MagicIndicator (not served by any registry): a rounded line under the selected tab, following the scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private float mLineHeight;
    private float mRoundRadius;
    private List<Integer> mColors = new ArrayList<>();
    private List<Rect> mTitleBounds = new ArrayList<>();
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleBounds.isEmpty()) {
            return;
        }
        Rect cur = mTitleBounds.get(Math.min(mPosition, mTitleBounds.size() - 1));
        Rect next = mTitleBounds.get(Math.min(mPosition + 1, mTitleBounds.size() - 1));
        float left = cur.left + (next.left - cur.left) * mOffset;
        float right = cur.right + (next.right - cur.right) * mOffset;
        // Unlike the library, which blends the current and next colours by the scroll offset, the
        // colour here switches to the one for mPosition.
        if (!mColors.isEmpty() && mColors.get(mPosition % mColors.size()) != null) {
            mPaint.setColor(mColors.get(mPosition % mColors.size()));
        }
        // There is no y offset or line-width mode as in the library: the line always spans the
        // title edges at the bottom.
        mLineRect.set(left, getHeight() - mLineHeight, right, getHeight());
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        mTitleBounds = titleBounds;
        invalidate();
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public float getRoundRadius() {
        return mRoundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }
}
