/*
 * Holds back a remote list load until a map location fix arrives. While no fix is known,
 * loadDataList shows a loading state, marks the load as pending and starts location updates;
 * onLocationChanged stores the fix and replays the pending load, which then reaches the base
 * class. Subclasses read the stored position through getLatitude and getLongitude.
 */
package me.garsavio.GarsavioDoctor.Fragment.Nearby;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import com.amap.api.location.AMapLocation;

import me.garsavio.GarsavioDoctor.Fragment.Base.RemoteDataListFragment;
import me.garsavio.GarsavioDoctor.Fragment.Base.g;

public abstract class NearbyDataListFragment<T> extends RemoteDataListFragment<T>
				implements com.amap.api.location.AMapLocationListener {

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Ignore fixes that carry no usable latitude
		if (location.getLatitude() > 0.001) {

			mLocUpdated = true;
			mLatitude = location.getLatitude();
			mLongitude = location.getLongitude();

			if (mLoadRequested) {
				// The original refresh and loadMore flags are not kept; the replayed load always
				// passes false, false.
				loadDataList(false, false);
			}
		}
	}

	/**
	 * Once true this never resets, so later fixes update the coordinates but trigger no reload.
	 */
	private boolean mLocUpdated = false;
	private boolean mLoadRequested = false;

	private com.amap.api.location.LocationManagerProxy mAMapLocManager = null;
	private void startUpdateLoc() {
        mAMapLocManager.a("lbs", 2000L, 10.0F, this);
        new Handler().postDelayed(new a_2(this), 60000L);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAMapLocManager = com.amap.api.location.LocationManagerProxy.a(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mAMapLocManager.a(this);
        mAMapLocManager.a();
	}

	@Override
	protected void loadDataList(boolean refresh, boolean loadMore) {
		if (!mLocUpdated) {
			setListStatus$42fedec5(g.STATE_LOADING$7ad4e2a0);
			mLoadRequested = true;
			startUpdateLoc();
		} else {
			mLoadRequested = false;
			super.loadDataList(refresh, loadMore);
		}
	}

	private double mLatitude;
	private double mLongitude;

	protected double getLatitude() {
		return mLatitude;
	}
	protected double getLongitude() {
		return mLongitude;
	}
}
