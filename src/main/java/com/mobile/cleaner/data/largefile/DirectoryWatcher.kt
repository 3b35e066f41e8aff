/*
 * Watches a directory tree by giving each directory its own observer and funnelling all their
 * events into one listener. watchRecursively walks the tree with a stack, builds one
 * SubdirectoryObserver per directory and starts them all at the end. Each sub-observer prefixes
 * its directory path and hands the event to the outer onEvent. That method turns a delete of a
 * still-existing file into a creation and calls the matching listener method.
 */
package com.mobile.cleaner.data.largefile

import android.os.FileObserver
import android.util.Log
import com.mobile.cleaner.StringDecoder
import java.io.File
import java.util.Stack

class DirectoryWatcher(path: String, mask: Int) : FileObserver(path, mask) {
    /**
     * Keeps every sub-observer reachable so that its events keep arriving.
     */
    private val subObservers = ArrayList<SubdirectoryObserver>()

    private var listener: FileEventListener? = null

    fun setListener(listener: FileEventListener) {
        this.listener = listener
    }

    interface FileEventListener {
        fun onMovedFrom(path: String)
        fun onDeleted(path: String)
        fun onCreated(path: String)
        fun onMovedTo(path: String)
    }

    internal class DirEntry(val path: String, val depth: Int)

    fun watchRecursively(rootPath: String) {
        try {
            synchronized(this) {
                val stack = Stack<DirEntry>()
                stack.push(DirEntry(rootPath, 0))

                // Observe each directory down to a depth of 5 below the root
                while (!stack.isEmpty()) {
                    val entry = stack.pop()
                    subObservers.add(SubdirectoryObserver(entry.path, ALL_EVENTS))
                    // The root is depth 0. A directory at depth 5 is observed but not listed, so
                    // six levels are watched in all.
                    if (entry.depth < 5) {
                        val files = File(entry.path).listFiles()
                        // listFiles gives null for a directory it cannot read, which is then
                        // observed but not descended into.
                        if (files != null) {
                            for (file in files) {
                                try {
                                    if (file.isDirectory) {
                                        val subPath = file.path
                                        val name = file.name
                                        // Directories with either of these names are neither
                                        // observed nor walked.
                                        if (name == StringDecoder.decode("") || name == StringDecoder.decode("")) {
                                            continue
                                        }
                                        stack.push(DirEntry(subPath, entry.depth + 1))
                                    }
                                } catch (e: SecurityException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }

                for (observer in subObservers) {
                    observer.startWatching()
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, e.localizedMessage)
        }
    }

    override fun onEvent(event: Int, path: String?) {
        if (path == null) return
        val file = File(path)
        val exists = file.exists()
        var mutableEvent = event
        // A delete event for a file that still exists is reported as a creation
        if (exists && mutableEvent == DELETE) {
            mutableEvent = CREATE
        }

        // Events not named here, such as ACCESS or MODIFY, reach no listener method.
        when (mutableEvent) {
            MOVED_FROM -> listener?.onMovedFrom(path)
            MOVED_TO -> listener?.onMovedTo(path)
            CREATE, CLOSE_WRITE -> listener?.onCreated(path)
            DELETE, DELETE_SELF -> listener?.onDeleted(path)
            MOVE_SELF -> if (path.isNotEmpty()) listener?.onDeleted(path)
        }
    }

    internal inner class SubdirectoryObserver(private val watchedPath: String, mask: Int) : FileObserver(watchedPath, mask) {
        override fun onEvent(event: Int, path: String?) {
            if (path != null) {
                // Sub-observers report paths relative to their directory, so watchedPath /a with
                // event path b.txt becomes /a/b.txt.
                this@DirectoryWatcher.onEvent(event, watchedPath + File.separator + path)
            }
        }
    }

    companion object {
        private val TAG: String = DirectoryWatcher::class.java.simpleName
    }
}
