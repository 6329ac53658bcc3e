package me.garsavio.pedometer.threshold;

/**
 * The thresholds of the step detector for one phone model (or those sent by the server).
 */
public abstract class ParameterCollection {

    public abstract double getThresholdMotion();

    public abstract float getThresholdNonWalking();

    public abstract float getThresholdPeak();

    public abstract float getThresholdWalking();
}
