/*
 * Lists the user's phone-service history entries. Pages come from PhoneHistoryListOperation, and
 * each PhoneHistory is drawn by PhoneHistoryViewHolder. postProcessData flags the last entry of
 * each loaded batch before the base class takes it. Tapping a general-type entry marks its order
 * viewed and opens PhoneServiceDetailActivity for that order.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneHistory;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneHistoryListOperation;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneHistoryViewHolder;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneOrder;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneServiceDetailActivity;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.model.network.NetworkOperation;

public class PhoneHistoryFragment extends RemoteDataList2Fragment {

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setEmptyContent(getResources().getString(AppResourceIds.StringRes2.myservice_phone_empty_tip));
        getListView().setDividerHeight(0);
        getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        // The header and footer use the same layout and are added without data, so the click
        // listener gets null for them.
        getListView().addFooterView(
                getActivity().getLayoutInflater().inflate(AppResourceIds.LayoutRes2.myservice_listview_footerview, null));
        getListView().addHeaderView(
                getActivity().getLayoutInflater().inflate(AppResourceIds.LayoutRes2.myservice_listview_footerview, null));
        getListView().setBackgroundColor(getResources().getColor(AppResourceIds.ColorRes2.myservice_bg));
    }

    /**
     * Overrides the base class to return false for this list.
     */
    @Override
    public boolean silenceLoad() {
        return false;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int startIndex, int count) {
        // Uses the same offset-to-page mapping as the other lists: startIndex 0 with count 20
        // gives page 1, and startIndex 40 gives page 3.
        return new PhoneHistoryListOperation(getWebOperationCallback(startIndex), startIndex / count + 1);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(PhoneHistory.class, PhoneHistoryViewHolder.class);
        return adapter;
    }

    @Override
    protected void postProcessData(List<?> data) {
        // isLast is recomputed for every item in this batch: with 3 items, indexes 0 and 1 get
        // false and index 2 gets true. An empty list leaves nothing to mark. Every element must be
        // a PhoneHistory or the cast throws.
        int len = data.size();
        for (int i = 0; i < len; i++) {
            PhoneHistory his = (PhoneHistory) data.get(i);
            if (i == (len - 1)) {
                his.isLast = true;
            } else {
                his.isLast = false;
            }
        }
        super.postProcessData(data);
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition accounts for header views itself, so position needs no
                // adjustment, and the null check skips the header and footer.
                PhoneHistory his = (PhoneHistory) parent.getItemAtPosition(position);
                if (his != null && "general".equals(his.getType())) {
                    PhoneOrder order = his.getPhoneOrder();
                    // The viewed flag is set on the in-memory order before leaving the list, so
                    // that object carries the viewed state when the list shows again.
                    if (!order.isViewed()) {
                        order.setIsViewed(true);
                    }
                    NV.o(getActivity(), PhoneServiceDetailActivity.class,
                                          "h18", order.getOrderId(), "is_from_list", true);
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
