package com.mobile.cleaner.app.ui.appmanager.data;

public class AppStorageStats {

    /**
     * Internal storage space used by app
     */
    public long codeSize;

    /**
     * Storage space used by data
     */
    public long dataSize;

    /**
     * External storage space used by code
     */
    public long externalCodeSize;

    /**
     * External storage space used by data
     */
    public long externalDataSize;

    /**
     * Size of cache files in internal storage
     */
    public long cacheSize;

    /**
     * Size of cache files in external storage
     */
    public long externalCacheSize;

}
