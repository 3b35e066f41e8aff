/*
 * Reads the first line of a text file and parses it as a Double. A missing file propagates as
 * FileNotFoundException. An empty file, an unparsable line or any other I/O error yields null.
 */
package com.mobile.cleaner.utils;

import com.mobile.cleaner.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;

public class FileUtils2 {

    private static final String TAG = StringDecoder.decode("");

    public static Double readDoubleFromFile(String path) throws FileNotFoundException {
        try {
            File energy_file = new File(path);
            FileInputStream is = new FileInputStream(energy_file);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);

            // Only the first line is read and later lines are ignored. The readers are closed
            // before parsing, so the file is released whatever the parse outcome.
            String readString = br.readLine();

            br.close();
            isr.close();
            is.close();

            if (readString == null) {
                return null;
            }
            Double ret = null;
            try {
                // parseDouble trims surrounding whitespace, so " 3.5 " gives 3.5. Text like "abc"
                // throws, which leaves ret null.
                ret = Double.parseDouble(readString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return ret;
        } catch (FileNotFoundException e) {
            // The exception is rethrown so callers can tell a missing file apart from unreadable
            // content, which returns null.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
