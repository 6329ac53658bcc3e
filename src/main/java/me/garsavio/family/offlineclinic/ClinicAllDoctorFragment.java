/*
 * Lists the doctors of one clinic page by page, with load-more on and pull-to-refresh off. The
 * adapter maps each FamousDoctorListDetail to a ClinicAllDoctorViewHold row, and each page is
 * fetched by a FamousDoctorListRequest for the clinic id passed in by the hosting activity.
 */
package me.garsavio.family.offlineclinic;

import android.os.Bundle;
import android.view.View;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.network.NetworkOperation;

public class ClinicAllDoctorFragment extends RemoteDataList2Fragment {
    @IntentArgs(key = "clinic_appoint_info_id")
    protected String mClinicInfoId;

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        enablePullRefresh(false);
        enableLoadMore(true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the key AllDoctorListActivity puts in the arguments, replacing any value set
        // earlier.
        mClinicInfoId = (String) getArguments().get("z13");
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(FamousDoctorListDetail.class, ClinicAllDoctorViewHold.class);
        return adapter;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int batchSize) {
        // Turns the row offset into a 1-based page number by integer division: with a batch of 20,
        // start 0 gives page 1 and start 40 gives page 3.
        int curPage = start / batchSize + 1;
        NetworkOperation op = new FamousDoctorListRequest(curPage,
                getWebOperationCallback(start), mClinicInfoId);
        return op;
    }
}
