/*
 * Message-list screen for one doctor. It titles itself with the doctor name and a clinic name,
 * adds a "主页" action-bar button that returns to the doctor's home screen, and always shows
 * FamilyDocMsgListFragment. Its three fields are filled from intent extras before onContinueCreate
 * reads them.
 */
package me.garsavio.askdoc.DoctorService.FamilyDoctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.base.fragment.FragmentWraperActivity2;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.data.ClinicInfo;
import me.garsavio.model.data.ClinicListManager;

/**
 * 就诊记录(消息列表)
 */
public class FamilyDocMsgListActivity extends FragmentWraperActivity2 {

    /**
     * Passed on to the home screen under the same "f4" key.
     */
    @IntentArgs(key = "f4")
    protected String mDoctorId;

    @IntentArgs(key = "f5")
    protected String mDoctorName;

    /**
     * Stays 0 when the "f2" extra is absent.
     */
    @IntentArgs(key = "f2")
    protected int mClinicId;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // Name lookup order: the special clinic name, then the name from ClinicListManager, then
        // "" so the title format never gets null for the clinic.
        String specialClinicName = ClinicInfo.getSpecialClinicName(mClinicId);

        if (TextUtils.isEmpty(specialClinicName)) {
            ClinicInfo info =  ClinicListManager.getClinicInfo(mClinicId);
            if (info != null) {
                specialClinicName = info.getClinicName();
            } else {
                specialClinicName = "";
            }
        }
        setTitle(getString(AppResourceIds.StringRes2.family_doc_msg_list_title, mDoctorName, specialClinicName));
        getCYSupportActionBar().setNaviBtnWithBackground(AppResourceIds.DrawableRes2.button_bkg_action_bar_right_800,"主页", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // REORDER_TO_FRONT brings an existing home screen forward instead of stacking a
                // new one.
                NV.of(FamilyDocMsgListActivity.this, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, ClinicDoctorHomeActivity.class,
                        "f4", mDoctorId, "f5", mDoctorName);
            }
        });
        getCYSupportActionBar().showNaviBtn(true);
    }

    @Override
    protected Fragment createFragment(Class<? extends Fragment> clazz) {
        // Ignores the requested class and always creates FamilyDocMsgListFragment.
        return super.createFragment(FamilyDocMsgListFragment.class);
    }
}
