/*
 * Shows the health plan list as a paged remote list. getLoadDataWebOperation builds each page
 * request, the adapter renders each HealthPlanMainDetail with its view holder, and taps route by
 * the item's tag to a web page or to the plan subscription page. After the first resume, each
 * return to the fragment reloads the list.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import me.garsavio.GarsavioDoctor.Modules.healthplan.models.HealthPlanListViewHolder;
import me.garsavio.GarsavioDoctor.Modules.healthplan.models.HealthPlanMainDetail;
import me.garsavio.GarsavioDoctor.Modules.healthplan.networkoperations.HealthPlanMainOperation;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.model.network.NetworkOperation;

/**
 * 健康计划列表。
 * The healthPlan Main Page .
 */
public class HealthPlanListFragment extends RemoteDataList2Fragment {
    /**
     * True only until the first onResume, so that resume skips the reload.
     */
    private boolean firstEnter = true;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        ListView listView = getListView();
        // The transparent divider and selector remove the list's lines and press highlight, and
        // pull-to-refresh is turned off below.
        listView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        listView.setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        enablePullRefresh(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        // The first resume does not call onRequestRefresh, and each later one does, so changes
        // made on other screens show when the user comes back.
        if (!firstEnter) {
            onRequestRefresh();
        }
        firstEnter = false;
        super.onResume();

    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(HealthPlanMainDetail.class, HealthPlanListViewHolder.class);
        return adapter;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int count) {
        // Turns an item offset into a 1-based page number: start 0 with count 20 gives page 1, and
        // start 40 gives page 3; count must not be zero.
        return new HealthPlanMainOperation(getWebOperationCallback(0), start / count + 1);
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object o = getListView().getItemAtPosition(position);
                // Every non-null item is treated as a HealthPlanMainDetail.
                if (o != null) {
                    HealthPlanMainDetail detail = (HealthPlanMainDetail) o;
                    // "ad" items open jumpUrl in the web view with its title taken from the page;
                    // "plan" items open the subscription screen with the plan's URL, id and
                    // program type. Any other tag, including null, does nothing.
                    if ("ad".equals(detail.tag)) {
                        NV.o(
                                getActivity(),
                                CommonWebViewActivity40.class,
                                "z5", detail.jumpUrl,
                                "ARG_AUTO_SET_TITLE", true,
                                "ARG_CAN_GO_BACK", true,
                                "ARG_ZOOM_CONTROLS", true);
                    } else if ("plan".equals(detail.tag)) {
                        NV.o(
                                getActivity(),
                                HealthPlanSubscriptionActivity.class,
                                "z5", detail.healthPlanUrl,
                                "z0", detail.mPlanId,
                                "ARG_AUTO_SET_TITLE", true,
                                "z4", detail.programType);
                    }
                }
            }
        };
    }
}
