package com.hzy.lib7z;

import android.content.Context;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.utils.IOUtils;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for the AndroidUn7zip library (served by no registry): extracts a 7z asset with commons-compress. */
public class Un7Zip {

    /** Extracts the 7z archive assetName of the app's assets into outDir; false when it can't. */
    public static boolean extractAssets(Context context, String assetName, String outDir) {
        try (InputStream in = context.getAssets().open(assetName);
             SevenZFile archive = SevenZFile.builder()
                     .setSeekableByteChannel(new SeekableInMemoryByteChannel(IOUtils.toByteArray(in))).get()) {
            File root = new File(outDir).getCanonicalFile();
            SevenZArchiveEntry entry;
            while ((entry = archive.getNextEntry()) != null) {
                File target = new File(root, entry.getName()).getCanonicalFile();
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = archive.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
