/*
 * Hosts a swipeable set of tabs listing the user's favorites, one UserFavorsListFragment per entry
 * of the favor_title_position string array. The base class asks onFragmentCount, onFragmentTitle
 * and onFragment for the tab count, labels and pages. Each page gets a "z4" argument that selects
 * news or QA favorites.
 */
package me.garsavio.GarsavioDoctor.Fragment.UserCenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.activity.CYSwipeTabActivity;

public class UserFavorsActivity40 extends CYSwipeTabActivity {
    private String[] mFavorTitles;

    @Override
    protected void onContinueCreate(Bundle bundle) {
        // The titles must be loaded before super.onContinueCreate, because the base class may
        // query the count and titles during its own setup and would meet a null array.
        this.mFavorTitles = getResources().getStringArray(R.array.favor_title_position);
        super.onContinueCreate(bundle);
        setTitle(R.string.my_collect_for_news);
    }

    @Override
    protected int onFragmentCount() {
        return this.mFavorTitles.length;
    }

    @Override
    protected String onFragmentTitle(int i) {
        return this.mFavorTitles[i];
    }

    @Override
    protected Fragment onFragment(int i) {
        Fragment userFavorsListFragment = new UserFavorsListFragment();
        Bundle bundle = new Bundle();
        // Position 0 gets news and every other position, e.g. 1, gets qa, so the array must list
        // the news title first.
        switch (i) {
            case 0:
                bundle.putString("z4", "news");
                break;
            default:
                bundle.putString("z4", "qa");
                break;
        }
        userFavorsListFragment.setArguments(bundle);
        return userFavorsListFragment;
    }
}
