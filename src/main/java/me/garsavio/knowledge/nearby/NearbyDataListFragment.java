/*
 * Holds back the base list fragment's remote load until an AMap location fix arrives, then gives
 * subclasses that fix's coordinates for building their queries. A load asked for before any fix
 * shows the loading state, sets mLoadRequested and starts location updates. onLocationChanged
 * stores each accepted fix and, if a load is waiting, runs it again; that second call goes
 * straight to the superclass. Only the AMapLocation callback does any work; the other listener
 * methods are empty.
 */
package me.garsavio.knowledge.nearby;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import me.garsavio.base.fragment.RemoteDataListFragment;
import me.garsavio.knowledge.StringRes;
import me.garsavio.widget.widget.ListState;

public abstract class NearbyDataListFragment<T> extends RemoteDataListFragment<T> implements AMapLocationListener {
	
	private LocationManagerProxy mAMapLocManager = null;
	  
	/**
	 * Becomes true once any fix passes the latitude check and is never reset, so every later load
	 * goes directly to the superclass.
	 */
	private boolean mLocUpdated = false;
	/**
	 * Set while a load waits for a fix and cleared when the load runs. Later fixes then only
	 * overwrite the coordinates and do not reload.
	 */
	private boolean mLoadRequested = false;
	private double mLatitude;
	private double mLongitude;

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Both calls go through mAMapLocManager, which onCreate assigns; they take this fragment
		// and then nothing.
		mAMapLocManager.a(this);  
        mAMapLocManager.a();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAMapLocManager = LocationManagerProxy.a(getActivity()); 
	}

	@Override
	protected void loadDataList(boolean disableAnimation, boolean resetList) {
		if(!mLocUpdated) {
			setListStatus(ListState.STATE_LOADING);
			mLoadRequested = true;
			startUpdateLoc();
		} else {
			mLoadRequested = false;
			super.loadDataList(disableAnimation, resetList);
		}
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// A fix with latitude at or below 0.001 is ignored entirely. For example, a latitude of
		// 0.0 neither marks the location as updated nor runs a pending load.
		if(location.getLatitude() > 0.001) {
			mLocUpdated = true;
			mLatitude = location.getLatitude();
			mLongitude = location.getLongitude();
			if(mLoadRequested) {
				// Replays the deferred load without disabling animation or resetting the list.
				// mLocUpdated is already true here, so this call reaches the superclass.
				loadDataList(false, false);
			}
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status,
			Bundle extras) {
		
	}

	@Override
	public void onLocationChanged(Location location) {
		
	}
	
	private void startUpdateLoc() {
		ConnectivityManager connectMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
		
		if(mNetworkInfo != null && mNetworkInfo.isAvailable()) {
			// Passes this fragment as the AMapLocationListener, with the string "lbs", 2000L and
			// 10.
			mAMapLocManager.a("lbs", 2000L, 10, this);
		} else {
			// With no active or available network, no updates start and mLoadRequested stays set
			// until a later load call.
			setListStatus(ListState.STATE_ERROR, StringRes.default_network_error);
		}
	}

	/**
	 * Both getters return 0.0 until a fix is accepted, since the fields are never set before then.
	 */
	protected double getLatitude() {
		return mLatitude;
	}

	protected double getLongitude() {
		return mLongitude;
	}

}
