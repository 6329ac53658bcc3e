/*
 * Hosts FamilyDocMsgListFragment whatever class is requested, and titles it with the doctor name
 * ("f5") and a clinic name for the "f2" clinic id. The name comes from e.d.getSpecialClinicName;
 * if that is empty, it falls back to the clinic record from f.g.getInstance(), and to an empty
 * string when no record exists. An action-bar button with fixed text is handled by g.
 */
package me.garsavio.GarsavioDoctor.Modules.AskDoctor.FamilyDoctor;

import android.os.Bundle;
import android.text.TextUtils;

import me.garsavio.GarsavioDoctor.Activities.FragmentWraperActivity2;
import me.garsavio.GarsavioDoctor.Fragment.Base.RefreshableListFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.IntentArgs;

public class FamilyDocMsgListActivity extends FragmentWraperActivity2 {

    @IntentArgs(key = "f2")
    private int mClinicId;
    @IntentArgs(key = "f5")
    String mDoctorName;
    @IntentArgs(key = "f4")
    protected String mDoctorId;


    @Override
    protected RefreshableListFragment createFragment(Class<? extends RefreshableListFragment> aClass) {
        return super.createFragment(FamilyDocMsgListFragment.class);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        String clinicName = me.garsavio.GarsavioDoctor.e.d.getSpecialClinicName(mClinicId);
        if (TextUtils.isEmpty(clinicName)) {
            me.garsavio.GarsavioDoctor.e.d clinic = me.garsavio.GarsavioDoctor.f.g.getInstance().getClinicInfo(mClinicId);
            clinicName = clinic != null ? clinic.getClinicName() : "";
        }

        // The title format takes the doctor name first and the clinic name second.
        setTitle(getString(R.string.family_doc_msg_list_title, mDoctorName, clinicName));

        this.getCYSupportActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_green_40, "主页", new g(this));
        this.getCYSupportActionBar().showNaviBtn(true);
    }

}
