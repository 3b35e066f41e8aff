// Stand-in for the Mintegral SDK (not served by any registry): only the members the app calls.
package com.mbridge.msdk.widget;

import android.content.Context;
import android.widget.ImageView;

import com.mbridge.msdk.out.Campaign;

/** The AdChoices mark of a Mintegral ad. */
public class MBAdChoice extends ImageView {
    private Campaign campaign;

    public MBAdChoice(Context context) {
        super(context);
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }
}
