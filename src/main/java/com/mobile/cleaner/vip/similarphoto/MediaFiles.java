/*
 * Deletes one file and then asks the system media index to refresh so the deleted file stops
 * appearing in media queries. deleteFile returns the path on success and an empty string
 * otherwise, which GroupSelector.deleteFiles tests with TextUtils.isEmpty.
 */
package com.mobile.cleaner.vip.similarphoto;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import com.mobile.cleaner.StringDecoder;

import java.io.File;

public final class MediaFiles {

    private static final String TAG = StringDecoder.decode("");

    // 删除文件
    public static String deleteFile(String path, Context context){
        String deletedPath = "";

        try {
            // The scanner is notified only when File.delete returns true; an exception leaves
            // deletedPath empty.
            if (new File(path).delete()){
                deletedPath = path;
                notifyMediaScanner(context, path);
            }
        } catch (Exception e) {

        }
        return deletedPath;
    }

    public static void notifyMediaScanner(Context context, String path){
        // 重建媒体索引
        try {
            // From KitKat on, the deleted path itself is scanned; older versions instead get a
            // broadcast carrying the parent directory's URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                scanMediaFiles(context, path);
            } else {
                // 仅支持 api19以下
                // 目录修改广播
                Uri uri = Uri.fromFile(new File(path).getParentFile());
                context.sendBroadcast(new Intent(StringDecoder.decode(""), uri));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes the paths straight to scanFile with null MIME types, so the system infers the type of
     * each path.
     */
    public static void scanMediaFiles(Context context, String... paths){
        // 通知系统扫描媒体文件
        MediaScannerConnection.scanFile(context, paths, null,
                (path,uri) -> {
                    String pathMessage = StringDecoder.decode("") + path + StringDecoder.decode("");
                    String uriMessage = StringDecoder.decode("") + String.valueOf(uri);
                });
    }
}
