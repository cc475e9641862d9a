/*
 * Hashes the UTF-8 bytes of the string with MD5 and spells the 16-byte digest as hex; a runtime
 * without MD5 makes it throw IllegalStateException instead of returning.
 */
package dino.model.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a request's signature string, as 32 lower-case hex digits.
 */
public class Md5Utils {

    public static String md5(String string) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // b & 0xff turns a negative byte such as -1 into 255, so it prints as "ff" and not
                // as a sign-extended value.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
