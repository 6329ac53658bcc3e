/*
 * Hosts the full list of a clinic's visiting doctors. After the clinic info id has been read from
 * the launch intent, onContinueCreate passes it to a new ClinicAllDoctorFragment in an arguments
 * bundle and adds that fragment to the list container.
 */
package me.garsavio.family.offlineclinic;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;

@ContentView(idStr = "activity_all_doctor")
public class AllDoctorListActivity extends CYSupportActivity {

    @IntentArgs(key = "clinic_appoint_info_id")
    protected String mClinicInfoId;

    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);

        // The title is a fixed string, not a resource.
        setTitle("出诊名医");

        ClinicAllDoctorFragment fragment = new ClinicAllDoctorFragment();
        Bundle sub = new Bundle();
        // ClinicAllDoctorFragment reads this same key in its onCreate, so the two must stay
        // matched.
        sub.putString("z13", mClinicInfoId);
        fragment.setArguments(sub);
        FragmentManager ma = getSupportFragmentManager();
        FragmentTransaction transaction = ma.beginTransaction();
        transaction.add(AppResources.IdRes2.fragment_all_doc_list_layout, fragment).commit();
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();
    }
}
