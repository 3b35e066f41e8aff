/*
 * Callback contract that receives the deleted file paths and their total size.
 */
package com.mobile.cleaner.vip.similarphoto;

import java.util.List;

public interface CleanCallback {
    void onCleaned(List<String> deletedPaths, long deletedSize);
}
