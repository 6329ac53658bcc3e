/*
 * Lets the user pick a community and hands the choice back to the caller. On create it starts a
 * CommunityListModel load. Once the model reports STATUS_LOADED, the list is wrapped in an adapter
 * that also receives the incoming community name, and item clicks are enabled only then. A click
 * on a Community row puts its id and name into the result Intent, sets RESULT_OK and finishes.
 */
package me.garsavio.media.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.media.MediaResources;
import me.garsavio.media.community.viewholder.CommunityListAdapter;
import me.garsavio.media.model.post.CommunityListModel;
import me.garsavio.media.model.data.Community;
import me.garsavio.model.BaseModel;

@ContentView(idStr = "activity_choose_community_list")
public class ChooseCommunityListActivity extends CYSupportNetworkActivity implements AdapterView.OnItemClickListener {

    /**
     * Name passed in by the caller under "community_name"; it is given to the adapter together
     * with the loaded list.
     */
    @IntentArgs(key = "community_name")
    protected String mCommunityName;
    @ViewBinding(idStr = "community_item")
    ListView mListView;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(MediaResources.StringRes2.choose_post_community);

        CommunityListModel model = new CommunityListModel(this);
        model.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception exception) {
                // 3: data loaded
                if (status == BaseModel.STATUS_LOADED) {
                    // The model's data must be an ArrayList of Community for this cast to succeed.
                    ArrayList<Community> list = (ArrayList<Community>) model.getData();
                    CommunityListAdapter mAdapter = new CommunityListAdapter(ChooseCommunityListActivity.this, mCommunityName, list);
                    mListView.setAdapter(mAdapter);
                    // The click listener is attached only after data arrives, so no clicks are
                    // handled before the list is loaded.
                    mListView.setOnItemClickListener(ChooseCommunityListActivity.this);
                }
            }
        });
        model.loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Object object = mListView.getItemAtPosition(i);
        // Rows that are not Community objects are ignored, and the activity stays open.
        if (object != null && object instanceof Community) {
            Community community = (Community) object;

            Intent data = new Intent();
            Bundle bundle = new Bundle();
            // The id is stored as a String, e.g. communityId 42 becomes "42", so the caller must
            // read it with getString.
            bundle.putString("community_id", "" + community.communityId);
            bundle.putString("community_name", community.communityName);
            data.putExtras(bundle);

            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
