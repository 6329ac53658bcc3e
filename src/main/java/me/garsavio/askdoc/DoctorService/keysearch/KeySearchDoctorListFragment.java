/*
 * Shows paged doctor results for a search key, filter and sort order. The load step builds a
 * SearchDoctorRequest from these three fields. The adapter renders each result with
 * KeySearchDoctorListViewHolder and then attaches click targets for the row, the price and the
 * sample problem. refresh swaps all three criteria and forces a reload. The host activity calls
 * refresh whenever the filter or sort changes.
 */
package me.garsavio.askdoc.DoctorService.keysearch;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.OthersProblemDetailActivity;
import me.garsavio.askdoc.DoctorService.DoctorList.FindDoctorFilterInfo;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.cyutil.garsavio.ClickableUrlSpan;
import me.garsavio.cyutil.garsavio.HtmlSpanHelper;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.knowledge.search.SearchResultActivity;
import me.garsavio.model.network.NetworkOperation;

public class KeySearchDoctorListFragment extends RemoteDataList2Fragment {

    /**
     * These defaults apply until arguments or refresh overwrite them. mFilterInfo must stay
     * non-null because each load calls toUrlStr on it.
     */
    @IntentArgs(key = "z13")
    FindDoctorFilterInfo mFilterInfo = new FindDoctorFilterInfo();
    @IntentArgs(key = "z12")
    String mSort = KeySearchDoctorFilterFragment.KEY_SEARCH_DEFAULT;
    @IntentArgs(key = "z7")
    String mSearchKey = "";

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        // The list has no dividers and a transparent selector, and both pull-to-refresh and
        // load-more are on. Separate empty and error texts and icons are set for no results and
        // for a failed request.
        getListView().setDividerHeight(0);
        getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getListView().setLoadMoreEnabled(true);
        getListView().setRefreshEnabled(true);
        setEmptyContent(getString(R.string.no_search_content));
        setEmptyIconRes(R.drawable.icon_no_search_content);
        setErrorContent(getString(R.string.listview_no_network_and_retry));
        setErrorIconRes(R.drawable.icon_search_failure);
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int limit) {
        // page numbers start at 1
        return new SearchDoctorRequest(start / limit + 1, mSearchKey, mFilterInfo.toUrlStr(), mSort, getWebOperationCallback(start));
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity()) {

            @Override
            public View viewForObject(Object object, View convertView, ViewGroup parent) {
                // super builds the row through the holder registered below. This override then
                // adds click handling and the problem text, which the base row does not set.
                final View rootView = super.viewForObject(object, convertView, parent);
                final KeySearchDoctorResult.KeySearchDoctorItem item = (KeySearchDoctorResult.KeySearchDoctorItem) object;

                rootView.findViewById(R.id.cell_search_doc_ll_problem).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The problem area opens the detail screen for item.problem.id, with "k1"
                        // set to true.
                        NV.o(getContext(), OthersProblemDetailActivity.class, "k1", true, "f1", item.problem.id);
                    }
                });

                rootView.findViewById(R.id.cell_search_doc_tv_price).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping the price opens the doctor home with service type "graph".
                        // Tapping the rest of the row opens the same screen without a service
                        // type.
                        NV.o(getContext(), ClinicDoctorHomeActivity.class,
                                "arg_service_type", "graph", "f4", item.id, "f5", item.name);
                    }
                });

                View.OnClickListener listener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NV.o(getContext(), ClinicDoctorHomeActivity.class, "f4", item.id, "f5", item.name);
                    }
                };
                rootView.findViewById(R.id.cell_search_doc_ll_root).setOnClickListener(listener);

                TextView ask = (TextView) rootView.findViewById(R.id.cell_search_doc_problem_question);
                TextView ans = (TextView) rootView.findViewById(R.id.cell_search_doc_problem_content);
                // Items without a problem hide both text views. Rows are recycled, so both
                // branches must set visibility explicitly.
                if (item.problem != null) {
                    ask.setText(HtmlSpanHelper.fromHtmlWithLocalCSS(KeySearchDoctorListFragment.this.getActivity().getApplicationContext(), item.problem.ask));
                    ask.setVisibility(View.VISIBLE);
                    ans.setText(HtmlSpanHelper.fromHtmlWithLocalCSS(KeySearchDoctorListFragment.this.getActivity().getApplicationContext(), item.problem.answer));
                    ans.setVisibility(View.VISIBLE);
                } else {
                    ask.setVisibility(View.GONE);
                    ans.setVisibility(View.GONE);
                }
                return rootView;
            }
        };
        // Result items are paired with this holder class. Items of other types are not registered
        // here.
        adapter.setHolderForObject(KeySearchDoctorResult.KeySearchDoctorItem.class, KeySearchDoctorListViewHolder.class);
        return adapter;
    }

    public void refresh(FindDoctorFilterInfo filterInfo, String sort, String searchKey) {
        // All three criteria are replaced before forceReload, so the reload requests with the new
        // values starting from the first page.
        mFilterInfo = filterInfo;
        mSort = sort;
        mSearchKey = searchKey;
        forceReload();
    }

    /**
     * A clicked tag link starts a result search for the link text as "z7". The reorder-to-front
     * flag brings an existing SearchResultActivity forward instead of stacking another.
     */
    private ClickableUrlSpan.OnUrlClickListener mTagClickListener = new ClickableUrlSpan.OnUrlClickListener() {

        @Override
        public void onClickUrl(String url, String text) {
            NV.of(getActivity(), Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                    SearchResultActivity.class, "z7", text
            );
        }
    };
}
