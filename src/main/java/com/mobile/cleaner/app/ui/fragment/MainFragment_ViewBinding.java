/*
 * Connects MainFragment's bound fields to views in the inflated layout, wires the clickable views
 * to onItemClick or noAdsClick, and undoes all of it in unbind. MainFragment.initViews creates it
 * through ButterKnife.bind, and onDestroyView calls unbind. Views that get listeners are kept in
 * fields so unbind can detach them later, including the four tiles that have no field on the
 * fragment.
 */
package com.mobile.cleaner.app.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class MainFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind, and it doubles as the guard that rejects a second unbind.
     */
    private MainFragment target;

    private View viewMainAnim;
    private View viewTvStatus;
    private View viewNoAdsBtn;
    private View viewWidgetBtn;
    private View viewNewsBtn;
    private View viewAp;
    private View viewAt;
    private View viewAv;
    private View viewB2;

    /**
     * Each required lookup throws when the id is missing from the layout, and castView throws when
     * the view has the wrong type. A layout change that drops or retypes one of these views
     * therefore fails at bind time, not on first use.
     */
    @UiThread
    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ro, StringDecoder.decode(""));
        target.mainAnim = Utils.castView(view, R.id.ro, StringDecoder.decode(""), LottieAnimationView.class);
        viewMainAnim = view;
        // The debouncing listener ignores a click that arrives before the main thread re-enables
        // clicks, so a quick double tap starts one jump, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.a6k, StringDecoder.decode(""));
        target.tv_status = Utils.castView(view, R.id.a6k, StringDecoder.decode(""), TextView.class);
        viewTvStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        // Views with no click handling are looked up and cast in one step, and their parents are
        // not stored.
        target.tv_progress = Utils.findRequiredViewAsType(source, R.id.uy, StringDecoder.decode(""), TextView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.gm, StringDecoder.decode(""), ViewGroup.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.wp, StringDecoder.decode(""), ViewGroup.class);
        target.topBg = Utils.findRequiredView(source, R.id.a4g, StringDecoder.decode(""));
        view = Utils.findRequiredView(source, R.id.t3, StringDecoder.decode(""));
        target.noAdsBtn = Utils.castView(view, R.id.t3, StringDecoder.decode(""), ImageView.class);
        viewNoAdsBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.noAdsClick(p0);
            }
        });
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.bc, StringDecoder.decode(""), ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.a8_, StringDecoder.decode(""));
        target.widgetBtn = Utils.castView(view, R.id.a8_, StringDecoder.decode(""), ImageView.class);
        viewWidgetBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        target.widgetTip = Utils.findRequiredView(source, R.id.a8c, StringDecoder.decode(""));
        view = Utils.findRequiredView(source, R.id.sw, StringDecoder.decode(""));
        target.newsBtn = Utils.castView(view, R.id.sw, StringDecoder.decode(""), ImageView.class);
        viewNewsBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        // These four tiles only route clicks to onItemClick, where their ids select jump types;
        // the fragment keeps no field for them.
        view = Utils.findRequiredView(source, R.id.ap, StringDecoder.decode(""));
        viewAp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.at, StringDecoder.decode(""));
        viewAt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.av, StringDecoder.decode(""));
        viewAv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.b2, StringDecoder.decode(""));
        viewB2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragment target = this.target;
        if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
        this.target = null;
        // Clearing the fragment's fields makes later code in MainFragment see null views instead
        // of stale ones.
        target.mainAnim = null;
        target.tv_status = null;
        target.tv_progress = null;
        target.bottomLayout = null;
        target.rootLayout = null;
        target.topBg = null;
        target.noAdsBtn = null;
        target.adContainer = null;
        target.widgetBtn = null;
        target.widgetTip = null;
        target.newsBtn = null;
        // Detaching the listeners drops the anonymous listeners' references to the fragment, so
        // views that outlive this binding do not keep it in memory.
        viewMainAnim.setOnClickListener(null);
        viewMainAnim = null;
        viewTvStatus.setOnClickListener(null);
        viewTvStatus = null;
        viewNoAdsBtn.setOnClickListener(null);
        viewNoAdsBtn = null;
        viewWidgetBtn.setOnClickListener(null);
        viewWidgetBtn = null;
        viewNewsBtn.setOnClickListener(null);
        viewNewsBtn = null;
        viewAp.setOnClickListener(null);
        viewAp = null;
        viewAt.setOnClickListener(null);
        viewAt = null;
        viewAv.setOnClickListener(null);
        viewAv = null;
        viewB2.setOnClickListener(null);
        viewB2 = null;
    }
}
