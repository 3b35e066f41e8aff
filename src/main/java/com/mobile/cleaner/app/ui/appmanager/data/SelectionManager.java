/*
 * Process-wide record of selected keys that notifies registered listeners on each change. select
 * adds a key once and calls onItemDelete on every listener. deselect and remove each drop a
 * present key and call onItemOpen or onItemDetail respectively, so callers pick the method by the
 * callback they need. Adding a key that is already present, or removing one that is absent,
 * notifies nobody.
 */
package com.mobile.cleaner.app.ui.appmanager.data;

import android.content.Context;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.appmanager.interfaces.AppActionListener;

import java.util.ArrayList;

public class SelectionManager {
    
    private ArrayList<AppActionListener> listeners = new ArrayList<AppActionListener>();
    private ArrayList<String> selected = new ArrayList<String>();
    private static SelectionManager instance;

    static {
        StringDecoder.decode("");
    }

    private SelectionManager() {
    }

    /**
     * The context is not used; the first call creates the instance.
     */
    public static SelectionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SelectionManager();
        }
        return instance;
    }

    public void addListener(AppActionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void select(String key) {
        // Duplicates are skipped, so listeners hear about a key only once until it is dropped
        // again.
        if (!selected.contains(key)) {
            selected.add(key);
            for (AppActionListener listener : listeners) {
                listener.onItemDelete(key);
            }
        }
    }

    public ArrayList<String> getSelected() {
        // Returns the live list, so changes made through it bypass the listeners.
        return selected;
    }

    public boolean isSelected(String key) {
        return selected.contains(key);
    }

    public void removeListener(AppActionListener listener) {
        if (!listeners.remove(listener)) {
            listeners.remove(listener);
        }
    }

    public void deselect(String key) {
        if (selected.contains(key)) {
            selected.remove(key);
            for (AppActionListener listener : listeners) {
                listener.onItemOpen(key);
            }
        }
    }

    public void remove(String key) {
        if (selected.contains(key)) {
            selected.remove(key);
            for (AppActionListener listener : listeners) {
                listener.onItemDetail(key);
            }
        }
    }

}
