/*
 * Hashes text with MD5 into a lower-case hex string.
 */
package com.privitra.house.util;

import java.security.MessageDigest;

public class MD5Util {

    /**
     * The MD5 of the UTF-8 text as 32 lower-case hex digits.
     */
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask makes the byte unsigned; %02x keeps leading zeros, so the byte 5 prints
                // as 05 and each byte gives two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            PrivitraLogUtil.e(e.getMessage());
            return "";
        }
    }
}
