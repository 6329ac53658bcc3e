/*
 * Reads and writes string values in the default SharedPreferences or in a named private file, and
 * every public method locks on the class. Values are always stored as strings via toString. The
 * generic get converts them back through the default value's type.
 */
package me.garsavio.G7Annotation.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {
    public synchronized static String getPreference(Context context, String key) {
        // A missing key yields the empty string.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public synchronized static void setPreference(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    public synchronized static void remove(Context context, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).commit();
    }

    public synchronized static void set(Context context, Object... pairs) {
        set(PreferenceManager.getDefaultSharedPreferences(context), pairs);
    }

    public synchronized static void setTo(Context context, String fileName, Object... pairs) {
        set(context.getSharedPreferences(fileName, Context.MODE_PRIVATE), pairs);
    }

    private static void set(SharedPreferences sharedPreferences, Object... pairs) {
        synchronized (PreferenceUtils.class) {
            // Zero or an odd number of arguments is rejected before anything is written; for
            // example, ("a", 1, "b") throws.
            if (pairs.length == 0 || pairs.length % 2 != 0) {
                throw new RuntimeException("params need key value pairs");
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();

            for (int i = 0; i < pairs.length - 1; i += 2) {
                editor.putString(pairs[i].toString(), pairs[i + 1].toString());
            }
            // commit writes synchronously, so the values are stored by the time set returns.
            editor.commit();
        }
    }

    public synchronized static <T> T get(Context context, String key, T defaultValue) {
        return get(PreferenceManager.getDefaultSharedPreferences(context), key, defaultValue);
    }

    public synchronized static <T> T getFrom(Context context, String fileName, String key, T defaultValue) {
        return get(context.getSharedPreferences(fileName, Context.MODE_PRIVATE), key, defaultValue);
    }

    private synchronized static <T> T get(SharedPreferences sharedPreferences, String key, T defaultValue) {

        // defaultValue must be non-null. When the key is absent, its own string form is what gets
        // converted below.
        Object obj = sharedPreferences.getString(key, defaultValue.toString());

        try {
            // For example, default 0 (Integer) with stored "42" calls Integer.valueOf("42") and
            // returns 42. Unparsable text such as "x" throws here, and the raw string is returned,
            // cast unchecked to T.
            obj = ReflectUtils.invokeStaticMethod(defaultValue.getClass(), "valueOf", new Class[]{String.class}, new Object[]{obj});
        } catch (Exception e) {
            // no valueOf(String) on the default's type: return the stored string
        }

        return (T) obj;
    }
}
