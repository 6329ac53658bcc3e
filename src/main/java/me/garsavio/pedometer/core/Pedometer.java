package me.garsavio.pedometer.core;

/**
 * 计步器: the step detector that PedometerService hosts. PedometerService creates it, pauses it when
 * the phone gets sleepy, resumes it and destroys it.
 */
public abstract class Pedometer {

    public abstract void onCreate();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();
}
