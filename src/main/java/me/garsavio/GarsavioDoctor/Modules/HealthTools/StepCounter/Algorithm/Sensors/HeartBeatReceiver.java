/*
 * Checks briefly for movement each time a broadcast arrives, holding a wake lock while it listens
 * to the accelerometer. If a reading counts as big motion, or the app is not in the background, it
 * stops listening, releases the lock and marks the pedometer service active. Once 300 ms have
 * passed without such a reading, the next reading stops listening, calls setAlarm when the service
 * exists and releases the lock.
 */
package me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.Algorithm.Sensors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.Algorithm.PedometerService;

public class HeartBeatReceiver extends BroadcastReceiver implements SensorEventListener {
	private SensorManager mSensorManager = (SensorManager) me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.Algorithm.b.c_2.context().getSystemService(
			Context.SENSOR_SERVICE);
	private Sensor mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	private long startTime = 0;
		
	@Override
	public void onReceive(Context context, Intent intent) {
		e.getInstance().acquireWakeLock(context);

		startTime = System.currentTimeMillis();
		// The sampling period is given in microseconds, so 50E3 asks for about one reading every
		// 50 ms.
		mSensorManager.registerListener(this, mSensor, (int)50E3);							
	}
			
	@Override
	public void onSensorChanged(SensorEvent event) {
		// The elapsed time is only checked when a reading arrives. The listener and the wake lock
		// therefore stay held until the first reading after the 300 ms window, unless an earlier
		// reading qualifies.
		if (System.currentTimeMillis() - startTime > 300) {
			mSensorManager.unregisterListener(this);
			if (PedometerService.getInstance() != null) {
				c_2.getInstance().setAlarm();
			}
			e.getInstance().releaseWakeLock();
		} else {
			if (f.isBigMotion(event.values)
					|| !me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.Algorithm.b.c_2.isBackground()) {
				mSensorManager.unregisterListener(this);
				e.getInstance().releaseWakeLock();
				PedometerService service = PedometerService.getInstance();
				if (service != null) {
					service.setActive();
				}
			}
		}
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
