/*
 * Activity base on top of CYBaseActivity that hides the support action bar, announces a user
 * launch when it is the main activity, and offers back presses to its fragments before handling
 * them itself.
 */
package me.garsavio.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.CYDoctorFragment;

public abstract class CYDoctorActivity40 extends CYBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        //如果是主界面，发送用户启动广播
        if (this.getClass().getName().equals(NV.getMainActivityName())) {
            Intent bindIntent = new Intent();
            bindIntent.setAction("g7_user_launch");
            LocalBroadcastManager.getInstance(this).sendBroadcast(bindIntent);
        }
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fs = getSupportFragmentManager().getFragments();

        // Every CYDoctorFragment is asked, even after one handles the press, because the results
        // are combined with |= and not a short-circuit; if any returns true, the activity does not
        // go back.
        boolean handle = false;
        if (fs != null && !fs.isEmpty()) {
            for (Fragment f : fs) {
                if (f instanceof CYDoctorFragment) {
                    boolean same = ((CYDoctorFragment) f).onBackPressed();
                    handle |= same;
                }
            }
        }

        if (!handle) {
            super.onBackPressed();
        }
    }
}
