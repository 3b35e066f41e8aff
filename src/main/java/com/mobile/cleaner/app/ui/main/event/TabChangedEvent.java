/*
 * Immutable event that carries one tab position, set once in the constructor.
 */
package com.mobile.cleaner.app.ui.main.event;

public class TabChangedEvent {

	public TabChangedEvent(int position) {
		super();
		this.position = position;
	}

	public final int position;
}
