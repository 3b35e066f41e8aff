/*
 * Adds up the bytes under the app's internal and external cache directories by walking their trees
 * recursively.
 */
package com.android.newscene.model

import android.content.Context
import java.io.File

object JunkCleanModel2 {

    // 可清理的缓存大小：应用自己的缓存目录
    fun getJunkSize(context: Context): Long {
        return sizeOf(context.cacheDir) + sizeOf(context.externalCacheDir)
    }

    private fun sizeOf(file: File?): Long {
        if (file == null || !file.exists()) return 0
        if (file.isFile) return file.length()
        // listFiles returns null for an unreadable directory, which then counts as 0.
        return file.listFiles()?.sumOf { sizeOf(it) } ?: 0
    }
}
