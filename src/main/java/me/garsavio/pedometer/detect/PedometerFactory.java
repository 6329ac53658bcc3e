/*
 * Chooses between the platform step-counter pedometer and the acceleration peak detector. On the
 * first call, the choice is stored in the default shared preferences. Later calls read the stored
 * value back, so the choice is not probed again.
 */
package me.garsavio.pedometer.detect;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import me.garsavio.model.utils.BuildConfigUtil;
import me.garsavio.pedometer.PedometerUtils;
import me.garsavio.pedometer.core.Pedometer;

public class PedometerFactory {

	private static final boolean DEBUG = BuildConfigUtil.DEBUG & true;
	private static final String TAG = "PedometerFactory";

	private static final String PEDOMETER_TYPE = "pedometer_type";
	private static final int GARSAVIO = 1;
	private static final int NATIVE = 0;

	/**
	 * 
	 * 获取计步器。根据是否有native计步返回native计步器，
	 * 否则返回行者计步器。
	 * 
	 * @param context 上下文
	 * @return 计步器
	 */
	public static Pedometer getPedometer(Context context) {
		if (getPedometerType(context) == NATIVE) {
			// 使用natvie计步
			return new NativePedometer();
		} else {
			// 使用行者计步
			return new PeakStepDetector();
		}
	}

	private static int getPedometerType(Context context) {

		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);

		// A stored value wins; the GARSAVIO default applies only if the key exists but cannot be
		// read as that default.
		if (sp.contains(PEDOMETER_TYPE)) {

			return sp.getInt(PEDOMETER_TYPE, GARSAVIO);
		} else {

			// First run: probes for step-sensor support and commits the result synchronously
			// before returning it.
			if (PedometerUtils.supportStepSensor(context)) {
				sp.edit().putInt(PEDOMETER_TYPE, NATIVE).commit();
				return NATIVE;
			} else {
				sp.edit().putInt(PEDOMETER_TYPE, GARSAVIO).commit();
				return GARSAVIO;
			}
		}

	}

	/**
	 * Returns the peak detector regardless of the stored preference.
	 */
	public static Pedometer getGarsavioPedometer() {
		return new PeakStepDetector();
	}
}
