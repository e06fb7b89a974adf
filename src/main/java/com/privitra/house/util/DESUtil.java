/*
 * Encrypts and decrypts UTF-8 text with DES in CBC mode and PKCS5 padding, producing and expecting
 * Base64 without line breaks.
 */
package com.privitra.house.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES (CBC, PKCS5 padding) with the key shared with the server; the cipher text is Base64.
 */
public class DESUtil {
    private static final String KEY = "PrVtH0us";

    private final SecretKey secretKey;
    private final IvParameterSpec iv;

    public DESUtil() throws Exception {
        byte[] keyBytes = KEY.getBytes("UTF-8");
        // The same bytes build both the key and the IV, so both sides must derive them
        // identically; DES CBC requires an 8-byte IV.
        secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
        iv = new IvParameterSpec(keyBytes);
    }

    public String encrypt(String plain) throws Exception {
        // A fresh Cipher per call, since Cipher objects are not thread-safe; the fields stay
        // read-only.
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public String decrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        // A wrong key, altered text or bad padding throws from doFinal; invalid Base64 throws
        // IllegalArgumentException.
        return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
    }
}
