// Stand-in for JavaNoober's BackgroundLibrary (not served by a Maven registry). The layouts this project writes use
// none of its bl_* attributes, so there is nothing for it to turn into backgrounds: inject() only keeps the call.
package com.noober.background;

import android.app.Activity;
import android.view.LayoutInflater;

public class BackgroundLibrary {

    public static LayoutInflater inject(Activity activity) {
        return activity.getLayoutInflater();
    }
}
