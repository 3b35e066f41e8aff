/*
 * Scans external storage for files of at least 2 MiB, sorts them into per-type buckets by
 * extension, and keeps a byte total and a file count per type. startScan walks the tree on a
 * background thread and queues each file on a worker pool sized to the CPU count. Once the walk is
 * done, whichever of the walker or the last worker sees processed equal to pending sets status to
 * 2 and registers a recursive directory watcher. Watcher events then run one at a time on a single
 * event thread: deleted or moved-out paths are dropped, and created or moved-in paths are indexed.
 * snapshot copies only the two outer maps, so the per-type maps inside stay shared and live.
 */
package com.mobile.cleaner.data.largefile

import android.os.Environment
import android.util.Log
import com.mobile.cleaner.StringDecoder
import com.mobile.cleaner.data.largefile.base.BaseLargeFile
import com.mobile.cleaner.data.largefile.base.LargeFileCounters
import java.io.File
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

object LargeFileScanner {
    private val TAG = LargeFileScanner::class.java.simpleName
    /**
     * Lets scanStorageOnce register the watcher at most once per process, even if both completion
     * paths reach it.
     */
    private var storageScanned: Boolean = false
    /**
     * Only the walker raises pendingCount, while workers raise processedCount. Completion is
     * declared only once scanFinished is set and the two counts match, for example 40 queued and
     * 40 processed.
     */
    private var pendingCount = 0
    private var processedCount = AtomicInteger(0)
    private var scanFinished = false
    /**
     * Starts at 0, becomes 1 while a walk and its indexing run, and becomes 2 once every queued
     * file is indexed.
     */
    val status = AtomicInteger(0)
    private val statsByType = HashMap<Int, LargeFileCounters>()
    private val filesByType = HashMap<Int, ConcurrentHashMap<String, BaseLargeFile>>()
    private val videoExtensions = listOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
    )
    /**
     * Each extension list is copied into a HashSet so that indexFile and removeFile check
     * membership in constant time.
     */
    private val videoExtensionSet = HashSet(videoExtensions)
    private val imageExtensions = listOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )
    private val imageExtensionSet = HashSet(imageExtensions)
    private val audioExtensions = listOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )
    private val audioExtensionSet = HashSet(audioExtensions)
    private val docExtensions = listOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )
    private val docExtensionSet = HashSet(docExtensions)

    /**
     * Creates one counter object and one concurrent path map per level from
     * BaseLargeFile.getLevels, so lookups by level find an entry for each of those levels.
     */
    init {
        for (index in BaseLargeFile.getLevels()) {
            val type = index.toInt()
            statsByType[type] = LargeFileCounters(type)
            filesByType[type] = ConcurrentHashMap()
        }
    }

    /**
     * Holds the copied outer maps, and the getters return them directly without copying again.
     */
    class Snapshot(
        private val statsByType: HashMap<Int, LargeFileCounters>,
        private val filesByType: HashMap<Int, ConcurrentHashMap<String, BaseLargeFile>>
    ) {
        val stats: HashMap<Int, LargeFileCounters> get() = statsByType
        val files: HashMap<Int, ConcurrentHashMap<String, BaseLargeFile>> get() = filesByType
    }

    /**
     * Runs under the same object lock as scanStorageOnce and the removal block. The inner
     * ConcurrentHashMaps and counters are the instances the scanner keeps updating.
     */
    @Synchronized
    fun snapshot(): Snapshot =
        Snapshot(HashMap(statsByType), HashMap(filesByType))

    /**
     * Each call creates a new single-thread executor to run the walk.
     */
    fun startScan() {
        Executors.newSingleThreadExecutor().execute { runInitialScan() }
    }


    private fun runInitialScan() {
        Log.d(TAG, StringDecoder.decode(""))
        // Resets the counters so the completion check compares only this run's numbers.
        pendingCount = 0
        processedCount = AtomicInteger(0)
        scanFinished = false
        status.set(1)
        Environment.getExternalStorageDirectory()?.let {
            scanDirectory(it, 0)
        }
        Log.d(TAG, StringDecoder.decode("") + pendingCount)
        scanFinished = true
        // Covers the case where every worker finished before scanFinished was set, including a
        // walk that queued nothing (0 equals 0). In that case no worker saw scanFinished as true.
        if (processedCount.get() == pendingCount) {
            Log.d(TAG, StringDecoder.decode(""))
            status.set(2)
            scanStorageOnce()
        }
    }
    class FileTask(private val file: File) : Runnable {
        override fun run() {
            handleScannedFile(file)
        }

    }
    // Walks the directory tree up to depth 5, handing each file to the worker pool
    private fun scanDirectory(directory: File, depth: Int) {
        // The recursion guard at 152 already stops at depth 5, so the depth check here only
        // matters for the first call.
        if (!directory.exists() || depth > 5) return
        // listFiles returns null for unreadable paths or paths that are not directories, and the
        // walk stops there.
        val files = directory.listFiles() ?: return
        if (files.isEmpty()) return
        for (file in files) {
            if (file.isFile) {
                pendingCount++
                workerPool.execute(FileTask(file))
            } else {
                val nextDepth = depth + 1
                if (depth < 5) {
                    scanDirectory(file, nextDepth)
                }
            }
        }
    }
    private fun handleScannedFile(file: File) {
        fun onFileScanned() {
            indexFile(file)
            processedCount.incrementAndGet()
            // The worker whose increment brings processedCount up to pendingCount after the walk
            // has ended triggers completion.
            if (scanFinished && processedCount.get() == pendingCount) {
                Log.d(TAG, StringDecoder.decode(""))
                status.set(2)
                scanStorageOnce()
            }
        }
        onFileScanned()
    }

    @Synchronized
    private fun scanStorageOnce() {
        if (storageScanned) return
        val storage = Environment.getExternalStorageDirectory().absolutePath
        fileWatcher.watchRecursively(storage)
        storageScanned = true
    }


    // Only files of at least 2 MiB are tracked
    private fun indexFile(file: File) {
        // 2L * 1024 * 1024 is 2,097,152 bytes, so a file of 2,000,000 bytes is skipped.
        if (file.length() < 2L * 1024 * 1024) {
            return
        }
        val extension = getExtension(file.name)
        // The first set that contains the extension decides the subclass, so an extension listed
        // in two sets goes to the earlier one.
        val fileItem = when {
            videoExtensionSet.contains(extension) -> VideoLargeFile()
            imageExtensionSet.contains(extension) -> ImageLargeFile()
            audioExtensionSet.contains(extension) -> AudioLargeFile()
            docExtensionSet.contains(extension) -> DocLargeFile()
            else -> OtherLargeFile()
        }
        fileItem.fileName = file.name
        fileItem.setExtension(extension)
        fileItem.size = file.length()
        fileItem.lastModified = file.lastModified()
        fileItem.filePath = file.absolutePath

        // Entries are keyed by absolute path, so indexing the same path again replaces the map
        // entry.
        filesByType[fileItem.level]?.put(fileItem.filePath, fileItem)
        statsByType[fileItem.level]?.apply {
            totalBytes.addAndGet(fileItem.size)
            fileCount.incrementAndGet()
        }
    }

    private fun getExtension(fileName: String): String {
        // Takes everything after the first match of the decoded separator, or an empty string when
        // the separator is not found.
        val index = fileName.indexOf(StringDecoder.decode(""))
        return if (index == -1) "" else fileName.substring(index + 1)
    }

    /**
     * The worker pool gets one thread per available processor.
     */
    private val cpuCount = Runtime.getRuntime().availableProcessors()
    private val workerPool : ExecutorService = Executors.newFixedThreadPool(cpuCount)
    val eventExecutor : ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * The listener sends every event to eventExecutor, so removals and re-indexing run in arrival
     * order on one thread.
     */
    private val fileWatcher = DirectoryWatcher(
        Environment.getExternalStorageDirectory().absolutePath,
        4095
    ).apply {
        setListener(object: DirectoryWatcher.FileEventListener{
            override fun onMovedFrom(str: String) {
                eventExecutor.execute { removeFile(str) }
            }

            override fun onDeleted(str: String) {
                eventExecutor.execute { removeFile(str) }
            }
            override fun onCreated(str: String) {
                eventExecutor.execute { scanPath(str) }
            }
            override fun onMovedTo(str: String) {
                eventExecutor.execute { scanPath(str) }
            }

        })
    }
    private fun scanPath(path: String) {
        val f = File(path)
        if (f.exists()) {
            if (f.isFile) {
                // Removing first subtracts the old size and count, so re-indexing a changed file
                // does not count it twice.
                removeFile(path)
                indexFile(f)
            } else {
                // A new directory is watched first and then walked. The walk queues its files on
                // workerPool and raises pendingCount.
                fileWatcher.watchRecursively(path)
                scanDirectory(f, 0)
            }
        }
    }
    private fun removeFile(path: String) {
        // Recursively drops every tracked entry below path, so removing a directory clears its
        // contents. For a plain file, no key starts with path plus the separator.
        filesByType.values.forEach { files -> files.keys.filter { it.startsWith(path + File.separator) }.forEach { removeFile(it) } }
        val extension = getExtension(File(path).name)
        // Uses the same extension order as indexFile. The lookup finds the stored entry only where
        // these indices equal the levels of the chosen subclasses.
        val type = when {
            videoExtensionSet.contains(extension) -> 0
            imageExtensionSet.contains(extension) -> 1
            audioExtensionSet.contains(extension) -> 2
            docExtensionSet.contains(extension) -> 3
            else -> 4
        }
        val files = filesByType[type]
        if (files != null) {
            if (files[path] != null) {
                // Holding the object lock makes the counter update and the removal one step with
                // respect to snapshot.
                synchronized(this) {
                    files[path]?.let {
                        statsByType[it.level]?.apply {
                            totalBytes.addAndGet(-it.size)
                            fileCount.decrementAndGet()
                        }
                    }
                    files.remove(path)
                }
            }
        }
    }
}
