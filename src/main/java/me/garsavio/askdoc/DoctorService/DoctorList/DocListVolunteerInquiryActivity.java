/*
 * Hosts a doctor filter fragment and a volunteer inquiry list fragment in two containers. On
 * creation it adds the filter and then builds the list. Every filter change stores the chosen
 * clinic id and sort, then replaces the list fragment with a new one built from those values.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.DocListVolunteerInquriyFragment;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.g7anno.annotation.ContentView;

@ContentView(idStr = "activity_doc_list_volunteer_inquiry")
public class DocListVolunteerInquiryActivity extends CYSupportActivity {
    protected DocListVolunteerInquriyFragment mListFragment;
    protected DoctorFilterFragment mFilterFragment;

    /**
     * -1 stands for no clinic chosen; it is also used when the filter reports a null clinic.
     */
    private int mClinicId = -1;
    private String mSort = "default";

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(AppResourceIds.StringRes2.doc_service_home_volunteer_inquriy);
        setFilterFragment();
        refreshDocListFragment();
    }

    private void setFilterFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        String filterFragTag = DoctorFilterFragment.class.getName();
        // Any fragment already registered under this tag is removed in the same transaction. Only
        // the new filter fragment stays attached.
        mFilterFragment = (DoctorFilterFragment) fm.findFragmentByTag(filterFragTag);
        if (mFilterFragment != null) {
            fragmentTransaction.remove(mFilterFragment);
        }
        mFilterFragment = new DoctorFilterFragment();
        mFilterFragment.setListener(new DoctorFilterFragment.FilterChangeListener() {
            @Override
            public void onClicked(Integer clinicId, String clinicName, String department, String sort) {
                if (clinicId != null) {
                    mClinicId = clinicId;
                } else {
                    mClinicId = -1;
                }

                mSort = sort;
                // Each filter change builds a fresh list fragment rather than updating the
                // existing one.
                refreshDocListFragment();
            }
        });
        mFilterFragment.setIsSortSmall(true);

        fragmentTransaction.add(AppResourceIds.IdRes2.volunteer_inquiry_fl_filter_container, mFilterFragment, filterFragTag);
        fragmentTransaction.commit();
    }

    private void refreshDocListFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        String listFragTag = DoctorListFragment.class.getName();
        // The lookup uses the tag that is also used to add the list fragment below. An earlier
        // list fragment is therefore found and removed before the new one is added.
        mListFragment = (DocListVolunteerInquriyFragment) fm.findFragmentByTag(listFragTag);
        if (mListFragment != null) {
            fragmentTransaction.remove(mListFragment);
        }
        mListFragment = new DocListVolunteerInquriyFragment();
        mListFragment.setClinicNo(mClinicId);
        mListFragment.setSort(mSort);
        // The intent's extras are passed on as the new fragment's arguments.
        mListFragment.setArguments(this.getIntent().getExtras());
        fragmentTransaction.add(AppResourceIds.IdRes2.volunteer_inquiry_fl_container, mListFragment, listFragTag);
        fragmentTransaction.commit();
    }
}
