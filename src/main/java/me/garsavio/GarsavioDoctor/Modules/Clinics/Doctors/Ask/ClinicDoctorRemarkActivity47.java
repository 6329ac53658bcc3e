/*
 * Shows all user comments for a doctor by hosting the problem list fragment with star 0 under a
 * user_comments title. When a detail record arrives as extra "z13", each resume retitles the page
 * and adds a header with the doctor's name, level title, recommendation rate and avatar.
 */
package me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.Ask;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Navigator.URLRegister;

//点评
@ContentView(id = R.layout.activity_clinic_doctor_remarks_470)
@URLRegister(url = "garsavio://clinic/doctor/assessment/")
public class ClinicDoctorRemarkActivity47 extends CYSupportActivity{

    @IntentArgs(key = "f4")
    protected String mDoctorId;
    @IntentArgs(key = "z13")
    protected me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.a_2 mDoctorDetail;

    protected ClinicDoctorAskProblemListFragment mFragment;
    public ClinicDoctorAskProblemListFragment getProblemFragment(){
        ClinicDoctorAskProblemListFragment fragment = new ClinicDoctorAskProblemListFragment();
        fragment.setStar(0);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.user_comments);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        String name = this.getClass().getName();
        // When the manager already holds a fragment under this class-name tag, as after the
        // activity is recreated, that instance is reused so no second list is added.
        mFragment = (ClinicDoctorAskProblemListFragment) fragmentManager.findFragmentByTag(name);
        if (mFragment != null) {
            return;
        }
        mFragment = this.getProblemFragment();
        mFragment.setArguments(this.getIntent().getExtras());
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.add(R.id.refreshablelist_layout_fragment_container, mFragment, name);
        trans.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a detail extra, the title stays user_comments and no doctor header is added.
        if(this.mDoctorDetail != null){
            this.setTitle(this.mDoctorDetail.mDoctorName + "医生推荐指数");
            LayoutInflater inflater = this.getLayoutInflater();
            View view = inflater.inflate(R.layout.view_doctor_remarks_doc_detail, null);
            ((TextView) view.findViewById(R.id.doctor_remark_textview_name)).setText(this.mDoctorDetail.mDoctorName);
            ((TextView) view.findViewById(R.id.doctor_remark_textview_title)).setText(this.mDoctorDetail.mLevelTitle);
            ((TextView) view.findViewById(R.id.doctor_remark_textview_recommend_rate)).setText(this.mDoctorDetail.mRecommendRate);
            ((WebImageView) view.findViewById(R.id.doctor_remark_webimageview_avatar)).setImageURL(this.mDoctorDetail.mAvatar, this);
            // addHeader clears the earlier headers, so the header rebuilt on each resume replaces
            // the old one.
            mFragment.addHeader(view);
        }
    }
}
