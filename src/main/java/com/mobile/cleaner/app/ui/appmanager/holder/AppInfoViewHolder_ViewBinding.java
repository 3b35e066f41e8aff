/*
 * Connects and releases the view fields of AppInfoViewHolder in ButterKnife's binding form. The
 * constructor runs when ButterKnife.bind is called on a holder, and unbind clears the same fields
 * afterwards. Each lookup needs the view to exist under its id and to have the given type.
 */
package com.mobile.cleaner.app.ui.appmanager.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class AppInfoViewHolder_ViewBinding implements Unbinder {
    private AppInfoViewHolder target;

    @UiThread
    public AppInfoViewHolder_ViewBinding(AppInfoViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type. The decoded string is the description ButterKnife puts in that error.
        target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.ea,
                StringDecoder.decode(""), ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.eh,
                StringDecoder.decode(""), TextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.e_,
                StringDecoder.decode(""), TextView.class);
        target.mSize = Utils.findRequiredViewAsType(source, R.id.eo,
                StringDecoder.decode(""), TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.us,
                StringDecoder.decode(""), ProgressBar.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.en,
                StringDecoder.decode(""), AppCompatCheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppInfoViewHolder target = this.target;
        // Because target is cleared before the fields, a second unbind reaches this exception.
        if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
        this.target = null;

        target.mAppIcon = null;
        target.mTitle = null;
        target.mDate = null;
        target.mSize = null;
        target.mProgressBar = null;
        target.checkBox = null;
    }
}
