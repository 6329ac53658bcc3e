/*
 * Shows one clinic's schedule as a list loaded from the network. Each ClinicScheduleDetail row is
 * drawn by ClinicScheduleViewHold. The request is built from the clinic info id that the hosting
 * activity passes in the arguments.
 */
package me.garsavio.family.offlineclinic;

import android.os.Bundle;
import android.view.View;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.network.NetworkOperation;

public class ClinicScheduleFragment extends RemoteDataList2Fragment {

    @IntentArgs(key = "clinic_appoint_info_id")
    protected String mClinicInfoId;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // With pull-to-refresh and load-more both off, the list is only filled by its initial
        // load.
        enablePullRefresh(false);
        enableLoadMore(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // This is the value the activity stored under "z13". It runs after super.onCreate, so it
        // is what the field holds afterwards.
        mClinicInfoId = (String) bundle.get("z13");
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter apt = new G7BaseAdapter(this.getActivity());
        apt.setHolderForObject(ClinicScheduleDetail.class, ClinicScheduleViewHold.class);
        return apt;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int size) {
        // Only start is passed on, to the callback. size is unused, and the clinic id alone
        // selects what the request fetches.
        ClinicScheduleRequest scheduleRequest = new ClinicScheduleRequest(getWebOperationCallback(start), mClinicInfoId);
        return scheduleRequest;
    }

}
