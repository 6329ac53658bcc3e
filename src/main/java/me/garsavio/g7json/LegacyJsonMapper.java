/*
 * Reflection mapping between org.json values and objects whose fields carry JSONDict, used by
 * JSONableObject. O2J writes each annotated field under its first key and converts values with
 * Obj2JSON. J2O reads an object back by matching every alias key to its field, converting each
 * value with JSON2Obj and then applying defValue to fields that got no key. Both converters
 * recurse into nested objects and lists, and a Class field travels as its name. Checked reflection
 * and JSON exceptions are caught and printed, and they cost only the affected field or element.
 */
package me.garsavio.g7json;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.garsavio.G7Annotation.Utils.ReflectUtils;
import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class LegacyJsonMapper {
    /**
     * Boxes int, boolean, long and double only; it backs mapJavaPrimaryToClass and isJavaPrimary.
     */
    private static Map<Class<?>, Class<?>> sJavaPrimary2ClassMap = new HashMap<Class<?>, Class<?>>();

    static {
        sJavaPrimary2ClassMap.put(int.class, Integer.class);
        sJavaPrimary2ClassMap.put(boolean.class, Boolean.class);
        sJavaPrimary2ClassMap.put(long.class, Long.class);
        sJavaPrimary2ClassMap.put(double.class, Double.class);

    }

    /**
     * Each element maps by its own type: primitives are kept, JSON objects become new cls
     * instances filled by J2O, and nested arrays recurse with the same cls. Anything else, such as
     * JSONObject.NULL, is dropped, so [1, {"a":2}, [3]] gives [1, a filled cls instance, [3]]. An
     * element that fails to convert is skipped and the loop goes on.
     */
    public static List J2O(JSONArray array, Class cls) {
        List objectsList = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            try {
                Object obj = array.get(i);
                if (isJSONPrimary(obj.getClass())) {
                    objectsList.add(obj);
                } else if (obj instanceof JSONObject) {
                    JSONObject json = (JSONObject) obj;
                    Object tobj = cls.newInstance();
                    objectsList.add(J2O(json, tobj));
                } else if (obj instanceof JSONArray) {
                    objectsList.add(J2O((JSONArray) obj, cls));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return objectsList;
    }

    /**
     * When two fields share a key, the later field wins. When several aliases of one field are
     * present, the one json.keys() yields last wins. Fields with no matching key take their
     * defValue, or are left untouched when it is empty.
     */
    public static Object J2O(JSONObject json, Object tobj) {
        // Every alias of every annotated field points to that field, so a lookup by JSON key finds
        // the field whichever alias the input uses.
        HashMap<String, Field> fieldMap = new HashMap<String, Field>();
        for (Field f : ReflectUtils.getFields(tobj.getClass(), false)) {
            JSONDict annotation = f.getAnnotation(JSONDict.class);
            if (annotation != null && annotation.key() != null) {
                String[] keys = annotation.key();
                for (String k : keys) {
                    fieldMap.put(k, f);
                }
            }
        }

        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key = it.next();
            Field f = fieldMap.get(key);
            // An explicit JSON null arrives as JSONObject.NULL, which JSON2Obj turns into null, so
            // the field is left as it is. Because the key is present, the defValue pass below
            // skips that field too.
            Object val = json.opt(key);
            if (f != null) {
                JSONDict annotation = f.getAnnotation(JSONDict.class);
                Object ret = JSON2Obj(f, val, annotation.defValue());
                // A null result means there is no usable value, and the field keeps whatever it
                // held before.
                if (ret != null) {
                    ReflectUtils.setFiledValueIgnoreException(tobj, f.getName(), ret);
                }
            }
        }
        // A field none of whose keys is present takes its defValue (JSONDict).
        for (Field f : new java.util.HashSet<Field>(fieldMap.values())) {
            JSONDict annotation = f.getAnnotation(JSONDict.class);
            boolean present = false;
            for (String k : annotation.key()) {
                present |= json.has(k);
            }
            if (!present && !TextUtils.isEmpty(annotation.defValue())) {
                Object ret = JSON2Obj(f, null, annotation.defValue());
                if (ret != null) {
                    ReflectUtils.setFiledValueIgnoreException(tobj, f.getName(), ret);
                }
            }
        }

        return tobj;
    }

    /**
     * Only the first key of a field is written, so key = {"user_id", "uid"} produces "user_id". A
     * field whose value converts to null is left out of the object.
     */
    public static JSONObject O2J(Object obj) {
        JSONObject json = new JSONObject();
        for (Field f : ReflectUtils.getFields(obj.getClass())) {
            JSONDict annotation = f.getAnnotation(JSONDict.class);
            String[] keys;
            if (annotation != null && annotation.key() != null
                    && (keys = annotation.key()).length != 0) {
                try {
                    Object val = ReflectUtils.getFieldValue(obj, f.getName());
                    Object ret = Obj2JSON(val);
                    if (ret != null) {
                        json.put(keys[0], ret);
                    }
                } catch (NoSuchFieldException ex) {
                    ex.printStackTrace();
                } catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return json;
    }

    /**
     * Lists become arrays with null items dropped, and primitives pass through. A Class is written
     * as its name for JSON2Obj to load back, and any other value, a map included, is written from
     * its own JSONDict fields by O2J.
     */
    protected static Object Obj2JSON(Object val) {
        if (val == null) {
            return null;
        }
        if (val instanceof List) {
            JSONArray array = new JSONArray();
            List list = (List) val;
            for (Object obj : list) {
                Object ret = Obj2JSON(obj);
                if (ret != null) {
                    array.put(ret);
                }
            }
            return array;
        } else {
            if (isJSONPrimary(val.getClass())) {
                return val;
            } else {
                if (val instanceof Class) {
                    Class cls = (Class) val;
                    return cls.getName();
                } else {
                    return O2J(val);
                }
            }
        }
    }

    /**
     * With no value, defValue is converted to the field's boxed type: a String field takes it as
     * is, and other types use their static valueOf(String), so "5" gives 5 for an int field. An
     * empty defValue, or a type without that method, gives null.
     */
    protected static Object JSON2Obj(Field f, Object val, String defValue) {
        Class<?> fieldClass = f.getType();
        Object jval = null;

        if (val == null) {
            if (!TextUtils.isEmpty(defValue)) {
                Class<?> cls;
                try {
                    cls = mapJavaPrimaryToClass(fieldClass);
                    if (cls.equals(String.class)) {
                        jval = defValue;
                    } else {
                        jval = ReflectUtils.invokeStaticMethod(cls, "valueOf", new Class<?>[]{String.class},
                                new Object[]{defValue});
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                return jval;
            } else {
                return null;
            }

        } else {
            // A Class field is loaded from its name through ReflectUtils.classFor; a value that is
            // not a string gives null.
            if (Class.class.isAssignableFrom(f.getType())) {
                if (val instanceof String) {
                    String clsName = (String) val;
                    return ReflectUtils.classFor(clsName);
                } else {
                    return null;
                }
            }


            // A String field gets toString(), so 12 becomes "12". A non-string value is returned
            // as it is, except that an Integer is widened for a Long field and a number for a
            // Double field. A string bound for a wrapper type is parsed with valueOf, so "12"
            // becomes 12 for an int field.
            if (isJSONPrimary(val.getClass())) {
                if (f.getType().equals(String.class)) {
                    return val.toString();
                } else if (!val.getClass().equals(String.class)) {
                    Class<?> cls = mapJavaPrimaryToClass(f.getType());
                    if (val instanceof Integer && cls.equals(Long.class)) {
                        return ((Integer) val).longValue();
                    } else if (val instanceof Number && cls.equals(Double.class)) {
                        return ((Number) val).doubleValue();
                    }
                    // Any other mismatch passes through unchanged, such as a Double for an int
                    // field, and it is left to the field setter.
                    return val;
                } else {
                    Class<?> cls = mapJavaPrimaryToClass(f.getType());
                    try {
                        jval = ReflectUtils.invokeStaticMethod(cls, "valueOf", new Class<?>[]{String.class},
                                new Object[]{val});
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    return jval;
                }

            } else {
                // A JSONable field type is built and filled through its own fromJSONObject. Any
                // other type is filled field by field with J2O, and a failure to instantiate
                // either one returns null.
                if (val instanceof JSONObject) {
                    if (JSONable.class.isAssignableFrom(fieldClass)) {
                        try {
                            Object jsonableObj = fieldClass.newInstance();
                            return ((JSONable) jsonableObj).fromJSONObject((JSONObject) val);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                    try {
                        Object pojoObj = fieldClass.newInstance();
                        return J2O((JSONObject) val, pojoObj);
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    return jval;
                } else if (val instanceof JSONArray) {
                    // Only fields declared exactly as List or ArrayList get typed elements. Any
                    // other field type, and a list whose element type can't be resolved, receives
                    // the raw JSONArray.
                    if (fieldClass.equals(List.class)
                            || fieldClass.equals(ArrayList.class)) {
                        try {
                            Class<?> clsObj = getActualClass(f);
                            if (null == clsObj) {
                                return val;
                            }
                            return J2O((JSONArray) val, clsObj);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    } else {
                        return val;
                    }
                } else {
                    // Values of any other type, such as JSONObject.NULL, yield null.
                    return null;
                }
            }
        }
    }

    /**
     * Nine classes count: String, plus the boxed and primitive forms of int, long, double and
     * boolean; float and short do not.
     */
    protected static boolean isJSONPrimary(Class<?> cls) {
        if (cls.equals(Integer.class) || cls.equals(Double.class)
                || cls.equals(String.class) || cls.equals(Long.class)
                || cls.equals(Boolean.class) || cls.equals(int.class)
                || cls.equals(double.class) || cls.equals(long.class)
                || cls.equals(boolean.class)) {
            return true;
        } else {
            return false;
        }
    }

    protected static Object memberToJSON(Object object) {
        if (JSONableObject.class.isAssignableFrom(object.getClass())) {
            return ((JSONableObject) object).toJSONObject();
        } else if (isJSONPrimary(object.getClass())) {
            return object;
        } else {
            return null;
        }

    }

    protected static Class<?> mapJavaPrimaryToClass(Class<?> javaPrimary) {
        Class<?> cls = sJavaPrimary2ClassMap.get(javaPrimary);
        if (cls != null) {
            return cls;
        } else {
            return javaPrimary;
        }
    }


    /**
     * True only for int, boolean, long and double, the keys of sJavaPrimary2ClassMap.
     */
    protected static boolean isJavaPrimary(Class<?> cls) {
        if (null != sJavaPrimary2ClassMap.get(cls)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * cls must be a JSONableObject subclass with a no-argument constructor, otherwise the cast
     * throws ClassCastException. A null value or an instantiation failure gives null.
     */
    protected static Object classObjectFromJSONObject(Class<?> cls, JSONObject value) {
        if (null == value) {
            return null;
        }
        try {
            JSONableObject object = (JSONableObject) cls.newInstance();
            if (null != object) {
                Object tmpObject = object.fromJSONObject(value);
                return tmpObject;
            }

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    protected static List<?> listObjectFromJSONArray(Class<?> cls, JSONArray jsonArray) {
        if (null == jsonArray) {
            return null;
        }
        List<Object> list;
        try {
            list = (List<Object>) cls.newInstance();
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.opt(i) instanceof JSONArray) {
                    // nested arrays are not filled in
                }

            }
            if (null != list) {
                return list;
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressWarnings("rawtypes")
    private static Class<?> getActualClass(Field f) {
        if (null == f) {
            return null;
        }
        Type fc = f.getGenericType();
        while (fc != null && fc instanceof ParameterizedType) {
            fc = ((ParameterizedType) fc).getActualTypeArguments()[0];
        }

        if (fc instanceof Class) {
            return (Class) fc;
        } else {
            return null;
        }
    }

}
