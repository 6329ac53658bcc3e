/*
 * Hosts the clinic schedule list. On a fresh create it builds a ClinicScheduleFragment, hands it
 * the clinic info id under the argument key "z13", and adds it to the schedule container. After a
 * restore it reuses the fragment the fragment manager already holds.
 */
package me.garsavio.family.offlineclinic;

import android.os.Bundle;

import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;

/**
 * 诊所排班表页面
 */
@ContentView(idStr = "offline_clinic_schedule_table_layout")
public class ClinicScheduleActivity extends CYSupportActivity {

    @IntentArgs(key = "f3")
    protected String mClinicName;

    @IntentArgs(key = "clinic_appoint_info_id")
    protected String mClinicInfoId;

    private ClinicScheduleFragment mClinicScheduleFragment;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("诊所排班表");

        // On a restore the fragment manager has already re-attached the earlier fragment to the
        // container. Looking it up by container id and returning early keeps a second copy from
        // being stacked on top.
        if (savedInstanceState != null) {
            mClinicScheduleFragment = (ClinicScheduleFragment) getSupportFragmentManager()
                    .findFragmentById(AppResources.IdRes2.fragment_schedule_list_layout);
            if (mClinicScheduleFragment != null) {
                return;
            }
        }
        // This path runs on a first create, or on a restore that found nothing in the container.
        // mClinicInfoId must already be parsed here, because the fragment reads it from these
        // arguments.
        mClinicScheduleFragment = new ClinicScheduleFragment();
        Bundle bun = new Bundle();
        bun.putString("z13", mClinicInfoId);
        mClinicScheduleFragment.setArguments(bun);
        getSupportFragmentManager().beginTransaction().add(AppResources.IdRes2.fragment_schedule_list_layout, mClinicScheduleFragment).commit();
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();
    }
}
