/*
 * Smooths each axis with a first-order low-pass filter, scales the magnitude and subtracts a level
 * from MovingAverage, giving the signal StepDetector searches for peaks. The filter coefficient
 * depends on a sample rate measured once from the first 31 samples; until then 50 Hz is assumed. A
 * NaN result resets the averages and the rate estimate.
 */
package me.garsavio.pedometerservice.step.detect.signal;

public class AccelerationFilter {
    private int sampleRate = 50;
    private float timeStep;

    private float smoothing;
    private float gain, retain;
    private long firstTimestamp = 0;
    private int warmupCount = 0;
    private double linearAcceleration;

    private final MovingAverage magnitudeWindow = new MovingAverage();

    private float filteredX = 0;
    private float filteredY = 0;
    private float filteredZ = 0;

    /**
     * Keeps running sums over the last 50 and last 500 values; level is the larger mean, floored
     * at zero, and 0 before any value is added.
     */
    public static class MovingAverage {
        private final double[] shortBuffer = new double[50];
        private int writeIndex, shortCount;

        private double shortSum;
        private final double[] longBuffer = new double[500];
        private int longWriteIndex, longCount;
        private double longSum;

        public void reset() {
            writeIndex = 0;
            shortCount = 0;
            shortSum = 0;
            longWriteIndex = 0;
            longCount = 0;
            longSum = 0;
        }

        public void add(double val) {
            // The index moves before the write, so once a buffer is full the slot about to be
            // overwritten holds the oldest value, which leaves the sum.
            if (++writeIndex >= shortBuffer.length) {
                writeIndex = 0;
            }
            if (shortCount >= shortBuffer.length) {
                shortSum -= shortBuffer[writeIndex];
            } else {
                shortCount += 1;
            }

            shortSum += val;
            shortBuffer[writeIndex] = val;

            if (++longWriteIndex >= longBuffer.length) {
                longWriteIndex = 0;
            }
            if (longCount >= longBuffer.length) {
                longSum -= longBuffer[longWriteIndex];
            } else {
                longCount += 1;
            }
            longSum += val;
            longBuffer[longWriteIndex] = val;
        }

        public double level() {
            if (shortCount == 0) {
                return 0.0;
            }
            return Math.max(Math.max(shortSum / shortCount, longSum / longCount), 0.0);
        }
    }

    public AccelerationFilter() {
        recomputeCoefficients();
    }
    private void recomputeCoefficients() {
        timeStep = 1.0f / sampleRate;
        smoothing = 0.2f;

        // At 50 Hz the step is 0.02 s, so gain is 0.02 / 0.22 ≈ 0.091 and retain ≈ 0.909.
        gain = timeStep / (smoothing + timeStep);
        retain = 1.0f - gain;

    }

    public double getLinearAcceleration() {
        return linearAcceleration;
    }

    /**
     * The 31st sample sees 30 intervals since the first, so 50 ms spacing gives delta 1500 and a
     * rate of 30000 / 1500 = 20 Hz; warmupCount 60 then freezes the estimate until a NaN reset.
     */
    private void updateSampleRate(long time) {
        if (warmupCount == 0) {
            firstTimestamp = time;
            warmupCount = 1;
        } else if (warmupCount == 30) {
            long delta = time - firstTimestamp;
            sampleRate = delta == 0 ? 50 : (int) (30000 / delta);
            recomputeCoefficients();
            firstTimestamp = time;
            warmupCount = 60;
        } else if (warmupCount == 60) {
        } else {
            warmupCount += 1;
        }
    }

    public void addSample(long timeMillis, float x, float y, float z) {

        updateSampleRate(timeMillis);

        filteredX = gain * x + retain * filteredX;
        filteredY = gain * y + retain * filteredY;
        filteredZ = gain * z + retain * filteredZ;

        linearAcceleration = Math.sqrt(filteredX * filteredX + filteredY * filteredY + filteredZ * filteredZ) * 0.10191243886947632;
        magnitudeWindow.add(linearAcceleration);

        // Subtracting the level lets the output go negative when the magnitude drops below the
        // recent means.
        linearAcceleration -= magnitudeWindow.level();

        if (Double.isNaN(linearAcceleration)) {
            magnitudeWindow.reset();
            sampleRate = 50;
            warmupCount = 0;
            recomputeCoefficients();
        }
    }
}
