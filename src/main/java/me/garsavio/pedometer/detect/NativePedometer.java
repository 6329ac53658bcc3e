/*
 * Turns the platform step-counter sensor's cumulative count into individual steps. Each reading is
 * compared with the previously stored count, and every difference step is reported one at a time
 * to StepCounterManager. The listener is registered in onCreate and removed in onDestroy through
 * the same application context. When the count rises during SleepManager's sleep time, a shake
 * record is added at most once per minute.
 */
package me.garsavio.pedometer.detect;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.utils.BuildConfigUtil;
import me.garsavio.pedometer.PedometerUtils;
import me.garsavio.pedometer.core.Pedometer;
import me.garsavio.pedometer.counter.SleepManager;
import me.garsavio.pedometer.counter.StepCounterManager;
import me.garsavio.pedometer.sensor.MotionDetector;

public class NativePedometer extends Pedometer implements SensorEventListener {
	
	private static final boolean DEBUG = BuildConfigUtil.DEBUG & true;
	private static final String TAG = "NativePedometer";
	private Context mAppContext;
	/**
	 * Last cumulative reading seen; 0 means no baseline has been taken yet.
	 */
	private int mCurrentStep; 
	private long mLastSleepTime = 0;
	private boolean isStop;
	
	@Override
	public void onCreate() {

		if (DEBUG) {
			Log.d(TAG, "onCreate");
		}
		//注册一个监听器，监听传感器的“step counter”事件
		mAppContext = GarsavioApp.getAppContext();

		SensorManager mSensorManager = (SensorManager) mAppContext.getSystemService(Context.SENSOR_SERVICE);
		//register a listener listening to step counter
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER),
				SensorManager.SENSOR_DELAY_NORMAL);

	}

	@Override
	public void onPause() {
	
	}

	@Override
	public void onResume() {
	
		if (DEBUG) {
			Log.d(TAG, "onResume");
		}

	}

	@Override
	public void onDestroy() {
	
		if (DEBUG) {
			Log.d(TAG, "onDestroy");
		}
		SensorManager mSensorManager = (SensorManager) mAppContext.getSystemService(Context.SENSOR_SERVICE);
		mSensorManager.unregisterListener(this);

	}	
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		int step = (int)event.values[0]; //累计走了多少步
        
		// A reading of 0 clears the baseline, so the next branch treats this reading as the fresh
		// starting point.
		if (step == 0) { //传感器计数为0时重置
			if (DEBUG) {
				PedometerUtils.writeData("native pedo 1 step=" + step + "  currentStep=" + mCurrentStep);
			}
			mCurrentStep = 0; 
		}
		
		// The first reading only sets the baseline and adds no steps. Example: a first event of
		// 1200 is stored, and a later event of 1205 then adds 5 steps.
		if (mCurrentStep == 0) { //还未赋值
			if (DEBUG) {
				PedometerUtils.writeData("native pedo 2 step=" + step + "  currentStep=" + mCurrentStep);
			}
			mCurrentStep = step;
			return;
		}
		
		StepCounterManager counter = StepCounterManager.sharedInstance();
		int addStepCount = step - mCurrentStep;
		if (DEBUG && addStepCount > 30) {
			PedometerUtils.writeData("native pedo 3 step=" + step + "  currentStep=" + mCurrentStep);
		}
		
		// If the count goes down, addStepCount is negative, the loop does not run, and the
		// baseline simply moves to the new value.
		for (int i = 0; i < addStepCount; i++) {			
			if (DEBUG) {
				Log.d(TAG, "NativePedometer addRecordStep");
			}
			counter.addRecordStep(mAppContext);
		}			
		if (step - mCurrentStep > 0) {
			recordShake();
		}
		mCurrentStep = step;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	
	private void recordShake() {
		// Throttled by mLastSleepTime: during sleep time, a shake is recorded only if more than 60
		// 000 ms have passed since the last one. The value stored is the sensor parameter's motion
		// threshold.
		if (SleepManager.sharedInstance().isSleepTime() && System.currentTimeMillis() - mLastSleepTime > 60 * 1000) {
			SleepManager.sharedInstance().addShakeRecord((float)MotionDetector.getSensorParam().getThresholdMotion());
			mLastSleepTime = System.currentTimeMillis();
		}
	}

}
