/*
 * Connects the fragment's annotated fields to views in the inflated layout and routes the clean
 * button's click to onCleanClick. The constructor looks up each required view by id and assigns it
 * to the target; unbind reverses this by clearing every field and the click listener, so it may be
 * called only once after binding.
 */
package com.mobile.cleaner.app.ui.junkclean.junkscanresult;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class JunkScanResultFragment_ViewBinding implements Unbinder {
	private JunkScanResultFragment target;

	/**
	 * Kept so unbind can remove the click listener installed here, after the fragment's own field
	 * is cleared.
	 */
	private View cleanBtnView;

	@UiThread
	public JunkScanResultFragment_ViewBinding(final JunkScanResultFragment target, View source) {
		this.target = target;

		View view;
		target.mJunkSizeTextView = Utils.findRequiredViewAsType(source, R.id.my, StringDecoder.decode(""), TextView.class);
		target.mJunkSizeUnitTextView = Utils.findRequiredViewAsType(source, R.id.mz, StringDecoder.decode(""), TextView.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.vo, StringDecoder.decode(""), RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.kx, 
				StringDecoder.decode(""));
		target.mJunkCleanBtn = Utils.castView(view, R.id.kx, StringDecoder.decode(""), TextView.class);
		cleanBtnView = view;
		// The debouncing listener filters rapid repeat clicks before calling onCleanClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onCleanClick(p0);
			}
		});
		target.mAnimLayout = Utils.findRequiredViewAsType(source, R.id.e1, StringDecoder.decode(""), ViewGroup.class);
		target.mHeaderContainer = Utils.findRequiredViewAsType(source, R.id.mx, StringDecoder.decode(""), ViewGroup.class);
		target.mCleanAnim = Utils.findRequiredViewAsType(source, R.id.il, StringDecoder.decode(""), LottieAnimationView.class);
		target.mAdContainerLayout = Utils.findRequiredViewAsType(source, R.id.ba, StringDecoder.decode(""), ViewGroup.class);
		target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.bc, StringDecoder.decode(""), ViewGroup.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		JunkScanResultFragment target = this.target;
		// A second unbind throws, because target is cleared on the first call.
		if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
		this.target = null;

		target.mJunkSizeTextView = null;
		target.mJunkSizeUnitTextView = null;
		target.mRecyclerView = null;
		target.mJunkCleanBtn = null;
		target.mAnimLayout = null;
		target.mHeaderContainer = null;
		target.mCleanAnim = null;
		target.mAdContainerLayout = null;
		target.mAdContainer = null;

		// The button is reached through the saved reference since the fragment field was already
		// set to null above.
		cleanBtnView.setOnClickListener(null);
		cleanBtnView = null;
	}
}
