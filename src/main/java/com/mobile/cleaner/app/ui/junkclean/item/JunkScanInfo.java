/*
 * Holds one category row of the scan list: its junk type, title and icon resource ids, and whether
 * that category's scan has finished.
 */
package com.mobile.cleaner.app.ui.junkclean.item;

import com.mobile.cleaner.data.junk.base.JunkType;

public class JunkScanInfo {
    public final JunkType type;
    public final int titleResId;
    public final int iconResId;
    public boolean scanned;

    public JunkScanInfo(JunkType type,
                        int titleResId,
                        int iconResId) {

        this.type = type;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        // Every row starts unscanned, so the adapter shows its progress bar until a completion is
        // reported for that type.
        this.scanned = false;

    }
}
