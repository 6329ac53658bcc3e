/*
 * Shows one community's page as a paged remote list of posts under a header made of a community
 * info block, a divider and the top posts. Front-page info is requested with GetFrontPageOperation
 * when the view is initialised and again on each refresh and reload, while posts are paged through
 * GetCommunityPostsOperation. updateHeaderViews rebuilds the whole header from mFrontPageInfo,
 * setting join and sign-in state and their click listeners. Join, sign-in, sign-up and comment all
 * require login and otherwise open the login screen with request code 21; a successful login, or a
 * post deleted from a detail screen started with code 1, reloads the page.
 */
package me.garsavio.community.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.G7Annotation.activity.G7Activity;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.community.CommunityColorRes;
import me.garsavio.community.CommunityDrawableRes;
import me.garsavio.community.CommunityIdRes;
import me.garsavio.community.CommunityLayoutRes;
import me.garsavio.community.activity.PostDetailActivity;
import me.garsavio.community.holder.CommunityPostHolder;
import me.garsavio.community.operation.CommunitySignUpOperation;
import me.garsavio.community.operation.GetCommunityPostsOperation;
import me.garsavio.community.operation.GetFrontPageOperation;
import me.garsavio.community.operation.JoinCommunityOperation;
import me.garsavio.community.operation.SignCommunityOperation;
import me.garsavio.community.util.CommunityLoginChecker;
import me.garsavio.community.model.CommunityFrontPageInfo;
import me.garsavio.community.model.CommunityPost;
import me.garsavio.community.model.CommunityResultCode;
import me.garsavio.community.model.CommunityTopPost;
import me.garsavio.community.widget.CommunityLevelView;
import me.garsavio.model.network.NetworkOperation;

/**
 * 社区详情
 */
public class CommunityDetailFragment extends RemoteDataList2Fragment {

    /**
     * Community id passed to every operation this fragment sends.
     */
    @IntentArgs(key = "community_id")
    private int mCommunityId;

    @IntentArgs(key = "community_name")
    private String mCommunityName;

    private G7BaseAdapter mAdapter;

    // 社区介绍的view
    private View mCommunityInfoView;

    @ViewBinding(idStr = "header_community_detail_imageview_icon")
    private WebImageView mIconView;

    @ViewBinding(idStr = "header_community_detail_textview_title")
    private TextView mTitleView;

    @ViewBinding(idStr = "header_community_detail_layout_info")
    private View mInfoLayout;

    @ViewBinding(idStr = "header_community_detail_textview_member_num")
    private TextView mMemberNumView;

    @ViewBinding(idStr = "header_community_detail_textview_post_num")
    private TextView mPostNumView;

    @ViewBinding(idStr = "header_community_detail_layout_join")
    private View mJoinLayout;

    @ViewBinding(idStr = "header_community_detail_view_level")
    private CommunityLevelView mLevelView;

    @ViewBinding(idStr = "header_community_detail_textview_join")
    private TextView mJoinTextView;

    @ViewBinding(idStr = "header_community_detail_layout_sign")
    private View mSignLayout;

    @ViewBinding(idStr = "header_community_detail_imageview_sign")
    private ImageView mSignIcon;

    @ViewBinding(idStr = "header_community_detail_textview_sign")
    private TextView mSignTextView;

    /**
     * None of this class's methods assign it; it is package-private, the header builders read it,
     * and while it is null the info block shows only the title.
     */
    CommunityFrontPageInfo mFrontPageInfo;

    public static final String TAG_REPLY_DIALOG = "reply_dialog";

    @Override
    protected G7BaseAdapter getListAdapter() {
        // Built once, so the footer and the child click listener are attached only at creation and
        // are never duplicated.
        if (mAdapter == null) {
            mAdapter = new G7BaseAdapter(getActivity());
            mAdapter.setHolderForObject(CommunityPost.class, CommunityPostHolder.class);

            View footerView = LayoutInflater.from(getActivity()).inflate(CommunityLayoutRes.footer_community_detail, null);
            mAdapter.addFooter(footerView);

            mAdapter.setChildViewOnClickListener(new CommunityChildClickListener(this));

        }
        return mAdapter;
    }

