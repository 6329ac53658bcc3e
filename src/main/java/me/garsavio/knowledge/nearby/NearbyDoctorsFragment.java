/*
 * Lists doctors near the current fix, filtered by a search key from the z7 intent argument, in one
 * batch with one cell type. NearbyDataListFragment supplies the waiting for a location. This class
 * supplies the adapter, the request and the click handler, and turns off paging and pull refresh.
 */
package me.garsavio.knowledge.nearby;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.GroupedAdapter;
import me.garsavio.G7Annotation.Adapter.HomoCellAdapter;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.knowledge.nearby.views.cells.DoctorCell;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.SearchNearbyDoctorOperation.NearbyDoctorDetail;
import me.garsavio.model.network.weboperations.SearchNearbyDoctorOperation;

public class NearbyDoctorsFragment extends NearbyDataListFragment<NearbyDoctorDetail> {
	
	@IntentArgs(key = "z7")
	private String mSearchKey;

	@Override
	protected GroupedAdapter<NearbyDoctorDetail> getListAdapter() {
		return new HomoCellAdapter<NearbyDoctorDetail>(getActivity(), new DoctorCell());
	}

	@Override
	protected NetworkOperation getLoadDataWebOperation(int start, int count) {
		// Neither start nor count reaches the request; start only selects the base class's
		// callback. Longitude is passed before latitude.
		return new SearchNearbyDoctorOperation(mSearchKey, getLongitude(), getLatitude(), getWebOperationCallback(start));
	}
	
	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new DoctorItemClickListener(this);
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		
		// With load-more and pull refresh both off, the list is filled only by the single load
		// that runs once a fix arrives.
		enableLoadMore(false);
		enablePullRefresh(false);
	}

	@Override
	protected int getBatchSize() {
		// The count is never passed to SearchNearbyDoctorOperation. This size only bounds the one
		// batch.
		return 999999;
	}

}
