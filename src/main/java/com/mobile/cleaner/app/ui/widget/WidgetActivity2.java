/*
 * Activity that shows a toolbar screen. It binds its views with ButterKnife, pads the root layout
 * down by the status bar height so the content starts below it, and releases the bindings when
 * destroyed.
 */
package com.mobile.cleaner.app.ui.widget;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mobile.cleaner.app.ui.base.ToolBarActivity;
import com.mobile.cleaner.utils.StatusBarUtils;
import com.smart.mobile.cleaner.android.R;

public class WidgetActivity2 extends ToolBarActivity {


    @BindView(R.id.a4a)
    Toolbar toolbar;

    @BindView(R.id.wp)
    ViewGroup rootLayout;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b0);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
        initActionBar(toolbar, getString(R.string.wy));
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        rootLayout.setPadding(0, statusHeight, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate reached the bind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
