/*
 * Event object built from a boost progress count and a size.
 */
package com.mobile.cleaner.app.ui.boost.event;

public class BoostProgressEvent {
    public BoostProgressEvent(int progress, int size) {
    }
}
