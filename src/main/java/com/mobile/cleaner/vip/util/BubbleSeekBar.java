package com.mobile.cleaner.vip.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar of 0..100 with marked sections; the texts of the marks come from a {@link CustomSectionTextArray}
 * and a release snaps the thumb to the nearest mark.
 */
public class BubbleSeekBar extends View {

    public interface CustomSectionTextArray {
        SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array);
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTrackSize = ScreenUtils.dipToPx(3);
    private final int mThumbRadius = ScreenUtils.dipToPx(9);
    private final int mTextSize = ScreenUtils.spToPx(12);
    private SparseArray<String> mSectionTexts = new SparseArray<>();
    private int mSectionCount = 10;
    private float mProgress;
    private OnProgressChangedListener mListener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCustomSectionTextArray(CustomSectionTextArray customSectionTextArray) {
        mSectionTexts = customSectionTextArray.onCustomize(mSectionCount, new SparseArray<String>());
        if (mSectionTexts.size() > 1) {
            mSectionCount = mSectionTexts.size() - 1;
        }
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return Math.round(mProgress);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getPaddingTop() + mThumbRadius * 2 + mTextSize * 2 + getPaddingBottom();
        setMeasuredDimension(resolveSize(ScreenUtils.dipToPx(180), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float length() {
        return getWidth() - getPaddingRight() - mThumbRadius - left();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + mThumbRadius;
        float x = left() + length() * mProgress / 100f;
        mPaint.setStrokeWidth(mTrackSize);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(x, cy, left() + length(), cy, mPaint);
        mPaint.setColor(Color.rgb(0x2E, 0x7D, 0xF6));
        canvas.drawLine(left(), cy, x, cy, mPaint);
        mPaint.setTextSize(mTextSize);
        for (int i = 0; i <= mSectionCount; i++) {
            float sx = left() + length() * i / mSectionCount;
            canvas.drawCircle(sx, cy, mTrackSize, mPaint);
            String text = mSectionTexts.get(i);
            if (text != null) {
                mPaint.setColor(Color.DKGRAY);
                canvas.drawText(text, sx, cy + mThumbRadius + mTextSize * 1.5f, mPaint);
                mPaint.setColor(Color.rgb(0x2E, 0x7D, 0xF6));
            }
        }
        canvas.drawCircle(x, cy, mThumbRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || length() <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                mProgress = Math.max(0f, Math.min(100f, (event.getX() - left()) * 100f / length()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float section = 100f / mSectionCount;
                mProgress = Math.round(mProgress / section) * section;
                invalidate();
                if (mListener != null) {
                    mListener.onProgressChanged(this, getProgress(), mProgress, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