    final void addComment(View view) {
        // Code 21 is the login request; onActivityResult reloads the page when it returns
        // RESULT_OK.
        if (!CommunityLoginChecker.checkLogin(getActivity())) {
            NV.or(this, 21, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            return;
        }

        // The post is read from the tapped view's tag; a view without one does nothing.
        CommunityPost post = (CommunityPost) view.getTag();
        if (null == post) {
            return;
        }
        // Started with code 1 so that a RESULT_DELETE from the detail screen reloads this list.
        NV.or(this, 1, PostDetailActivity.class, "post_id", Integer.valueOf(post.id), "show_reply_dialog",
                Boolean.valueOf(true));
    }

    private void addTopPosts() {
        G7BaseAdapter adapter = getListAdapter();
        // With no front page or no top-post list nothing is added, including the trailing divider.
        if (mFrontPageInfo == null || mFrontPageInfo.topPosts == null) {
            return;
        }

        for (int i = 0; i < mFrontPageInfo.topPosts.size(); i++) {

            CommunityTopPost topPost = mFrontPageInfo.topPosts.get(i);
            View topPostView = LayoutInflater.from(getActivity()).inflate(CommunityLayoutRes.cell_top_post, null);
            ((TextView) topPostView.findViewById(CommunityIdRes.top_post_textview_title)).setText(topPost.title);

            // The first row's divider is hidden but keeps its space, so dividers sit only between
            // rows; with three posts they are hidden, shown, shown.
            topPostView.findViewById(CommunityIdRes.top_post_view_divider).setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);

            topPostView.setOnClickListener(new CommunityTopPostClickListener(this, topPost));
            adapter.addHeader(topPostView);
        }

        // 添加分割线
        adapter.addHeader(LayoutInflater.from(getActivity()).inflate(CommunityLayoutRes.view_divider, null));

    }

    final void dismissProgressDialog() {
        if (getActivity() instanceof G7Activity) {
            ((G7Activity) getActivity()).dismissProgressDialog();
        }
    }

    /**
     * 获得社区信息的view
     */
    private View getCommunityInfoView() {
        if (mCommunityInfoView == null) {
            mCommunityInfoView = LayoutInflater.from(getActivity()).inflate(CommunityLayoutRes.header_community_detail, null);
            // Binds the header's @ViewBinding fields; until this runs they are unset, which is why
            // updateCommunityInfoView calls this first.
            ViewBinder.bindView(mCommunityInfoView, this);
            // The title starts as the name from the arguments and is replaced later only by a
            // non-empty server name.
            mTitleView.setText(mCommunityName);

        }
        return mCommunityInfoView;

    }

    final void getFrontPageInfoFromRemote() {
        // The front page is fetched separately from the post pages, using the load callback that
        // holds this fragment.
        getScheduler().sendOperation(new GetFrontPageOperation(new CommunityDetailLoadCallback(this), mCommunityId));
    }

