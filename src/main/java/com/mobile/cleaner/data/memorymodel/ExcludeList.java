/*
 * Set of package names that callers can add to and query.
 */
package com.mobile.cleaner.data.memorymodel;

public interface ExcludeList {
    void add(String pkgName);

    boolean contains(String pkgName);
}
