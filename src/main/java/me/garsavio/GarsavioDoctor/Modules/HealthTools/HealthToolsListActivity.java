/*
 * Hosts a HealthToolsListFragment in the refreshable list activity and sets the screen title from
 * health_tools_title once the base creation step has run.
 */
package me.garsavio.GarsavioDoctor.Modules.HealthTools;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.activity.RefreshableListViewActivity;

public class HealthToolsListActivity extends RefreshableListViewActivity {

    @Override
    protected Fragment getFragment() {
        return new HealthToolsListFragment();
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.health_tools_title);
    }
}
