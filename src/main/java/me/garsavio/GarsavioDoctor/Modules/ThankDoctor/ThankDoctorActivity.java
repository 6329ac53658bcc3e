/*
 * Hosts ThankDoctorMessageListFragment under the thank-doctor title and passes activity results on
 * to it.
 */
package me.garsavio.GarsavioDoctor.Modules.ThankDoctor;

import android.content.Intent;
import android.os.Bundle;

import me.garsavio.GarsavioDoctor.Activities.FragmentWraperActivity2;
import me.garsavio.GarsavioDoctor.Fragment.Base.RefreshableListFragment;
import me.garsavio.GarsavioDoctor.R;

public class ThankDoctorActivity extends FragmentWraperActivity2 {

    @Override
    protected RefreshableListFragment createFragment(Class<? extends RefreshableListFragment> fragmentCls) {
        // The requested class is ignored; ThankDoctorMessageListFragment is always built.
        return super.createFragment(ThankDoctorMessageListFragment.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the fragment see the THANK_DOCTOR_PAY result even when that result
        // arrives at this activity.
        this.getFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(getString(R.string.thank_doctor_activity_title));
    }
}
