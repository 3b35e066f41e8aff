/*
 * Binds the settings screen's views. The constructors look up a switch, a toolbar and a text view
 * in the given view tree and store them in the activity's fields, and unbind clears those fields
 * again. The one-argument form searches the activity window's decor view. Only the first unbind
 * call succeeds; any later call throws, because the target has already been set to null.
 */
package com.mobile.cleaner.app.ui.clipboardmanager;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class ClipboardSettingActivity_ViewBinding implements Unbinder {
    private ClipboardSettingActivity target;

    @UiThread
    public ClipboardSettingActivity_ViewBinding(ClipboardSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClipboardSettingActivity_ViewBinding(ClipboardSettingActivity target, View source) {
        this.target = target;

        // The Butterknife lookup throws if the id is missing from the tree or the view is not of
        // the given class, so the layout must hold all three.
        target.clipboard_switch = Utils.findRequiredViewAsType(source, R.id.j3, StringDecoder.decode(""), SwitchCompat.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.a4a, StringDecoder.decode(""), Toolbar.class);
        target.tv_clipboardEnableText = Utils.findRequiredViewAsType(source, R.id.a66, StringDecoder.decode(""), TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClipboardSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
        this.target = null;

        target.clipboard_switch = null;
        target.toolbar = null;
        target.tv_clipboardEnableText = null;
    }
}
