/*
 * A refreshable-list screen that sets its title to the limited-buy doctor list string. It hosts a
 * fresh LimitedBuyDocListFragment, which fills the list.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.askdoc.R;
import me.garsavio.base.activity.RefreshableListViewActivity;

public class LimitedBuyDocListActivity extends RefreshableListViewActivity {

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        // The parent's setup runs first, and only then is the title applied on top of it.
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.limitedbuy_doclist);
    }

    @Override
    protected Fragment getFragment() {
        // Each call returns a new fragment instance rather than a cached one.
        return new LimitedBuyDocListFragment();
    }
}
