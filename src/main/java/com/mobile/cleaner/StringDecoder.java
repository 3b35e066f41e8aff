package com.mobile.cleaner;

/**
 * The decoder of the strings that the code hides. No decoding is done here: each method hands back its argument.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }

    public static String a(String s) {
        return s;
    }

    public static String get(String s) {
        return s;
    }
}
