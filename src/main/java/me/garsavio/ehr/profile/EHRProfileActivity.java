/*
 * Hosts the profile screen. On creation it puts a new EHRProfileFragment into the wrapper layout's
 * container and adds an action-bar button handled by ProfileNavClickListener. The fragment is kept
 * in mFragment so that finish() can ask it to save before the activity closes.
 */
package me.garsavio.ehr.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.ehr.EHRDrawableRes;
import me.garsavio.ehr.EHRIdRes;

@ContentView(idStr = "activity_fragment_wraper")
public class EHRProfileActivity extends CYSupportActivity {

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle("我的资料");

        setActionBar();

        mFragment = new EHRProfileFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(EHRIdRes.refreshablelist_layout_fragment_container, mFragment);
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved, at the cost that the transaction may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        // The fragment is asked to save each time the activity finishes, and before the base
        // finish runs.
        mFragment.save();
        super.finish();
    }

    private void setActionBar() {
        getCYSupportActionBar().showNaviBtn(true);
        getCYSupportActionBar().setNaviBtnWithBackground(EHRDrawableRes.button_bkg_green_40, "方案管理", new ProfileNavClickListener(this));
    }

    EHRProfileFragment mFragment;
}
