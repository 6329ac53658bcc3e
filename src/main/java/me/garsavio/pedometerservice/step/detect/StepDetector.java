/*
 * Counts steps from accelerometer events. Each reading goes through AccelerationFilter and a
 * nine-sample SampleWindow that flags local peaks and valleys. addMagnitude keeps those that pass
 * the thresholds, and addExtremum merges close ones into a 100-slot ring. Each new peak makes
 * emitExtrema pass earlier peaks to countStep, which reports nothing until four candidates arrive
 * at most 1200 ms apart, then counts while gaps stay at or below 1800 ms. Separately,
 * updateWalking watches the raw magnitude and notifies onStill or onMoving once per change.
 */
package me.garsavio.pedometerservice.step.detect;

import android.content.Context;
import android.hardware.SensorEvent;

import me.garsavio.pedometerservice.logging.LogUtil2;
import me.garsavio.pedometerservice.step.detect.signal.AccelerationFilter;
import me.garsavio.pedometerservice.step.detect.signal.MotionUtils;
import me.garsavio.pedometerservice.step.detect.signal.SampleWindow;
import me.garsavio.pedometerservice.step.detect.signal.StepPoint;

/**
 * Counts steps from the peaks and valleys of the filtered acceleration magnitude.
 */
public class StepDetector {
    private final Context appContext;

    private static void log(String s) {
        LogUtil2.log(StepDetector.class.getSimpleName(), s);
    }

    private enum WalkState {
        WALKING,
        NON_WALKING
    }

    private WalkState state;
    private final long timeoutMs = 20 * 1000;

    private long lastSampleTimeMs;
    /**
     * Set once onStill has fired and cleared once onMoving has fired, so each notification is sent
     * only once per change.
     */
    private boolean walking;

    private boolean stepPending = false;
    private long lastStepTimeMs;
    private int runLength = 0;

    private AccelerationFilter filter;
    private long startTimeMs;

    private long minStepIntervalMs;
    /**
     * Latest valley candidate, used to measure the rise to the next peak; cleared to zero after a
     * peak is accepted.
     */
    private float lastDownValue = 0;
    private float lastUpValue = 0;

    private final StepPoint[] points = new StepPoint[100];
    /**
     * peakIndex is the newest slot written in points and scanIndex the last slot emitExtrema has
     * settled; -1 means none.
     */
    private int peakIndex;
    private int scanIndex;

    private final SampleWindow window = new SampleWindow(9);


    private int consecutiveCount;
    private int stepCount;


    public interface StepDetectorListener {
        void onStill();

        /**
         * stepPoint is null for the steps back-filled when walking is first confirmed.
         */
        void onStep(StepPoint stepPoint, int total);

        void onMoving();
    }

    private final StepDetectorListener listener;

    public StepDetector(Context context, StepDetectorListener listener) {
        appContext = context.getApplicationContext();
        this.listener = listener;
        reset();
        initialize();
    }

    /**
     * Clears counts, walking state and the ring and window positions; the filter and the point
     * contents are left to initialize.
     */
    private void reset() {
        peakIndex = -1;
        scanIndex = -1;
        minStepIntervalMs = 200;
        state = WalkState.NON_WALKING;
        lastStepTimeMs = 0;
        consecutiveCount = 0;
        stepCount = 0;
        window.clear();
    }

    /**
     * Replaces the filter, dropping its averages and rate estimate, and zeroes startTimeMs so the
     * next event becomes time 0; peakIndex and scanIndex are untouched.
     */
    public void initialize() {
        filter = new AccelerationFilter();
        startTimeMs = 0;
        lastSampleTimeMs = 0;
        for (int i = 0; i < points.length; ++i) {
            points[i] = new StepPoint();
        }
    }

