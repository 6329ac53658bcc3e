package me.garsavio.cycommon.core;

import com.google.gson.Gson;

import me.garsavio.g7json.JSONableObject;

/**
 * JSON text to an object of the given class: JSONableObject classes through their own mapping,
 * others with Gson. Null when the text does not parse.
 */
public class DataConvert {

    private static final Gson sGson = new Gson();

    public static Object parseObjectFromJson(String json, Class<?> clazz) {
        if (json == null || clazz == null) {
            return null;
        }
        try {
            if (JSONableObject.class.isAssignableFrom(clazz)) {
                JSONableObject object = (JSONableObject) clazz.newInstance();
                return object.fromJSONString(json);
            }
            if (clazz == String.class) {
                return json;
            }
            return sGson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
