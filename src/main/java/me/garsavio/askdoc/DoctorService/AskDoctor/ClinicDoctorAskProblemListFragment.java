/*
 * Shows a paged list of one doctor's problems fetched from the server, filtered by a star value.
 * Each page request builds a URL from mDoctorId, the start position, the page size and mStar, then
 * parses the JSON into DoctorClassicProblem items that the adapter renders with
 * ClinicDoctorProblemViewHolder. A header view is inflated once and reused. It holds an empty-text
 * line and a divider that refreshListView toggles, and addHeader appends it after any caller
 * headers. Tapping a problem opens OthersProblemDetailActivity with that problem's id.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.List;
import java.util.Locale;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.data.DoctorClassicProblem;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.JsonListOperation;
import me.garsavio.widget.widget.RefreshableListView;

public class ClinicDoctorAskProblemListFragment extends RemoteDataList2Fragment {

    @IntentArgs(key = "f4")
    protected String mDoctorId;

    /**
     * Sent as the star query parameter. It defaults to 1, and setStar affects only requests built
     * afterwards.
     */
    protected int mStar = 1;
    private View mEmptyText;
    private View mDivider;

    public void setStar(int star) {
        mStar = star;
    }

    public void setDoctorId(String doctorId) {
        mDoctorId = doctorId;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // A blank placeholder replaces the default empty view, so the empty state is shown by the
        // header's own text instead.
        setEmptyView(new View(getActivity()));
        getListView().setDividerHeight(getResources().getDimensionPixelSize(AppResourceIds.DimenRes.bkg_stroke));
    }

    @Override
    public void refreshListView(boolean reset, List result) {
        super.refreshListView(reset, result);
        RefreshableListView listView = getListView();
        listView.setVisibility(View.VISIBLE);
        // Both views are looked up on every refresh from the cached header, which
        // getUserCommentsTitleHeader inflates if it does not exist yet.
        mEmptyText = getUserCommentsTitleHeader().findViewById(
                AppResourceIds.IdRes2.user_comments_tv_empty);
        mDivider = getUserCommentsTitleHeader().findViewById(
                AppResourceIds.IdRes2.divider);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // An empty page shows the header's empty text and divider, and any results hide them. Both
        // branches make the list fill its parent.
        if (result.size() == 0) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            listView.setLayoutParams(params);
            mEmptyText.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            listView.setLayoutParams(params);
            mEmptyText.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int startPos, int maxItems) {
        // Example: mDoctorId "7", startPos 20, maxItems 10 and mStar 1 give
        // /api/v4/doctor/7/problems/?start_num=20&count=10&star=1.
        String url = String.format(Locale.getDefault(), "/api/v4/doctor/%s/problems/?start_num=%d&count=%d&star=%d",
                mDoctorId, startPos, maxItems, mStar);
        return new JsonListOperation(url, DoctorClassicProblem.class, getWebOperationCallback(startPos));
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        // Reuses the adapter already on the list so that its headers and data carry over. A new
        // adapter, mapping DoctorClassicProblem to its view holder, is made only when none of this
        // type is set.
        ListAdapter adapter = getListView().getAdapter();
        if (adapter != null && adapter instanceof G7BaseAdapter) {
            return (G7BaseAdapter) adapter;
        }

        G7BaseAdapter g7Adapter = new G7BaseAdapter(getActivity());
        g7Adapter.setHolderForObject(DoctorClassicProblem.class, ClinicDoctorProblemViewHolder.class);
        return g7Adapter;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public boolean isPullRefreshEnabled() {
        return false;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is shifted by one because of the list header
                Object item = mAdapter.getItem(position - 1);

                if (item instanceof DoctorClassicProblem) {
                    DoctorClassicProblem classicProblem = (DoctorClassicProblem) item;
                    // Passes Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an existing
                    // detail activity forward instead of stacking another one. The problem id goes
                    // under extra "f1".
                    NV.of(getActivity(), Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                            OthersProblemDetailActivity.class, "f1", classicProblem.getProblemId());
                    countly();
                }
            }
        };
    }

    private View mProblemTitleView;

    public View getUserCommentsTitleHeader() {
        // Inflated lazily with no parent and cached, so the header list and refreshListView share
        // this one view.
        if (mProblemTitleView == null) {
            mProblemTitleView = LayoutInflater.from(getActivity())
                                              .inflate(AppResourceIds.LayoutRes2.layout_user_comments_header, null);
        }
        return mProblemTitleView;
    }

    public void addHeader(View... headers) {
        // Clears the old headers so repeated calls do not duplicate them. The user comments header
        // is always added last, after the given ones.
        getListAdapter().clearHeaders();
        getListAdapter().addHeader(headers);
        View userCommentHeaderView = getUserCommentsTitleHeader();
        if (userCommentHeaderView != null) {
            getListAdapter().addHeader(userCommentHeaderView);
        }
        getListAdapter().notifyDataSetChanged();
    }


    /**
     * Empty hook that runs after each problem tap; subclasses can override it.
     */
    protected void countly() {
    }

    @Override
    public boolean silenceLoad() {
        return false;
    }
}
