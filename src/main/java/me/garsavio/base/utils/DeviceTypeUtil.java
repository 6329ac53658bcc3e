package me.garsavio.base.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

/**
 * Tells Meizu phones apart. Their smart bar takes the bottom bar's buttons, so screens with a
 * Meizu variant (in me.garsavio.GarsavioDoctor.Meizu, under the same simple name) open that
 * variant there.
 */
public class DeviceTypeUtil {

    private static final String MEIZU_PACKAGE = "me.garsavio.GarsavioDoctor.Meizu.";

    public static boolean isMeizuPhone() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("meizu");
    }

    /**
     * Meizu's firmware adds a static hasSmartBar() to android.os.Build.
     */
    public static boolean hasSmartBar() {
        try {
            Object result = Build.class.getMethod("hasSmartBar").invoke(null);
            return result instanceof Boolean && (Boolean) result;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The intent for the Meizu variant of the screen the given intent opens, or null when the
     * phone has no smart bar or the screen has no such variant.
     */
    public static Intent getMeizuIntent(Intent intent) {
        if (intent == null || !hasSmartBar()) {
            return null;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            return null;
        }
        String className = component.getClassName();
        String variant = MEIZU_PACKAGE + className.substring(className.lastIndexOf('.') + 1);
        if (variant.equals(className)) {
            return null;
        }
        try {
            Class<?> original = Class.forName(className);
            if (!original.isAssignableFrom(Class.forName(variant))) {
                return null;
            }
        } catch (ClassNotFoundException e) {
            return null;
        }
        Intent meizuIntent = new Intent(intent);
        meizuIntent.setClassName(component.getPackageName(), variant);
        return meizuIntent;
    }
}
