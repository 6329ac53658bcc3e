// Stand-in for the Tingyun (networkbench) APM SDK's NBSJSONArrayInstrumentation
// (com.networkbench.agent.impl.instrumentation): the SDK timed JSON writing; here it writes.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;

public final class NBSJSONArrayInstrumentation {
    private NBSJSONArrayInstrumentation() {
    }

    public static String toString(JSONArray array) {
        return array.toString();
    }
}
