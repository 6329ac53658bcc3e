/*
 * Reflection engine behind JsonValueConverter: o2j and j2o pick a case and call into these
 * methods, which call o2j or j2o again for every nested value. Conversion therefore recurses
 * through both classes. Objects map through their JSONDict fields, which are read and written
 * directly after setAccessible. Typed decoding takes the target class from the field type, or from
 * the generic element type for List fields. An object that implements JSONHook gets the last word
 * in both directions, after its fields are done.
 */
package me.garsavio.g7json;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.garsavio.G7Annotation.Utils.ReflectUtils;
import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ObjectJsonMapper {

    static JSONObject objectToJSON(Object obj) {
        JSONObject json = new JSONObject();
        // Each annotated field is written only under its first key, and a field whose value
        // converts to null is omitted.
        for (Field f : ReflectUtils.getFields(obj.getClass())) {
            JSONDict annotation = f.getAnnotation(JSONDict.class);
            String[] keys;
            if (annotation != null && annotation.key() != null
                    && (keys = annotation.key()).length != 0) {
                try {
                    f.setAccessible(true);
                    Object val = f.get(obj);
                    val = JsonValueConverter.o2j(val);
                    if (val != null) {
                        json.put(keys[0], val);
                    }
                } catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // The hook receives the object built so far, and whatever it returns, a different object
        // included, is the result.
        if (obj instanceof JSONHook) {
            JSONHook hookObj = (JSONHook) obj;
            return hookObj.toJSONObject(json);
        } else {
            return json;
        }
    }


    static JSONObject mapToJSON(Map map) {
        Set es = map.entrySet();
        Iterator it = es.iterator();
        JSONObject json = new JSONObject();
        while (it.hasNext()) {
            Map.Entry ent = (Map.Entry) it.next();
            try {
                // Keys are stringified, so an Integer key 3 becomes "3", and keys with the same
                // text overwrite each other in iteration order. A null value goes to put, which in
                // org.json removes the key instead of storing it.
                json.put(ent.getKey().toString(), JsonValueConverter.o2j(ent.getValue()));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return json;
    }

    static JSONArray listToJSON(List list) {
        int n = list.size();
        JSONArray json = new JSONArray();
        for (int i = 0; i < n; i++) {
            json.put(JsonValueConverter.o2j(list.get(i)));
        }
        return json;
    }

    static JSONArray collectionToJSON(Collection c) {
        Iterator it = c.iterator();
        JSONArray json = new JSONArray();
        // Elements go out in the collection's own iteration order, so a HashSet gives no fixed
        // order.
        while (it.hasNext()) {
            json.put(JsonValueConverter.o2j(it.next()));
        }
        return json;
    }

    static <T> T objectFromJSON(JSONObject json, Class<T> requiredClass) {
        T tobj = ReflectUtils.newInstance(requiredClass);
        // A null from ReflectUtils.newInstance is logged and returned without any filling.
        if (tobj == null) {
            Log.w("G7JSON", "Failed to call newInstance() on Class " + requiredClass.getCanonicalName());
            return null;
        }
        return fillFieldsFromJSON(json, tobj);
    }

    static <T> T fillFieldsFromJSON(JSONObject json, T tobj) {
        T res = tobj;
        for (Field f : ReflectUtils.getFields(tobj.getClass())) {
            JSONDict annotation = f.getAnnotation(JSONDict.class);
            if (annotation != null && annotation.key() != null) {
                String[] keys;
                if ((keys = annotation.key()).length != 0) {
                    try {
                        // Aliases are tried in declared order, and the first present key that is
                        // not JSON null wins. With key = {"id", "uid"} and both present, "id" is
                        // used; a JSON null under "id" falls through to "uid".
                        for (String k : keys) {
                            Object val = json.opt(k);
                            if (val != null && val != JSONObject.NULL) {
                                f.setAccessible(true);
                                if (List.class.isAssignableFrom(f.getType())) {
                                    Type actualRequiredType = f.getGenericType();
                                    // The field type gives only the raw List, so the element class
                                    // comes from the generic type: List<Foo> and List<List<Foo>>
                                    // both give Foo, and nested arrays then become lists of Foo
                                    // through j2o. A raw List field fails this cast with
                                    // ClassCastException, which is caught and leaves the field
                                    // unset.
                                    Type cur = ((ParameterizedType) actualRequiredType).getActualTypeArguments()[0];
                                    while (!Class.class.isAssignableFrom(cur.getClass())) {
                                        // ParameterizedType#getActualTypeArguments() can return ParameterizedType, TypeVariable, and WildcardType
                                        cur = ((ParameterizedType) cur).getActualTypeArguments()[0];
                                    }

                                    f.set(res, JsonValueConverter.j2o(val, (Class) cur));
                                } else {
                                    f.set(res, JsonValueConverter.j2o(val, f.getType()));
                                }
                                break;
                            }
                        }
                    } catch (IllegalAccessException ex) {
                        ex.printStackTrace();
                    } catch (IllegalArgumentException ex) {
                        ex.printStackTrace();
                    } catch (ClassCastException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        if (res instanceof JSONHook) {
            JSONHook hook = (JSONHook) res;
            // The hook's fromJSONObject result replaces the filled object, so a hook can return a
            // different instance.
            return (T) hook.fromJSONObject(json);
        } else {
            return res;
        }
    }

    static Map<String, Object> jsonObjectToMap(JSONObject obj) {
        // o2j inverted
        HashMap<String, Object> res = new HashMap<String, Object>();
        // Values are converted without a target type and stored in a HashMap, so key order is not
        // kept.
        Iterator<String> it = obj.keys();
        while (it.hasNext()) {
            String key = it.next();
            Object val = obj.opt(key);
            if (val == null) continue;
            res.put(key, JsonValueConverter.j2o(val));
        }
        return res;
    }

    /**
     * requiredClass is the element type: each element is converted to it through j2o, and an
     * element that can't be read is skipped.
     */
    static <T> List<Object> jsonArrayToList(JSONArray array, Class<T> requiredClass) {
        ArrayList<Object> res = new ArrayList<Object>();
        int n = array.length();
        for (int i = 0; i < n; i++) {
            try {
                res.add(JsonValueConverter.j2o(array.get(i), requiredClass));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return res;
    }

    static List<Object> jsonArrayToUntypedList(JSONArray array) {
        ArrayList<Object> res = new ArrayList<Object>();
        int n = array.length();
        for (int i = 0; i < n; i++) {
            // opt returns null only when the slot holds no value; JSONObject.NULL is a real object
            // and goes on to j2o.
            Object val = array.opt(i);
            if (val == null) {
                continue;
                // XXX: Should we contain an explicit JSONObject.NULL -> null conversion?
            }
            res.add(JsonValueConverter.j2o(val));
        }
        return res;
    }


    /**
     * Thirteen classes count: String, plus the boxed and primitive forms of int, long, float,
     * double, boolean and short, a wider set than LegacyJsonMapper.isJSONPrimary.
     */
    static boolean isJsonPrimitiveClass(Class cls) {
        if (cls.equals(String.class) || cls.equals(int.class)
                || cls.equals(float.class) || cls.equals(double.class)
                || cls.equals(long.class) || cls.equals(boolean.class)
                || cls.equals(Integer.class) || cls.equals(Float.class)
                || cls.equals(Double.class) || cls.equals(Boolean.class)
                || cls.equals(Long.class) || cls.equals(Short.class)
                || cls.equals(short.class) /* Short/short are supported as a special case. */) {
            return true;
        }
        return false;
    }


    static Object convertValue(Object val, Class requiredClass) {
        // XXX: What should we do when requiredClass == Number.class? (same applies to Object.class)
        if (val.getClass().equals(requiredClass)) {
            return val;   // nothing to do
        }

        // Number subclasses (e.g. Integer/Long) -> Number/int/long => Use rich methods provided by Number class
        if (Number.class.isAssignableFrom(val.getClass())
                && (Number.class.isAssignableFrom(requiredClass)
                || isNumericPrimitiveClass(requiredClass))) {
            // Number's own conversions are used, so Integer 3 for long gives 3L and Double 2.7 for
            // int gives 2; a target such as Number matched by no branch leaves the value
            // unchanged.
            if (requiredClass.equals(Integer.class) || requiredClass.equals(int.class)) {
                val = ((Number) val).intValue();
            } else if (requiredClass.equals(Double.class) || requiredClass.equals(double.class)) {
                val = ((Number) val).doubleValue();
            } else if (requiredClass.equals(Float.class) || requiredClass.equals(float.class)) {
                val = ((Number) val).floatValue();
            } else if (requiredClass.equals(Long.class) || requiredClass.equals(long.class)) {
                val = ((Number) val).longValue();
            } else if (requiredClass.equals(Short.class) || requiredClass.equals(short.class)) {
                val = ((Number) val).shortValue();
            }
        } else {
            // Any other value: parse its #toString() into the required class

            String vs = val.toString();
            try {
                // The value's text is parsed, so "12" for int gives 12, while Integer 1 for
                // boolean parses "1" and gives false.
                if (requiredClass.equals(Integer.class) || requiredClass.equals(int.class)) {
                    val = Integer.parseInt(vs);
                } else if (requiredClass.equals(Double.class) || requiredClass.equals(double.class)) {
                    val = Double.parseDouble(vs);
                } else if (requiredClass.equals(Boolean.class) || requiredClass.equals(boolean.class)) {
                    val = Boolean.parseBoolean(vs);
                } else if (requiredClass.equals(Long.class) || requiredClass.equals(long.class)) {
                    val = Long.parseLong(vs);
                } else if (requiredClass.equals(Float.class) || requiredClass.equals(float.class)) {
                    val = Float.parseFloat(vs);
                } else if (requiredClass.equals(Short.class) || requiredClass.equals(short.class)) {
                    val = Short.parseShort(vs);
                } else if (requiredClass.equals(String.class)) {
                    val = vs;
                }
            } catch (NumberFormatException ex) {
                // On a parse failure the original value is returned, so "abc" for int stays the
                // String "abc".
                ex.printStackTrace();
            }
        }
        return val;
    }

    /**
     * boolean is left out, so a number bound for a boolean takes the parsing path.
     */
    private static boolean isNumericPrimitiveClass(Class cls) {
        return cls.equals(int.class) || cls.equals(double.class) || cls.equals(float.class) || cls.equals(long.class) || cls.equals(short.class);
    }


}
