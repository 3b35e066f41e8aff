package com.mobile.cleaner.app.ui.expandablecheckrecyclerview.listeners;

/**
 * Told that the checked state of a run of child rows changed.
 */
public interface CheckedChangeListener {
    void updateChildrenCheckState(int firstChildFlatIndex, int numChildren);
}
