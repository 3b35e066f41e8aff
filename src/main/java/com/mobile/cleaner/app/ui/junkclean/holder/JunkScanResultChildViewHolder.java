/*
 * Child row of the expandable junk-result list, showing an icon, a name, a size and a checkbox.
 * ButterKnife fills the fields in the constructor. getCheckable hands the checkbox to the
 * checkable base holder, so the base holder can read and set the row's checked state.
 */
package com.mobile.cleaner.app.ui.junkclean.holder;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.cleaner.app.ui.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.smart.mobile.cleaner.android.R;

public class JunkScanResultChildViewHolder extends CheckableChildViewHolder {

    @BindView(R.id.q6)
    public ImageView mJunkIcon;
    @BindView(R.id.q7)
    public TextView mJunkName;
    @BindView(R.id.qa)
    public TextView mJunkSize;
    @BindView(R.id.ib)
    public AppCompatCheckBox mCheckBox;

    public JunkScanResultChildViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public Checkable getCheckable() {
        // The base class toggles this checkbox. The row's check state lives in the view, not in a
        // separate field.
        return mCheckBox;
    }
}
