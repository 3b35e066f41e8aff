/*
 * A plain View with no drawing of its own. The two-argument constructor lets layout XML inflate
 * it.
 */
package com.mobile.cleaner.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * <pre>
 *     desc   : 实现一个View作为StatusBar
 * </pre>
 */
public class StatusBarView extends View {
    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context) {
        super(context);
    }
}
