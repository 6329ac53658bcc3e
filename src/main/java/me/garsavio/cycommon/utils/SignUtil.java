/*
 * Builds an MD5 signature for request parameters passed as a flat key, value, key, value sequence.
 * The public overloads wrap the api key as an app_secret pair; the list form pairs up the items,
 * sorts the pairs by key and appends the secret pair last, and the ArrayList form joins them as
 * key=value with & before hashing with Md5Hasher.
 */
package me.garsavio.cycommon.utils;

import android.annotation.SuppressLint;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.garsavio.common.Md5Hasher;

/**
 * 对按键排序后的参数和 app_secret 计算 MD5 签名
 */
public class SignUtil {
    @SuppressLint("NewApi")
    private static String md5Sign(ArrayList<Pair<String, String>> params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            if (i != 0) {
                sb.append("&");
            }
            Pair<String, String> pair = params.get(i);
            sb.append(pair.first).append("=").append(pair.second);
        }
        return Md5Hasher.md5(sb.toString());
    }

    private static String md5Sign(Pair<String, String> lastParam, String... params) {
        return md5Sign(lastParam, Arrays.asList(params));
    }

    @SuppressLint("NewApi")
    private static String md5Sign(Pair<String, String> lastParam, List<String> params) {
        ArrayList<Pair<String, String>> arr = new ArrayList<>(params.size() / 2 + 1);
        int i = 0;
        // An odd trailing item has no value and is dropped; e.g. (b, 2, a, 1, c) gives b=2 and
        // a=1, which sort to a=1&b=2.
        for (i = 0; i < params.size(); i += 2) {
            if (i + 1 >= params.size()) {
                break;
            }
            arr.add(new Pair<>(params.get(i), params.get(i + 1)));
        }
        Collections.sort(arr, new Comparator<Pair<String, String>>() {
            @Override
            public int compare(Pair<String, String> lhs, Pair<String, String> rhs) {
                // Keys compare with String.compareTo, so uppercase sorts before lowercase, and
                // Collections.sort is stable, so equal keys keep their input order.
                return lhs.first.compareTo(rhs.first);
            }
        });
        // Added after sorting, so the string always ends with &app_secret= followed by the key,
        // e.g. a=1&b=2&app_secret=KEY.
        arr.add(lastParam);
        return md5Sign(arr);
    }

    @SuppressLint("NewApi")
    public static String md5Sign(String apiKey, String... params) {
        final Pair<String, String> secretParam = new Pair<>("app_secret", apiKey);
        return md5Sign(secretParam, params);
    }

    @SuppressLint("NewApi")
    public static String md5Sign(String apiKey, List<String> params) {
        final Pair<String, String> secretParam = new Pair<>("app_secret", apiKey);
        return md5Sign(secretParam, params);
    }
}
