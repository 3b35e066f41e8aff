/*
 * Queries the media store for images through a ContentResolver and turns each row into a
 * PhotoItem, which SimilarPhotoFinder later hashes and groups. Cursor columns are read by
 * position, 0 to 4, as id, path, title, MIME type and size.
 */
package com.mobile.cleaner.vip.similarphoto;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.vip.similarphoto.bean.PhotoItem;

import java.util.ArrayList;
import java.util.List;

public class PhotoLoader {

    private static final String TAG = "";


    /**
     * Five columns, read by index in loadPhotos, so reordering this array changes which value
     * lands in which PhotoItem field.
     */
    private static final String[] PROJECTION = new String[]{
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode("")
    };

    public static List<PhotoItem> loadPhotos(Context context) {
        Uri uri = MediaStore.Images.Media.getContentUri(StringDecoder.decode(""));
        ContentResolver resolver = context.getContentResolver();
        String sortOrder = StringDecoder.decode("");
        // query can return null; the loop condition then yields an empty list and the close is
        // skipped.
        Cursor cursor = resolver.query(uri, PROJECTION, null, null, sortOrder);
        List<PhotoItem> photoItems = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            PhotoItem photoItem = new PhotoItem();
            photoItem.setId(cursor.getLong(0));
            photoItem.setPath(cursor.getString(1));
            photoItem.setTitle(cursor.getString(2));
            photoItem.setMimeType(cursor.getString(3));
            photoItem.setSize(cursor.getLong(4));
            // Every item starts unselected; GroupSelector sets the flags later.
            photoItem.setSelected(false);
            photoItems.add(photoItem);
        }
        if (cursor != null)
            cursor.close();
        Log.d(TAG, StringDecoder.decode("") + photoItems.size());
        return photoItems;
    }
}
