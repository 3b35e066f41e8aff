/*
 * RecyclerView row that hosts an ad. The constructor binds the row's container, asks AdShowHelper
 * to show an ad in it, and makes the container visible only once the callback reports the ad as
 * shown.
 */
package com.mobile.cleaner.app.ui.cleanresult;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.ad.AdShowHelper;
import com.smart.mobile.cleaner.android.R;

public class FeatureAdViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.qv)
    public LinearLayout mAdContainer;

    public FeatureAdViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The request runs once per holder creation, not on each bind, so a recycled holder keeps
        // the ad it already has.
        AdShowHelper.showAdWithCallback(
                mAdContainer.getContext(),
                mAdContainer, 
                StringDecoder.decode(""),
                10, 
                new AdShowHelper.AdCallback() {
                    @Override
                    public void onAfterShow() {
                        try {
                            mAdContainer.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                        }
                    }
                });
    }
}
