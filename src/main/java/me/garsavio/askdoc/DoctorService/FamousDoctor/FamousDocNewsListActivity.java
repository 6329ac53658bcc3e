/*
 * Screen hosting the famous doctor news list. It sets the title and passes the intent's doctor id
 * and name into a new FamousDocNewsListFragment.
 */
package me.garsavio.askdoc.DoctorService.FamousDoctor;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.RefreshableListViewActivity;
import me.garsavio.g7anno.annotation.IntentArgs;

public class FamousDocNewsListActivity extends RefreshableListViewActivity {

    @IntentArgs(key = "f4")
    protected String mDoctorId;

    @IntentArgs(key = "f5")
    protected String mDoctorName;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(AppResourceIds.StringRes2.famous_doc_news_list_title);
    }

    @Override
    protected Fragment getFragment() {
        FamousDocNewsListFragment fragment = new FamousDocNewsListFragment();
        // The fragment reads the id to pick its row holder and to build page requests, and reads
        // both values for click tracking. Both are set before the fragment is returned.
        fragment.setDoctorId(mDoctorId);
        fragment.setDoctorName(mDoctorName);
        return fragment;
    }
}
