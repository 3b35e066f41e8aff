/*
 * Checks hiding a photo whose file name contains an apostrophe. A minimal content provider is
 * registered under the media store authority and records the selection and arguments of each
 * delete. The test requires a hidden count of 1, the file gone from disk, and the path passed only
 * as a bound argument rather than written into the selection text.
 */
package com.mobile.cleaner.app.ui.privatePhoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.mobile.cleaner.StringDecoder;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivatePhotoManagerTest {

    /** The media store as far as hiding touches it: it keeps what it was asked to delete. */
    public static class Media extends ContentProvider {
        /**
         * Set by delete so the test can read the selection and its arguments afterwards. It stays
         * null until a delete arrives.
         */
        String where;
        String[] whereArgs;

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            where = selection;
            whereArgs = selectionArgs;
            // Reports one row removed for every delete.
            return 1;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Queries return no cursor; only delete matters to this test.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void hidingAPhotoWhoseNameHasAQuoteTakesJustThatPhotoOutOfTheGallery() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Registers Media for the MediaStore authority, so the manager's media-store deletes reach
        // this provider.
        Media media = Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // The manager gets its context statically before getInstance is called.
        PrivatePhotoManager.setContext(context);
        // The apostrophe matters because a quote pasted into SQL text would change the selection.
        File photo = new File(context.getCacheDir(), "it's.jpg");
        assertTrue(photo.createNewFile());
        MediaFileInfo image = new MediaFileInfo(photo.getAbsolutePath(), StringDecoder.decode(""), 0);

        // One file is given and one must be reported hidden.
        assertEquals(1, PrivatePhotoManager.getInstance().hideFiles(Collections.singletonList(image)));
        assertFalse(photo.exists());
        // The absolute path travels only as a selection argument, which keeps the quote out of the
        // SQL.
        assertArrayEquals(new String[] {photo.getAbsolutePath()}, media.whereArgs);
        // The selection contains no part of the file name.
        assertFalse(media.where.contains(photo.getName()));
    }
}
