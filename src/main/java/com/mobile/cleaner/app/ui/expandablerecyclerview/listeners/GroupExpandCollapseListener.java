package com.mobile.cleaner.app.ui.expandablerecyclerview.listeners;

import com.mobile.cleaner.app.ui.expandablerecyclerview.models.ExpandableGroup;

/**
 * Told when a group of an expandable list opens or closes.
 */
public interface GroupExpandCollapseListener {
    void onGroupExpanded(ExpandableGroup group);

    void onGroupCollapsed(ExpandableGroup group);
}
