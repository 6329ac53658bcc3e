package me.garsavio.pedometerservice.profile;

/**
 * 检测配置: the step detector's thresholds for one phone model (see ProfileFactory). The weight is
 * how far (m/s²) a reading may stray from gravity and still count as still; the low, middle and
 * high thresholds are the peak, walking and non-walking step thresholds.
 */
public abstract class StepProfile {

    public abstract double getWeight();

    public abstract float getLowThreshold();

    public abstract float getMidThreshold();

    public abstract float getHighThreshold();

    public double gravityTolerance() {
        return getWeight();
    }

    public float peakThreshold() {
        return getLowThreshold();
    }

    public float walkingStepThreshold() {
        return getMidThreshold();
    }

    public float nonWalkingStepThreshold() {
        return getHighThreshold();
    }
}
