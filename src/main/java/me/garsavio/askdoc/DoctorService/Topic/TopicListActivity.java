/*
 * Hosts a refreshable list of one doctor's topics. It reads the doctor id and name from the "f4"
 * and "f5" extras, puts the name into the title, and passes the id to a new TopicListFragment.
 */
package me.garsavio.askdoc.DoctorService.Topic;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import me.garsavio.base.activity.RefreshableListViewActivity;
import me.garsavio.g7anno.annotation.IntentArgs;

public class TopicListActivity extends RefreshableListViewActivity {
    @IntentArgs(key = "f4")
    protected String mDoctorId;
    @IntentArgs(key = "f5")
    protected String mDoctorName;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // A missing name is concatenated as the text null at the start of the title.
        setTitle(this.mDoctorName + "医生话题讨论");
    }

    @Override
    protected Fragment getFragment() {
        TopicListFragment fragment = new TopicListFragment();
        fragment.setDoctorId(this.mDoctorId);
        return fragment;
    }
}
