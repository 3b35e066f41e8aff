/*
 * Base holder for child rows; a subclass hands out the Checkable view that shows the row's checked
 * state.
 */
package com.mobile.cleaner.app.ui.expandablecheckrecyclerview.viewholders;

import android.view.View;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A child row that shows a checked state.
 */
public abstract class CheckableChildViewHolder extends RecyclerView.ViewHolder {

    public CheckableChildViewHolder(View itemView) {
        super(itemView);
    }

    public abstract Checkable getCheckable();
}