    /**
     * start is the number of items already loaded, so the page is start / count + 1: with count
     * 20, start 0 gives page 1 and start 40 gives page 3. The callback flag is true for every page
     * after the first.
     */
    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int count) {
        /**
         * start: 已经加载了的item数
         */
        return new GetCommunityPostsOperation(new CommunityLoadDataCallback(this, start > 0), mCommunityId, start / count + 1);
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new CommunityItemClickListener(this);
    }

    final void joinCommunity() {
        if (!CommunityLoginChecker.checkLogin(getActivity())) {
            NV.or(this, 21, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            return;
        }

        showProgressDialog("正在提交请求");
        getScheduler().sendOperation(new JoinCommunityOperation(new CommunityJoinCallback(this), mCommunityId));

    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        getFrontPageInfoFromRemote();

        // The header adds its own divider views, so the list's built-in divider and selector
        // highlight are turned off.
        getListView().setDivider(null);
        getListView().setDividerHeight(0);
        getListView().setSelector(android.R.color.transparent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A deletion from a post opened with code 1, or a successful login with code 21, both
        // reload the list and the front page.
        if (requestCode == 1 && resultCode == CommunityResultCode.RESULT_DELETE) {
            onRequestReload();
        } else if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
            onRequestReload();
        }
    }

    @Override
    public void onRequestRefresh() {
        // Refresh and reload also fetch the front page again, so joined and signed-in state in the
        // header stays current.
        super.onRequestRefresh();
        getFrontPageInfoFromRemote();
    }

    @Override
    public void onRequestReload() {
        super.onRequestReload();
        getFrontPageInfoFromRemote();
    }

    private void showProgressDialog(String text) {
        // The dialog only appears when the host activity is a G7Activity; otherwise the call does
        // nothing, as in dismissProgressDialog.
        if (getActivity() instanceof G7Activity) {
            ((G7Activity) getActivity()).showProgressDialog(text);
        }
    }

    final void sign() {
        if (!CommunityLoginChecker.checkLogin(getActivity())) {
            NV.or(this, 21, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            return;
        }
        showProgressDialog("正在提交请求");
        getScheduler().sendOperation(new SignCommunityOperation(new CommunitySignCallback(this), mCommunityId));

    }

    /**
     * 报名
     */
    final void signUp(View view) {
        if (!CommunityLoginChecker.checkLogin(getActivity())) {
            NV.or(this, 21, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            return;
        }
        CommunityPost post = (CommunityPost) view.getTag();

        // Unlike join and sign-in, no progress dialog is shown for a sign-up.
        getScheduler().sendOperation(new CommunitySignUpOperation(new CommunitySignUpCallback(this), post.id));
    }

    private void updateCommunityInfoView() {
        // The info view is created and bound even when there is no data, so updateHeaderViews
        // always has a view to add.
        getCommunityInfoView();
        if (mFrontPageInfo == null) {
            return;
        }

        // Without community info the info layout stays as inflated and only the argument title
        // shows.
        if (mFrontPageInfo.communityInfo != null) {
            if (!TextUtils.isEmpty(mFrontPageInfo.communityInfo.name)) {
                mTitleView.setText(mFrontPageInfo.communityInfo.name);
            }

            if (!TextUtils.isEmpty(mFrontPageInfo.communityInfo.icon)) {
                mIconView.setImageURL(mFrontPageInfo.communityInfo.icon, getActivity());
            }
            mInfoLayout.setVisibility(View.VISIBLE);
            mMemberNumView.setText("" + mFrontPageInfo.communityInfo.totalUserNum);
            mPostNumView.setText("" + mFrontPageInfo.communityInfo.totalPostNum);
        }

        // The join and sign-in areas appear only when personal info exists; joined and not-joined
        // users get different states.
        if (mFrontPageInfo.personalInfo != null) {
            mJoinLayout.setVisibility(View.VISIBLE);
            mSignLayout.setVisibility(View.VISIBLE);
            if (mFrontPageInfo.personalInfo.isJoined) {
                mJoinLayout.setBackgroundResource(CommunityDrawableRes.white_stroke_bkg);
                mLevelView.setVisibility(View.VISIBLE);
                mLevelView.setLevel(mFrontPageInfo.personalInfo.level);
                mLevelView.setPercent((float) mFrontPageInfo.personalInfo.levelPercentage);

                mJoinTextView.setTextColor(getResources().getColor(CommunityColorRes.text_gray));
                mJoinTextView.setText(mFrontPageInfo.personalInfo.title);

                // A joined user's join area shows level and title and no longer takes taps.
                mJoinLayout.setClickable(false);

                // 签到
                if (mFrontPageInfo.personalInfo.isSined) {
                    mSignIcon.setImageResource(CommunityDrawableRes.community_has_signed);
                    mSignIcon.setVisibility(View.VISIBLE);
                    mSignTextView.setText("已签到");
                    mSignTextView.setTextColor(getResources().getColor(CommunityColorRes.text_hint));
                    mSignLayout.setOnClickListener(null);
                } else {
                    mSignIcon.setImageResource(CommunityDrawableRes.community_sign);
                    mSignIcon.setVisibility(View.VISIBLE);
                    mSignTextView.setText("签到");
                    mSignTextView.setTextColor(getResources().getColor(CommunityColorRes.community_red));
                    mSignLayout.setOnClickListener(new CommunitySignMenuListener(this));
                }
            } else {
                // For users who have not joined, the join area gets a listener and the sign-in
                // icon is hidden; this branch attaches no sign-in listener.
                mJoinLayout.setBackgroundResource(CommunityDrawableRes.community_button_red);
                mLevelView.setVisibility(View.GONE);
                mJoinTextView.setText("加入");
                mJoinTextView.setTextColor(getResources().getColor(android.R.color.white));
                mJoinLayout.setOnClickListener(new CommunityJoinListener(this));
                mSignIcon.setVisibility(View.GONE);
                mSignTextView.setText("签到");
                mSignTextView.setTextColor(getResources().getColor(CommunityColorRes.text_hint));
            }
        }

    }

    final void updateHeaderViews() {
        // The adapter is detached first and set again at the end so the list is rebuilt with the
        // new headers.
        getListView().setAdapter(null);
        G7BaseAdapter adapter = getListAdapter();
        // Clearing first means repeated rebuilds replace the header rows instead of adding more.
        adapter.clearHeaders();

        updateCommunityInfoView();
        // Header order is the info block, a divider, the top posts, then their closing divider.
        adapter.getHeaders().add(mCommunityInfoView);

        adapter.addHeader(LayoutInflater.from(getActivity()).inflate(CommunityLayoutRes.view_divider, null));
        addTopPosts();

        getListView().setAdapter(adapter);
    }
}
