/*
 * Shows a paged list of doctors matching a SubDocFilterInfo shared with the hosting activity. The
 * RemoteDataList2Fragment base asks this class for a network operation per page, an adapter and a
 * row click listener. Each response is unwrapped from SubDocList into its item list, and a tap
 * opens SubDocHomeActivity for that doctor.
 */
package me.garsavio.family.subdoc;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.model.network.NetworkOperation;

public class SubDocListFragment extends RemoteDataList2Fragment {

    /**
     * Set only by newInstance, not saved in arguments, so it is the activity's live object and
     * later filter edits reach the next request.
     */
    SubDocFilterInfo mFilterInfo;

    public static SubDocListFragment newInstance(SubDocFilterInfo filterInfo) {
        SubDocListFragment fragment = new SubDocListFragment();
        fragment.mFilterInfo = filterInfo;
        return fragment;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int limit) {
        // The flag is true for any page after the first.
        RemoteDataList2Fragment.DataResponseCallback callback = new RemoteDataList2Fragment.DataResponseCallback(start > 0) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // A missing result or payload is handled as a failure.
                if (result == null || result.getData() == null) {
                    operationExecutedFailed(operation, null);
                    return;
                }
                SubDocList data = (SubDocList)result.getData();
                super.operationExecutedSuccess(operation, new NetworkOperation.OperationResult<>(data.mDocItems));
            }
        };

        // Converts the item offset to a 1-based page: with a batch size of 20, start 0 gives page
        // 1 and start 40 gives page 3.
        int page = start/getBatchSize() + 1;
        return new SubDocSearchOperation(callback, mFilterInfo, page);
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(SubDocItem.class, SubDoctorItemHolder.class);
        return adapter;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                // instanceof drops anything that is not a SubDocItem, null included.
                Object item = adapterView.getItemAtPosition(position);
                if (item instanceof SubDocItem) {
                    SubDocItem doc = (SubDocItem)item;
                    // Passes the doctor id under the key "f4", along with the serviceType of the
                    // currently selected service.
                    NV.o(getActivity(), SubDocHomeActivity.class, "f4", doc.doctor.doctorId,
                            "vertical_type", mFilterInfo.personalService.serviceType);
                }
            }
        };
    }

}
