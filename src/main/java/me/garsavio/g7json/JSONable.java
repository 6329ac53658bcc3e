package me.garsavio.g7json;

import org.json.JSONObject;

/**
 * An object that reads itself from, and writes itself to, a JSONObject.
 */
public interface JSONable {
    Object fromJSONObject(JSONObject json);

    JSONObject toJSONObject();
}
