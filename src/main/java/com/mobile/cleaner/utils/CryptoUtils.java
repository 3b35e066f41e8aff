/*
 * Decrypts a hex-encoded ciphertext with a text key. decrypt turns the key into 16 bytes with
 * padKeyTo16Bytes, parses the hex with hexToBytes, runs decryptBytes and builds a String from the
 * plaintext. Any failure along the way is printed and returns null instead of an exception.
 */
package com.mobile.cleaner.utils;

import com.mobile.cleaner.StringDecoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * <pre>
 *     desc   : 对称解密
 * </pre>
 */
public class CryptoUtils {
    public static String decrypt(String keyStr, String enStr){
        try {
            // getBytes and new String both use the platform default charset. A null key or
            // malformed hex throws inside the try and ends as null.
            return new String(decryptBytes(padKeyTo16Bytes(keyStr.getBytes()),hexToBytes(enStr)));
        }catch (Exception e){
            System.out.println(StringDecoder.decode("")+e);
            return null;
        }
    }

    public static byte[] decryptBytes(byte[] key, byte[] encryptedData) throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(key, StringDecoder.decode(""));
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
        // 使用全零 IV
        IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        return cipher.doFinal(encryptedData);
    }

    /**
     * 长度不足 16 的密钥补 0 到 16 字节；长度不小于 16 时返回全零的 16 字节
     */
    private static byte[] padKeyTo16Bytes(byte[] bytesKey) throws Exception {
        byte[] paddedKey = new byte[16];
        if (bytesKey == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        } else if (bytesKey.length == 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        } else if (bytesKey.length < 16) {
            for (int i = 0; i < 16; i++) {
                if (i < bytesKey.length){
                    paddedKey[i] = bytesKey[i];
                }else{
                    paddedKey[i] = (byte) 0;
                }
            }
        }
        return paddedKey;
    }

    public static byte[] hexToBytes(String data) {
        // Each byte takes two characters, so with an odd length the last character is dropped. For
        // example, "0aff" gives {0x0a, (byte)0xff}, and byteValue turns 255 into -1. A non-hex
        // pair throws NumberFormatException.
        int count = data.length() / 2;
        byte[] results = new byte[count];
        for (int i = 0; i < count; i++) {
            int start = i * 2;
            results[i] = Integer.valueOf(data.substring(start, start + 2), 16).byteValue();
        }
        return results;
    }
}
