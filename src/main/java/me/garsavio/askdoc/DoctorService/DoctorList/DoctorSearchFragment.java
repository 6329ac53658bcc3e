/*
 * Loads doctor search results page by page for the clinic id, type and query taken from its
 * arguments. Each ClinicDoctorDetail is shown with the configured view holder class, and item
 * clicks are handled by DoctorListFragment's shared listener.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.network.NetworkOperation;

public class DoctorSearchFragment extends RemoteDataList2Fragment {
	@IntentArgs(key = "f2")
	protected int mClinicId = -1;

	@IntentArgs(key = "z4")
	protected String mType;

	@IntentArgs(key = "hp12")
	protected String mQuery;

	@IntentArgs(key = "view_holder_class")
	protected Class<? extends DoctorListViewHolder> mViewHolderClass = DoctorListViewHolder.class;

	@Override
	protected NetworkOperation getLoadDataWebOperation(int start, int count) {
		// Converts the base class's offset into a 1-based page: start 0, count 20 gives page 1,
		// and start 40, count 20 gives page 3. count must be nonzero.
		int page = start / count + 1;
		return new DoctorSearchRequest(this.mClinicId, this.mType, this.mQuery, page, getWebOperationCallback(start));
	}

	@Override
	protected G7BaseAdapter getListAdapter() {
		G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
		// mViewHolderClass may have been replaced through the view_holder_class argument, which
		// lets callers choose a DoctorListViewHolder subclass for the rows.
		adapter.setHolderForObject(ClinicDoctorDetail.class, this.mViewHolderClass);
		return adapter;
	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return DoctorListFragment.getOnItemClickListener(getActivity(), this.mType);
	}
}
