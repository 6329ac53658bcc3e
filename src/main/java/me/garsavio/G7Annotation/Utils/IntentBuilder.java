/*
 * Builds an Intent, from either an action or an explicit class, limited to the calling app's
 * package. It carries the caller's simple class name under "an_from", plus extras from alternating
 * key/value arguments. Each value is put through the putExtra overload matching its class, found
 * by reflection, with a Serializable fallback. Any failure makes the whole result null.
 */
package me.garsavio.G7Annotation.Utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.Serializable;

public class IntentBuilder {
    /**
     * build from context + action
     */
    public static Intent buildIntent(Context context, String action, Object... arguments) {
        Intent intent = new Intent(action);

        return processIntent(context, intent, arguments);
    }

    /**
     * build from context + class
     */
    public static Intent buildIntent(Context context, Class<?> clazz, Object... arguments) {
        Intent intent = new Intent(context, clazz);

        return processIntent(context, intent, arguments);
    }

    /**
     * process Intent by adding arguments
     */
    private static Intent processIntent(Context context, Intent intent, Object... arguments) {
        try {

            intent.setPackage(context.getPackageName());

            intent.putExtra("an_from", context.getClass().getSimpleName());

            // Arguments are read in pairs. An odd count or a non-String key throws, which the
            // outer catch turns into null, and a null value skips its pair.
            for (int i = 0; i < arguments.length; i += 2) {
                String key = ((String) arguments[i]);
                Object value = arguments[i + 1];

                if (value != null) {
                    Log.d("AN", String.format("args: %s ==> %s", key, value.toString()));

                    Class<?> cls = ReflectUtils.mappingBackToPrimaryClass(value.getClass());

                    try {
                        ReflectUtils.invokeMethod(intent, "putExtra", new Class[]{String.class, cls}, new Object[]{key, value});
                    } catch (NoSuchMethodException e) {
                        // The check uses the class returned by ReflectUtils, which need not be the
                        // value's own class.
                        if (!Serializable.class.isAssignableFrom(cls)) {
                            e.printStackTrace();
                            return null;
                        }else{
                            intent.putExtra(key, (Serializable) value);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
            return intent;
        } catch (Exception e) {
            return null;
        }
    }
}
