/*
 * Wires click listeners to views at run time. One form opens an activity on click. Another reads
 * annotations on a target object and its app superclasses, then attaches the matching methods
 * through reflection. Views are looked up through ViewBinder, and the methods are invoked on the
 * target each time the view is clicked.
 */
package me.garsavio.G7Annotation.Utils;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * Click wiring done at run time.
 */
public class ClickUtils {

    /**
     * A click on the view with this id opens the activity clazz with the given extras.
     */
    public static void c(final Activity activity, int id, final Class<?> clazz, final Object... args) {
        // A missing view is skipped silently, with no listener and no error.
        View view = activity.findViewById(id);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras captured at wiring time are passed unchanged on every click.
                    NV.o(activity, clazz, args);
                }
            });
        }
    }

    public static void p(Activity activity, Object target) {
        // Uses the window's decor view as the root, so any view in the activity's layout can be
        // found.
        p(activity.getWindow().getDecorView(), target);
    }

    /**
     * Attaches target's @ClickResponder methods, and the click methods named in its @ViewBinding
     * fields, to the views under root. A method may take the clicked View or nothing.
     */
    public static void p(View root, Object target) {
        // Walks from the target's class upward and stops at the first class whose name starts with
        // java. or android. Subclass methods are wired first, so if a superclass binds the same
        // view, its listener replaces the subclass one.
        for (Class<?> cls = target.getClass(); !ViewBinder.isFrameworkClass(cls); cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                ClickResponder responder = method.getAnnotation(ClickResponder.class);
                if (responder != null) {
                    for (int id : responder.id()) {
                        // Numeric ids are looked up directly. The idStr loop below resolves
                        // resource names with a zero id.
                        listen(ViewBinder.findView(root, id, ""), target, method);
                    }
                    for (String idStr : responder.idStr()) {
                        listen(ViewBinder.findView(root, 0, idStr), target, method);
                    }
                }
            }
            for (Field field : cls.getDeclaredFields()) {
                ViewBinding binding = field.getAnnotation(ViewBinding.class);
                if (binding != null && binding.click().length() > 0) {
                    // findMethod returns null when no method of that name takes at most one
                    // parameter, and listen then does nothing.
                    listen(ViewBinder.findView(root, binding.id(), binding.idStr()), target, findMethod(cls, binding.click()));
                }
            }
        }
    }

    private static Method findMethod(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // The first match found wins. The order of getDeclaredMethods is not specified, so
                // overloads with the same name are picked arbitrarily.
                if (method.getName().equals(name) && method.getParameterTypes().length <= 1) {
                    return method;
                }
            }
        }
        return null;
    }

    private static void listen(View view, final Object target, final Method method) {
        if (view == null || method == null) {
            return;
        }
        // Lets private handler methods be called.
        method.setAccessible(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A method with no parameters is called bare; one with a parameter gets the
                    // clicked view.
                    if (method.getParameterTypes().length == 0) {
                        method.invoke(target);
                    } else {
                        method.invoke(target, v);
                    }
                } catch (Exception e) {
                    // A failure inside the handler, or a mismatched parameter type, surfaces as an
                    // unchecked exception during the click.
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
