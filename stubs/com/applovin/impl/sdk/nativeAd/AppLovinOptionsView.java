// Stand-in for the AppLovin MAX SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.applovin.impl.sdk.nativeAd;

import android.content.Context;
import android.widget.FrameLayout;

public class AppLovinOptionsView extends FrameLayout {
    public AppLovinOptionsView(Context context) {
        super(context);
    }
}
