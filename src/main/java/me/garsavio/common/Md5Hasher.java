/*
 * Returns the MD5 digest of a string, encoded with the platform default charset, as 32 lowercase
 * hex digits, or null after printing the stack trace if hashing fails.
 */
package me.garsavio.common;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Hasher {
    public static String md5(String orig) {
        return encode(orig, "MD5");
    }

    private static String encode(String orig, String algorithm) {
        String result = null;

        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(orig.getBytes());
            // The %032x width keeps leading zeros that BigInteger's value would otherwise drop.
            result = String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
