/*
 * Fixed ring of preallocated samples that tells whether one chosen sample is a maximum or minimum
 * of the whole window. push overwrites the oldest slot, and trend and middleSample answer only
 * once the window is full.
 */
package me.garsavio.pedometerservice.step.detect.signal;

public class SampleWindow {

    private final Sample[] samples;
    private int head;
    private final int capacity;
    private int count;

    private final int midIndex;

    private boolean isFull() {
        return count == capacity;
    }

    public static class Sample {
        public long timestampMs;
        public float value;
    }

    public SampleWindow(int n) {
        capacity = n;
        midIndex = capacity / 2;
        samples = new Sample[capacity];
        head = 0;
        for (int i = 0; i < capacity; i++) {
            samples[i] = new Sample();
        }
        count = 0;
    }

    /**
     * Only the count is cleared, so trend returns NONE until capacity new samples have been
     * pushed.
     */
    public void clear() {
        count = 0;
    }

    public void push(float v, long time_msec) {
        Sample sample = samples[head];
        sample.timestampMs = time_msec;
        sample.value = v;

        if (count < capacity) {
            count += 1;
        }

        if (++head >= capacity) {
            head = 0;
        }
    }

    public StepPoint.Direction trend() {
        if (!isFull()) {
            return StepPoint.Direction.NONE;
        }
        boolean maximum = true;
        boolean minimum = true;
        // head is the next slot to write, so for capacity 9 this is the fourth-newest sample; with
        // head at 2 it is slot 7, with three newer and five older samples.
        int mid = head - midIndex;
        if (mid < 0) {
            mid += capacity;
        }
        float midValue = samples[mid].value;
        for (int i = 0; i < capacity; i++) {
            if (i == mid) continue;
            Sample sample = samples[i];
            if (sample.value > midValue) {
                maximum = false;
            } else if (sample.value < midValue) {
                minimum = false;
            }
        }
        // If every sample equals the middle value, both flags stay true and UP is returned.
        if (maximum) {
            return StepPoint.Direction.UP;
        }
        if (minimum) {
            return StepPoint.Direction.DOWN;
        }
        return StepPoint.Direction.NONE;
    }

    public Sample middleSample() {
        if (!isFull()) {
            return null;
        }
        int mid = head - midIndex;
        if (mid < 0) {
            mid += capacity;
        }
        // The buffer's own object is returned, so its fields change on later pushes.
        return samples[mid];
    }
}
