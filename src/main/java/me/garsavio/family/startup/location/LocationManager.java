/*
 * Wraps the AMap location client in one shared instance that keeps the last good longitude,
 * latitude, city and province in static fields. activate builds a new client that repeats
 * battery-saving fixes every two seconds with address lookup. Each fix updates the stored values
 * and is passed on to one listener. deactivate destroys the client and drops the listener.
 * getInstance must run before activate, since the client is built from the context it stores.
 */
package me.garsavio.family.startup.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import me.garsavio.cycommon.utils.LogUtil;

public class LocationManager {
	private static final String TAG = "DEBUG-ABC: " + LocationManager.class.getSimpleName();

	public static final int DEFAULT_MIN_TIME = 1000 * 2;

	public static final String DEFAULT_CITY = "北京市";

	public static final String DEFAULT_PROVINCE = "北京市";

	private OnLocationChangedListener mOnLocationChangedListener;

	/**
	 * This is the application context taken on the first getInstance; contexts passed on later
	 * calls are ignored.
	 */
	private static Context mContext;

	/**
	 * Stays -1 until a fix gives a coordinate other than -1 or 0.
	 */
	private static double mLongtitude = -1, mLatitude = -1;

	/**
	 * Stays null until a fix carries a non-empty name.
	 */
	private static String mCityName;

	private static String mProvince;

	private AMapLocationClient mLocationClient;

	private AMapLocationClientOption mLocationOption;

	private static LocationManager mLocationManager;

	/**
	 * The instance is created on the first call, and the same one is returned afterwards.
	 */
	public static LocationManager getInstance(Context cxt) {
		if (mLocationManager == null) {
			mLocationManager = new LocationManager();
			mContext = cxt.getApplicationContext();
		}

		return mLocationManager;
	}

	private LocationManager() {

	}

	public void setOnLocationChangedListener(OnLocationChangedListener l) {
		mOnLocationChangedListener = l;
	}

	public static String getCityName() {
		return mCityName;
	}

	public static String getProvinceName() {
		return mProvince;
	}

	public static double getLongitude() {
		return mLongtitude;
	}

	public static double getLatitude() {
		return mLatitude;
	}

	public void activate(OnLocationChangedListener l) {

		// Passing null keeps any listener set earlier with setOnLocationChangedListener.
		if (l != null) {
			mOnLocationChangedListener = l;
		}

		// Each call builds a fresh client and option set.
		mLocationClient = new AMapLocationClient(mContext);

		mLocationOption = new AMapLocationClientOption();

		mLocationClient.setLocationListener(new AMapLocationListener() {

			@Override
			public void onLocationChanged(AMapLocation aMapLocation) {

				if (aMapLocation != null) {
					LogUtil.e(TAG, "location changed. aMapLocation: " + aMapLocation);

					// A value of 0 or -1 counts as missing, so the previous coordinate is kept.
					if (aMapLocation.getLongitude() != -1 && aMapLocation.getLongitude() != 0) {
						mLongtitude = aMapLocation.getLongitude();
					}

					if (aMapLocation.getLatitude() != -1 && aMapLocation.getLatitude() != 0) {
						mLatitude = aMapLocation.getLatitude();
					}
					if (!TextUtils.isEmpty(aMapLocation.getCity())) {
						mCityName = aMapLocation.getCity();
					}

					if (!TextUtils.isEmpty(aMapLocation.getProvince())) {
						mProvince = aMapLocation.getProvince();
					}

					// a known city name takes the place of the province name
					if (!TextUtils.isEmpty(aMapLocation.getCity())) {
						// For example, a fix with province P and city C leaves mProvince as C,
						// while a fix with an empty city leaves it as P.
						mProvince = aMapLocation.getCity();
					}

					// The listener runs after the static fields are updated, so getters called
					// inside it see the new values.
					if (mOnLocationChangedListener != null) {
						mOnLocationChangedListener.onLocationChanged(aMapLocation);
					}
				}
			}
		});

		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		// Fixes repeat rather than stopping after one, and keep coming until deactivate.
		mLocationOption.setOnceLocation(false);
		mLocationOption.setInterval(DEFAULT_MIN_TIME);

		// Address data is needed, because the city and province names come from it.
		mLocationOption.setNeedAddress(true);

		mLocationClient.setLocationOption(mLocationOption);

		mLocationClient.startLocation();
	}

	public void deactivate() {

		if (mLocationClient != null) {
			mLocationClient.onDestroy();
			mLocationClient = null;
			mLocationOption = null;
		}
		// The listener is cleared even when no client was active.
		mOnLocationChangedListener = null;
	}

	public interface OnLocationChangedListener {
		public void onLocationChanged(AMapLocation aMapLocation);
	}
}
