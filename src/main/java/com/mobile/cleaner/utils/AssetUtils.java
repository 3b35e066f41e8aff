/*
 * Reads a packaged asset through the context's AssetManager and collects the whole stream into a
 * String. Callers get null when the asset cannot be opened or read.
 */
package com.mobile.cleaner.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.mobile.cleaner.StringDecoder;

import java.io.InputStream;

/**
 * utils for read asset
 */
public class AssetUtils {
    private static final String logTag = StringDecoder.decode("");

    /**
     * Exceptions from opening the asset, such as a missing file, are swallowed, so callers must
     * treat null as failure.
     */
    public static String readAssetAsString(Context context, String fileName) {
        try {
            AssetManager am = context.getAssets();
            InputStream istr = am.open(fileName);
            return readStream(istr);
        } catch (Exception e) {
            // missing or unreadable asset: return null below
        }
        return null;
    }

    private static String readStream(InputStream istr) {
        if (istr == null) {
            return null;
        }
        try {
            int len;
            StringBuilder buf = new StringBuilder();
            byte[] b = new byte[1024];
            // The loop reads 1024-byte chunks and stops when read returns -1 at end of stream.
            while ((len = istr.read(b)) > 0) {
                buf.append(new String(b, 0, len));
            }
            istr.close();
            return buf.toString();
        } catch (Exception e) {
            // A read error is logged and turned into a null result.
            Log.e(logTag, StringDecoder.decode("") + e);
        }
        return null;
    }
}
