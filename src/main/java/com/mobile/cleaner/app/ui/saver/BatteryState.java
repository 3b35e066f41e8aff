package com.mobile.cleaner.app.ui.saver;

/**
 * Tracks the state of the battery.
 * POJO.
 */
public class BatteryState
{
    public int plugged;

    public int level;

    public int scale;
}
