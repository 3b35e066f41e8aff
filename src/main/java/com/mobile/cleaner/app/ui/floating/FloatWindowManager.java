/*
 * Process-wide singleton that tracks whether the floating window is dismissed. When dismiss is
 * called, it removes its view from the WindowManager. AVCallFloatView calls dismiss on a tap.
 */
package com.mobile.cleaner.app.ui.floating;

import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.mobile.cleaner.StringDecoder;

public class FloatWindowManager {

    private static final String TAG = StringDecoder.decode("");

    /**
     * Starts true, so dismiss does nothing until some caller sets this public field to false.
     */
    public boolean dismissed = true;

    private static volatile FloatWindowManager instance;

    private WindowManager windowManager = null;

    private View view = null;

    public static FloatWindowManager getInstance() {

        // Double-checked locking: the volatile field publishes a fully built instance, and the
        // second null check inside the lock stops two racing callers from each creating one.
        if (instance == null) {

            synchronized (FloatWindowManager.class) {

                if (instance == null) {

                    instance = new FloatWindowManager();
                }

            }

        }

        return instance;

    }


    public void dismiss(){
        // Repeated calls only log and return, so removal is tried at most once until dismissed is
        // reset to false.
        if(dismissed){
            Log.e(TAG, StringDecoder.decode(""));
            return ;
        }

        dismissed = true ;
        // removeViewImmediate removes the view synchronously, and the call is skipped while either
        // reference is null.
        if(windowManager != null && view != null){
            windowManager.removeViewImmediate(view);
        }

    }

}
