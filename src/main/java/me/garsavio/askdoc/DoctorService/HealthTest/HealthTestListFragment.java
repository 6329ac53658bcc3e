/*
 * Loads the health test survey list in one request and shows each HealthTestItemDetail through
 * HealthTestItemViewHolder. The base class asks for the load operation, the adapter and the click
 * listener through these overrides. Each tap opens the row's target URL and title in
 * CommonWebViewActivity40.
 */
package me.garsavio.askdoc.DoctorService.HealthTest;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.model.network.NetworkOperation;

public class HealthTestListFragment extends RemoteDataList2Fragment {

    public static final String ARG_FROM_MENSTRUATE = "ARG_FROM_MENSTRUATE";

    protected boolean fromMenstruate;

    @Override
    protected void initView(View v) {
        super.initView(v);

        // getArguments() must be non-null here; HealthTestListActivity.getFragment sets it.
        fromMenstruate = getArguments().getBoolean(ARG_FROM_MENSTRUATE, false);

        getListView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        getListView().setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getListView().setVerticalScrollBarEnabled(false);
        // A zero divider height removes the gaps between rows.
        getListView().setDividerHeight(0);
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int offset, int pageSize) {
        // offset and pageSize are not sent in the request; offset goes only to the callback.
        // Load-more is disabled below, so this one call returns the whole list.
        return new HealthTestSurveyListOperation(getWebOperationCallback(offset));
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        final G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(HealthTestItemDetail.class, HealthTestItemViewHolder.class);
        return adapter;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's adapter counts its header rows, so the row position is its index.
                HealthTestItemDetail detail = (HealthTestItemDetail) parent.getAdapter().getItem(position);
                // Unlike HealthPageItemFragment's cards, this tap attaches no share payload.
                NV.o(getActivity(), CommonWebViewActivity40.class, "z5", detail.mTargetUrl, "z6", detail.mTitle,
                        "ARG_SHOULD_SEND_CONTLY_EVENT_WHEN_SHARE", true, "ARG_COUNTLY_EVNET_NAME", "健康测评分享");
            }
        };
    }

}
