// Stand-in for the Tingyun (networkbench) APM SDK's NBSJSONObjectInstrumentation
// (com.networkbench.agent.impl.instrumentation): the SDK timed JSON parsing; here it parses.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public final class NBSJSONObjectInstrumentation {
    private NBSJSONObjectInstrumentation() {
    }

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }
}
