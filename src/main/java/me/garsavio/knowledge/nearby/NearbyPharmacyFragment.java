/*
 * Lists pharmacies near the current fix. Its load request reports to a PharmacyWebCallback instead
 * of the base callback. convertCoord sends the points of mPharmacyList through the scheduler for
 * conversion, wrapping the base callback for start 0 in a PharmacyConvertCallback. getDistance
 * gives a flat estimate between two coordinate pairs.
 */
package me.garsavio.knowledge.nearby;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.GroupedAdapter;
import me.garsavio.G7Annotation.Adapter.HomoCellAdapter;
import me.garsavio.knowledge.nearby.views.cells.PharmacyCell;
import me.garsavio.model.data.nearby.SogouPoint;
import me.garsavio.model.data.nearby.SogouPharmacy;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.GarsavioDoctor.Modules.X86.BaiduCoordConvertOperation;
import me.garsavio.model.network.operations.NearbyPharmacyOperation;

public class NearbyPharmacyFragment extends NearbyDataListFragment<SogouPharmacy> {

	/**
	 * Package-visible list that convertCoord reads in order, taking one point per pharmacy.
	 */
	ArrayList<SogouPharmacy> mPharmacyList = new ArrayList<SogouPharmacy>();
	/**
	 * Multiplies both degree differences by 100000, takes the straight-line length, then
	 * multiplies by 1.1 and divides by 1000. Example: a latitude difference of 0.01 with equal
	 * longitudes gives 1000, and 1000 * 1.1 / 1000 = 1.1.
	 */
	final double getDistance(double lat1, double lon1, double lat2, double lon2) {
	    double latDistance = (lat1 * 100000) - (lat2 * 100000);
	    double lonDistance = (lon1 * 100000) - (lon2 * 100000);
	    
	    return Math.sqrt((latDistance * latDistance) + (lonDistance * lonDistance)) * 1.1 / 1000;
	}
	protected void convertCoord() {
		// Points are added in list order, one per pharmacy; an empty list still sends an operation
		// with no points.
		ArrayList<SogouPoint> oriArrayList = new ArrayList<SogouPoint>();
		for(int i=0; i<mPharmacyList.size(); i++) {
			SogouPharmacy pharmacy = mPharmacyList.get(i);
			oriArrayList.add(pharmacy.getPoint());
		}
		
		// Takes the base fragment's callback for start 0 and wraps it, together with this
		// fragment, in the convert callback.
		NetworkOperation.OperationCallback callback = super.getWebOperationCallback(0);
		PharmacyConvertCallback convertCallback = new PharmacyConvertCallback(this, callback);
		
		getScheduler().sendOperation(new BaiduCoordConvertOperation(oriArrayList, convertCallback));
	}

	@Override
	protected GroupedAdapter<SogouPharmacy> getListAdapter() {
		return new HomoCellAdapter<SogouPharmacy>(getActivity(), new PharmacyCell());
	}
	
	@Override
	protected NetworkOperation getLoadDataWebOperation(int start, int count) {
		// Ignores start and count, and gives the PharmacyWebCallback this fragment instead of a
		// base callback.
		return new NearbyPharmacyOperation(getLongitude(), getLatitude(), new PharmacyWebCallback(this));
	}
	
	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new PharmacyItemClickListener(this);
	}
	
	@Override
	protected void initView(View fragmentRootView) {
		super.initView(fragmentRootView);
		
		enableLoadMore(false);
		enablePullRefresh(false);
	}

}
