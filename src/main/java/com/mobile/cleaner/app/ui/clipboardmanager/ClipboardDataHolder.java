/*
 * Holds the views of one clipboard list row: a selection check box, the clip's text and its time,
 * filled in from the row view when the holder is built.
 */
package com.mobile.cleaner.app.ui.clipboardmanager;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.mobile.cleaner.android.R;

public class ClipboardDataHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.q1)
    public CheckBox iv_select;
    @BindView(R.id.a64)
    public TextView tv_clipText;
    @BindView(R.id.a6q)
    public TextView tv_time;

    public ClipboardDataHolder(View itemView) {
        super(itemView);
        // Binding in the constructor means the three fields are set before any adapter code reads
        // them.
        ButterKnife.bind(this, itemView);
    }
}
