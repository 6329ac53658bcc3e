// Stand-in for the Weibo SDK's MD5 helper, under the short name e (com.sina.weibo.sdk.c) that the
// obfuscated SDK build gave it: bC(text) gives the lower-case hex MD5 digest of the UTF-8 text.
package com.sina.weibo.sdk.c;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class e {
    private e() {
    }

    public static String bC(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
