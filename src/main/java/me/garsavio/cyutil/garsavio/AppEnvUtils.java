/*
 * Remembers which activity the app last left from and rebuilds an Intent that reopens it; it also
 * reads the class name of the foreground task's top activity. setLastExitActivity writes the
 * activity class name and its extras, as a JSON array, into a private preferences file.
 * getLastExitActivityIntent reads both back, loads the class and passes the decoded array to
 * buildIntent. The params array is read as alternating key, value pairs, so callers must put
 * String keys at even positions.
 */
package me.garsavio.cyutil.garsavio;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Utils.ReflectUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class AppEnvUtils {
    /**
     * Name of the SharedPreferences file; the other two constants are keys inside it.
     */
    private static final String KEY_LAST_EXIT_ACTIVITY_PREF = "me.garsavio.cyutil.garsavio."
            + "AppEnvUtils.KEY_LAST_EXIT_ACTIVITY_PREF";
    private static final String KEY_LAST_EXIT_ACTIVITY_CLASS = "me.garsavio.cyutil.garsavio."
            + "AppEnvUtils.KEY_LAST_EXIT_ACTIVITY_CLASS";
    private static final String KEY_LAST_EXIT_ACTIVITY_PARAM = "me.garsavio.cyutil.garsavio."
            + "AppEnvUtils.KEY_LAST_EXIT_ACTIVITY_PARAM";

    public static void setLastExitActivity(Context context, Activity activity, Object... params) {
        SharedPreferences prefs = context.getSharedPreferences(KEY_LAST_EXIT_ACTIVITY_PREF, Context.MODE_PRIVATE);
        // A null activity erases both stored entries, so getLastExitActivityIntent then returns
        // null.
        if (activity == null) {
            prefs.edit().clear().commit();
        } else {
            JSONArray paramsJson = new JSONArray();
            for (int i = 0; i < params.length; i++) {
                paramsJson.put(params[i]);
            }
            // commit writes synchronously, so both values are stored before this method returns.
            prefs.edit()
                    .putString(KEY_LAST_EXIT_ACTIVITY_CLASS, activity.getClass().getName())
                    .putString(KEY_LAST_EXIT_ACTIVITY_PARAM, paramsJson.toString())
                    .commit();
        }
    }

    public static Intent getLastExitActivityIntent(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(KEY_LAST_EXIT_ACTIVITY_PREF, Context.MODE_PRIVATE);
        String clazzName = prefs.getString(KEY_LAST_EXIT_ACTIVITY_CLASS, "");
        if (TextUtils.isEmpty(clazzName)) {
            return null;
        }
        // 拿到上次关闭时候的Activity的类型
        Class clazz;
        try {
            clazz = Class.forName(clazzName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        String paramsText = prefs.getString(KEY_LAST_EXIT_ACTIVITY_PARAM, "");
        if (TextUtils.isEmpty(paramsText)) {
            return buildIntent(context, clazz);
        } else {
            try {
                JSONArray paramsJson = new JSONArray(paramsText);
                List params = new ArrayList();
                for (int i = 0; i < paramsJson.length(); i++) {
                    // isNull keeps JSON null entries as Java null, which buildIntent then skips
                    // instead of passing on the JSONObject.NULL marker.
                    params.add(paramsJson.isNull(i) ? null : paramsJson.get(i));
                }
                return buildIntent(context, clazz, params.toArray(new Object[]{}));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached only when the stored text is not a valid JSON array.
        return null;
    }

    /**
     * Builds an explicit Intent for clazz within this package; for example, params {"id", 5,
     * "name", null} yield one extra "id" and no "name". Each non-null value goes through a
     * reflective putExtra call typed by the class ReflectUtils maps it to. If no such overload
     * exists, a Serializable value is put as Serializable; any other failure makes the whole
     * method return null.
     */
    private static Intent buildIntent(Context context, Class clazz, Object... params) {
        Intent result = new Intent(context, clazz);
        result.setPackage(context.getPackageName());
        for (int i = 0; i < params.length; i += 2) {
            String key = (String) params[i];
            Object value = params[i + 1];
            if (value != null) {
                Class valueClazz = ReflectUtils.mappingBackToPrimaryClass(value.getClass());
                try {
                    // basic type
                    ReflectUtils.invokeMethod(result, "putExtra", new Class[]{String.class, valueClazz},
                            new Object[]{key, value});
                } catch (NoSuchMethodException e) {
                    if (Serializable.class.isAssignableFrom(valueClazz)) {
                        result.putExtra(key, (Serializable) value);
                    } else {
                        e.printStackTrace();
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return result;
    }

    @SuppressWarnings("deprecation")
    public static String getTopActivity(Context context) {
        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Activity.ACTIVITY_SERVICE);
            @SuppressWarnings("deprecation")
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
            // An empty task list throws on get(0); that and any other Throwable lead to the empty
            // string returned below.
            ComponentName componentName = runningTaskInfo.get(0).topActivity;
            return componentName.getClassName();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }
}
