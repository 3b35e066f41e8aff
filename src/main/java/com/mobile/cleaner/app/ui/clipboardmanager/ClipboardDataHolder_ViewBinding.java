/*
 * Looks up the three row views of a ClipboardDataHolder by id, checks their types and stores them
 * in the holder's fields. unbind clears those fields again and drops the reference to the holder.
 */
package com.mobile.cleaner.app.ui.clipboardmanager;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class ClipboardDataHolder_ViewBinding implements Unbinder {
    private ClipboardDataHolder target;

    @UiThread
    public ClipboardDataHolder_ViewBinding(ClipboardDataHolder target, View source) {
        this.target = target;

        // A view that is missing or of another type makes the lookup throw here, so a layout
        // mismatch shows up as soon as the row is built.
        target.iv_select = Utils.findRequiredViewAsType(source, R.id.q1, StringDecoder.decode(""), CheckBox.class);
        target.tv_clipText = Utils.findRequiredViewAsType(source, R.id.a64, StringDecoder.decode(""), TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.a6q, StringDecoder.decode(""), TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClipboardDataHolder target = this.target;
        // A second call to unbind throws, since the first call already set target to null.
        if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
        this.target = null;

        target.iv_select = null;
        target.tv_clipText = null;
        target.tv_time = null;
    }
}
