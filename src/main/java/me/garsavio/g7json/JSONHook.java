package me.garsavio.g7json;

import org.json.JSONObject;

/**
 * Lets a mapped object finish its own conversion: ObjectJsonMapper calls toJSONObject with the
 * JSON built from its fields, and fromJSONObject after its fields are filled; their results
 * replace the mapper's.
 */
public interface JSONHook {
    JSONObject toJSONObject(JSONObject json);

    Object fromJSONObject(JSONObject json);
}
