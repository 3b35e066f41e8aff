package com.mobile.cleaner.utils;

import com.mobile.cleaner.StringDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <pre>
 *     desc   : 各种摘要算法工具类.
 * </pre>
 */
public class DigestUtils {
    private final static String     CHAR_TABLE = StringDecoder.decode("");

    /**
     * utility to append the two-character representation of a byte
     *
     * @param stringBuffer The append-to buffer.
     * @param b            The byte to represent and append.
     */
    private static void appendHexByte(StringBuffer stringBuffer, byte b) {
        stringBuffer.append(CHAR_TABLE.charAt((b >> 4) & 0xF));
        stringBuffer.append(CHAR_TABLE.charAt(b & 0xF));
    }
    /**
     * Converts a byte array into its base-16 representation
     *
     * @param bb The byte array to represent as a string.
     * @return The equivalent string, empty for null input.
     */
    public static String toHexString(byte[] bb) {
        String result = "";
        if (bb != null) {
            StringBuffer sb = new StringBuffer(bb.length * 2);
            for (int i = 0; i < bb.length; i++) {
                appendHexByte(sb, bb[i]);
            }
            result = sb.toString();
        }
        return result;
    }
    /**
     * 对输入做摘要并转为字符串；输入为空时返回 null
     *
     * @param input the input
     * @return the string
     */
    public static String md5(String input) {
        if (input == null || "".equals(input))
            return null;
        try {
            MessageDigest mdis = MessageDigest.getInstance(StringDecoder.decode(""));
            mdis.update(input.getBytes());
            byte[] digest = mdis.digest();

            return toHexString(digest);
        } catch (NoSuchAlgorithmException e) {
        }

        return null;
    }
}
