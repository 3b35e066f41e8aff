/*
 * Generic RecyclerView holder that finds child views of its item view by id and caches them, so
 * repeated binds skip findViewById. Every setter goes through get and returns this, which lets a
 * binder chain calls such as setText and then setVisible on one holder.
 */
package com.mobile.cleaner.app.ui.headeritem;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps a view id to the child found for it. The map is filled lazily by get and lives as long
     * as the holder and its item view.
     */
    private SparseArray<View> mViews;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    /**
     * Each id is searched once and then served from the cache. A failed lookup stores null, which
     * still counts as a miss, so an id absent from the layout is searched again on every call. The
     * cast is unchecked, so requesting the wrong type fails with ClassCastException where the
     * caller assigns the result.
     */
    public <T extends View> T get(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, String value) {
        TextView view = get(viewId);
        view.setText(value);
        return this;
    }

    /**
     * Takes a string resource id. Passing an int argument selects this overload rather than the
     * String one.
     */
    public BaseViewHolder setText(int viewId, @StringRes int value) {
        TextView view = get(viewId);
        view.setText(value);
        return this;
    }

    /**
     * Expects one of the View visibility constants: VISIBLE, INVISIBLE or GONE.
     */
    public BaseViewHolder setVisible(int viewId, int visible) {
        View view = get(viewId);
        view.setVisibility(visible);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = get(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * False maps to GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = get(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = get(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int resId) {
        View view = get(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = get(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = get(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        View view = get(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * TextView interprets this value in scaled sp units.
     */
    public BaseViewHolder setTextSize(int viewId, int size) {
        TextView view = get(viewId);
        view.setTextSize(size);
        return this;
    }

}
