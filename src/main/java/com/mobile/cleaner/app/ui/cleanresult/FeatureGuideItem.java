/*
 * Holds the data for one suggestion row: its view type, and for feature rows the icon, title, text
 * and action type that FeatureGuideAdapter uses for labels and navigation.
 */
package com.mobile.cleaner.app.ui.cleanresult;

public class FeatureGuideItem {
    private int iconRes;
    private String title;
    private String content;
    private int actionType;
    private int viewType;

    public FeatureGuideItem(String title, int type, int iconRes, String content, int actionType) {
        this.iconRes = iconRes;
        this.title = title;
        this.content = content;
        this.actionType = actionType;
        this.viewType = type;
    }

    public int getActionType() {
        return actionType;
    }

    public String getContent() {
        return content;
    }

    public int getViewType() {
        return viewType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The no-argument and view-type-only constructors leave iconRes and actionType at 0 and the
     * strings null. They suit only rows that are not bound as feature rows.
     */
    public FeatureGuideItem() {
    }

    public FeatureGuideItem(int type) {
        this.viewType = type;
    }
}
