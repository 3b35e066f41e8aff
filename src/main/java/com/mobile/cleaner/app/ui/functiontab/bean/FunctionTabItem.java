/*
 * Holds one function-tab entry: a key name, a display title, a drawable resource id and the
 * activity classes it opens. Values are set only through the constructors, and the no-argument one
 * leaves the strings and array null and the icon zero.
 */
package com.mobile.cleaner.app.ui.functiontab.bean;

import androidx.annotation.DrawableRes;

public class FunctionTabItem {
    private String name;
    private String title;
    private int icon;

    public FunctionTabItem() {
    }

    public Class[] getActivities() {
        return activities;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    /**
     * The constructors store the caller's array reference as is, so later changes to that array
     * show through getActivities.
     */
    private Class[] activities;

    public FunctionTabItem(String name, String title, @DrawableRes int icon, Class[] activities) {
        this.name = name;
        this.title = title;
        this.icon = icon;
        this.activities = activities;
    }

    // the flag is accepted but not stored
    public FunctionTabItem(String name, String title, @DrawableRes int icon, Class[] activities, boolean flag) {
        this.name = name;
        this.title = title;
        this.icon = icon;
        this.activities = activities;
    }

}
