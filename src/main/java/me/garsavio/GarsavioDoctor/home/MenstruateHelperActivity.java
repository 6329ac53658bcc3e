/*
 * Wraps MenstruateHelperFragment in a FragmentWraperActivity2 screen titled with
 * R.string.home_tool_menstruate_helper and marked @LoginRequired.
 */
package me.garsavio.GarsavioDoctor.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.base.fragment.FragmentWraperActivity2;

@LoginRequired
public class MenstruateHelperActivity extends FragmentWraperActivity2 {

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.home_tool_menstruate_helper);
    }

    @Override
    protected Fragment createFragment(Class<? extends Fragment> clz) {
        // The clz argument is ignored: whatever class the base passes, this always creates
        // MenstruateHelperFragment.
        Fragment fragment = super.createFragment(MenstruateHelperFragment.class);
        return fragment;
    }
}
