package com.mobile.cleaner.app.ui.expandablerecyclerview.listeners;

/**
 * Told when a group row is tapped, with its flat position.
 */
public interface OnGroupClickListener {
    void onGroupClick(int flatPos);
}
