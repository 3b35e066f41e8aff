/*
 * Callbacks for delete, open and detail actions on a package name.
 */
package com.mobile.cleaner.app.ui.appmanager.interfaces;

public interface AppActionListener {
    void onItemDelete(String pkgName);
    void onItemOpen(String pkgName);
    void onItemDetail(String pkgName);
}
