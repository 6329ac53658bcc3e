/*
 * Carries the page to open from the bridge to FlutterPageActivity. fromJson reads it from a bridge
 * call's JSON, and the object then travels as a Serializable intent extra, which is why
 * toSerializable rebuilds the nested parameters out of HashMaps, ArrayLists and plain values
 * instead of org.json types, which are not Serializable.
 */
package me.garsavio.flutter.bridge.specs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The page a Flutter screen opens: its Flutter route, title, whether the native bar shows, and the
 * parameters passed to the page.
 */
public class FlutterPageParameter implements Serializable {

    public String route;

    public String title;

    public boolean showNavigationBar;

    /**
     * A raw Map; fromJson fills it with a HashMap of converted values, and it stays null when the
     * JSON has no "parameters" object.
     */
    public Map parameters;

    public void setRoute(String route) {
        this.route = route;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads "route", "title", "showNavigationBar" and the "parameters" object; null when there is
     * no route.
     */
    public static FlutterPageParameter fromJson(JSONObject json) {
        // A missing or empty route gives null, e.g. {"title":"x"}.
        if (json == null || json.optString("route", "").isEmpty()) {
            return null;
        }
        FlutterPageParameter parameter = new FlutterPageParameter();
        parameter.setRoute(json.optString("route"));
        // Absent title gives null, not an empty string.
        parameter.setTitle(json.optString("title", null));
        // The bar shows unless the JSON says "showNavigationBar": false.
        parameter.showNavigationBar = json.optBoolean("showNavigationBar", true);
        JSONObject params = json.optJSONObject("parameters");
        if (params != null) {
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, toSerializable(params.opt(key)));
            }
            parameter.parameters = map;
        }
        return parameter;
    }

    /**
     * Converts recursively: objects become HashMaps, arrays become ArrayLists, JSONObject.NULL
     * becomes null, and strings, numbers and booleans stay as they are. For example
     * {"a":[1,{"b":null}]} becomes {a=[1, {b=null}]}.
     */
    private static Object toSerializable(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, toSerializable(object.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toSerializable(array.opt(i)));
            }
            return list;
        }
        if (value == JSONObject.NULL) {
            return null;
        }
        return value;
    }
}
