/*
 * Wrapper activity that shows a PastLiveListFragment and sets its title from a string resource
 * once creation continues.
 */
package me.garsavio.live;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.base.fragment.FragmentWraperActivity2;
import me.garsavio.live.fragment.PastLiveListFragment;

public class PastLiveListActivity extends FragmentWraperActivity2 {
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(getString(AppResources.StringRes2.live_introduction_past_live_list_title));
    }

    @Override
    protected Fragment createFragment(Class<? extends Fragment> clazz) {
        // The requested class is ignored, and a PastLiveListFragment is always created.
        return super.createFragment(PastLiveListFragment.class);
    }
}
