/*
 * Persists two sets of channel ids, selected and unselected, in one private SharedPreferences
 * file. The preferences object is looked up once and then cached in a static field. Reads return
 * an empty set when a key was never written. Writes replace the whole set under its key and are
 * saved asynchronously through apply.
 */
package me.garsavio.media.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class ChannelPrefs {
    //Preference File Name
    private static final String PRF_NAME = "media_channel";
    private static final String SELECTED_ID_LIST = "selected_id_list";

    private static final String UNSELECTED_ID_LIST = "unselected_id_list";

    private static SharedPreferences sSharedPreferences = null;

    private static SharedPreferences getSharedPreferences(Context context) {
        // Only the first caller's context is used; contexts passed by later callers are ignored
        // once the cache is set.
        if (sSharedPreferences == null) {
            sSharedPreferences = context.getSharedPreferences(PRF_NAME, Context.MODE_PRIVATE);
        }
        return sSharedPreferences;
    }

    public static Set<String> getChannelSelectIdSet(Context context) {
        return getSharedPreferences(context).getStringSet(SELECTED_ID_LIST, new HashSet<String>());
    }

    public static void updateChannelSelectIdSet(Context context, Set<String> set) {
        getSharedPreferences(context).edit().putStringSet(SELECTED_ID_LIST, set).apply();
    }

    public static Set<String> getChannelUnselectedIdSet(Context context) {
        return getSharedPreferences(context).getStringSet(UNSELECTED_ID_LIST, new HashSet<String>());
    }

    public static void updateChannelUnselectedIdSet(Context context, Set<String> set) {
        getSharedPreferences(context).edit().putStringSet(UNSELECTED_ID_LIST, set).apply();
    }
}
