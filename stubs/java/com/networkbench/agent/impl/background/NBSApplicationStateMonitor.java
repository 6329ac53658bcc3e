// Stand-in for the Tingyun (networkbench) APM SDK's NBSApplicationStateMonitor
// (com.networkbench.agent.impl.background): the SDK watched which screens were started to tell
// foreground from background; here it counts them and reports nothing.
package com.networkbench.agent.impl.background;

public class NBSApplicationStateMonitor {
    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();
    private int startedActivities;

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void activityStarted(String name) {
        startedActivities++;
    }

    public synchronized void activityStopped(String name) {
        if (startedActivities > 0) {
            startedActivities--;
        }
    }
}
