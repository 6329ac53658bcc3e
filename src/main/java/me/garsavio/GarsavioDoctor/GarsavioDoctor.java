/*
 * Application class that creates one Baidu BMapManager lazily, forces its creation in onCreate and
 * destroys it in onTerminate. debugMode is a process-wide static flag that IndexActivity clears
 * when the camera cannot be opened.
 */
package me.garsavio.GarsavioDoctor;

import android.app.Application;

import com.baidu.mapapi.BMapManager;

public class GarsavioDoctor extends Application {
	private BMapManager mapManager = null;

	public static boolean debugMode = true;

	public final BMapManager getMapManager() {
		if (mapManager == null) {
			mapManager = new BMapManager(this);
			mapManager.init(this.getString(R.string.baidu_map_key), new MapListener(this));
			mapManager.getLocationManager().setNotifyInternal(10, 5);
		}
		return mapManager;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		getMapManager();
	}

	@Override
	public void onTerminate() {
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}

		super.onTerminate();
	}
}
