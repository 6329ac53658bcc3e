/*
 * o2j turns Java values into org.json values and j2o turns them back. Each picks a case by type
 * and hands it to ObjectJsonMapper, which calls back here for every nested value.
 */
package me.garsavio.g7json;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonValueConverter {
    public static Object o2j(Object obj) {
        if (null == obj) {
            return null;
        }
        // List is tested before Collection so lists are written by index. A Map becomes a JSON
        // object, and any other non-primitive object is written from its JSONDict fields.
        if (obj instanceof List) {
            return ObjectJsonMapper.listToJSON((List) obj);
        } else if (obj instanceof Collection) {
            return ObjectJsonMapper.collectionToJSON((Collection) obj);
        } else if (obj instanceof Map) {
            return ObjectJsonMapper.mapToJSON((Map) obj);
        } else if (ObjectJsonMapper.isJsonPrimitiveClass(obj.getClass())) {
            return obj;
        } else {
            return ObjectJsonMapper.objectToJSON(obj);
        }
    }

    /**
     * Without a target type, objects become maps and arrays become lists; any other class,
     * JSONObject.NULL included, throws AssertionError.
     */
    public static Object j2o(Object json) {
        if (json instanceof JSONObject) {
            return ObjectJsonMapper.jsonObjectToMap((JSONObject) json);
        } else if (json instanceof JSONArray) {
            return ObjectJsonMapper.jsonArrayToUntypedList((JSONArray) json);
        } else if (ObjectJsonMapper.isJsonPrimitiveClass(json.getClass())) {
            return json;
        } else {
            throw new AssertionError("j2o(Object) cannot be called on objects of type " + json.getClass().getName());
        }
    }


    /**
     * j2o(json, cls) typed as cls, for a JSON object or primitive.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJsonValueAs(Object json, Class<T> cls) {
        return (T) j2o(json, cls);
    }

    /**
     * cls is the target for an object or a primitive but the element type for an array, which
     * always comes back as a List.
     */
    public static <T> Object j2o(Object json, Class<T> cls) {
        if (json instanceof JSONObject) {
            return ObjectJsonMapper.objectFromJSON((JSONObject) json, cls);
        } else if (json instanceof JSONArray) {
            return ObjectJsonMapper.jsonArrayToList((JSONArray) json, cls);
        } else if (ObjectJsonMapper.isJsonPrimitiveClass(json.getClass())) {
            return ObjectJsonMapper.convertValue(json, cls);
        } else {
            throw new AssertionError("j2o(Object, Class) cannot be called on objects of type " + json.getClass().getName());
        }
    }
}
