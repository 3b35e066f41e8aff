/*
 * Group header of the expandable junk-result list, showing the junk type name, item count, total
 * size, a checkbox and an arrow. The expandable base holder calls expand and collapse. Each call
 * runs a 300 ms rotation of the arrow around its centre. Expanding turns the arrow from 360° to
 * 180°, and collapsing turns it from 180° to 360°, so repeated toggles move it back and forth
 * between two positions.
 */
package com.mobile.cleaner.app.ui.junkclean.holder;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.cleaner.app.ui.expandablerecyclerview.viewholders.GroupViewHolder;
import com.smart.mobile.cleaner.android.R;

public class JunkScanResultGroupViewHolder extends GroupViewHolder {

    @BindView(R.id.fb)
    public ImageView mArrow;
    @BindView(R.id.qc)
    public TextView mJunkTypeName;
    @BindView(R.id.q5)
    public TextView mJunkItemCount;
    @BindView(R.id.a4s)
    public TextView mTotalSize;
    @BindView(R.id.ib)
    public AppCompatCheckBox mCheckBox;

    public JunkScanResultGroupViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Animate the arrow back to 0° (360°)
     */
    @Override
    public void collapse() {
        animateCollapse();
    }

    /**
     * Animate the arrow to 180°
     */
    @Override
    public void expand() {
        animateExpand();
    }

    /**
     * 展开 ---> 收拢
     */
    private void animateCollapse() {
        // Both pivots are 0.5 RELATIVE_TO_SELF, which makes the arrow rotate about its own centre.
        // Ending at 360° looks the same as 0°.
        RotateAnimation animation = new RotateAnimation(180f, 360f,
        	RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        // fillAfter keeps the arrow at its end angle after 300 ms. Without it, the arrow would
        // jump back to its resting angle.
        animation.setFillAfter(true);
        mArrow.setAnimation(animation);
    }

    /**
     * 收拢 ---> 展开
     */
    private void animateExpand() {
        // Starting at 360° and ending at 180° turns the arrow half a turn against the direction of
        // the collapse animation.
        RotateAnimation animation = new RotateAnimation(360f, 180f,
        	RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        mArrow.setAnimation(animation);
    }
}
