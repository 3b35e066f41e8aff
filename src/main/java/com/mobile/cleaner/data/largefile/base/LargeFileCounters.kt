/*
 * Holds thread-safe running totals of bytes and file count, both starting at zero.
 */
package com.mobile.cleaner.data.largefile.base

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class LargeFileCounters(count: Int) {
    val totalBytes = AtomicLong(0)
    val fileCount = AtomicInteger(0)
}
