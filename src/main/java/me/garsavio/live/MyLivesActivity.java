/*
 * Swipe-tab screen that builds one tab per string in the live_lession_position array. Every tab
 * holds a MyLivesFragment whose type argument is 1 for the first tab and 2 for every later one.
 */
package me.garsavio.live;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.base.activity.CYSwipeTabActivity;

public class MyLivesActivity extends CYSwipeTabActivity {
    private String[] mLiveTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The titles are loaded before super.onCreate, so mLiveTitles is already set if the base
        // class asks for the count or titles while it is created.
        this.mLiveTitles = getResources().getStringArray(AppResources.ArrayId.live_lession_position);
        super.onCreate(savedInstanceState);
        setTitle("我的直播");
    }

    @Override
    protected int onFragmentCount() {
        return this.mLiveTitles.length;
    }

    @Override
    protected String onFragmentTitle(int position) {
        return this.mLiveTitles[position];
    }

    @Override
    protected Fragment onFragment(int index) {
        Fragment fragment = new MyLivesFragment();
        Bundle args = new Bundle();
        // 1 and 2 match MyLivesFragment.TYPE_UN_WATCH and TYPE_WATCH. With three titles, tabs 1
        // and 2 both get type 2.
        if (index == 0) {
            args.putInt(MyLivesFragment.KEY_TYPE, 1);
        } else {
            args.putInt(MyLivesFragment.KEY_TYPE, 2);
        }
        fragment.setArguments(args);
        return fragment;
    }
}
