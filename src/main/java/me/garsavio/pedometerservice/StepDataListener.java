/*
 * Callback that StepDataNotifier invokes to ask for receiver registration.
 */
package me.garsavio.pedometerservice;

public interface StepDataListener {
    void registerStepDataReceiver();
}
