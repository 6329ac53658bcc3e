/*
 * Builds MD5 request signatures from a flat key, value list: the items are paired up and sorted by
 * key, an app_secret pair is placed last, and the pairs are joined as key=value with '&' and
 * hashed by Md5Hasher. The String-secret overloads are the entry points, and the Pair overloads do
 * the work.
 */
package me.garsavio.k.upload;

import android.util.Pair;

import me.garsavio.common.Md5Hasher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UploadSigner {

    /**
     * Joins the pairs in the given order, without sorting or encoding: [(a,1),(b,2)] hashes the
     * text "a=1&b=2".
     */
    public static String md5Sign(ArrayList<Pair<String, String>> params) {
        StringBuilder builder = new StringBuilder();
        for(int i=0; i<params.size(); i++) {
            if (i != 0) {
                builder.append("&");
            }
            Pair<String, String> pair = params.get(i);
            builder.append(pair.first);
            builder.append("=");
            builder.append(pair.second);
        }

        String md5Sign = Md5Hasher.md5(builder.toString());
        return md5Sign;
    }

    public static String md5Sign(Pair<String, String> extra, String... params) {
        return md5Sign(extra, Arrays.asList(params));
    }

    public static String md5Sign(Pair<String, String> extra, List<String> params) {
        // A trailing key with no value is dropped by the break, so [a,1,b] yields only (a,1).
        ArrayList<Pair<String, String>> paramList = new ArrayList<Pair<String, String>>(params.size()/2+1);
        for (int i=0; i<params.size(); i+=2) {
            if (i+1 < params.size()) {
                paramList.add(new Pair<String, String>(params.get(i), params.get(i+1)));
            } else {
                break;
            }
        }

        // String.compareTo on keys is case-sensitive, so uppercase sorts before lowercase; the
        // sort is stable, so duplicate keys keep their input order, and a null key throws.
        Collections.sort(paramList, new Comparator<Pair<String, String>>() {
            @Override
            public int compare(Pair<String, String> lhs, Pair<String, String> rhs) {
                return lhs.first.compareTo(rhs.first);
            }
        });
        // The extra pair is added after sorting, so it always comes last: version=2, app_key=k and
        // timestamp=9 with secret s sign "app_key=k&timestamp=9&version=2&app_secret=s".
        paramList.add(extra);
        return md5Sign(paramList);
    }

    public static String md5Sign(String secret, String... params) {
        return md5Sign(new Pair<String, String>(
                "app_secret", secret), params);
    }

    public static String md5Sign(String secret, List<String> params) {
        return md5Sign(new Pair<String, String>("app_secret", secret), params);
    }
}
