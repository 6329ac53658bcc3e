/*
 * Shows the user's hospital-guide records as a paged remote list. The list is styled the same way
 * as the family-doctor history, with the footer layout used as both header and footer. Pages are
 * requested by number, and postProcessData flags the first received item. A tap clears the item's
 * badge and hides its pending toast in DoctorReplayManager, then opens
 * HospGuideProblemDetailActivity. Unlike the family-doctor list, there is no refresh on returning
 * after onStop.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.HospitalGuide.HospGuideProblemDetailActivity;
import me.garsavio.askdoc.DoctorService.HospitalGuide.data.HospGuideData;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.utils.DoctorReplayManager;

public class HospitalGuideHistoryFragment extends RemoteDataList2Fragment {

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        this.setEmptyContent(getResources().getString(AppResourceIds.StringRes2.myservice_hospital_guide_empty_tip));
        getListView().setDividerHeight(0);
        getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getListView().addFooterView(getActivity().getLayoutInflater().inflate(AppResourceIds.LayoutRes2.myservice_listview_footerview, null));
        getListView().addHeaderView(getActivity().getLayoutInflater().inflate(AppResourceIds.LayoutRes2.myservice_listview_footerview, null));
        getListView().setBackgroundColor(getResources().getColor(AppResourceIds.ColorRes2.myservice_bg));
    }

    @Override
    protected void postProcessData(List<?> data) {
        // Marks only element 0 of the list it receives, and skips null or empty lists. The cast
        // assumes the element is a HospGuideData.
        if (data != null && data.size() > 0) {
            HospGuideData item = (HospGuideData) data.get(0);
            item.mIsFirst = true;
        }
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int count) {
        // Same page arithmetic as the family-doctor list: start 20 with count 20 gives page 2. The
        // int cast has no effect because the division is already an int.
        final int page = (int) ((start / count)) + 1;
        return new HospGuideRecordListRequest(page, getWebOperationCallback(start));
    }


    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(HospGuideData.class, HospGuideViewHolder.class);
        return adapter;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Object data = mAdapter.getItem((int) id);
                // Rows that are not HospGuideData do nothing on tap.
                if (data instanceof HospGuideData) {
                    HospGuideData hospGuideData = (HospGuideData) data;
                    // The badge is cleared locally, and the list is redrawn only when the flag
                    // actually changed.
                    if (hospGuideData.badge) {
                        hospGuideData.badge = false;
                        mAdapter.notifyDataSetChanged();
                    }
                    // The int service id is turned into a string, which is used both as the toast
                    // key with the "hospital_guide" type and as the "f1" extra.
                    DoctorReplayManager.getInstance(getActivity()).hideToast(Integer.toString(hospGuideData.mServiceId),
                    "hospital_guide");
                    // Unlike the family-doctor list, no Intent flag is passed here.
                    NV.o(getActivity(), HospGuideProblemDetailActivity.class,
                            "f1", Integer.toString(hospGuideData.mServiceId), "f5", hospGuideData.mDocName);
                }
            }
        };
        return onItemClickListener;
    }

}
