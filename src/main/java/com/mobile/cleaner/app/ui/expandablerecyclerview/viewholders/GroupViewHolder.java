/*
 * A group row holder registers itself as its view's click listener and passes each tap on to the
 * set listener as the holder's current adapter position. expand and collapse do nothing here and
 * are meant to be overridden to show the state.
 */
package com.mobile.cleaner.app.ui.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.cleaner.app.ui.expandablerecyclerview.listeners.OnGroupClickListener;

/**
 * A group row: a tap toggles the group; expand()/collapse() let the row show its state.
 */
public abstract class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onGroupClick(getAdapterPosition());
        }
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    public void expand() {
    }

    public void collapse() {
    }
}
