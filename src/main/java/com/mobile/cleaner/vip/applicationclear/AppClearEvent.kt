/*
 * Carries no data; SCAppsCleanListActivity finishes itself when it receives one on the EventBus.
 */
package com.mobile.cleaner.vip.applicationclear

class AppClearEvent
