/*
 * Marker event with no data, posted by BatteryMonitor once a minute while a poll window lasts.
 */
package com.mobile.cleaner.app.ui.saver;

public class PollEvent
{
}
