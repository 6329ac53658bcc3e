/*
 * Login-required host for the user's registration list. It sets a fixed title, and createFragment
 * ignores the class it is given, so this activity always hosts AddRegListFragment.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.base.fragment.FragmentWraperActivity2;

@LoginRequired
public class AddRegListActivity extends FragmentWraperActivity2 {
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle("我的预约就诊");
    }

    @Override
    protected Fragment createFragment(Class<? extends Fragment> fragmentClass) {
        return super.createFragment(AddRegListFragment.class);
    }
}
