/*
 * Finds and uses fields, methods and constructors by name through reflection. Each lookup searches
 * up the superclass chain and makes non-public members accessible. Some helpers throw the
 * reflective exceptions, while the IgnoreException variant, classFor and newInstance swallow
 * failures and answer null or print the stack trace.
 */
package me.garsavio.G7Annotation.Utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reflection helpers for fields and methods, searched through the whole class hierarchy.
 */
public class ReflectUtils {

    /**
     * Holds only the eight wrapper classes, filled once in the static block.
     */
    private static final Map<Class<?>, Class<?>> sWrapperToPrimitive = new HashMap<Class<?>, Class<?>>();

    static {
        sWrapperToPrimitive.put(Integer.class, int.class);
        sWrapperToPrimitive.put(Boolean.class, boolean.class);
        sWrapperToPrimitive.put(Long.class, long.class);
        sWrapperToPrimitive.put(Double.class, double.class);
        sWrapperToPrimitive.put(Float.class, float.class);
        sWrapperToPrimitive.put(Short.class, short.class);
        sWrapperToPrimitive.put(Byte.class, byte.class);
        sWrapperToPrimitive.put(Character.class, char.class);
    }

    /**
     * Integer gives int and so on, so that a method taking the primitive can be looked up; any
     * other class is returned as it is.
     */
    public static Class<?> mappingBackToPrimaryClass(Class<?> cls) {
        // For example, Integer.class gives int.class and String.class comes back as String.class.
        // This matters because getMethod matches parameter types exactly.
        Class<?> primitive = sWrapperToPrimitive.get(cls);
        return primitive == null ? cls : primitive;
    }

    public static Object invokeMethod(Object obj, String name, Class<?>[] types, Object[] args)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // Looks up from the object's runtime class. A failure inside the invoked method comes back
        // wrapped in InvocationTargetException.
        Method method = findMethod(obj.getClass(), name, types);
        return method.invoke(obj, args);
    }

    public static Object invokeStaticMethod(Class<?> cls, String name, Class<?>[] types, Object[] args)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // A null receiver is how Method.invoke calls a static method.
        return findMethod(cls, name, types).invoke(null, args);
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>[] types) throws NoSuchMethodException {
        try {
            // getMethod finds only public methods, inherited ones included. Non-public ones are
            // then searched class by class from cls upward.
            return cls.getMethod(name, types);
        } catch (NoSuchMethodException e) {
            for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
                try {
                    Method method = c.getDeclaredMethod(name, types);
                    // Needed to invoke a private or protected method found this way.
                    method.setAccessible(true);
                    return method;
                } catch (NoSuchMethodException ignored) {
                }
            }
            // Rethrows the exception from getMethod when no class in the chain declares the
            // method.
            throw e;
        }
    }

    /**
     * The nearest declaration wins, so a subclass field hides a superclass field of the same name.
     */
    public static Field getField(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(cls.getName() + "." + name);
    }

    public static void setFieldValue(Object obj, String name, Object value)
            throws NoSuchFieldException, IllegalAccessException {
        // Searches from the object's runtime class, not a declared type. A value of the wrong type
        // throws IllegalArgumentException, which is unchecked.
        getField(obj.getClass(), name).set(obj, value);
    }

    public static void setFiledValueIgnoreException(Object obj, String name, Object value) {
        try {
            setFieldValue(obj, name, value);
        } catch (Exception e) {
            // Any failure, a missing field included, is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    public static Object getFieldValue(Object obj, String name) throws NoSuchFieldException, IllegalAccessException {
        return getField(obj.getClass(), name).get(obj);
    }

    public static List<Field> getFields(Class<?> cls) {
        // Instance fields only.
        return getFields(cls, false);
    }

    /**
     * The fields of cls and of its superclasses, superclass fields first, so a subclass field that
     * shares a key comes later. Static fields are left out unless withStatic is set.
     */
    public static List<Field> getFields(Class<?> cls, boolean withStatic) {
        List<Field> fields = new ArrayList<Field>();
        // Stops at Object. A null cls is also handled, since getSuperclass returns null for
        // interfaces and primitives.
        if (cls == null || cls.equals(Object.class)) {
            return fields;
        }
        // Recursing first puts superclass fields ahead of the class's own.
        fields.addAll(getFields(cls.getSuperclass(), withStatic));
        for (Field field : cls.getDeclaredFields()) {
            if (withStatic || !Modifier.isStatic(field.getModifiers())) {
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Null when no class has that name.
     */
    public static Class<?> classFor(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Uses the no-arg constructor, even a non-public one; null when there is none or it fails.
     */
    public static <T> T newInstance(Class<T> cls) {
        try {
            Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            // Any failure ends in null, including a constructor that throws, since that surfaces
            // as InvocationTargetException.
            return constructor.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
