/*
 * A base ContentProvider whose data operations do nothing: getType, insert and query return null,
 * and delete and update report zero rows. A subclass only needs to override onCreate to run code
 * when the system creates the provider.
 */
package com.mobile.cleaner

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri

abstract class DummyContentProvider : ContentProvider() {
    override fun getType(uri: Uri): Nothing? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Nothing? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Nothing? {
        return null
    }

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }

    override fun onCreate(): Boolean {
        return true
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }
}
