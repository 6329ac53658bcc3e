/*
 * Mutable peak or valley record reused in StepDetector's ring; set leaves consumed alone, so
 * callers reset it themselves.
 */
package me.garsavio.pedometerservice.step.detect.signal;

public class StepPoint {
    public enum Direction {
        DOWN,
        UP,
        NONE
    }

    public boolean consumed = false;
    public long timestampMs;
    public Direction direction;
    public float value;

    public void set(final long timeMs, final Direction direction, final float value) {
        this.timestampMs = timeMs;
        this.direction = direction;
        this.value = value;
    }
}
