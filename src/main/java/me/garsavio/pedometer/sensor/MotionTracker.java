/*
 * Feeds accelerometer events through an acceleration filter into a peak step detector, and also
 * watches for stillness. onSensorChanged passes each event to pushEvent, which rebases timestamps
 * to milliseconds since the first event. The detector calls back onStep, which records a step and,
 * during sleep time, a shake value. Ten seconds of unbroken no-movement readings put the service
 * into its sleepy state.
 */
package me.garsavio.pedometer.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.utils.BuildConfigUtil;
import me.garsavio.pedometer.detect.AccelerationFilter;
import me.garsavio.pedometer.detect.Peak;
import me.garsavio.pedometer.detect.PeakStepDetector;
import me.garsavio.pedometer.counter.SleepManager;
import me.garsavio.pedometer.counter.StepCounterManager;
import me.garsavio.pedometer.service.PedometerService;

/**
 * track sensor event, and pass the event data to peak_step_detector
 * 
 */
public class MotionTracker implements SensorEventListener, PeakStepDetector.StepListener {
	private static final boolean DEBUG = BuildConfigUtil.DEBUG & false;
	private static final String TAG = "MotionTracker";

	private static MotionTracker sInstance;

	private long firstNoMovementTime_;
	private int frameCountForNoMovement_;

	private long mLastSleepTime;
	private float mValues[];

	private long _startOfTime;

	private PeakStepDetector mPedometer;
	private AccelerationFilter mFilter;

	public static MotionTracker getInstance() {
		if (sInstance == null) {
			sInstance = new MotionTracker();
		}
		return sInstance;
	}

	public MotionTracker() {
		firstNoMovementTime_ = 0L;
		frameCountForNoMovement_ = 0;
		mLastSleepTime = 0L;

		mValues = new float[3];

		mPedometer = new PeakStepDetector();
		mPedometer.setStepListener(this);

		mFilter = new AccelerationFilter();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		pushEvent(event);
		if (MotionDetector.isNoMovement(event.values)) {
			long timeNow = System.currentTimeMillis();
			if (frameCountForNoMovement_ == 0) {
				firstNoMovementTime_ = timeNow;
			}
			frameCountForNoMovement_ += 1;
			// The window is measured from the first still reading, and any moving reading resets
			// it. For example, still readings from 0 s to 10.02 s trigger setSleepy once and start
			// a new window.
			if (timeNow - firstNoMovementTime_ > 1000 * 10) {
				frameCountForNoMovement_ = 0;
				PedometerService.getInstance().setSleepy();
			}
		} else {
			frameCountForNoMovement_ = 0;
		}
	}

	public void pushEvent(SensorEvent event) {
		mValues = event.values;
		// Sensor timestamps are in nanoseconds, so dividing by 1,000,000 gives milliseconds:
		// 5,020,000,000 becomes 5020, and with a first event at 5000 the rebased time is 20.
		long ts = event.timestamp / 1000000;

		if (_startOfTime == 0) {
			_startOfTime = ts;
		}
		ts -= _startOfTime;

		mFilter.filter(ts, mValues[0], mValues[1], mValues[2]);
		// Only the filtered norm is passed; the three axis arguments are zero.
		mPedometer.onAccelerometerChanged(ts, 0, 0, 0, (float) mFilter.getNorm());
	}

	private void recordShake() {
		if (SleepManager.sharedInstance().isSleepTime()) {
			// Limits shake records to one per minute, using the latest reading's magnitude minus
			// the value MotionDetector's gravity() returns.
			if (System.currentTimeMillis() - mLastSleepTime > 60000 * 1) {
				float norm = (float) Math.sqrt(mValues[0] * mValues[0] + mValues[1] * mValues[1] + mValues[2]
						* mValues[2]);
				SleepManager.sharedInstance().addShakeRecord(
						Math.abs(norm - MotionDetector.getInstance().gravity()));
				mLastSleepTime = System.currentTimeMillis();
			}
		}
	}

	@Override
	public void onStep(Peak peak, int count) {
		StepCounterManager.sharedInstance().addRecordStep(GarsavioApp.getAppContext());
		recordShake();
	}

	public void reset() {

	}
}
