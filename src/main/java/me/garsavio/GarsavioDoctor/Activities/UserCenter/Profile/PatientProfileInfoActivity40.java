/*
 * Lists the user's patient profiles as rows, each holding its profile object as the row tag, with
 * click and long-click handlers. Loading reads the cached list from ac, then either fetches a
 * fresh list through i when ad reports PATIENT_PROFILE_LIST as due for refresh, or shows the cache
 * directly. Adding opens PatientProfileEditActivity40 with request code 144, and a successful
 * return reloads the list. Deleting shows a progress dialog and asks ac to remove the profile,
 * with m receiving the outcome.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter.Profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Dialog.ProgressDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.ad;
import me.garsavio.GarsavioDoctor.Utility.ae;
import me.garsavio.GarsavioDoctor.e.ah;
import me.garsavio.GarsavioDoctor.f.ac;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@URLRegister(url = "garsavio://usercenter/user/profile/")
@ContentView(id = R.layout.activity_patient_info_list_40)
public class PatientProfileInfoActivity40 extends CYSupportNetworkActivity {
    /**
     * Tag of the deleting progress dialog; deletePatientProfileInfo passes the same literal "ddd".
     */
    private static final String DELETE_DIALOG = "ddd";
    @ViewBinding(id = R.id.patientprofile_linearlayout_content)
    LinearLayout mContentLayout;

    public PatientProfileInfoActivity40() {
    }

    private void loadPatientProfileInfo() {
        ArrayList localList = (ArrayList)ac.getInstance().getLocalData();
        // The loading view is hidden first and shown again only when a remote fetch starts.
        this.getLoadingFragment().hide();
        if(ad.isRefresh(ae.PATIENT_PROFILE_LIST)) {
            this.getLoadingFragment().showLoading();
            ac.getInstance().getRemoteData(this.getApplicationContext(), new i(this));
        } else {
            this.showPatientData(localList);
        }

    }

    final void showPatientData(ArrayList<ah> list) {
        // The shown list is stored back into ac, and old rows are removed so that a reload does
        // not duplicate them.
        ac.getInstance().setPatientProfiles(list);
        this.mContentLayout.removeAllViews();
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            ah info = (ah)iterator.next();
            this.appendPatientProfileView(this.mContentLayout, info);
        }

    }

    @ClickResponder(idStr = "patientprofile_textview_add")
    public void addProfile(View view) {
        // Request code 144 is matched in onActivityResult to reload after an edit.
        NV.or(this, 144, PatientProfileEditActivity40.class);
    }

    final void deletePatientProfileInfo(int patientId) {
        this.showDialog((new ProgressDialogFragment()).setTitle(this.getString(R.string.deleting)), "ddd");
        // m is given the patient id along with the removal result.
        ac.getInstance().removePatientInfo(this.getApplicationContext(), patientId, new m(this, patientId));
    }

    protected void appendPatientProfileView(ViewGroup parent, ah info) {
        View itemView = ((LayoutInflater)this.getSystemService("layout_inflater")).inflate(R.layout.cell_patient_profile_40, null);
        parent.addView(itemView);
        TextView textView = (TextView)itemView.findViewById(R.id.patientprofile_textview_name);
        textView.setText(info.getPatientName());
        itemView.setTag(info);
        itemView.setOnLongClickListener(new j(this));
        itemView.setOnClickListener(new l(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 144) {
            // -1 is RESULT_OK; a cancelled edit leaves the current rows unchanged.
            if(resultCode == -1) {
                this.loadPatientProfileInfo();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle(R.string.personal_info_new);
        this.loadPatientProfileInfo();
    }
}
