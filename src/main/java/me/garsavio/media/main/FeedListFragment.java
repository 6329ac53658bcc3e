package me.garsavio.media.main;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.Data4G7ListModelFragment;
import me.garsavio.media.MediaResources;
import me.garsavio.media.main.viewholder.AmateurViewHolder;
import me.garsavio.media.main.viewholder.FeedViewHolder;
import me.garsavio.media.model.CommunityPostListModel;
import me.garsavio.media.model.data.MediaItem;
import me.garsavio.media.model.data.PostInfo;
import me.garsavio.model.BaseModel;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;

/**
 * Fragment displaying all feeds.
 */
public class FeedListFragment extends Data4G7ListModelFragment {
    /**
     * Whether the next onResume is the first one.
     */
    boolean mIsFirstResume = true;

    /**
     * Empty view placeholder.
     */
    private View mEmptyView;

    /**
     * The {@link CommunityPostListModel} model belonging to this FeedListFragment.
     */
    private CommunityPostListModel mModel;

    /**
     * Initializes the view of this FeedListFragment.
     */
    @Override
    protected void initView(View conentView) {
        // Initializes the empty view.
        initEmptyView(conentView);

        // Initializes the list view.
        super.initView(conentView);

        // One adapter serves two row types: PostInfo rows use FeedViewHolder and MediaItem rows
        // use AmateurViewHolder. renderData mixes both types in one list, so both mappings must
        // stay registered.
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(PostInfo.class, FeedViewHolder.class);
        // Amateur flow.
        adapter.setHolderForObject(MediaItem.class, AmateurViewHolder.class);
        getListView().setDivider(getResources().getDrawable(MediaResources.ColorRes2.A8));
        getListView().setDividerHeight((int) getActivity().getResources()
                .getDimension(MediaResources.DimenRes2.topic_list_divider));
        setListAdapter(adapter);

        // Initializes the model.
        mModel = new CommunityPostListModel(getActivity());
        // The model is set and its listener attached before loadData, so status changes from this
        // first load already reach onModelStatusChanged.
        setModel(mModel);
        mModel.setOnModelStatusChangedListener(this);

        // Load data.
        mModel.loadData();
    }

    /**
     * Initializes and adds the empty view to the content view.
     */
    private void initEmptyView(View conentView) {
        // The view is inflated against the content view for its layout params but not attached to
        // it; setEmptyView receives the detached view.
        mEmptyView = LayoutInflater.from(getActivity()).inflate(MediaResources.LayoutRes2.view_media_no_feed,
                (ViewGroup) conentView, false);
        setEmptyView(mEmptyView);
    }

    /**
     * Handle changes of the model.
     */
    @Override
    public void onModelStatusChanged(BaseModel model, int status, Exception e) {
        super.onModelStatusChanged(model, status, e);

        // Only status 4 renders the empty view. Returning when the activity is gone or finishing
        // keeps getString and view lookups from running without a host.
        if (4 == status) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            renderEmptyView();
        }
    }

    /**
     * Render the {@link #mEmptyView}.
     */
    private void renderEmptyView() {
        // The followed layout needs both a nonzero follow count and a logged-in user. Anything
        // else falls through to the not-followed layout with counts and the button.
        if (mModel.getFollowNum() != 0 && User.getUser(getAppContext()).isLoggedIn()) {
            // Logged in and following someone: show the followed layout.
            mEmptyView.findViewById(MediaResources.IdRes2.no_feed_layout_not_focus).setVisibility(View.GONE);
            mEmptyView.findViewById(MediaResources.IdRes2.no_feed_layout_focus).setVisibility(View.VISIBLE);
            return;
        }

        // The two layouts are always toggled as a pair, so exactly one of them is visible.
        mEmptyView.findViewById(MediaResources.IdRes2.no_feed_layout_not_focus).setVisibility(View.VISIBLE);
        mEmptyView.findViewById(MediaResources.IdRes2.no_feed_layout_focus).setVisibility(View.GONE);

        ((TextView) mEmptyView.findViewById(MediaResources.IdRes2.no_feed_textview_amateur_num))
                .setText(getString(MediaResources.StringRes2.media_people_num, mModel.getAmateurNum()));
        ((TextView) mEmptyView.findViewById(MediaResources.IdRes2.no_feed_textview_doc_num)).setText(getString(
                MediaResources.StringRes2.media_people_num, mModel.getDocNum()));
        // Click listener for the button inside the empty view.
        mEmptyView.findViewById(MediaResources.IdRes2.media_no_feed_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.getInstance(getAppContext()).addEvent(
                                "TalkAttentionInterest");
                        // Login is checked at click time, so a user who logs in after this render
                        // goes straight to the web view.
                        if (User.getUser(getAppContext()).isLoggedIn()) {
                            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW",
                                    "ARG_AUTO_SET_TITLE", true,
                                    "z5", "/community/wap/all/list/");
                        } else {
                            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
                        }
                    }
                });
    }

    /**
     * Renders special data, i.e. adds the amateur flow after the top two posts.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void renderData() {
        // Without an amateur item or without posts, the default rendering applies and no amateur
        // row is inserted.
        final MediaItem amateurItem = mModel.getAmateurItem();
        final List<PostInfo> postInfoList = (List<PostInfo>) mModel.getDataAsList();

        // No amateur flow or no postInfo state.
        if (amateurItem == null || postInfoList == null || postInfoList.isEmpty()) {
            super.renderData();
            return;
        }

        // Renders the post info.
        G7BaseAdapter adapter = (G7BaseAdapter) getListAdapter();
        // Items are cleared first; otherwise every render would append the posts again.
        adapter.clearItems();
        // Makes sure that the amateur flow is behind the top two posts while
        // there are two at least.
        if (postInfoList.size() <= 2) {
            adapter.addAllItems(postInfoList);
            adapter.addItems(amateurItem);
        } else {
            adapter.addAllItems(postInfoList.subList(0, 2));
            adapter.addItems(amateurItem);
            adapter.addAllItems(postInfoList.subList(2, postInfoList.size()));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume after the first while the model status is 4.
        if (mIsFirstResume) {
            mIsFirstResume = false;
        } else if (mModel.getStatus() == 4) {
            refresh();
        }
    }
}
