/*
 * Estimates gravity from accelerometer magnitudes in batches of POOL_SIZE readings; pushEvent
 * fills the pool and, when it is full, may update what gravity() returns, and reset restarts the
 * batch with the starting value.
 */
package me.garsavio.pedometer.sensor;

import android.hardware.SensorEvent;

public class GravityFilter {

	private static final int POOL_SIZE = 200;
	private double[] mDataPool;
	private int mCurrentSize = 0;
	private double mGravity;

	public GravityFilter() {
		mDataPool = new double[POOL_SIZE];
		reset();
	}

	public double gravity() {
		return mGravity;
	}

	public void pushEvent(SensorEvent event) {
		double value = Math.sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1] + event.values[2]
				* event.values[2]);
		mDataPool[mCurrentSize] = value;
		mCurrentSize++;

		if (mCurrentSize >= POOL_SIZE) {
			mCurrentSize = 0;
			double sum = 0.0f;
			
			for (int i = 0; i < POOL_SIZE; i++)
				sum += mDataPool[i];

			double avg = sum / POOL_SIZE;
			double tmp = 0.0f;
			for (int i = 0; i < POOL_SIZE; i++)
				tmp += Math.abs(mDataPool[i] - avg);
			// The summed absolute deviation is divided by 10, not by the pool size: deviations
			// summing to 50 around an average of 9.8 give 5.0, so 9.8 is accepted.
			tmp = tmp / 10.0f;
			if (tmp < avg)
				mGravity = avg;
		}
	}


	public void reset() {
		mCurrentSize = 0;
		mGravity = 9.812344551086426;
	}
}
