/*
 * Finds which supported apps are installed and turns each into a function-tab entry, then scans
 * that app's folders on external storage and sorts the files it finds into categories by
 * extension. A scan runs startScan, then buildScanPaths, then scanDirectoryRecursive, then
 * addFileToCategory, all filling one map from category to items. getCategorySummary later reads
 * that map to total sizes and counts. deleteFile, openFile and openSimilarPhotoDetail act on
 * single paths from it. Every lookup table is built when the object is first touched, with
 * properties and init blocks running in declaration order.
 */
package com.mobile.cleaner.vip.applicationclear.manager

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils

import androidx.core.content.FileProvider

import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.app.ui.functiontab.bean.FunctionTabItem
import com.mobile.cleaner.data.largefile.base.BaseLargeFile
import com.mobile.cleaner.utils.PackageUtils
import com.mobile.cleaner.vip.applicationclear.activity.SCApplicationClearActivity
import com.mobile.cleaner.vip.applicationclear.bean.AppClearItem
import com.mobile.cleaner.vip.applicationclear.bean.ClearSizeCount
import com.mobile.cleaner.vip.similarphoto.SCSimilarPhotoDetailActivity
import com.smart.mobile.cleaner.android.R

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ApplicationClearManager {
    /**
     * Scan roots start at depth 0 and a directory deeper than this is not listed, so files are
     * collected from the root plus six levels of subdirectories.
     */
    private val maxScanDepth = 6

    init {
        StringDecoder.decode("")
        StringDecoder.decode("")
        StringDecoder.decode("")
        StringDecoder.decode("")
        StringDecoder.decode("")
        StringDecoder.decode("")
        StringDecoder.decode("")
        StringDecoder.decode("")
    }

    @JvmField
    val sourceKeyOne = StringDecoder.decode("")
    @JvmField
    val sourceKeyTwo = StringDecoder.decode("")
    /**
     * These are the category keys that addFileToCategory writes into the scan map and stores in
     * each AppClearItem, and that getCategorySummary is queried with.
     */
    val otherCategory = StringDecoder.decode("")
    val secondaryCategory = StringDecoder.decode("")
    val primaryCategory = StringDecoder.decode("")
    val quaternaryCategory = StringDecoder.decode("")
    val tertiaryCategory = StringDecoder.decode("")

    init {
        StringDecoder.decode("")
        StringDecoder.decode("")
        StringDecoder.decode("")
    }

    val defaultLabel = StringDecoder.decode("")
    /**
     * Keys are the entry keys shared with labelResIds and iconResIds. Each value serves two roles:
     * addInstalledApps checks it as an installed package name, and buildScanPaths appends it under
     * external storage as the first scan directory.
     */
    private val appDirectoryNames = hashMapOf(StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""))
    /**
     * labelResIds and iconResIds need an entry for every key of appDirectoryNames. For a missing
     * key, the !! in addInstalledApps throws, the exception is caught there, and that app is left
     * out without any notice.
     */
    private val labelResIds = hashMapOf(StringDecoder.decode("") to R.string.wv, StringDecoder.decode("") to R.string.j8, StringDecoder.decode("") to R.string.kn, StringDecoder.decode("") to R.string.x8, StringDecoder.decode("") to R.string.mq, StringDecoder.decode("") to R.string.t2, StringDecoder.decode("") to R.string.wh, StringDecoder.decode("") to R.string.w6, StringDecoder.decode("") to R.string.lf, StringDecoder.decode("") to R.string.ww)
    private val iconResIds = hashMapOf(StringDecoder.decode("") to R.drawable.ou, StringDecoder.decode("") to R.drawable.li, StringDecoder.decode("") to R.drawable.ly, StringDecoder.decode("") to R.drawable.pb, StringDecoder.decode("") to R.drawable.ma, StringDecoder.decode("") to R.drawable.ok, StringDecoder.decode("") to R.drawable.oo, StringDecoder.decode("") to R.drawable.on, StringDecoder.decode("") to R.drawable.m7, StringDecoder.decode("") to R.drawable.ov)
    /**
     * Each extension list is copied into a HashSet for fast membership checks. addFileToCategory
     * tests the sets in order primary, secondary, tertiary, quaternary, so an extension present in
     * two sets goes to the earlier one. Matching is exact and case-sensitive against what
     * getFileExtension returns.
     */
    private val primaryFileList = listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
    private val primaryFileSet = HashSet(primaryFileList)
    private val secondaryFileList = listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
    private val secondaryFileSet = HashSet(secondaryFileList)
    private val tertiaryFileList = listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
    private val tertiaryFileSet = HashSet(tertiaryFileList)
    private val quaternaryFileList = listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
    private val quaternaryFileSet = HashSet(quaternaryFileList)
    private val fileCategoryMap = mapOf(StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""), StringDecoder.decode("") to StringDecoder.decode(""))

    /**
     * Adds one item to the caller's list for each installed entry and returns that same list, not
     * a copy. Items follow HashMap iteration order, not declaration order. Each item carries its
     * key, label, icon and SCApplicationClearActivity as its target.
     */
    @JvmStatic
    fun addInstalledApps(context: Context, apps: MutableList<FunctionTabItem>): List<FunctionTabItem> {
        val packageManager = context.packageManager
        for ((key, pkg) in appDirectoryNames) {
            if (PackageUtils.isPackageInstalled(pkg, packageManager)) {
                try {
                    apps.add(FunctionTabItem(key, context.getString(labelResIds[key]!!), iconResIds[key]!!, arrayOf<Class<*>>(SCApplicationClearActivity::class.java), true))
                } catch (_: Exception) {
                }
            }
        }
        return apps
    }

    /**
     * Walks the tree depth-first, sharing one categoryMap across all calls. Anything that is not a
     * plain file is recursed into. A missing directory, an empty one, or one that listFiles cannot
     * read (which returns null) ends that branch quietly.
     */
    private fun scanDirectoryRecursive(dir: File, currentDepth: Int, categoryMap: HashMap<String, MutableList<AppClearItem>>) {
        if (!dir.exists() || currentDepth > maxScanDepth) return
        val files = dir.listFiles()
        if (files.isNullOrEmpty()) return
        for (file in files) {
            if (file.isFile) {
                addFileToCategory(file, categoryMap)
            } else {
                scanDirectoryRecursive(file, currentDepth + 1, categoryMap)
            }
        }
    }

    /**
     * Starts from a new empty list, so the result holds only installed entries.
     */
    @JvmStatic
    fun listInstalledApps(context: Context): List<FunctionTabItem> {
        val apps = arrayListOf<FunctionTabItem>()
        return addInstalledApps(context, apps)
    }

    /**
     * Returns the text after the last separator found in the whole string passed in, or "" when
     * the path is null or has no separator. Callers pass the absolute path, so the search is not
     * limited to the file name.
     */
    private fun getFileExtension(filePath: String?): String {
        val lastDotIndex = filePath?.lastIndexOf(StringDecoder.decode("")) ?: -1
        return if (filePath != null && lastDotIndex != -1) filePath.substring(lastDotIndex + 1) else ""
    }

    private fun getFileUri(file: File, context: Context): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) FileProvider.getUriForFile(context, context.packageName + StringDecoder.decode(""), file) else Uri.fromFile(file)
    }

    // Candidate directories on external storage that may hold files of the given app
    private fun buildScanPaths(pkg: String): List<String> {
        // An unknown key yields no paths, so startScan returns an empty map.
        val rootDir = appDirectoryNames[pkg] ?: return emptyList()
        val externalStorage = Environment.getExternalStorageDirectory().absoluteFile
        val paths = mutableListOf<String>()
        paths.add(externalStorage.toString() + StringDecoder.decode("") + rootDir)
        paths.add(externalStorage.toString() + "/" + pkg)
        paths.add(externalStorage.toString() + StringDecoder.decode("") + pkg)
        paths.add(externalStorage.toString() + StringDecoder.decode("") + pkg)
        paths.add(externalStorage.toString() + StringDecoder.decode("") + pkg)
        paths.add(externalStorage.toString() + StringDecoder.decode("") + pkg)
        // Only these two keys get an extra fixed directory. Listed directories that don't exist
        // are skipped by scanDirectoryRecursive.
        if (TextUtils.equals(pkg, sourceKeyTwo)) {
            paths.add(externalStorage.toString() + StringDecoder.decode(""))
        }
        if (TextUtils.equals(pkg, sourceKeyOne)) {
            paths.add(externalStorage.toString() + StringDecoder.decode(""))
        }
        return paths
    }

    /**
     * A file whose extension is in none of the sets goes to otherCategory, unless its name ends
     * with the suffix checked in the else branch. Size and modification time are read at scan
     * time, and each item starts with its last flag false.
     */
    private fun addFileToCategory(file: File, categoryMap: HashMap<String, MutableList<AppClearItem>>) {
        val extension = getFileExtension(file.absolutePath)
        val category = when {
            extension in primaryFileSet -> primaryCategory
            extension in secondaryFileSet -> secondaryCategory
            extension in tertiaryFileSet -> tertiaryCategory
            extension in quaternaryFileSet -> quaternaryCategory
            else -> {
                val name = file.name
                // An empty category means the file is skipped
                if (name.endsWith(StringDecoder.decode(""))) "" else otherCategory
            }
        }
        if (!TextUtils.isEmpty(category)) {
            // getOrElse does not insert the new list, so the put below is what adds a first-seen
            // category to the map.
            val appClearList = categoryMap.getOrElse(category) { mutableListOf() }
            val item = AppClearItem(category, file.absolutePath, file.name, file.length(), file.lastModified(), extension, false)
            appClearList.add(item)
            categoryMap[category] = appClearList
        }
    }

    /**
     * Returns false when the path is missing, is a directory, or cannot be deleted. Items already
     * in a scan map are not removed here.
     */
    fun deleteFile(filePath: String): Boolean {
        val file = File(filePath)
        return file.exists() && file.isFile && file.delete()
    }

    /**
     * Sums the sizes and counts the items under the one matching key. For example, items of 100
     * and 250 bytes give ClearSizeCount(350, 2). A null map or an absent category gives
     * ClearSizeCount(0, 0).
     */
    fun getCategorySummary(category: String, categoryMap: HashMap<String, MutableList<AppClearItem>>?): ClearSizeCount {
        val resultMap = hashMapOf<String, ClearSizeCount>()
        categoryMap?.let {
            for ((key, items) in it) {
                if (TextUtils.equals(key, category)) {
                    var totalSize = 0L
                    items.forEach { i -> totalSize += i.size }
                    resultMap[category] = ClearSizeCount(totalSize, items.size)
                }
            }
        }
        return resultMap[category] ?: ClearSizeCount(0L, 0)
    }

    fun openFile(context: Context, item: AppClearItem) {
        // Looks up the MIME type by the item's category and falls back to a default when the
        // category has no entry.
        val mimeType = BaseLargeFile.MIME_TYPES[item.category] ?: StringDecoder.decode("")
        val uri = getFileUri(File(item.path), context)
        val intent = Intent(StringDecoder.decode(""))
        // Lets the receiving app read the content URI made by getFileUri; without this grant it
        // could not open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri, mimeType)
        // Any failure to start the activity, such as no app to handle it, is swallowed, so the
        // call then does nothing visible.
        try {
            context.startActivity(intent)
        } catch (_: Exception) {
        }
    }

    /**
     * Unlike openFile, this has no try/catch, so a failure to start the activity reaches the
     * caller.
     */
    fun openSimilarPhotoDetail(context: Context, path: String) {
        val intent = Intent(context, SCSimilarPhotoDetailActivity::class.java)
        intent.putExtra(StringDecoder.decode(""), path)
        context.startActivity(intent)
    }

    /**
     * Runs the whole file walk on Dispatchers.IO and returns only after every path is scanned. The
     * HashMap is filled by this one coroutine in sequence. A directory that cannot be listed, for
     * example without storage access, adds nothing to the result.
     */
    suspend fun startScan(sourceKey: String): HashMap<String, MutableList<AppClearItem>> {
        val categoryMap = hashMapOf<String, MutableList<AppClearItem>>()
        withContext(Dispatchers.IO) {
            for (path in buildScanPaths(sourceKey)) {
                val dir = File(path)
                scanDirectoryRecursive(dir, 0, categoryMap)
            }
        }
        return categoryMap
    }
}
