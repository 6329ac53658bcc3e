/*
 * Hosts the profile list fragment in a wrapper activity, sets the title and shows an add button in
 * the action bar. Tapping the button logs an event and passes request code 1826, the add-profile
 * action and the hasProFileSelf flag to NV.or. When a result for request 1826 comes back with
 * RESULT_OK, this list finishes.
 */
package me.garsavio.ehr.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.FragmentWraperActivity2;
import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.utils.EventTracker;

public class EHRMoreActivity extends FragmentWraperActivity2 {
    /**
     * The generated processor reads this from its bundle under the same key. It is forwarded
     * unchanged in the add button's call.
     */
    @IntentArgs(key = "ARG_PROFILE_HAS_SELF")
    protected boolean hasProFileSelf;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(getString(AppResources.StringRes2.ehr));

        setRightNavigation();
    }

    private void setRightNavigation() {
        getCYSupportActionBar().getNaviButton().setText("添加");
        getCYSupportActionBar().getNaviButton().setVisibility(View.VISIBLE);
        getCYSupportActionBar().getNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance(getApplicationContext()).addEvent("UCEhrListAddFilesClick");
                NV.or(EHRMoreActivity.this, 1826, "me.garsavio.GarsavioIntent.ACTION_ADD_NEW_PROFILE", "ARG_PROFILE_HAS_SELF", hasProFileSelf);
            }
        });
    }

    @Override
    protected Fragment createFragment(Class<? extends Fragment> fragmentClass) {
        // The requested class is ignored, so this activity always builds an EHRMoreFragment.
        return super.createFragment(EHRMoreFragment.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // a new profile was added, close the list
        if (requestCode == 1826 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
