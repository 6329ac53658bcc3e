/*
 * Static helpers shared by the statistic code: named thread creation with a "CY_" prefix, MD5 hex
 * digests of strings or bytes, looking up the active network, creating directories, reading a
 * whole InputStream into bytes or a String, and parsing an int leniently. The class keeps no
 * state, and its private constructor prevents instances.
 */
package me.garsavio.statistic.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class StatisticUtils {
    private static final String TAG = "Utility";
    private static final boolean DEBUG = true;


    private StatisticUtils() {

    }

    /**
     * A null or empty name throws a RuntimeException. Otherwise the name is given the standard
     * prefix.
     */
    public static Thread newThread(Runnable r, String name) {
        if (TextUtils.isEmpty(name)) {
            throw new RuntimeException("thread name should not be empty");
        }
        return new Thread(r, getStandardThreadName(name));
    }

    /**
     * The prefix is added only once, so "x" becomes "CY_x" and "CY_x" stays the same. A null name
     * is returned as null.
     */
    public static String getStandardThreadName(String name) {
        if (name != null && !name.startsWith("CY_")) {
            return "CY_" + name;
        }
        return name;
    }

    public static String md5(String s) {
        byte[] data = null;
        try {
            // If UTF-8 encoding is unavailable the result is an empty string rather than a digest.
            data = s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        // Produces 32 lowercase hex characters.
        return toMd5(data, false);
    }

    public static String toMd5(byte[] bytes, boolean toUpperCase) {
        try {
            // The checked NoSuchAlgorithmException is rethrown unchecked, so callers need no try
            // block.
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.reset();
            algorithm.update(bytes);
            byte[] messageDigest = algorithm.digest();
            return toHexString(messageDigest, "", toUpperCase);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    private static String toHexString(byte[] bytes, String separator, boolean toUpperCase) {
        StringBuilder hexString = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xFF turns the signed byte into 0 to 255. For example, byte -1 becomes
            // 255, giving "ff", and byte 10 becomes "a", which is padded below to "0a".
            String hex = Integer.toHexString(0xFF & aByte);
            if (toUpperCase) {
                hex = hex.toUpperCase();
            }
            if (hex.length() == 1) {
                hexString.append("0");
            }
            // The separator follows every byte, including the last. toMd5 passes "", so its output
            // has no separators.
            hexString.append(hex).append(separator);
        }
        return hexString.toString();
    }

    /**
     * 要获取连接的 NetworkInfo, 需要有 ACCESS_NETWORK_STATE 权限.
     *
     * @return 可能为 null.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        // Returns null when no ConnectivityManager is available. getActiveNetworkInfo itself may
        // also return null.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean ensureDirectoryExist(File dir) {
        // A null directory gives false. An existing path returns true at once.
        if (null == dir) {
            return false;
        }
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (SecurityException e) {
                return false;
            }
        }
        return true;
    }

    public static String getStringFromInput(InputStream inputStream) {
        byte[] bytes = getByteFromInputStream(inputStream);
        if (bytes != null) {
            // The bytes are decoded with the platform default charset. Only a leading U+FEFF byte
            // order mark is removed.
            final String response = new String(bytes);
            if (response.startsWith("\ufeff")) {
                return response.substring(1); // 去掉UTF-8的bom
            }
            return response;
        }
        return null;
    }

    public static byte[] getByteFromInputStream(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int length = 0;
        byte[] buf = new byte[1024];
        // Reads 1 KB at a time until read returns -1. An IOException is treated as end of stream,
        // so whatever was read before the error is returned. This method does not close
        // inputStream, so the caller still owns it.
        for (; ; ) {
            try {
                length = inputStream.read(buf, 0, buf.length);
            } catch (IOException e) {
                e.printStackTrace();
                length = -1;
            }
            if (length == -1) {
                break;
            }
            bos.write(buf, 0, length);
        }
        buf = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buf;
    }

    /**
     * Returns 0 for any parse failure, including null or text such as "abc". For example, "12"
     * gives 12.
     */
    public static int parseInt(String number) {
        int value = 0;
        try {
            value = Integer.parseInt(number);
        } catch (Exception e) {
            return 0;
        }
        return value;
    }
}
