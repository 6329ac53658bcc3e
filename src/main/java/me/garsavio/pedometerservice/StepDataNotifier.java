/*
 * Lazily created singleton holding one StepDataListener. Registering a listener replaces the
 * previous one, and notifyStepDataReceiver forwards to the current listener or does nothing when
 * none is set.
 */
package me.garsavio.pedometerservice;

public class StepDataNotifier {

    private StepDataListener mStepDataReceiverListener;
    private static StepDataNotifier sInstance;

    private StepDataNotifier() {
    }

    public static StepDataNotifier getInstance() {
        if (null == sInstance) {
            sInstance = new StepDataNotifier();
        }
        return sInstance;
    }

    public void notifyStepDataReceiver() {
        if (null != mStepDataReceiverListener) {
            mStepDataReceiverListener.registerStepDataReceiver();
        }
    }

    public void registerStepDataReceiver(StepDataListener stepDataReceiverListener) {
        mStepDataReceiverListener = stepDataReceiverListener;
    }
}
