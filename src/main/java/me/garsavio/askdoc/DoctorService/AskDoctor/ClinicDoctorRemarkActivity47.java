/*
 * Shows a doctor's user comments in a list fragment hosted by this activity. onCreate reuses a
 * fragment already attached under its tag. If there is none, it creates one through
 * getProblemFragment and gives it this activity's intent extras.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;

@URLRegister(url = "garsavio://clinic/doctor/assessment/")
@ContentView(idStr = "activity_clinic_doctor_remarks_470")
public class ClinicDoctorRemarkActivity47 extends CYSupportActivity {

    @IntentArgs(key = "f4")
    protected String mDoctorId;

    protected ClinicDoctorAskProblemListFragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(AppResourceIds.StringRes2.user_comments);

        FragmentManager fm = getSupportFragmentManager();
        // Tagging with the class name lets a fragment restored after recreation be found again, so
        // a second copy is not added on top of it.
        String fragmentTag = getClass().getName();
        mFragment = (ClinicDoctorAskProblemListFragment) fm.findFragmentByTag(fragmentTag);
        if (mFragment == null) {
        mFragment = getProblemFragment();
        // The fragment receives the raw intent extras, including "f4", rather than the parsed
        // mDoctorId.
        mFragment.setArguments(getIntent().getExtras());
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(AppResourceIds.IdRes2.refreshablelist_layout_fragment_container, mFragment, fragmentTag);
        ft.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public ClinicDoctorAskProblemListFragment getProblemFragment() {
        ClinicDoctorAskProblemListFragment fragment = new ClinicDoctorAskProblemListFragment();
        fragment.setStar(0);
        return fragment;
    }
}
