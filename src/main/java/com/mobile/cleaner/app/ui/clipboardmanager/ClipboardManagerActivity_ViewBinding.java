/*
 * Binds every view field of ClipboardManagerActivity by id and type, starting from the window's
 * decor view or a given root, and wires the select-all box and the delete button to their click
 * handlers. Both clickable views are kept in fields so unbind can detach their listeners. unbind
 * clears all nine view fields, removes the two listeners and drops the activity reference; a
 * second call throws.
 */
package com.mobile.cleaner.app.ui.clipboardmanager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class ClipboardManagerActivity_ViewBinding implements Unbinder {
    private ClipboardManagerActivity target;

    private View selectAllView;
    private View deleteView;

    @UiThread
    public ClipboardManagerActivity_ViewBinding(ClipboardManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClipboardManagerActivity_ViewBinding(final ClipboardManagerActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.a4a, StringDecoder.decode(""), Toolbar.class);
        // The select-all view is looked up once and then cast to CheckBox, so the same view serves
        // both as the field and as the click source.
        View view = Utils.findRequiredView(source, R.id.q2, StringDecoder.decode(""));
        target.iv_selectAll = Utils.castView(view, R.id.q2, StringDecoder.decode(""), CheckBox.class);
        selectAllView = view;
        // DebouncingOnClickListener ignores a click that comes while a previous one is still being
        // handled, so a double tap toggles select-all only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectAllClick(p0);
            }
        });
        target.tv_selectAll = Utils.findRequiredViewAsType(source, R.id.a6i, StringDecoder.decode(""), TextView.class);
        // This id comes from a library's R class, not the app's, so the layout must use that
        // library id for the list.
        target.recyclerView = Utils.findRequiredViewAsType(source, androidx.legacy.preference.R.id.recycler_view, StringDecoder.decode(""), RecyclerView.class);
        // The local view variable is reused for the delete button after the select-all view has
        // been stored in its own field.
        view = Utils.findRequiredView(source, R.id.hb, StringDecoder.decode(""));
        target.btn_delete = Utils.castView(view, R.id.hb, StringDecoder.decode(""), Button.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClick(p0);
            }
        });
        target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.l4, StringDecoder.decode(""), LinearLayout.class);
        target.clipboardDataLayout = Utils.findRequiredViewAsType(source, R.id.j1, StringDecoder.decode(""), ViewGroup.class);
        target.tv_clipboard_empty = Utils.findRequiredViewAsType(source, R.id.a65, StringDecoder.decode(""), TextView.class);
        target.clipboard_size_tv = Utils.findRequiredViewAsType(source, R.id.j2, StringDecoder.decode(""), TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClipboardManagerActivity target = this.target;
        // A null target means unbind already ran, so a second call fails at once instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
        this.target = null;

        target.toolbar = null;
        target.iv_selectAll = null;
        target.tv_selectAll = null;
        target.recyclerView = null;
        target.btn_delete = null;
        target.emptyContainer = null;
        target.clipboardDataLayout = null;
        target.tv_clipboard_empty = null;
        target.clipboard_size_tv = null;

        selectAllView.setOnClickListener(null);
        selectAllView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
