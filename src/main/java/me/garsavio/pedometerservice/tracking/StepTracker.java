/*
 * Lazily created singleton whose log method ignores its message; getInstance builds the instance
 * on first use.
 */
package me.garsavio.pedometerservice.tracking;

public class StepTracker {

    private static StepTracker instance;

    public static StepTracker getInstance() {
        if (instance == null) {
            instance = new StepTracker();
        }
        return instance;
    }

    private StepTracker() {

    }

    public void log(String msg) {
    }
}
