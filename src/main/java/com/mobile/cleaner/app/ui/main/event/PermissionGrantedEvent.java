/*
 * Has no fields or methods, so only its type carries meaning.
 */
package com.mobile.cleaner.app.ui.main.event;

public class PermissionGrantedEvent {
}
