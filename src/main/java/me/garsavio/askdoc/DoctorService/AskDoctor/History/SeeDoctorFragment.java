/*
 * Lists the user's appointment history. Pages come from AppointmentHistoryRequest, each
 * SeeDoctorData is drawn by SeeDoctorViewHolder, and tapping one opens the appointment detail
 * screen with its status, url and id. The list reloads on every resume, including the first.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.model.network.NetworkOperation;

public class SeeDoctorFragment extends RemoteDataList2Fragment {

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setEmptyContent(getResources().getString(AppResourceIds.StringRes2.myservice_seedoc_empty_tip));
        // A transparent divider replaces the default line between rows.
        getListView().setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getListView().addFooterView(
                getActivity().getLayoutInflater().inflate(AppResourceIds.LayoutRes2.myservice_listview_footerview, null));
        getListView().addHeaderView(
                getActivity().getLayoutInflater().inflate(AppResourceIds.LayoutRes2.myservice_listview_footerview, null));
        getListView().setBackgroundColor(getResources().getColor(AppResourceIds.ColorRes2.myservice_bg));
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on each resume, so returning from the detail screen reloads the list.
        loadDataList(false, false);
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int startIndex, int count) {
        // startIndex 10 with count 10 gives page 2. AppointmentHistoryRequest takes the page
        // before the callback, unlike the other lists' requests.
        int startPage = startIndex / count + 1;
        return new AppointmentHistoryRequest(startPage, getWebOperationCallback(startIndex));
    }

    /**
     * 列表单元的Adapter
     */
    @SuppressWarnings("deprecation")
    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(SeeDoctorData.class, SeeDoctorViewHolder.class);
        return adapter;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int index, long id) {
                // The row id is used as the adapter index, and the instanceof check ignores
                // anything that is not a SeeDoctorData.
                Object o = mAdapter.getItem((int) id);
                if (o instanceof SeeDoctorData) {
                    SeeDoctorData seedoc = (SeeDoctorData) o;
                    // The detail screen is named by a class string, and the numeric id is passed
                    // as its decimal string under z0.
                    NV.o(getActivity(), "me.garsavio.family.appoint.AppointDetailActivity", "h0", seedoc.status, "z5", seedoc.url,
                            "z0", Long.toString(seedoc.id));
                }
            }
        };
    }
}
