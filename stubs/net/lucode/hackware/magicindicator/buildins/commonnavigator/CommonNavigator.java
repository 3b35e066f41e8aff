// Stand-in for MagicIndicator (not served by any registry): a row of tab titles with an indicator drawn over it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private final LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private int mSelected;

    public CommonNavigator(Context context) {
        super(context);
        // Titles sit in a plain LinearLayout, so unlike the library nothing scrolls horizontally
        // when they overflow.
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Unlike the library, which builds titles when the navigator is attached to a MagicIndicator,
     * this builds them at once, so setAdjustMode must come first; the adapter is not observed for
     * later changes.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        mTitleContainer.removeAllViews();
        if (mIndicator instanceof View) {
            removeView((View) mIndicator);
        }
        mIndicator = null;
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            if (title instanceof View) {
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                mTitleContainer.addView((View) title, lp);
            }
        }
        mIndicator = adapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(Math.min(mSelected, Math.max(count - 1, 0)));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mIndicator != null) {
            List<Rect> bounds = new ArrayList<>();
            for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
                View v = mTitleContainer.getChildAt(i);
                bounds.add(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
            }
            mIndicator.onPositionDataProvide(bounds);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mTitleContainer.getChildAt(i);
            if (v instanceof IPagerTitleView) {
                if (i == position) {
                    ((IPagerTitleView) v).onSelected(i, count);
                } else {
                    ((IPagerTitleView) v).onDeselected(i, count);
                }
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}
