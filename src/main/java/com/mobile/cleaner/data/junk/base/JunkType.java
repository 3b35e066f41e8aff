package com.mobile.cleaner.data.junk.base;

/**
 * The kinds of junk, one per scanner.
 */
public enum JunkType {
    APP_CACHE, APP_RESIDUAL, AD_CACHE, OBSOLETE_APK, GALLERY_THUMB, TMP_LOG, MEMORY_JUNK
}
