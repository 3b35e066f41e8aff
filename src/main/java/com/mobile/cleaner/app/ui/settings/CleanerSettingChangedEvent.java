/*
 * Empty event that SettingsFragment posts on EventBus after one particular key changes.
 */
package com.mobile.cleaner.app.ui.settings;

public class CleanerSettingChangedEvent {
}
