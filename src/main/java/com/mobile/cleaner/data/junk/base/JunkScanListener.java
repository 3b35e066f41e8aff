package com.mobile.cleaner.data.junk.base;

/**
 * Junk item observer
 *
 */

public interface JunkScanListener {

    /**
     * Called when a junk item is found
     * @param junk the junk item found
     */
    void onJunkFound(JunkItem junk);

    /**
     * Called when a scan is complete
     * @param type the junk type of the scan that completed
     */
    void onScanComplete(JunkType type);
}
