/*
 * Samples the accelerometer in short bursts while the pedometer is idle. run registers the
 * listener, and onSensorChanged either wakes the service on a big motion within the first five
 * readings or, on the sixth, unregisters, releases the wake lock and posts run again after
 * TIME_INTERVAL. The shared instance keeps the reading count and a lazily created handler across
 * bursts, and stopRun cancels a pending post.
 */
package me.garsavio.pedometer.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import me.garsavio.G7Annotation.OS.SafeHandler;
import me.garsavio.cycommon.utils.LogUtil;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.utils.BuildConfigUtil;
import me.garsavio.pedometer.core.WakeLockManager;
import me.garsavio.pedometer.service.PedometerService;

/**
 * 长时间静止后连续两次摇动的间隔较长，检测传感器无法繁忙运作，需休息7s
 *
 */
public class HeartBeatKeeper implements SensorEventListener, Runnable {

	private static final String TAG = "FoolHeartBeat";
	private static final boolean DEBUG = BuildConfigUtil.DEBUG & false;

	private static final long TIME_INTERVAL = 7 * 1000;

	private static HeartBeatKeeper sInstance;

	private SensorManager mSensorManager;
	private Sensor mSensor;

	private SafeHandler mSafeHandler;

	private int mSensorCount;

	private HeartBeatKeeper() {
		mSensorCount = 0;
		mSensorManager = (SensorManager) GarsavioApp.getAppContext().getSystemService(Context.SENSOR_SERVICE);
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	public static synchronized HeartBeatKeeper getInstance() {
		if (sInstance == null) {
			sInstance = new HeartBeatKeeper();
		}

		return sInstance;
	}

	@Override
	public void run() {
		GarsavioApp.getAppContext();
		// The last argument is the sampling period in microseconds, so readings arrive about every
		// 50 ms.
		mSensorManager.registerListener(this, mSensor, 50000);
	}

	public void stopRun() {
		if (mSafeHandler != null) {
			mSafeHandler.removeCallbacks(this);
			mSafeHandler = null;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		mSensorCount ++;
		if (mSensorCount <= 5) {
			// a big motion within the first five readings wakes the service right away
			if (MotionDetector.isBigMotion(event.values)) {
				mSensorManager.unregisterListener(this);
				// Resetting the count lets a later run start counting its first five readings from
				// zero.
				mSensorCount = 0;
				PedometerService service = PedometerService.getInstance();
				if (service != null) {
					service.setActive();
				}
			}
		} else {
			if (DEBUG) LogUtil.d(TAG, "pause beat");
			mSensorManager.unregisterListener(this);
			WakeLockManager.getInstance().releaseWakeLock();
			mSensorCount = 0;
			if (PedometerService.getInstance() != null) {
				if (mSafeHandler == null) {
					mSafeHandler = new SafeHandler(GarsavioApp.getAppContext());
				} else {
					// Removing any pending run first keeps at most one delayed restart queued.
					mSafeHandler.removeCallbacks(this);
				}

				// Nothing is posted when the service is gone, so sampling stops until run is
				// called again.
				mSafeHandler.postDelayed(this, TIME_INTERVAL);
			}
		}
	}
}
