/*
 * Event type built from a large-file scanner snapshot; it exposes no members.
 */
package com.mobile.cleaner.app.ui.largefile.event

import com.mobile.cleaner.data.largefile.LargeFileScanner

class LargeFileEvent (snapshot: LargeFileScanner.Snapshot) {
}