    public void addMagnitude(long timeMS, float accelerationMagnitude) {
        // Right after initialize both times are 0, so the first sample passes the 1000 ms gap
        // check.
        if (Math.abs(timeMS - lastSampleTimeMs) > 1000 || Float.isNaN(accelerationMagnitude)) {
            // Time gap or invalid value: start over.
            lastSampleTimeMs = timeMS;
            reset();
            return;
        }
        lastSampleTimeMs = timeMS;
        window.push(accelerationMagnitude, timeMS);
        StepPoint.Direction direction = window.trend();
        if (direction == StepPoint.Direction.NONE) {
            return;
        }
        SampleWindow.Sample middle = window.middleSample();
        boolean add = false;
        // The valley's value is stored even when it is then rejected as too close to zero.
        if (direction == StepPoint.Direction.DOWN) {
            lastDownValue = middle.value;
            if (middle.value < 0.005
                    && middle.value > -0.005) {
                // Valley too close to zero.
                return;
            }
            add = true;
        } else if (direction == StepPoint.Direction.UP) {

            float threshold = state == WalkState.NON_WALKING
                    ? MotionUtils.getThresholds().nonWalkingStepThreshold()
                    : MotionUtils.getThresholds().walkingStepThreshold();
            // Example: a valley at -0.3 followed by a peak at 0.2 gives a rise of 0.5, compared
            // with the threshold for the current state.
            float previousHigh = middle.value - lastDownValue;
            if (middle.value >= MotionUtils.getThresholds().peakThreshold()
                    || previousHigh > threshold) {
                add = true;
                lastUpValue = middle.value;
                lastDownValue = 0;
            }
        }
        if (add) {
            addExtremum(middle.value, middle.timestampMs, direction);
        }
    }

    /**
     * Keeps points alternating: a peak within minStepIntervalMs of the newest peak, or a repeated
     * valley, is folded into the newest slot instead of appended.
     */
    private void addExtremum(float value, long timeMs, StepPoint.Direction direction) {
        StepPoint top = null;
        if (peakIndex >= 0) {
            top = points[peakIndex];
        }
        if (top != null) {
            if (direction == StepPoint.Direction.UP) {
                if (top.direction == StepPoint.Direction.UP
                        && timeMs - top.timestampMs < minStepIntervalMs) {
                    // Keep the higher of two close peaks.
                    if (value > top.value) {
                        top.set(timeMs, direction, value);
                    }
                    return;
                }
            } else if (top.direction == StepPoint.Direction.DOWN) {
                // Keep the lower of two consecutive valleys.
                if (value < top.value) {
                    top.set(timeMs, direction, value);
                }
                return;
            }
        }
        // Example: peak at 1000 ms, valley at 1100 ms, new peak at 1150 ms; 150 is under 220, so
        // the old slot takes the new value whether higher or lower, and peakIndex moves back so
        // the valley gets overwritten.
        if (direction == StepPoint.Direction.UP && peakIndex >= 0) {
            // Look back for the latest peak; overwrite it if it is recent.
            int start = peakIndex;
            for (int i = 0; i < points.length; i++) {
                int k = start - i;
                if (k < 0) {
                    k += points.length;
                }
                top = points[k];
                if (top.direction == StepPoint.Direction.UP) {
                    if (timeMs - top.timestampMs < 220) {
                        peakIndex = k;
                        top = points[peakIndex];
                        top.timestampMs = timeMs;
                        top.value = value;
                        top.direction = direction;
                        top.consumed = false;
                        return;
                    }
                    break;
                }
            }
        }
        ++peakIndex;
        if (peakIndex >= points.length) {
            peakIndex -= points.length;
        }
        top = points[peakIndex];
        top.set(timeMs, direction, value);
        top.consumed = false;

        if (direction == StepPoint.Direction.UP) {
            emitExtrema();
        }
    }

