/*
 * Pages through the online doctor list, showing each OnlineDoctorInfo with OnlineDoctorItemHolder.
 * Each load builds a DoctorListOperation for the current province and page. setProvince replaces
 * the filter and forces a reload from the start.
 */
package me.garsavio.family.startup.doctors;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.model.network.NetworkOperation;

@ContentView(idStr = "fragment_online_doctor_list")
public class OnlineDoctorListFragment extends RemoteDataList2Fragment {

    private String mProvince;

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(OnlineDoctorInfo.class, OnlineDoctorItemHolder.class);
        return adapter;
    }

    public void setProvince(String province) {
        mProvince = province;
        forceReload();
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int count) {
        // Page numbers are one-based: with a batch size of 20, start 0 and count 20 give page 1,
        // and start 20 gives page 2.
        int page = (start + count) / getBatchSize();
        DataResponseCallback callback = new DataResponseCallback(page > 1) {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                // A null payload from DoctorListOperation's parse is routed to the failure path.
                if (result == null || result.getData() == null) {
                    operationExecutedFailed(op, null);
                    return;
                }
                OnlineDoctorInfoList data = (OnlineDoctorInfoList) result.getData();
                // Only the doctor list is passed on, so the base class receives the row items
                // themselves.
                NetworkOperation.OperationResult r = new NetworkOperation.OperationResult(data.doctorList);
                super.operationExecutedSuccess(op, r);
            }
        };
        DoctorListOperation operation = new DoctorListOperation(callback, mProvince, page);
        return operation;
    }
}
