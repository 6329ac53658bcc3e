/*
 * Hosts the keyword-search doctor results. A filter fragment declared in the layout sits above a
 * list fragment added into a container. The intent supplies the filter, sort type and search key.
 * configFragment hands these to the list fragment and registers the activity as the filter
 * fragment's listener. Each filter or sort change then updates this activity's fields and reloads
 * the list with the current key. configFragment must run before any filter callback, because
 * refreshList uses mListFragment.
 */
package me.garsavio.askdoc.DoctorService.keysearch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.DoctorList.FindDoctorFilterFragment;
import me.garsavio.askdoc.DoctorService.DoctorList.FindDoctorFilterInfo;
import me.garsavio.base.activity.CYDoctorActivity40;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "activity_key_search_doctor_list")
public class KeySearchDoctorListActivity extends CYDoctorActivity40 implements FindDoctorFilterFragment.FilterTabChangeListener {

    /**
     * The three keys "z13", "z12" and "z7" match the ones the list fragment reads from its
     * arguments.
     */
    @IntentArgs(key = "z13")
    FindDoctorFilterInfo mFilterInfo = new FindDoctorFilterInfo();
    @IntentArgs(key = "z12")
    String mSortType = KeySearchDoctorFilterFragment.KEY_SEARCH_DEFAULT;
    @IntentArgs(key = "z7")
    String mSearchKey = "";

    @ViewBinding(idStr = "key_search_doc_tv_search")
    TextView mSearchView;

    protected KeySearchDoctorFilterFragment mFilterFragment;
    protected KeySearchDoctorListFragment mListFragment;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        configFragment();
        mSearchView.setText(mSearchKey);
    }

    public void configFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // The intent extras are copied into a new Bundle, and "z13" is then overwritten with the
        // current mFilterInfo. The list fragment therefore always gets a filter object, even when
        // the intent had none.
        Bundle args = new Bundle(getIntent().getExtras());
        args.putSerializable("z13", mFilterInfo);
        // The filter fragment has to be in the activity layout under this id. Otherwise the cast
        // result is null and the next line fails.
        mFilterFragment = (KeySearchDoctorFilterFragment) fm.findFragmentById(R.id.key_search_doctorlist_fragment_filter);
        mFilterFragment.setFilterTabChangeListener(this);
        String tag = KeySearchDoctorListFragment.class.getSimpleName();
        Fragment fragment = fm.findFragmentByTag(tag);
        // An existing fragment is reused only when one is found by tag and this field already
        // points to a fragment. In any other case, a new fragment replaces the container's
        // contents under the same tag.
        if (fragment != null && mListFragment != null) {
            mListFragment.setArguments(args);
            mListFragment.refresh(mFilterInfo, mSortType, mSearchKey);
        } else {
            mListFragment = new KeySearchDoctorListFragment();
            mListFragment.setArguments(args);
            FragmentTransaction trans = fm.beginTransaction();
            trans.replace(R.id.key_Search_doctorlist_container, mListFragment, tag).commit();
        }
    }

    @ClickResponder(idStr = "key_search_doc_rl_search")
    void onClickSearch(View view) {
        // Tapping the search bar opens the suggestion screen rather than editing the key here.
        NV.o(this, SearchSuggestionActivity.class);
    }

    @Override
    public void onFilterTabChanged(FindDoctorFilterInfo currentTab, String sortType) {
        // The filter fragment's choice replaces the stored filter and sort type before the reload,
        // so later reloads keep the choice.
        mFilterInfo = currentTab;
        mSortType = sortType;
        refreshList();
    }

    private void refreshList() {
        mListFragment.refresh(mFilterInfo, mSortType, mSearchKey);
    }

    @ClickResponder(idStr = "key_search_doc_iv_backpress")
    void onClick(View v) {
        this.onBackPressed();
    }
}
