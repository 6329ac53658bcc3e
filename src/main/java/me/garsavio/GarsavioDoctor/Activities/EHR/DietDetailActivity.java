/*
 * Shows diet health records (type 2) and adds an edit image button to the action bar.
 * gotoNextActivity checks three things in order before it opens the diet form. A logged-out user
 * is sent to login with request code 35. A member with no basic profile record is sent to the
 * profile wizard. Only after both checks pass is DietFormActivity opened as editable. When the
 * login returns OK, onActivityResult shows a loading dialog and fetches remote EHR data if there
 * is no current EHR id yet.
 */
package me.garsavio.GarsavioDoctor.Activities.EHR;

import android.content.Intent;
import android.os.Bundle;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Data40.EHR.BasicProfileRecord;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;

/**
 * 健康记录的饮食。
 */
public class DietDetailActivity extends HealthRecordDetailActivity {
    @Override
    public int getEHRTypeID() {
        return 2;
    }

    final void gotoNextActivity() {
        me.garsavio.GarsavioDoctor.f.o helper = me.garsavio.GarsavioDoctor.f.o.getInstance(getApplicationContext());

        // The login check comes first because the profile lookup below needs a current EHR id to
        // build its query.
        if (me.garsavio.GarsavioDoctor.r.a_2.getUser(this).isLoggedIn() == false) {
            NV.or(this, 35, GarsavioLoginActivity40.class);
            return;
        }

        // The where clause is built from the current id, so id 12 gives "member=12".
        boolean exist = helper.getDatabaseHelper().isAnyRecordExists(BasicProfileRecord.class, "member=" + helper.getCurrentEhrID());
        if (exist == false) {
            // jump to fill basic profile
            NV.o(this, FillProfilePage1Activity.class);
            return;
        }

        NV.o(this, DietFormActivity.class
                , "ehrtype", getEHRTypeID()
                , "editable", true
        );
    }


    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // add edit button on navigator
        a_2 editListener = new a_2(this);
        // The navigator button gets its listener here and is then made visible on the next line.
        getCYSupportActionBar().setNaviImgBtnWithoutBackground(R.drawable.ehr_btn_edit,
                editListener);
        getCYSupportActionBar().showNaviImgBtn(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results go to the base class unchanged, and only OK results are handled here.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (requestCode == 35) {
            me.garsavio.GarsavioDoctor.f.o ehrManager = me.garsavio.GarsavioDoctor.f.o.getInstance(getApplicationContext());

            // user logged in, but no current EHR id yet: fetch remote EHR data
            if (me.garsavio.GarsavioDoctor.r.a_2.getUser(getApplicationContext()).isLoggedIn() &&
                    ehrManager.getCurrentEhrID() == -1) {
                // show loading
                showDialog(R.string.loading, "loading");
                // A current EHR id of -1 is the case treated as "no current record yet".
                ehrManager.fetchRemoteEHRDatas(new b_2(this));
            }
        }
    }
}
