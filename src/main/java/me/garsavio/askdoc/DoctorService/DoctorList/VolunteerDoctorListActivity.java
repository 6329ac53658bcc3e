/*
 * Runs a volunteer doctor screen with a banner ad, a filter fragment kept hidden until needed, and
 * a graph fragment placed in the container. A filter choice refreshes the graph and the ad with
 * the chosen clinic, passes the clinic and sort names to the graph fragment and scrolls it to its
 * filter. onFilterClicked reveals the filter and replays a click on one of its buttons. Dismissing
 * the filter popup hides the filter again.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.os.Bundle;
import android.view.View;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CYDoctorNetworkActivity40;
import me.garsavio.base.ad.fragmentAd.BannerAdFragment;
import me.garsavio.base.ad.fragmentAd.FilterInfo;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "activity_volunteer_doctor_list")
public class VolunteerDoctorListActivity extends CYDoctorNetworkActivity40 {
    public static final String TAG_GRAPH = "graph";
    BannerAdFragment adFragment;

    @ViewBinding(idStr = "doctorlist_fragment_filter")
    protected DoctorFilterFragment mFilterFragment;
    @ViewBinding(idStr = "filter_line")
    protected View mLine;
    private DocListVolunteerGraphFragment mGraphFragment = new DocListVolunteerGraphFragment();

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // The ad fragment must exist before the filter listener below can fire, because that
        // listener calls updateAd on it.
        initAd("volunteer_user");
        // INVISIBLE rather than GONE keeps the filter's space in the layout while it is hidden.
        hideOrShowFilter(View.INVISIBLE);
        mFilterFragment.setOnPopupListener(new DoctorFilterFragment.PopupStateListener() {
            @Override
            public void onShow(View anchor) {
            }

            @Override
            public void onDismiss() {
                hideOrShowFilter(View.INVISIBLE);
            }
        });

        mFilterFragment.setListener(new DoctorFilterFragment.FilterChangeListener() {

            @Override
            public void onClicked(Integer clinicId, String clinicContent, String sortName, String filter) {
                Integer clinic_id = clinicId;
                // A missing clinic becomes -1, so the graph gets -1 and the ad gets the string
                // "-1".
                if(clinicId == null){
                    clinic_id = -1;
                }
                mGraphFragment.refresh(clinic_id,filter);
                adFragment.updateAd(new FilterInfo(clinic_id+"",""));
                onFilterSelected();
            }
        });

        mFilterFragment.setIsSortSmall(true);
        getSupportFragmentManager().beginTransaction().replace(AppResourceIds.IdRes2.fragment_container,mGraphFragment,TAG_GRAPH).commit();
    }

    private void onFilterSelected() {
        synchronizeCopyFilterState();
        invokeListTop();
    }

    public void synchronizeCopyFilterState() {
        final String curFilterName = mFilterFragment.getClinicName();
        final String sortName = mFilterFragment.getCurrentSortName();
        mGraphFragment.synchronizeCopyFilter(curFilterName, sortName);
    }

    public void invokeListTop() {
        mGraphFragment.scrollFilterTop();
    }

    public void hideOrShowFilter(int flag) {
        // Until the fragment has created its view this does nothing, so the divider line is left
        // unchanged too.
        View filterFragmentView = mFilterFragment.getView();
        if (filterFragmentView != null) {
            filterFragmentView.setVisibility(flag);
            mLine.setVisibility(flag);
        }
    }

    private void initAd(String adSlot){
        adFragment = BannerAdFragment.newInstance(adSlot, null, false, false, false, true);
        getSupportFragmentManager().beginTransaction().replace(AppResourceIds.IdRes2.volunteer_ad_layout, adFragment).commitAllowingStateLoss();
    }

    @ClickResponder(idStr = "ll_back")
    protected void onClickBack(View view) {
        onBackPressed();
    }

    public void onFilterClicked(int buttonId) {
        hideOrShowFilter(View.VISIBLE);
        View filterView = mFilterFragment.getView();
        if (filterView != null) {
            // The id is looked up only inside the filter fragment's view, and nothing happens if
            // no such view is there.
            View buttonView = filterView.findViewById(buttonId);
            if (buttonView != null) {
                buttonView.performClick();
            }
        }
    }
}
