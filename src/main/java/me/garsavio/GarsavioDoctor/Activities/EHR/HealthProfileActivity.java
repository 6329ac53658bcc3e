/*
 * Shows the user's profile by placing a new HealthProfileFragment into the shared fragment
 * container. An action bar button gets a listener built with this activity.
 */
package me.garsavio.GarsavioDoctor.Activities.EHR;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.Fragment.EHR.HealthProfileFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;

/**
 * 我的资料；健康资料通过“方案管理”编辑。
 */
@ContentView(id = R.layout.activity_ehr_fragmentactivity)
public class HealthProfileActivity extends CYSupportActivity {

    HealthProfileFragment mFragment;

    private void setActionBar() {
        getCYSupportActionBar().showNaviBtn(true);
        // Visibility is set before the button is configured. The later configuration fills in the
        // background, text and listener.
        getCYSupportActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_green_40, "方案管理", new l(this));
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle("我的资料");
        setActionBar();

        mFragment = new HealthProfileFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_ehr_fragmentactivity_ll_fragmentcontainer, mFragment);
        // Replacing the container's contents means a recreated activity adds a fresh fragment each
        // time.
        transaction.commitAllowingStateLoss();
    }
}
