/*
 * Represents one file found on storage as a parcelable record of its path, name, size,
 * modification time, level, extension and MIME type. Instances pass between Android components
 * through the Parcel constructor and writeToParcel, which must keep the same field order. open
 * looks up the MIME type from the extension given to setExtension, builds a content or file URI
 * and starts a viewing activity through safedkStartActivity. delete removes the file at filePath.
 * The companion holds the extension-to-MIME table and the fixed list of levels.
 */
package com.mobile.cleaner.data.largefile.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.core.content.FileProvider
import com.mobile.cleaner.StringDecoder
import com.safedk.android.utils.Logger
import java.io.File

open class BaseLargeFile() : Parcelable {

    var filePath: String = ""
    /**
     * Defaults to 4, the last value in LEVELS; nothing here checks that an assigned value stays
     * within 0 to 4.
     */
    var level = 4

    var fileName = ""

    /**
     * Set only by open from MIME_TYPES, so it keeps its initial value until open runs and is
     * parceled as whatever it was last set to.
     */
    private var mimeType: String = ""
    private var extension: String = ""

    var size: Long = 0
    var lastModified: Long = 0

    companion object {

        private val TAG = BaseLargeFile::class.java.simpleName

        private val LEVELS = listOf(0, 1, 2, 3, 4)

        // Maps a file extension to the MIME type used when opening the file
        val MIME_TYPES = mapOf(
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode(""),
            StringDecoder.decode("") to StringDecoder.decode("")
        )

        /**
         * Android uses this to rebuild instances from a Parcel; it delegates to the Parcel
         * constructor.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<BaseLargeFile> {
            override fun createFromParcel(parcel: Parcel): BaseLargeFile {
                return BaseLargeFile(parcel)
            }

            override fun newArray(size: Int): Array<BaseLargeFile?> {
                return arrayOfNulls(size)
            }
        }

        fun getMimeTypes(): Map<String, String> {
            return MIME_TYPES
        }

        fun getLevels(): List<Int> {
            return LEVELS
        }

        // Logs the call for SafeDK and starts the activity when an intent is given
        @JvmStatic
        fun safedkStartActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // A null intent is logged but not started, so callers may pass one without checking it
            // first.
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (filePath, level, fileName,
     * size, lastModified, mimeType, extension); changing one side without the other shifts every
     * later value. Each string read is asserted non-null.
     */
    constructor(parcel: Parcel) : this() {
        filePath = parcel.readString()!!
        level = parcel.readInt()
        fileName = parcel.readString()!!
        size = parcel.readLong()
        lastModified = parcel.readLong()
        mimeType = parcel.readString()!!
        extension = parcel.readString()!!
    }

    /**
     * From API 24 (Build.VERSION_CODES.N) FileProvider returns a content URI whose authority is
     * the package name plus a fixed suffix, which has to match the provider declared in the
     * manifest. Older versions get a plain file URI.
     */
    private fun getUri(file: File, context: Context): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, context.packageName + StringDecoder.decode(""), file)
        } else {
            Uri.fromFile(file)
        }
    }

    fun delete() {
        val file = File(filePath)

        // Missing paths and directories are skipped, so only a regular file is removed; the
        // boolean result of File.delete is not passed back to the caller.
        if (!file.exists() || !file.isFile) {
            return
        }

        file.delete()
    }

    fun open(context: Context) {
        // An extension absent from MIME_TYPES, including the initial one before setExtension is
        // called, gets a fixed fallback type. The result is stored, so it is also written to the
        // Parcel.
        mimeType = MIME_TYPES[extension] ?: StringDecoder.decode("")
        val uri = getUri(File(filePath), context)

        val intent = Intent(StringDecoder.decode(""))
        // Lets the receiving app read the content URI that FileProvider hands out; without this
        // grant the other app cannot open the file on API 24 and above.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        Log.d(TAG, StringDecoder.decode("") + mimeType + StringDecoder.decode("") + uri)
        intent.setDataAndType(uri, mimeType)

        // Failures such as no installed app handling the type are caught and logged instead of
        // reaching the caller.
        try {
            safedkStartActivity(context, intent)
        } catch (e: Exception) {
            Log.e(TAG, e.localizedMessage)
        }
    }

    /**
     * Call this before open, so that the lookup in MIME_TYPES uses the right key.
     */
    fun setExtension(extension: String) {
        this.extension = extension
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
        parcel.writeInt(level)
        parcel.writeString(fileName)
        parcel.writeLong(size)
        parcel.writeLong(lastModified)
        parcel.writeString(mimeType)
        parcel.writeString(extension)
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }
}
