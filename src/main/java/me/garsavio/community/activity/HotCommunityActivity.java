/*
 * Shows every community in a grid filled from the list held by CommunityLocalRepository, with each
 * CommunityItem rendered through CommunityItemHolder. The adapter is built lazily and kept in a
 * field, so setup and later updates work on one instance. Taps on grid items go to
 * HotCommunityItemClickListener.
 */
package me.garsavio.community.activity;

import android.os.Bundle;
import android.widget.GridView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.community.data.CommunityLocalRepository;
import me.garsavio.community.holder.CommunityItemHolder;
import me.garsavio.community.model.CommunityItem;
import me.garsavio.community.model.CommunityListResponse;

/**
 * 热门社区列表
 */
@ContentView(idStr = "activity_hot_community")
public class HotCommunityActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "hot_community_gridview")
    private GridView mGridView;

    private G7BaseAdapter mAdapter;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle("全部社区");

        // This first getAdapter call creates the adapter and registers its holder mapping.
        mGridView.setAdapter(getAdapter());
        mGridView.setOnItemClickListener(new HotCommunityItemClickListener(this));

        // Data come only from the local repository; no network request is sent from this screen.
        updateCommunitiesFromLocal();
    }

    private void updateCommunities(CommunityListResponse resp) {
        // A null response or a null item list leaves the current grid contents untouched instead
        // of clearing them.
        if (resp != null && resp.items != null) {
            G7BaseAdapter adapter = getAdapter();
            // Clearing before adding replaces the contents, so calling this again does not
            // duplicate entries.
            adapter.clearItems();
            adapter.addAllItems(resp.items);
        }
    }

    private void updateCommunitiesFromLocal() {
        CommunityListResponse resp = CommunityLocalRepository.instance().getLocalData();
        updateCommunities(resp);
    }

    protected G7BaseAdapter getAdapter() {
        // Built once and reused; the CommunityItem-to-holder mapping is set only at creation.
        if (mAdapter == null) {
            mAdapter = new G7BaseAdapter(this);
            mAdapter.setHolderForObject(CommunityItem.class, CommunityItemHolder.class);
        }
        return mAdapter;
    }
}
