// Stand-in for the Tingyun (networkbench) APM SDK's NBSEventTraceEngine
// (com.networkbench.agent.impl.instrumentation): the SDK timed screen starts; nothing is timed here.
package com.networkbench.agent.impl.instrumentation;

public final class NBSEventTraceEngine {
    private NBSEventTraceEngine() {
    }

    public static void onPostCreateEvent(String name) {
    }

    public static void onPostResumeEvent(String name) {
    }
}
