/*
 * Wraps one AES/CBC/PKCS5Padding setup. encrypt turns a string's UTF-8 bytes into ciphertext,
 * bytesToHex renders bytes as lowercase hex, and decrypt parses hex back to bytes before
 * decrypting. A new Cipher is built for every call, so an instance keeps no state between calls.
 */
package com.dallezo.hmp.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the requests to the server and decrypts its answers: AES/CBC with a key and IV that
 * the server shares, carried as hex in the form field "data".
 */
public class AesCipher {

    private static final String KEY = "hmpSyncKey2018ab";
    private static final String IV = "hmpSyncIv2018abc";

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"), new IvParameterSpec(IV.getBytes("UTF-8")));
        return cipher;
    }

    public byte[] encrypt(String text) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8"));
    }

    public byte[] decrypt(String hex) throws Exception {
        hex = hex.trim();
        // Each byte takes two hex digits, and with an odd length the last digit is dropped: "abc"
        // yields the single byte 0xab.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return cipher(Cipher.DECRYPT_MODE).doFinal(data);
    }

    public static String bytesToHex(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            // %02x pads each byte to two lowercase digits, and a negative byte prints as its
            // unsigned value, so -1 gives "ff".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
