/*
 * Contract for calling a named method with JSON arguments, answered through a callback that
 * carries data or an Error.
 */
package me.garsavio.flutter;

import org.json.JSONObject;

public interface CYBridge
{
    interface Callback
    {
        void onResult(JSONObject data, Error error);
    }

    boolean call(String methodName, JSONObject args, CYBridge.Callback callback);
}
