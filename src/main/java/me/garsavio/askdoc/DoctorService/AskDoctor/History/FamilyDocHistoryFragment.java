/*
 * Shows the user's family-doctor service records as a paged remote list. initView styles the list,
 * getLoadDataWebOperation turns each offset into a page request, and getListAdapter maps each
 * ServiceCardData to a FamilyDoctorViewHolder. Tapping a row opens ClinicDoctorHomeActivity for
 * that doctor. onStop and onResume share isOnStopFlag, so the list reloads when the user comes
 * back after the fragment was stopped.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.model.network.NetworkOperation;

public class FamilyDocHistoryFragment extends RemoteDataList2Fragment {

    /**
     * Set by onStop and cleared by onResume, so it marks a return after a stop.
     */
    private boolean isOnStopFlag = false;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        this.setEmptyContent(getResources().getString(AppResourceIds.StringRes2.myservice_consultset_empty_tip));
        getListView().setDividerHeight(0);
        getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        View footView = getActivity().getLayoutInflater().inflate(AppResourceIds.LayoutRes2.myservice_listview_footerview, null);
        // The footer layout is also used as a header, which adds one row above the data rows.
        getListView().addHeaderView(footView);
        getListView().addFooterView(getActivity().getLayoutInflater().inflate(AppResourceIds.LayoutRes2.myservice_listview_footerview, null));
        getListView().setBackgroundColor(getResources().getColor(AppResourceIds.ColorRes2.myservice_bg));
    }

    @Override
    public void onResume() {
        super.onResume();
        //如果onResume()时，isOnStopFlag是true,那么就是onStop()事件触发了isOnStopFlag = true; 那么就是回来了
        if (isOnStopFlag) {
            onRequestRefresh();
        }
        // Cleared after every resume, so only a resume that follows an onStop refreshes the list;
        // the first resume after creation sees false and does not refresh.
        isOnStopFlag = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isOnStopFlag = true;
    }


    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int count) {
        // Converts an offset into a page number starting at 1; for example start 0 with count 20
        // gives page 1, and start 40 gives page 3. A count of 0 would throw ArithmeticException.
        final int page = (start / count) + 1;
        return new FamilyDoctorListRequest(getWebOperationCallback(start), page);
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(ServiceCardData.class, FamilyDoctorViewHolder.class);
        return adapter;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // ListView's header and footer wrapper reports id -1 for the added header and
                // footer rows, so taps on them are ignored.
                if (id < 0) {
                    return;
                }
                // The item is looked up by id rather than position, because position also counts
                // the header row.
                ServiceCardData serviceCard = (ServiceCardData) (mAdapter.getItem((int) id));
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance forward. The doctor
                // id is passed under "f4" and the name under "f5".
                NV.of(getActivity(), Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                        ClinicDoctorHomeActivity.class, "f4", serviceCard.doctorId, "f5", serviceCard.name);
            }
        };
        return onItemClickListener;
    }

}
