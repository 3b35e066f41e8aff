package com.simple.mpsdk.utils;

/**
 * The codec of a config that is not plain JSON: each character is XOR-ed with the key, repeated.
 */
public class CodecUtils {

    public static String apply(String key, String input) {
        if (input == null || key == null || key.isEmpty()) {
            return input;
        }
        StringBuilder sb = new StringBuilder(input.length());
        for (int i = 0; i < input.length(); i++) {
            sb.append((char) (input.charAt(i) ^ key.charAt(i % key.length())));
        }
        return sb.toString();
    }
}
