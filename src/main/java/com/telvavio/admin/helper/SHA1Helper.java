/*
 * Hashes the UTF-8 bytes of a string with SHA-1 and writes each of the 20 digest bytes as two hex
 * digits, which gives 40 characters.
 */
package com.telvavio.admin.helper;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 digest of a text, as lower-case hex.
 */
public class SHA1Helper {

    public static String SHA1(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] digest = md.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x prints a byte as its unsigned value in two digits; for example -1 gives
                // "ff" and 10 gives "0a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
