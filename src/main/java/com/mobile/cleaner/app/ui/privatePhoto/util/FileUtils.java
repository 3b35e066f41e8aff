/*
 * Static helpers for copying, deleting, listing, reading and writing files, for making
 * directories, and for taking a path's last segment. The methods don't depend on each other and
 * share only LOG_TAG. On failure copyFile rethrows as IOException, while the others return false,
 * an empty string or null, and readText and writeText also log the error.
 */
package com.mobile.cleaner.app.ui.privatePhoto.util;

import android.text.TextUtils;
import android.util.Log;

import com.mobile.cleaner.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public static final String LOG_TAG = FileUtils.class.getSimpleName();
    /**
     * The private constructor keeps the class usable only through its static methods.
     */
    private FileUtils(){

    }

    /**
     * 根据路径文件并复制
     */
    public static void copyFile(File fromFile, File toFile) throws IOException{
        FileInputStream ins = null;
        FileOutputStream out = null;
        Log.d(LOG_TAG, StringDecoder.decode("") + fromFile.getPath() + StringDecoder.decode("") + toFile.getPath());
        // Copies in 1024-byte chunks until read reports the end of the stream, and any failure,
        // including a missing source, is wrapped in IOException. An existing destination is
        // truncated, since FileOutputStream is opened without append.
        try {
            ins = new FileInputStream(fromFile);
            out = new FileOutputStream(toFile);
            byte[] b = new byte[1024]; int n=0;
            while((n=ins.read(b))>0){ out.write(b, 0, n); }
        } catch (Exception e) {
            throw new IOException(e);
        }finally{
            if(ins != null){ ins.close(); }
            if(out != null){ out.close(); }
        }
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(File file){
        // Returns false for a null, missing or directory argument, so directories are never
        // removed here.
        if (file !=null &&file.exists() && file.isFile()){ return file.delete(); }
        return false;
    }

    /**
     * 创建文件夹
     */
    public static void ensureDir(String folderPath) {
        File f = new File(folderPath);
        // mkdirs also creates missing parent directories; if the path already exists, even as a
        // plain file, nothing is done.
        if (!f.exists()){ f.mkdirs(); }
    }

    /**
     * 按分隔符取路径的最后一段
     *
     * @param path 文件路径
     */
    public static String getFileName(String path){
        // Null or empty input gives an empty string, and a path without the separator comes back
        // unchanged; otherwise the last element of the split is returned.
        if (TextUtils.isEmpty(path)){ return ""; }
        if (path.contains(StringDecoder.decode(""))) {
            String[] s= path.split(StringDecoder.decode(""));
            path=s[s.length-1];
        }
        return path;
    }

    /**
     * 递归列举所有文件
     */
    public static List<File> listFiles(File dirOrFile){
        // Walks depth-first and adds each subdirectory's files in place of the directory, so only
        // plain files appear. File.listFiles returns null for a non-directory, which gives an
        // empty list.
        List<File> addList = new ArrayList<>();
        File[] files = dirOrFile.listFiles();
        if (files !=null&&files.length>0){
            for (File curFile : files){
                if (curFile.isDirectory()){ addList.addAll(listFiles(curFile)); }else{ addList.add(curFile); }    }
        }
        return addList;
    }

    /**
     * 读取文件全部文本（各行直接拼接，不含换行符）
     */
    public static String readText(File file){
        // A missing or unreadable file is logged and returns an empty string, so callers can't
        // tell an error from an empty file. Bytes are decoded with the platform default charset.
        String res = "";
        try {
            FileInputStream fin = new FileInputStream(file.getPath());
            InputStreamReader streamReader = new InputStreamReader(fin);
            BufferedReader reader = new BufferedReader(streamReader);
            String line; StringBuilder temp = new StringBuilder();
            while ((line = reader.readLine()) != null){
                temp.append(line);
            }
            res = temp.toString();
            fin.close();
        } catch (FileNotFoundException e) {
            Log.e(LOG_TAG,StringDecoder.decode("")+e.toString());
        } catch (IOException e) {
            Log.e(LOG_TAG,StringDecoder.decode("")+e.toString());  }
        return res;
    }

    /**
     * @param data 数据
     * @param dstFile 要写到的文件路径
     * @param append 是否追加
     */
    public static synchronized File writeText(String data, String dstFile, boolean append){
        // Synchronized on the class, so concurrent calls within this process don't interleave
        // their writes. With append false the file's contents are replaced, and on IOException the
        // result is null instead of the file.
        File f = new File(dstFile);
        Log.d(LOG_TAG, StringDecoder.decode("")+f);
        try {
            OutputStreamWriter osr = new OutputStreamWriter(new FileOutputStream(f.getPath(),append));
            osr.write(data);
            osr.close();
            Log.d(LOG_TAG, StringDecoder.decode("")+dstFile+ StringDecoder.decode("") +f);
            return f;
        } catch (IOException e){
            Log.e(LOG_TAG,StringDecoder.decode("")+e.toString()); }
        return null;
    }

}
