/*
 * Hides and restores the user's images and videos and caches folder groupings of them. Images are
 * moved into a private hidden directory that mirrors their original path, while videos are renamed
 * in place and their new paths are recorded in a JSON index file. The load methods rebuild four
 * cached folder lists from the hidden directory, the index and MediaStore, and the get methods
 * load each list lazily on first use. hideFiles and restoreFiles update the index, reload the file
 * and index lists, and update MediaStore. setContext must run before the first getInstance,
 * because the constructor reads the shared context.
 */
package com.mobile.cleaner.app.ui.privatePhoto;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.privatePhoto.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class PrivatePhotoManager {

    private static final String TAG = "";

    private static PrivatePhotoManager instance = null;
    /**
     * Static so the private constructor can use it before any instance exists.
     */
    private static Context appContext;
    /**
     * Directory that holds moved images; restoreFiles strips it as a prefix to rebuild the
     * original path.
     */
    private String hiddenDir = null;
    /**
     * Base path for the video index; readIndex and writeIndex append a fixed suffix to it.
     */
    private String indexFile = null;

    /**
     * Cached groupings of hidden images, indexed hidden videos, and all images and videos known to
     * MediaStore; each stays null until first loaded.
     */
    private List<FolderInfo> fileFolders = null;
    private List<FolderInfo> indexFolders = null;
    private List<FolderInfo> imageFolders = null;
    private List<FolderInfo> videoFolders = null;

    private PrivatePhotoManager() {
        // init hidden dir , index file path
        String hiddenBaseDir;
        // When the storage state matches the expected value, it uses a per-package folder on
        // external storage; otherwise it uses the app's internal files directory.
        if (Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
            hiddenBaseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode("") + appContext.getPackageName();
        } else {
            hiddenBaseDir = appContext.getFilesDir().getAbsolutePath();
        }

        FileUtils.ensureDir(hiddenBaseDir);

        hiddenDir = hiddenBaseDir + StringDecoder.decode("");
        FileUtils.ensureDir(hiddenDir);

        indexFile = hiddenBaseDir + StringDecoder.decode("");
        FileUtils.ensureDir(indexFile);
    }

    /**
     * The second null check inside the lock means only the first caller that enters it builds the
     * instance.
     */
    public static PrivatePhotoManager getInstance() {
        if (instance == null) {
            synchronized (PrivatePhotoManager.class) {
                if (instance == null) {
                    instance = new PrivatePhotoManager();
                }
            }
        }
        return instance;
    }

    public static void setContext(Context ctx) {
        appContext = ctx.getApplicationContext();
    }

    /**
     * Returns null both when the index file is absent and when its text is not a JSON array, so
     * callers treat an unreadable index like a missing one.
     */
    private JSONArray readIndex() {
        String indexString = null;
        String indexFilePath = indexFile + StringDecoder.decode("");
        File file = new File(indexFilePath);
        if (!file.exists()) {
            return null;
        }
        indexString = FileUtils.readText(file);
        try {
            return new JSONArray(indexString);
        } catch (JSONException e) {
            return null;
        }
    }

    private void writeIndex(JSONArray json) {
        String indexFilePath = indexFile + StringDecoder.decode("");
        FileUtils.writeText(json.toString(), indexFilePath, false);
    }

    /**
     * Sends a broadcast with the path as its data URI; restoreFiles calls it after each restored
     * file.
     */
    private static void notifyMediaScanner(String path) {
        appContext.sendBroadcast(new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("") + path)));
    }

    /**
     * Buckets files by parentPath in first-seen order, because LinkedHashMap keeps insertion
     * order. Example: /a/1.jpg, /b/2.jpg and /a/3.jpg give two folders, with /a listed first and
     * holding two files. An empty input gives an empty list.
     */
    private static List<FolderInfo> groupByFolder(List<MediaFileInfo> files) {
        Map<String, FolderInfo> folderMap = new LinkedHashMap<String, FolderInfo>();
        for (MediaFileInfo file : files) {
            String folderPath = file.parentPath;
            FolderInfo info = folderMap.get(folderPath);
            if (info == null) {
                info = new FolderInfo();
                folderMap.put(folderPath, info);
                info.folderPath = folderPath;
            }
            info.files.add(file);
        }
        return new ArrayList<>(folderMap.values());
    }

    /**
     * Builds one '?' placeholder per path and passes the paths as selection arguments, so they are
     * bound rather than written into the selection text. Example: three paths give three
     * placeholders bound to a three-element array. A null or empty list returns before any delete.
     */
    private static void deleteFromMediaStore(Uri uri, List<String> path) {
        if (path == null) {
            return;
        }
        if (path.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        Iterator<String> iterator = path.iterator();
        while (iterator.hasNext()) {
            if (sb.length() > 1) {
                sb.append(StringDecoder.decode(""));
            }
            sb.append('?');
            // next() only advances the loop; the values are bound later from path.toArray.
            iterator.next();
        }
        sb.append(StringDecoder.decode(""));
        Log.e(TAG, StringDecoder.decode("") + sb.toString());
        appContext.getContentResolver().delete(uri, StringDecoder.decode("") + sb.toString(), path.toArray(new String[0]));
    }

    /**
     * New paths come first, followed by every old entry in its previous order; duplicates are
     * kept. Example: old [x, y] plus new [z] writes [z, x, y].
     */
    private void addToIndex(List<String> files) {
        JSONArray newIndex = new JSONArray();
        for (String file : files) {
            newIndex.put(file);
        }
        JSONArray oldIndex = readIndex();
        if (oldIndex != null && oldIndex.length() > 0) {
            for (int i = 0; i < oldIndex.length(); i++) {
                newIndex.put(oldIndex.optString(i));
            }
        }
        writeIndex(newIndex);
    }

    /**
     * Keeps, in order, the old entries that are not in files; with no readable index nothing is
     * written.
     */
    private void removeFromIndex(List<String> files) {
        JSONArray oldIndex = readIndex();
        if (oldIndex == null) {
            return;
        }
        JSONArray newIndex = new JSONArray();
        for (int i = 0; i < oldIndex.length(); i++) {
            String path = oldIndex.optString(i);
            if (!files.contains(path)) {
                newIndex.put(path);
            }
        }
        writeIndex(newIndex);
    }

    /**
     * Each file found under hiddenDir becomes one entry carrying its modification time.
     */
    public final List<FolderInfo> loadFileFolders() {
        List<File> files;
        files = FileUtils.listFiles(new File(hiddenDir));
        List<MediaFileInfo> mediaFileInfos = new ArrayList<>();
        for (File file : files) {
            MediaFileInfo info = new MediaFileInfo(file.getAbsolutePath(), StringDecoder.decode(""), file.lastModified());
            mediaFileInfos.add(info);
        }
        fileFolders = groupByFolder(mediaFileInfos);
        return fileFolders;
    }

    /**
     * Each index entry becomes an entry with time 0. With no readable index it returns null
     * without setting the cached field, so getIndexFolders reads the file again on each call.
     */
    public final List<FolderInfo> loadIndexFolders() {
        JSONArray oldIndex = readIndex();
        List<FolderInfo> indexFolders = null;
        if (oldIndex == null) {
            return null;
        }
        List<MediaFileInfo> list = new ArrayList<>();
        for (int i = 0; i < oldIndex.length(); i++) {
            String path = oldIndex.optString(i);
            MediaFileInfo info = new MediaFileInfo(path, StringDecoder.decode(""), 0l);
            list.add(info);
        }
        indexFolders = groupByFolder(list);
        this.indexFolders = indexFolders;
        return indexFolders;
    }

    /**
     * Query failures are swallowed and rows read before a failure are still grouped; a null cursor
     * returns null without caching anything.
     */
    public final List<FolderInfo> loadImageFolders() {
        List<MediaFileInfo> list = new ArrayList<>();
        try {
            Cursor cursor = appContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null, null, null, StringDecoder.decode(""));
            if (cursor == null) {
                return null;
            }

            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                long lastModify = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
                MediaFileInfo info = new MediaFileInfo(path, StringDecoder.decode(""), lastModify);
                list.add(info);
            }
            cursor.close();
        } catch (Exception e) {
        }

        imageFolders = groupByFolder(list);
        return imageFolders;
    }

    /**
     * Unlike loadImageFolders, a failure leaves videoFolders unchanged, so the previous list, or
     * null, is returned.
     */
    public final List<FolderInfo> loadVideoFolders() {
        try {
            Cursor cursor = appContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null, null, null, StringDecoder.decode(""));
            if (cursor == null) {
                return null;
            }
            List<MediaFileInfo> list = new ArrayList<MediaFileInfo>();

            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                long lastModify = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
                MediaFileInfo info = new MediaFileInfo(path, StringDecoder.decode(""), lastModify);
                list.add(info);
            }
            cursor.close();
            videoFolders = groupByFolder(list);
        } catch (Exception e) {
        }
        return videoFolders;
    }

    /**
     * Each getter returns its cached list and loads it only while the list is null.
     */
    public final List<FolderInfo> getFileFolders() {
        if (fileFolders == null) {
            return loadFileFolders();
        }
        return fileFolders;
    }

    public final List<FolderInfo> getIndexFolders() {
        if (indexFolders == null) {
            return loadIndexFolders();
        }
        return indexFolders;
    }

    public final List<FolderInfo> getImageFolders() {
        if (imageFolders == null) {
            return loadImageFolders();
        }
        return imageFolders;
    }

    public final List<FolderInfo> getVideoFolders() {
        if (videoFolders == null) {
            return loadVideoFolders();
        }
        return videoFolders;
    }

    /**
     * Returns the number of files hidden. Images move to hiddenDir plus their full original path
     * plus a suffix, falling back to a copy when the rename fails. Videos are renamed beside
     * themselves with a suffix and count only if the rename succeeds. Afterwards the new video
     * paths join the index, the caches reload, and the original paths are deleted from MediaStore.
     */
    public final int hideFiles(List<MediaFileInfo> files) {
        int sc = 0;
        List<String> imageDeleteList = new ArrayList<String>();
        List<String> videoDeleteList = new ArrayList<String>();
        List<String> newHiddenList = new ArrayList<String>();

        for (MediaFileInfo i : files) {
            boolean success = false;
            if (TextUtils.equals(i.category, StringDecoder.decode(""))) {
                String path = hiddenDir + i.filePath + StringDecoder.decode("");
                File dstFile = new File(path);
                // Creates the mirrored parent directories so the rename or copy has a destination.
                FileUtils.ensureDir(dstFile.getParentFile().getAbsolutePath());
                if (new File(i.filePath).renameTo(dstFile)) {
                    success = true;
                } else {
                    try {
                        FileUtils.copyFile(new File(i.filePath), dstFile);
                        success = true;
                    } catch (IOException e) {
                        success = false;
                        e.printStackTrace();
                    }
                }
                if (success) {
                    sc += 1;
                    imageDeleteList.add(i.filePath);
                }
            } else if (TextUtils.equals(i.category, StringDecoder.decode(""))) {
                // 仅支持当前文件系统更改路径实现
                String newPath = i.filePath + StringDecoder.decode("");
                File dstFile = new File(newPath);
                FileUtils.ensureDir(dstFile.getParentFile().getAbsolutePath());
                if (new File(i.filePath).renameTo(dstFile)) {
                    newHiddenList.add(newPath);
                    videoDeleteList.add(i.filePath);
                    sc += 1;
                }

            }
        }
        // reload
        addToIndex(newHiddenList);
        reloadFolders();
        // Only originals that were hidden successfully are listed for removal.
        deleteFromMediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageDeleteList);
        deleteFromMediaStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoDeleteList);
        return sc;
    }

    public final void reloadFolders() {
        loadFileFolders();
        loadIndexFolders();
    }

    /**
     * Reverses hideFiles and returns how many files came back; restored video paths then leave the
     * index and the caches reload.
     */
    public final int restoreFiles(List<MediaFileInfo> files) {
        int sc = 0;
        List<String> videoDeleteList = new ArrayList<String>();
        for (MediaFileInfo m : files) {
            boolean success = false;
            if (TextUtils.equals(m.category, StringDecoder.decode(""))) {
                // 去掉隐藏目录前缀和 5 个字符的隐藏后缀
                String dstPath = m.filePath.substring(hiddenDir.length(), m.filePath.length() - 5);
                File oldFile = new File(m.filePath);
                File dstFile = new File(dstPath);
                FileUtils.ensureDir(dstFile.getParent());
                if (oldFile.renameTo(dstFile)) {
                    success = true;
                    notifyMediaScanner(dstPath);
                } else {
                    try {
                        FileUtils.copyFile(oldFile, dstFile);
                        // On the copy fallback the hidden copy is deleted, so only one copy of the
                        // file remains.
                        FileUtils.deleteFile(oldFile);
                        success = true;
                        notifyMediaScanner(dstPath);
                    } catch (IOException e) {
                        success = false;
                        e.printStackTrace();
                    }
                }
                if (success) {
                    sc += 1;
                }
            } else if (TextUtils.equals(m.category, StringDecoder.decode(""))) {
                // 去掉 5 个字符的隐藏后缀
                String dstPath = m.filePath.substring(0, m.filePath.length() - 5);
                File oldFile = new File(m.filePath);
                File dstFile = new File(dstPath);
                if (oldFile.renameTo(dstFile)) {
                    success = true;
                    // Records the hidden path, the form stored in the index, so that
                    // removeFromIndex can drop it.
                    videoDeleteList.add(m.filePath);
                    notifyMediaScanner(dstPath);
                }
                if (success) {
                    sc += 1;
                }
            }
        }
        // reload 
        removeFromIndex(videoDeleteList);
        reloadFolders();
        return sc;
    }

    /**
     * Deletes hidden files outright, and video paths leave the index; the cached lists are not
     * reloaded, so callers must call reloadFolders to see the change.
     */
    public final void deleteFiles(List<MediaFileInfo> files) {
        List<String> videoDeleteList = new ArrayList<>();
        for (MediaFileInfo file : files) {
            if (TextUtils.equals(file.category, StringDecoder.decode(""))) {
                //进行图片的删除操作
                File oldFile = new File(file.filePath);
                FileUtils.deleteFile(oldFile);
            } else if (TextUtils.equals(file.category, StringDecoder.decode(""))) {
                // 进行视频的删除操作
                File oldFile = new File(file.filePath);
                FileUtils.deleteFile(oldFile);
                videoDeleteList.add(file.filePath);
            }
        }
        removeFromIndex(videoDeleteList);
    }
}
