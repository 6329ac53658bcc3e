/*
 * Lists a doctor's problem entries in pages, filtered by a star value, below header views supplied
 * by the hosting activity. The host calls setStar before attaching the fragment and passes its
 * intent extras, so mDoctorId comes from "f4". addHeader replaces all headers with the given views
 * plus a cached "user comments" title. That title stays hidden until refreshListView receives a
 * non-empty page. Loading more pages is enabled and pull-to-refresh is not.
 */
package me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.Ask;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import me.garsavio.GarsavioDoctor.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.at;
import me.garsavio.GarsavioDoctor.Widget.RefreshableListView;
import me.garsavio.GarsavioDoctor.e.p;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.IntentArgs;

public class ClinicDoctorAskProblemListFragment extends RemoteDataList2Fragment {

    @IntentArgs(key = "f4")
    protected String mDoctorId;

    /**
     * Stays 1 unless setStar runs before loading; the two hosts set 4 and 0.
     */
    protected int mStar = 1;

    /**
     * Cached so the same title instance is re-added by each addHeader call and keeps the
     * visibility set in refreshListView.
     */
    private View mProblemTitleView;


    /**
     * Clearing first lets hosts call this on every resume without stacking headers; the title
     * header is always added after the caller's views.
     */
    public void addHeader(View... views) {
        this.getListAdapter().clearHeaders();
        this.getListAdapter().addHeader(views);
        View topTitle = getUserCommentsTitleHeader();
        if (topTitle != null) {
            this.getListAdapter().addHeader(topTitle);
        }
        this.getListAdapter().notifyDataSetChanged();
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        // Reuses the adapter already attached to the list view when it is a G7BaseAdapter;
        // otherwise it builds a fresh one for the activity with its holder mapping.
        ListAdapter listAdapter = this.getListView().getAdapter();
        G7BaseAdapter adapter;
        if (listAdapter != null && listAdapter instanceof G7BaseAdapter) {
            adapter = (G7BaseAdapter) listAdapter;
        } else {
            adapter = new G7BaseAdapter(this.getActivity());
            adapter.setHolderForObject(p.class, d.class);
        }
        return adapter;
    }

    @Override
    protected ai getLoadDataWebOperation(int start, int count) {
        // For doctor "123", start 0, count 20 and star 4 this gives
        // "/api/v4/doctor/123/problems/?start_num=0&count=20&star=4"; each page's callback is tied
        // to its start offset.
        String param = String.format(Locale.getDefault(), "/api/v4/doctor/%s/problems/?start_num=%d&count=%d&star=%d",
                this.mDoctorId, start, count, this.mStar);
        return new me.garsavio.GarsavioDoctor.m.c.f(param, p.class, this.getWebOperationCallback(start));
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new c_2(this);
    }

    /**
     * Built once: a 0.5dp divider above a 40dp white row with the user_comments text, padded by
     * standard_gap on top and created GONE.
     */
    public View getUserCommentsTitleHeader(){
        if(mProblemTitleView == null){
            LinearLayout titleLayout = new LinearLayout(getActivity());
            titleLayout.setOrientation(LinearLayout.VERTICAL);
            titleLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            titleLayout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.standard_gap), 0, 0);

            TextView textView = new TextView(getActivity());
            textView.setPadding(at.dpToPx(getActivity(), 10), 0, at.dpToPx(getActivity(), 10), 0);
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, at.dpToPx(getActivity(), 40)));
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setText(R.string.user_comments);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setBackgroundColor(Color.WHITE);

            View divider = new View(getActivity());
            divider.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, at.dpToPx(getActivity(),0.5f)));
            divider.setBackgroundColor(getResources().getColor(R.color.stroke_default));

            titleLayout.addView(divider);
            titleLayout.addView(textView);
            titleLayout.setVisibility(View.GONE);
            mProblemTitleView = titleLayout;
        }
        return mProblemTitleView;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // A blank view as the empty view means an empty result adds nothing below the header;
        // divider height starts at 0 and is set again only when comments arrive.
        this.setEmptyView(new View(this.getActivity()));
        this.getListView().setDividerHeight(0);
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
    protected void refreshListView(boolean hasNext, List listData) {
        super.refreshListView(hasNext, listData);

        RefreshableListView listView = this.getListView();
        listView.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams listViewLayout = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        // Both branches stretch the list to FILL_PARENT. Only a non-empty page shows the title
        // header and sets the divider to bkg_stroke, so a first page of 0 items leaves the title
        // hidden and no dividers.
        boolean hasComments = listData.size() != 0;
        if (!hasComments) {
            listViewLayout.height = RelativeLayout.LayoutParams.FILL_PARENT;
            listView.setLayoutParams(listViewLayout);
        } else {
            getUserCommentsTitleHeader().setVisibility(View.VISIBLE);
            listViewLayout.height = RelativeLayout.LayoutParams.FILL_PARENT;
            listView.setLayoutParams(listViewLayout);
            listView.setDividerHeight(this.getResources().getDimensionPixelSize(R.dimen.bkg_stroke));
        }
    }

    public void setStar(int star) {
        this.mStar = star;
    }

    @Override
    protected boolean silenceLoad() {
        return false;
    }
}
