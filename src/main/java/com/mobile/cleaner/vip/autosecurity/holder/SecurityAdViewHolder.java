/*
 * Row holder for an in-list ad slot. It binds the container and then, straight away, asks
 * AdShowHelper to load an ad into it, passing a decoded string and 10. The container is made
 * visible only when the onAfterShow callback fires.
 */
package com.mobile.cleaner.vip.autosecurity.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.ad.AdShowHelper;
import com.smart.mobile.cleaner.android.R;

/**
 * 列表内广告
 */
public class SecurityAdViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.qv)
    public LinearLayout mAdContainer;

    public SecurityAdViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        AdShowHelper.showAdWithCallback(mAdContainer.getContext(), mAdContainer, StringDecoder.decode(""), 10, new AdShowHelper.AdCallback() {
            @Override
            public void onAfterShow() {
                // Any exception from making the container visible is swallowed, so it never
                // escapes the ad callback.
                try {
                    mAdContainer.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            }
        });
    }
}