    /**
     * Checks pairs from scanIndex+2 up to the slot before the newest peak, adding 100 when the
     * ring has wrapped. Example from empty: slots 0 DOWN, 1 UP, 2 DOWN, 3 UP check only i=1, queue
     * slot 1 and set scanIndex to 1; the next peak at slot 5 queues slot 3, so each peak is
     * counted one peak late.
     */
    private void emitExtrema() {
        int end = peakIndex;
        if (scanIndex > peakIndex) {
            end += points.length;
        }
        for (int i = scanIndex + 2; i < end; i++) {
            int iPrevious = i - 1;
            if (iPrevious >= points.length) {
                iPrevious -= points.length;
            }
            int iCurrent = i;
            if (iCurrent >= points.length) {
                iCurrent -= points.length;
            }
            StepPoint prevPoint = points[iPrevious];
            StepPoint thisPoint = points[iCurrent];
            if (thisPoint.direction != prevPoint.direction) {
                if (thisPoint.direction == StepPoint.Direction.UP) {
                    // Maybe a step here.
                    queueStep(thisPoint);
                } else {
                    // Maybe a step here.
                    queueStep(prevPoint);
                }
                scanIndex = iCurrent;
                i += 1; // Skip the next point.
            } else {
                if (prevPoint.direction == StepPoint.Direction.UP) {
                    queueStep(prevPoint);
                }
                scanIndex = iPrevious;
            }
        }
    }

    private void feedFilter(SensorEvent event) {
        float[] sample = event.values;
        // Nanosecond timestamps become milliseconds relative to the first event after initialize.
        long timeMs = event.timestamp / 1000000;
        if (startTimeMs == 0) {
            startTimeMs = timeMs;
        }
        timeMs -= startTimeMs;
        filter.addSample(timeMs, sample[0], sample[1], sample[2]);
        addMagnitude(timeMs, (float) filter.getLinearAcceleration());
    }

    public void onSensorEvent(SensorEvent event) {
        float[] values = event.values;
        if (values == null || values.length != 3) {
            log("");
        }
        feedFilter(event);
        updateWalking(values);
    }

    private void queueStep(StepPoint iCurrent) {
        stepPending = true;
        countStep(iCurrent);
    }

    /**
     * Needs an unbroken run of still samples lasting 20 s of wall-clock time or 400 samples; any
     * moving sample restarts the run.
     */
    private void updateWalking(float[] sample) {
        if (MotionUtils.isStill(sample)) {
            long now = System.currentTimeMillis();
            if (sampleCount == 0) {
                startMs = now;
            }
            sampleCount++;
            if (now - startMs > timeoutMs || sampleCount >= 400) {
                sampleCount = 0;
                if (!walking) {
                    log("");
                    listener.onStill();

                    // Counts are cleared only when stillness is declared; onMoving just
                    // reinitializes the filter and keeps the count.
                    reset();
                    initialize();

                    walking = true;
                }
            }
        } else {
            sampleCount = 0;
            if (walking) {
                listener.onMoving();

                initialize();

                walking = false;
            }
        }
    }

    private long startMs = 0;
    private int sampleCount = 0;

    /**
     * Example from reset: candidates at 500, 1000, 1500 and 2000 ms are each within 1200 ms of the
     * previous one (the first of 0), so the fourth switches to WALKING and reports steps 1 to 4; a
     * candidate at 2600 ms becomes step 5.
     */
    private void countStep(StepPoint passedPeak) {
        if (state == WalkState.WALKING) {
            long steplength = passedPeak.timestampMs - lastStepTimeMs;
            if (steplength <= 1800) {
                stepCount++;
                ++runLength;
                if (null != listener) {
                    listener.onStep(passedPeak, stepCount);
                }
            } else {
                // A gap above 1800 ms ends walking; this candidate starts a new run that again
                // needs four.
                consecutiveCount = 1;
                state = WalkState.NON_WALKING;
                runLength = 1;
            }
        } else {
            long gap = passedPeak.timestampMs - lastStepTimeMs;
            if (gap <= 1200) {
                ++consecutiveCount;
                if (consecutiveCount >= 4) {
                    state = WalkState.WALKING;
                    // Count the steps collected before walking was confirmed.
                    for (int i = 0; i < consecutiveCount; ++i) {
                        stepCount++;
                        if (null != listener) {
                            listener.onStep(null, stepCount);
                        }
                    }
                    runLength = consecutiveCount;
                    consecutiveCount = 0;
                }
            } else {
                consecutiveCount = 1;
                runLength = 1;
            }
        }
        lastStepTimeMs = passedPeak.timestampMs;
    }

}
