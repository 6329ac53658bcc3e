package me.garsavio.G7Annotation.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * Fills the @ViewBinding fields of any object from the views under a root, read by reflection.
 * A view that is not found leaves its field as it is.
 */
public class ViewBinder {

    public static void bindView(Activity activity, Object target) {
        bindView(activity.getWindow().getDecorView(), target);
    }

    public static void bindView(View root, Object target) {
        for (Class<?> cls = target.getClass(); !isFrameworkClass(cls); cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                ViewBinding binding = field.getAnnotation(ViewBinding.class);
                View view = binding == null ? null : findView(root, binding.id(), binding.idStr());
                if (view != null) {
                    try {
                        field.setAccessible(true);
                        field.set(target, view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    static boolean isFrameworkClass(Class<?> cls) {
        String name = cls == null ? "java." : cls.getName();
        return name.startsWith("java.") || name.startsWith("android.");
    }

    /**
     * By id when it is set, else by id name; null when neither finds a view.
     */
    static View findView(View root, int id, String idStr) {
        if (id == 0 && idStr.length() > 0) {
            Context context = root.getContext();
            id = context.getResources().getIdentifier(idStr, "id", context.getPackageName());
        }
        return id == 0 ? null : root.findViewById(id);
    }
}
