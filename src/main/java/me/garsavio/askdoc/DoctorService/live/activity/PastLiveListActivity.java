/*
 * Hosts the past-live list in a generic fragment wrapper activity, setting its title after the
 * base setup.
 */
package me.garsavio.askdoc.DoctorService.live.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.live.fragment.PastLiveListFragment;
import me.garsavio.base.fragment.FragmentWraperActivity2;

public class PastLiveListActivity extends FragmentWraperActivity2{
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(getString(AppResourceIds.StringRes.live_introduction_past_live_list_title));
    }

    @Override
    protected Fragment createFragment(Class<? extends Fragment> fragmentClazz) {
        return super.createFragment(PastLiveListFragment.class);
    }
}
