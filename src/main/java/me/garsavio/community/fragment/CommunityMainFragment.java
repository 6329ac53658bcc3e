/*
 * Community feed: a paged list of posts below a header with up to four hot communities. The header
 * is inflated once and filled from local data, then refreshed from the remote repository in
 * initView and on each refresh; onResume triggers a refresh on every return to the screen. Taps on
 * a post's favor or comment views reach onClick, and both actions first check login. Favor sends a
 * sign-up operation, while comment opens the post detail with its reply dialog under request code
 * 1. A delete result from that screen reloads the list.
 */
package me.garsavio.community.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.community.CommunityIdRes;
import me.garsavio.community.CommunityLayoutRes;
import me.garsavio.community.activity.PostDetailActivity;
import me.garsavio.community.data.CommunityLocalRepository;
import me.garsavio.community.holder.PostViewHolder;
import me.garsavio.community.model.CommunityItem;
import me.garsavio.community.model.CommunityListResponse;
import me.garsavio.community.model.CommunityPost;
import me.garsavio.community.model.CommunityResultCode;
import me.garsavio.community.operation.CommunityMainListOperation;
import me.garsavio.community.operation.CommunitySignUpOperation;
import me.garsavio.community.upload.CommunityLoginChecker;
import me.garsavio.model.network.NetworkOperation;

public class CommunityMainFragment extends RemoteDataList2Fragment implements View.OnClickListener {

    public static final String TAG_REPLY_DIALOG = "reply_dialog";

    /**
     * Inflated once and reused, so the header given to the adapter and later header updates act on
     * the same view.
     */
    private View mHeaderView;

    private void addComment(View view) {
        // When not logged in, opens the login action and ignores the tapped post.
        if (!CommunityLoginChecker.checkLogin(getActivity())) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
        } else {
            // The tapped view's tag carries the post; a view without a tag does nothing.
            CommunityPost post = (CommunityPost) view.getTag();
            if (null != post) {
                NV.or(getActivity(), 1, PostDetailActivity.class,
                        "post_id", post.id, "show_reply_dialog", true);
            }
        }
    }

    private View getHeaderView() {
        if (null == mHeaderView) {
            mHeaderView = LayoutInflater.from(getActivity()).inflate(CommunityLayoutRes.header_community_main, null);
            View hostCommunity = mHeaderView.findViewById(CommunityIdRes.hot_community_layout_more);
            hostCommunity.setOnClickListener(new HeaderMoreClickListener(this));

            // Fills the header from local data right away, before any remote data arrives.
            updateHeaderViewByLocal();
        }
        return mHeaderView;
    }

    /**
     * index is 1-based: slot n shows items[n-1] and is left untouched when there are fewer than n
     * items. With 2 items, slots 1 and 2 are filled and slots 3 and 4 keep their earlier content.
     */
    private void initHotCommunityItem(View parentView, int index, ArrayList<CommunityItem> items) {
        if (items.size() >= index) {
            CommunityItem item = items.get(index - 1);
            if (null != item) {
                WebImageView webImageView = (WebImageView) parentView
                        .findViewById(CommunityIdRes.cell_hot_community_imageview_icon);
                TextView textview = (TextView) parentView
                        .findViewById(CommunityIdRes.cell_hot_community_textview_name);
                webImageView.setImageURL(item.icon, getActivity());
                textview.setText(item.name);
                parentView.setOnClickListener(new HotCommunityClickListener(this, item));
            }
        }
    }

    private void signUp(View view) {
        if (!CommunityLoginChecker.checkLogin(getActivity())) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
        } else {
            // Unlike addComment, the tag is used without a null check.
            CommunityPost post = (CommunityPost) view.getTag();
            getScheduler().sendOperation(new CommunitySignUpOperation(new SignUpCallback(this), post.id));
        }
    }

    /**
     * A null response or item list leaves the header as it was.
     */
    final void updateHeaderView(CommunityListResponse response) {
        View headerView = getHeaderView();
        if (null != response && null != response.items) {

            View hotCommunity1 = headerView
                    .findViewById(CommunityIdRes.community_main_layout_hot_community1);
            View hotCommunity2 = headerView
                    .findViewById(CommunityIdRes.community_main_layout_hot_community2);
            View hotCommunity3 = headerView
                    .findViewById(CommunityIdRes.community_main_layout_hot_community3);
            View hotCommunity4 = headerView
                    .findViewById(CommunityIdRes.community_main_layout_hot_community4);
            initHotCommunityItem(hotCommunity1, 1, response.items);
            initHotCommunityItem(hotCommunity2, 2, response.items);
            initHotCommunityItem(hotCommunity3, 3, response.items);
            initHotCommunityItem(hotCommunity4, 4, response.items);
        }
    }

    private void updateHeaderViewByLocal() {
        updateHeaderView(CommunityLocalRepository.instance().getLocalData());
    }


    private void updateHeaderViewByRemote() {
        // Asynchronous; the outcome goes to RemoteHeaderDataCallback rather than being applied
        // here.
        CommunityLocalRepository.instance().getRemoteData(getActivity(),
                new RemoteHeaderDataCallback(this));
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapater = new G7BaseAdapter(getAppContext());
        // Added before any rows so the header sits at the top; the child click listener routes
        // favor and comment taps to onClick.
        adapater.addHeader(getHeaderView());
        adapater.setHolderForObject(CommunityPost.class, PostViewHolder.class);
        adapater.setChildViewOnClickListener(this);
        return adapater;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int limit) {
        // Page numbers are 1-based: with limit 20, start 0 gives page 1 and start 40 gives page 3.
        // The flag start > 0 is false only for the first page.
        return new CommunityMainListOperation(new MainListLoadCallback(this, start > 0),
                (start / limit + 1));
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new MainItemClickListener(this);
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        updateHeaderViewByRemote();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the post detail screen opened by addComment.
        if (requestCode == 1
                && resultCode == CommunityResultCode.RESULT_DELETE) {
            onRequestReload();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == CommunityIdRes.cell_post_textview_favor) {
            signUp(v);
        } else if (id == CommunityIdRes.cell_post_textview_comment) {
            addComment(v);
        }
    }

    @Override
    public void onRequestRefresh() {
        super.onRequestRefresh();

        // Runs after the list refresh, so one refresh updates both list and header.
        updateHeaderViewByRemote();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes list and header on every resume, including the first display.
        onRequestRefresh();
    }

}
