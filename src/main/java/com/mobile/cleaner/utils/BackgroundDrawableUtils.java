package com.mobile.cleaner.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * 代码设置圆角、渐变、描边、水波纹背景；颜色参数均为颜色资源 id，圆角为 dp
 */
public class BackgroundDrawableUtils {

    public static void setGradientBackground(Context context, View view, int startColorRes, int endColorRes) {
        if (context == null || view == null) return;
        view.setBackground(gradient(context, startColorRes, endColorRes));
    }

    public static void setGradientBackgroundFallback(Context context, View view, int startColorRes, int endColorRes) {
        setGradientBackground(context, view, startColorRes, endColorRes);
    }

    /**
     * @param corners 左上、右上、右下、左下圆角 (dp)
     */
    public static void setCornersGradientBackground(Context context, View view, int[] corners, int startColorRes, int endColorRes) {
        if (context == null || view == null) return;
        GradientDrawable drawable = gradient(context, startColorRes, endColorRes);
        drawable.setCornerRadii(radii(context, corners));
        view.setBackground(drawable);
    }

    public static void setCornersGradientRippleBackground(Context context, View view, int[] corners, int startColorRes,
                                                          int endColorRes, boolean ripple, int rippleColorRes) {
        if (context == null || view == null) return;
        GradientDrawable drawable = gradient(context, startColorRes, endColorRes);
        drawable.setCornerRadii(radii(context, corners));
        view.setBackground(ripple ? ripple(context, drawable, rippleColorRes) : drawable);
    }

    public static void setCornerStrokeRippleBackground(Context context, View view, int radius, int colorRes, int strokeColorRes,
                                                       int strokeWidth, boolean ripple, int rippleColorRes) {
        if (context == null || view == null) return;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DimensionUtils.dpToPx(context, radius));
        drawable.setColor(ContextCompat.getColor(context, colorRes));
        drawable.setStroke(DimensionUtils.dpToPx(context, strokeWidth), ContextCompat.getColor(context, strokeColorRes));
        view.setBackground(ripple ? ripple(context, drawable, rippleColorRes) : drawable);
    }

    private static GradientDrawable gradient(Context context, int startColorRes, int endColorRes) {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{ContextCompat.getColor(context, startColorRes), ContextCompat.getColor(context, endColorRes)});
    }

    private static float[] radii(Context context, int[] corners) {
        float[] radii = new float[8];
        for (int i = 0; i < 4 && corners != null && i < corners.length; i++) {
            radii[i * 2] = radii[i * 2 + 1] = DimensionUtils.dpToPx(context, corners[i]);
        }
        return radii;
    }

    private static Drawable ripple(Context context, Drawable content, int rippleColorRes) {
        return new RippleDrawable(ColorStateList.valueOf(ContextCompat.getColor(context, rippleColorRes)), content, null);
    }
}
