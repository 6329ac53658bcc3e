/*
 * Lists hospitals near the current fix in one unpaged load. It relies on NearbyDataListFragment to
 * wait until a location is known before requesting.
 */
package me.garsavio.knowledge.nearby;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.GroupedAdapter;
import me.garsavio.G7Annotation.Adapter.HomoCellAdapter;
import me.garsavio.knowledge.nearby.views.cells.HospitalCell;
import me.garsavio.model.data.nearby.HospitalInfo;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.operations.NearbyHospitalOperation;

public class NearbyHospitalFragment extends NearbyDataListFragment<HospitalInfo> {

	@Override
	protected GroupedAdapter<HospitalInfo> getListAdapter() {
		return new HomoCellAdapter<HospitalInfo>(getActivity(), new HospitalCell());
	}

	@Override
	protected NetworkOperation getLoadDataWebOperation(int start, int count) {
		// Only the coordinates go into the request, longitude first. start selects the base
		// callback and count is not used.
		return new NearbyHospitalOperation(getLongitude(), getLatitude(), getWebOperationCallback(start));
	}
	
	@Override
	protected boolean isLoadMoreEnabled() {
		return false;
	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new HospitalItemClickListener(this);
	}

	@Override
	protected void initView(View fragmentRootView) {
		super.initView(fragmentRootView);
		
		enableLoadMore(false);
		enablePullRefresh(false);
	}

}
