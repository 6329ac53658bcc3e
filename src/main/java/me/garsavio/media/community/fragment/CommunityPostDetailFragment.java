/*
 * Shows one community post: a header with the post, its author, community card and actions, above
 * a list of floors loaded by FloorListModel. initView wires two models: the floor model feeds the
 * inherited list rendering, and CommunityDetailModel fills the header and passes share info to the
 * host activity. The header is inflated once and bound into a HeaderViewHolder kept as its tag,
 * then re-filled on each post load. Tab taps set mType and push it into the floor model before
 * reloading, and renderData uses mType and the list size to toggle header parts. Praise, collect,
 * favor and delete each use a FloorActionModel that reacts when its status reaches STATUS_LOADED.
 */
package me.garsavio.media.community.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.Data4G7ListModelFragment;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.imageviewer.ImageViewPagerActivity;
import me.garsavio.media.community.activity.CommunityDetailWapActivity;
import me.garsavio.media.community.activity.CommunityFloorDetailActivity;
import me.garsavio.media.community.activity.CommunityPostDetailActivity;
import me.garsavio.media.community.activity.CommunityReplyEditActivity;
import me.garsavio.media.community.utils.CommunityNavigator;
import me.garsavio.media.community.utils.CommunityViewHelper;
import me.garsavio.media.community.utils.TopicParser;
import me.garsavio.media.community.viewholder.CommunityPostFloorHolder;
import me.garsavio.media.MediaResources;
import me.garsavio.media.model.data.ActionResult;
import me.garsavio.media.model.data.FloorPost;
import me.garsavio.media.model.data.FloorReply;
import me.garsavio.media.model.data.PostDetailResponse;
import me.garsavio.media.model.data.PostInfo;
import me.garsavio.media.model.post.CommunityDetailModel;
import me.garsavio.media.model.post.FloorActionModel;
import me.garsavio.media.model.post.FloorListModel;
import me.garsavio.model.BaseModel;
import me.garsavio.model.BaseModel.ModelStatusListener;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

public class CommunityPostDetailFragment extends Data4G7ListModelFragment implements OnClickListener
{

    /**
     * Fragment-manager tag shared by deleteFloor and deleteReply, so their listeners can dismiss
     * the progress dialog by tag.
     */
    public static final String TAG_PROCESS_DIALOG = "process_dialog";

    /**
     * Praise state of this fragment's own post. Each successful post
     * load overwrites it. It is read by updateHeaderView and flipped by praise().
     */
    private volatile boolean mIsFavor = false;

    /**
     * Filled from the "post_id" extra. initView passes it to the floor list and detail models, and
     * collect and praise send it with their actions.
     */
    @IntentArgs(key = "post_id")
    protected int mPostId;

    /**
     * When true, updateHeaderView hides the community container. The flag is also passed to
     * CommunityDetailModel.
     */
    @IntentArgs(key = "from_subject")
    protected boolean mFromSubject;

    /**
     * Floor list model, also registered as the fragment's model, so getModel() in renderData
     * returns it.
     */
    private FloorListModel mFloorModel;

    /**
     * Current reply filter: "all", "host" or "specialist". The tab listeners change it and push it
     * into mFloorModel before reloading. renderData reads it to decide what the header shows.
     */
    private String mType;

    /**
     * Created on the first getHeaderView call and reused afterwards, so the holder in its tag
     * stays the same object for the fragment's life.
     */
    private View mHeaderView = null;

    /**
     * Collect state of the post. Each successful post load sets it, and collect() flips it only
     * after the server confirms.
     */
    private boolean mIsCollect;

    /**
     * Latest CommunityDetailModel response, null until the first load finishes. collect and praise
     * do nothing while it is null and show its error message while it is unsuccessful.
     */
    public PostDetailResponse mCommunityPostItem;

    /**
     * Whether onlyPostOwnerLayout is visible. renderData recomputes it, and both
     * updateShowIsOwnerLayout and updateHeaderView apply it.
     */
    private boolean mShowOwnerOnly;

    /**
     * Whether the empty-reply notice is visible. It is true only when a filter other than "all"
     * returns no floors.
     */
    private boolean mIsEmptyReply;

    /**
     * Loads the post itself. onRefresh reloads it alongside the floor list.
     */
    private CommunityDetailModel communityPostModel;

    /**
     * Starts on the "all" filter with the filter layout hidden.
     */
    public CommunityPostDetailFragment()
    {
        super();
        mShowOwnerOnly = false;
        mType = "all";
    }

    /**
     * The adapter maps FloorPost items to CommunityPostFloorHolder rows, puts the header above
     * them and sends child view clicks to this fragment's onClick. The floor list and the post are
     * then loaded independently, so either may arrive first.
     */
    @Override
    protected void initView(View view)
    {
        super.initView(view);
        // A transparent selector keeps rows from showing a highlight when touched.
        getListView().setSelector(android.R.color.transparent);

        mFloorModel = new FloorListModel(getActivity(), mPostId);
        this.setModel(mFloorModel);
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(FloorPost.class, CommunityPostFloorHolder.class);
        adapter.addHeader(getHeaderView());
        adapter.setChildViewOnClickListener(this);
        this.setListAdapter(adapter);
        // The fragment itself is the floor model's status listener, so finished loads reach the
        // inherited rendering and renderData.
        mFloorModel.setOnModelStatusChangedListener(this);
        mFloorModel.loadData();

        communityPostModel = new CommunityDetailModel(getActivity(), mPostId, mFromSubject);
        communityPostModel.setOnModelStatusChangedListener(new ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int what, Exception exception)
            {
                // Only a finished load is handled. Other statuses, errors included, leave the
                // header as it was.
                if (what != BaseModel.STATUS_LOADED)
                {
                    return;
                }
                // The load can finish after the fragment has detached. getActivity() is null then,
                // and the header views are left untouched.
                if (getActivity() == null)
                {
                    return;
                }
                mCommunityPostItem = (PostDetailResponse) model.getData();
                // A null response is ignored. An unsuccessful one shows its error message and
                // closes the host activity.
                if (mCommunityPostItem != null && mCommunityPostItem.isSuccess)
                {
                    // The server state is copied into the fields before updateHeaderView runs,
                    // because it reads them to pick the praise and collect icons.
                    mIsFavor = mCommunityPostItem.mPostInfo.isFavor;
                    mIsCollect = mCommunityPostItem.mPostInfo.isCollect;
                    updateHeaderView(mCommunityPostItem.mPostInfo, mCommunityPostItem.mCommunityInfo);
                    // Hands the share info and the creator's user id to the host activity's
                    // buttons.
                    updateBtn(mCommunityPostItem.mShareInfo, mCommunityPostItem.mPostInfo.mPostCreatorInfo.id);
                }
                else if (mCommunityPostItem != null)
                {
                    showToast(mCommunityPostItem.errorMsg);
                    closeActivity();
                }
            }

        });
        communityPostModel.loadData();
    }

    /**
     * Closes the host only when it is a CommunityPostDetailActivity. Any other host stays open.
     */
    private void closeActivity()
    {
        if (getActivity() instanceof CommunityPostDetailActivity)
        {
            ((CommunityPostDetailActivity) getActivity()).close();
        }
    }

    /**
     * The host's buttons are set up only when it is a CommunityPostDetailActivity. Otherwise
     * nothing happens.
     */
    private void updateBtn(PostDetailResponse.ShareInfo2 shareInfo, int userId)
    {
        if (getActivity() instanceof CommunityPostDetailActivity)
        {
            ((CommunityPostDetailActivity) getActivity()).initBtn(shareInfo, userId);
        }
    }

    /**
     * Re-fills the header widgets from one post load and re-attaches their click listeners.
     * setOnClickListener replaces any earlier listener, so repeated calls do not stack handlers.
     * Besides its arguments, it reads mFromSubject, mIsFavor, mIsCollect, mShowOwnerOnly and
     * mType.
     */
    private void updateHeaderView(final PostInfo postInfo, final PostDetailResponse.CommunityInfo communityInfo)
    {
        if (getActivity() == null || postInfo == null)
        {
            return;
        }
        // The holder comes from the tag that getHeaderView set on the header view.
        final HeaderViewHolder headerHolder = (HeaderViewHolder) getHeaderView().getTag();
        // An empty avatar URL leaves the previous image in place.
        if (!TextUtils.isEmpty(postInfo.mPostCreatorInfo.avatar))
        {
            headerHolder.portrait.setImageURL(postInfo.mPostCreatorInfo.avatar, getActivity());
        }
        if (mFromSubject)
        {
            headerHolder.communityContainer.setVisibility(View.GONE);
        }
        else
        {
            headerHolder.communityContainer.setVisibility(View.VISIBLE);
        }

        // The user type picks the badge. "doctor" shows the doctor icon and restyles the text tag
        // in blue, "amateur" shows the master icon, and "common" hides the badge. Any other value
        // leaves the badge as it was.
        if ("doctor".equals(postInfo.mPostCreatorInfo.userType))
        {
            headerHolder.userTag.setVisibility(View.VISIBLE);
            headerHolder.userTag.setImageResource(MediaResources.DrawableRes2.community_doctor_icon);
            headerHolder.mUserTag.setBackgroundResource(MediaResources.DrawableRes2.bkg_amateur_doc_tag);
            headerHolder.mUserTag.setTextColor(getActivity().getResources().getColor(MediaResources.ColorRes2.text_blue));
        }
        else if ("amateur".equals(postInfo.mPostCreatorInfo.userType))
        {
            headerHolder.userTag.setVisibility(View.VISIBLE);
            headerHolder.userTag.setImageResource(MediaResources.DrawableRes2.community_master_icon);
        }
        else if ("common".equals(postInfo.mPostCreatorInfo.userType))
        {
            headerHolder.userTag.setVisibility(View.INVISIBLE);
        }
        headerHolder.hostName.setText(postInfo.mPostCreatorInfo.nickName);

        // An empty date keeps the text the view already had.
        if (!TextUtils.isEmpty(postInfo.dateStr))
        {
            headerHolder.time.setText(postInfo.dateStr);
        }

        if (TextUtils.isEmpty(postInfo.title))
        {
            headerHolder.postTitle.setVisibility(View.GONE);
        }
        else
        {
            headerHolder.postTitle.setVisibility(View.VISIBLE);
            headerHolder.postTitle.setText(postInfo.title);
        }
        // LinkMovementMethod lets any clickable spans in the parsed content respond to taps.
        // CommunityViewHelper then adds copy handling to the same view.
        headerHolder.textContent.setText(TopicParser.parse(getActivity(), postInfo.content));
        headerHolder.textContent.setMovementMethod(LinkMovementMethod.getInstance());
        CommunityViewHelper.addTextCopy(headerHolder.textContent, getActivity(), null);
        // A non-empty tag only sets the text. The view's visibility is left as it is.
        if (TextUtils.isEmpty(postInfo.mPostCreatorInfo.tag))
        {
            headerHolder.mUserTag.setVisibility(View.GONE);
        }
        else
        {
            headerHolder.mUserTag.setText(postInfo.mPostCreatorInfo.tag);
        }

        // Old images are cleared first so that a reload does not add a second set below the first.
        headerHolder.postImageLayout.removeAllViews();
        if (postInfo.imageList != null && postInfo.imageList.size() > 0)
        {
            headerHolder.postImageLayout.setVisibility(View.VISIBLE);
            // Tapping an image opens the pager over the post's full image list, at the index from
            // the tapped view's ImageClickInfo tag, with deletion off and download on.
            CommunityViewHelper.inflateImageDetailContentLayout(getActivity(), headerHolder.postImageLayout,
                    postInfo.imageList, new OnClickListener() {

                        @Override
                        public void onClick(View v)
                        {
                            if (v.getId() == MediaResources.IdRes2.image_content_imageview)
                            {
                                CommunityViewHelper.ImageClickInfo imageClickInfo = (CommunityViewHelper.ImageClickInfo) v
                                        .getTag(MediaResources.StringRes2.common_tag);
                                NV.o(CommunityPostDetailFragment.this, ImageViewPagerActivity.class,
                                        "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_URLS", postInfo.imageList,
                                        "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_TAB_INDEX", Integer
                                                .valueOf(imageClickInfo.index),
                                        "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_CAN_DELETE", false,
                                        "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_CAN_DOWNLOAD", true);
                            }
                        }

                    });
        }
        else
        {
            // With no images, this hides the community card. The communityInfo branch below sets
            // that card's visibility again in either case.
            headerHolder.postCommunityLayout.setVisibility(View.GONE);
        }
        // The counts are written as plain numbers because collect and praise parse them back from
        // these views.
        headerHolder.postCollectNum.setText(String.valueOf(postInfo.collectNum));
        headerHolder.postPraiseNum.setText(String.valueOf(postInfo.favorNum));
        if (mIsCollect)
        {
            headerHolder.postCollectIcon.setImageResource(MediaResources.DrawableRes2.icon_collect_confirm);
        }
        else
        {
            headerHolder.postCollectIcon.setImageResource(MediaResources.DrawableRes2.icon_collect_cancel);
        }

        if (mIsFavor)
        {
            headerHolder.postPraiseIcon.setImageResource(MediaResources.DrawableRes2.icon_praise_confirm);
        }
        else
        {
            headerHolder.postPraiseIcon.setImageResource(MediaResources.DrawableRes2.icon_praise_cancel);
        }
        // Anonymous creators get no profile links and no badges. For everyone else, the avatar and
        // the name both open the creator's home page.
        if (!TextUtils.equals(postInfo.mPostCreatorInfo.userType, "anonymous"))
        {
            headerHolder.portrait.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    CommunityNavigator.gotoHomePage(postInfo.mPostCreatorInfo.id, CommunityPostDetailFragment.this.getActivity());
                }
            });
            headerHolder.hostName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    CommunityNavigator.gotoHomePage(postInfo.mPostCreatorInfo.id, CommunityPostDetailFragment.this.getActivity());
                }
            });
        }
        else
        {
            headerHolder.userTag.setVisibility(View.INVISIBLE);
            headerHolder.mUserTag.setVisibility(View.GONE);
        }
        if (communityInfo != null)
        {
            headerHolder.postCommunityLayout.setVisibility(View.VISIBLE);
            headerHolder.communityTitle.setText(communityInfo.name);
            // Member avatars are filled only when at least three URLs exist. With fewer, the three
            // slots keep whatever they showed before.
            if (communityInfo.imageList != null && communityInfo.imageList.size() >= 3)
            {
                headerHolder.communityUser1.setImageURL(communityInfo.imageList.get(0), getActivity());
                headerHolder.communityUser2.setImageURL(communityInfo.imageList.get(1), getActivity());
                headerHolder.communityUser3.setImageURL(communityInfo.imageList.get(2), getActivity());
            }
            // The label is a fixed prefix followed by the community's post count.
            headerHolder.postNum.setText("帖子 " + communityInfo.postNum);
            headerHolder.postCommunityLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Logs a tracking event, then opens the community web page built from its id.
                    // For example, id 12 gives "/community/wap/channel/12/".
                    EventTracker.getInstance(CommunityPostDetailFragment.this.getActivity()).addEvent(
                            "TalkDetialCommuniy");
                    String url = "/community/wap/channel/" + communityInfo.id + "/";
                    NV.o(CommunityPostDetailFragment.this.getActivity(), CommunityDetailWapActivity.class, "z5",
                            url, "ARG_AUTO_SET_TITLE", true);
                }
            });
        }
        else
        {
            headerHolder.postCommunityLayout.setVisibility(View.GONE);
        }

        // renderData may have set mShowOwnerOnly before the post arrived, so the filter layout is
        // synced here as well.
        headerHolder.onlyPostOwnerLayout.setVisibility(mShowOwnerOnly ? View.VISIBLE : View.GONE);

        // The live entry appears only for a lecture with a non-empty id. A tap opens the live room
        // by that id, and the icon loads from the lecture's icon URL.
        if (postInfo.lecture != null && !TextUtils.isEmpty(postInfo.lecture.id))
        {
            headerHolder.gotoLiveLayout.setVisibility(View.VISIBLE);
            headerHolder.gotoLiveText.setText(postInfo.lecture.text);
            headerHolder.gotoLiveLayout.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LIVE_DETAIL",
                            "ARG_LIVE_ROOM_ID", postInfo.lecture.id);
                }
            });
            headerHolder.gotoLiveIcon.setImageURL(postInfo.lecture.icon, getActivity());
        }
        else
        {
            headerHolder.gotoLiveLayout.setVisibility(View.GONE);
        }

        // A non-empty doctorId shows both the ask and thank entries, and each opens its screen
        // with that id. Otherwise both are hidden.
        if (!TextUtils.isEmpty(postInfo.mPostCreatorInfo.doctorId))
        {
            headerHolder.gotoAskLayout.setVisibility(View.VISIBLE);
            headerHolder.gotoAsk.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME",
                            "f4", postInfo.mPostCreatorInfo.doctorId);
                }
            });
            headerHolder.thankDocLayout.setVisibility(View.VISIBLE);
            headerHolder.thankDoc.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_THANK_DOCTOR",
                            "f4", postInfo.mPostCreatorInfo.doctorId);
                }
            });
        }
        else
        {
            headerHolder.gotoAskLayout.setVisibility(View.GONE);
            headerHolder.thankDocLayout.setVisibility(View.GONE);
        }

        // The three tab listeners share one pattern. A tap on the active tab does nothing.
        // Otherwise mType changes, the indicator and colour A2 move to the tapped tab while the
        // others get A4, and the floor model reloads with the new type.
        headerHolder.allReplyTv.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (!"all".equals(mType))
                {
                    mType = "all";
                    headerHolder.allReplyIv.setVisibility(View.VISIBLE);
                    headerHolder.ownerReplyIv.setVisibility(View.INVISIBLE);
                    headerHolder.expertReplyIv.setVisibility(View.INVISIBLE);
                    headerHolder.allReplyTv.setTextColor(getResources().getColor(MediaResources.ColorRes2.A2));
                    headerHolder.ownerReplyTv.setTextColor(getResources().getColor(MediaResources.ColorRes2.A4));
                    headerHolder.expertReplyTv.setTextColor(getResources().getColor(MediaResources.ColorRes2.A4));
                    // setType comes before loadData so the new request uses the new filter.
                    // renderData then recomputes the header flags when the result arrives.
                    mFloorModel.setType(mType);
                    mFloorModel.loadData();
                }
            }
        });
        headerHolder.ownerReplyTv.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (!"host".equals(mType))
                {
                    mType = "host";
                    headerHolder.allReplyIv.setVisibility(View.INVISIBLE);
                    headerHolder.ownerReplyIv.setVisibility(View.VISIBLE);
                    headerHolder.expertReplyIv.setVisibility(View.INVISIBLE);
                    headerHolder.allReplyTv.setTextColor(getResources().getColor(MediaResources.ColorRes2.A4));
                    headerHolder.ownerReplyTv.setTextColor(getResources().getColor(MediaResources.ColorRes2.A2));
                    headerHolder.expertReplyTv.setTextColor(getResources().getColor(MediaResources.ColorRes2.A4));
                    mFloorModel.setType(mType);
                    mFloorModel.loadData();
                }
            }
        });

        // The expert tab is shown and wired only when the post has at least one expert reply.
        // Otherwise it is hidden.
        if (postInfo.expertReplyNum > 0)
        {
            headerHolder.expertReplyTv.setVisibility(View.VISIBLE);
            headerHolder.expertReplyTv.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (!"specialist".equals(mType))
                    {
                        mType = "specialist";
                        headerHolder.allReplyIv.setVisibility(View.INVISIBLE);
                        headerHolder.ownerReplyIv.setVisibility(View.INVISIBLE);
                        headerHolder.expertReplyIv.setVisibility(View.VISIBLE);
                        headerHolder.allReplyTv.setTextColor(getResources().getColor(MediaResources.ColorRes2.A4));
                        headerHolder.ownerReplyTv.setTextColor(getResources().getColor(MediaResources.ColorRes2.A4));
                        headerHolder.expertReplyTv.setTextColor(getResources().getColor(MediaResources.ColorRes2.A2));
                        mFloorModel.setType(mType);
                        mFloorModel.loadData();
                    }
                }
            });
        }
        else
        {
            headerHolder.expertReplyTv.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates cell_post_detail_header on the first call only, binds it through the processor that
     * ProcessorLookup returns for HeaderViewHolder, and keeps the holder as the view's tag. It
     * also attaches the praise and collect handlers. Later calls return the same view, so
     * initView, updateHeaderView and updateShowIsOwnerLayout all work on one header.
     */
    private View getHeaderView()
    {
        if (mHeaderView == null)
        {
            mHeaderView = LayoutInflater.from(getActivity()).inflate(
                    MediaResources.LayoutRes2.cell_post_detail_header, null);
            final HeaderViewHolder headerHolder = new HeaderViewHolder();
            GeneralProcessor processor = (GeneralProcessor) ProcessorLookup.adaptProcessor(HeaderViewHolder.class);
            processor.bindViews(headerHolder, mHeaderView);
            mHeaderView.setTag(headerHolder);

            // Praise and collect are wired once here rather than in updateHeaderView. The count
            // views are passed in so the handlers can update them in place.
            headerHolder.postPraiseIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    praise((ImageView) v, headerHolder.postPraiseNum);
                }
            });
            headerHolder.postCollectIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    collect((ImageView) v, headerHolder.postCollectNum);
                }
            });

        }

        return mHeaderView;
    }

    /**
     * Sends collect or un-collect depending on mIsCollect, and changes the count, icon and flag
     * only after the server reports success. It needs a loaded, successful post and a logged-in
     * user. Otherwise it shows the load error or opens login.
     */
    private void collect(final ImageView imageView, final TextView countView)
    {

        if (mCommunityPostItem == null)
        {
            return;
        }
        if (!mCommunityPostItem.isSuccess)
        {
            showToast(mCommunityPostItem.errorMsg);
            return;
        }
        if (!User.getUser(GarsavioApp.getAppContext()).isLoggedIn())
        {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            return;
        }

        // The count is read back from the view, and text that does not parse leaves -1. For
        // example, "5" becomes 6 after collecting or 4 after un-collecting. With -1, collecting
        // shows 0 and un-collecting is clamped to 0.
        int count = -1;
        try
        {
            count = Integer.parseInt(countView.getText().toString());
        }
        catch (Exception e)
        {
        }
        final int counter = count;
        String action = "post_collect";
        // The action is chosen from the state at tap time. The listener checks mIsCollect again
        // when the result arrives to decide which way to update.
        if (mIsCollect)
        {
            action = "post_un_collect";
        }
        FloorActionModel postModel = new FloorActionModel(getActivity(), action, mPostId);
        postModel.setOnModelStatusChangedListener(new ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int what, Exception exception)
            {
                if (what != BaseModel.STATUS_LOADED)
                {
                    return;
                }
                ActionResult res = (ActionResult) model.getData();
                if (res.isSuccess)
                {
                    if (mIsCollect)
                    {
                        // Clamped so that un-collecting never shows a count below zero.
                        if (counter < 1)
                        {
                            countView.setText("0");
                        }
                        else
                        {
                            countView.setText(String.valueOf(counter - 1));
                        }
                        imageView.setImageResource(MediaResources.DrawableRes2.icon_collect_cancel);
                        mIsCollect = false;
                        showToast("已取消收藏");
                    }
                    else
                    {
                        countView.setText(String.valueOf(counter + 1));
                        imageView.setImageResource(MediaResources.DrawableRes2.icon_collect_confirm);
                        mIsCollect = true;
                        showToast("已收藏");
                    }
                }
                else
                {
                    showToast(res.errMsg);
                }
            }
        });
        postModel.loadData();
    }

    /**
     * Works optimistically: it flips the icon, the count and mIsFavor at once, then sends
     * "post_favor" in both directions. If the server reports failure, it restores the saved text,
     * icon and flag. Unlike collect, it has no login check.
     */
    private void praise(final ImageView imageView, final TextView countView)
    {
        if (mCommunityPostItem == null)
        {
            return;
        }
        if (!mCommunityPostItem.isSuccess)
        {
            showToast(mCommunityPostItem.errorMsg);
            return;
        }
        // For example, text "7" shows 8 at once when not yet praised and 6 when already praised.
        // Text "0", or text that does not parse, shows 0 when already praised.
        int count = -1;
        try
        {
            count = Integer.parseInt(countView.getText().toString());
        }
        catch (Exception e)
        {
        }
        // Saved before anything changes, so a failed request restores the exact earlier text
        // instead of recomputing it.
        final CharSequence previousCount = countView.getText();
        final boolean previousFavor = mIsFavor;
        if (mIsFavor)
        {
            if (count < 1)
            {
                countView.setText("0");
            }
            else
            {
                countView.setText(String.valueOf(count - 1));
            }
            imageView.setImageResource(MediaResources.DrawableRes2.icon_praise_cancel);
            mIsFavor = false;
        }
        else
        {
            countView.setText(String.valueOf(count + 1));
            imageView.setImageResource(MediaResources.DrawableRes2.icon_praise_confirm);
            mIsFavor = true;
        }

        // Built with getAppContext() rather than getActivity(). The same action name is sent
        // whether praising or withdrawing praise.
        FloorActionModel postModel = new FloorActionModel(getAppContext(), "post_favor", mPostId);
        postModel.setOnModelStatusChangedListener(new ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int what, Exception exception)
            {
                if (what != BaseModel.STATUS_LOADED)
                {
                    return;
                }
                ActionResult res = (ActionResult) model.getData();
                if (res.isSuccess)
                {
                    // mIsFavor already holds the new state here, so it picks the message for the
                    // direction just taken.
                    if (mIsFavor)
                    {
                        showToast(MediaResources.StringRes2.news_support_succeded);
                    }
                    else
                    {
                        showToast(MediaResources.StringRes2.news_support_canceled);
                    }
                }
                else
                {
                    countView.setText(previousCount);
                    imageView.setImageResource(previousFavor ? MediaResources.DrawableRes2.icon_praise_confirm
                            : MediaResources.DrawableRes2.icon_praise_cancel);
                    mIsFavor = previousFavor;
                    showToast(res.errMsg);
                }
            }
        });
        postModel.loadData();
    }

    /**
     * Handles clicks the adapter forwards from floor rows, dispatched by view id. Most branches
     * read a FloorPost from the view's common_tag, or a FloorReply from its plain tag. The delete,
     * show-more, reply and reply-to-reply branches send a logged-out user to registration instead.
     */
    @Override
    public void onClick(View v)
    {
        if (v.getId() == MediaResources.IdRes2.cell_floor_iv_favor_icon)
        {
            // Floor favor runs without a login check and leaves the row unchanged. Only a failure
            // is reported.
            signUp(v);
        }
        else if (v.getId() == MediaResources.IdRes2.cell_floor_imageview_delete_icon)
        {
            // delete
            if (!User.getUser(getAppContext()).isLoggedIn())
            {
                // On the logged-out path the tag is cleared, so a later tap on this view reads a
                // null floor. The show-more and reply branches below return early on null.
                v.setTag(MediaResources.StringRes2.common_tag, null);
                NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_REGISTER");
                return;
            }
            FloorPost floor = (FloorPost) v.getTag(MediaResources.StringRes2.common_tag);
            showDeleteFloorDialog(floor);
        }
        else if (v.getId() == MediaResources.IdRes2.cell_floor_textview_show_more)
        {
            // open floor detail
            if (!User.getUser(getAppContext()).isLoggedIn())
            {
                v.setTag(MediaResources.StringRes2.common_tag, null);
                NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_REGISTER");
                return;
            }
            FloorPost floor = (FloorPost) v.getTag(MediaResources.StringRes2.common_tag);
            // The host user is required here because its nickname goes to the floor detail screen
            // as "z1".
            if (floor == null || floor.mFloorHostUser == null)
            {
                return;
            }
            // After the check above, name is always the host's nickname.
            String name = floor.mFloorHostUser != null ? floor.mFloorHostUser.nickName : "";
            NV.o(getActivity(), CommunityFloorDetailActivity.class, "floor_id",
                    floor.id, "z1", name);
        }
        else if (v.getId() == MediaResources.IdRes2.cell_floor_imageview_reply_icon)
        {
            // base on current floor, reply to host
            if (!User.getUser(getAppContext()).isLoggedIn())
            {
                v.setTag(MediaResources.StringRes2.common_tag, null);
                NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_REGISTER");
                return;
            }
            FloorPost floor = (FloorPost) v.getTag(MediaResources.StringRes2.common_tag);
            if (floor == null)
            {
                return;
            }
            // Replying to a floor passes the mode "reply_floor", the floor id and the floor host's
            // nickname.
            NV.o(getActivity(), CommunityReplyEditActivity.class,
                    "z4", "reply_floor", "z0", floor.id,
                    "z1", floor.mFloorHostUser.nickName);
        }
        else if (v.getId() == MediaResources.IdRes2.reply_floor_layout)
        {
            if (!User.getUser(getAppContext()).isLoggedIn())
            {
                // Reply rows keep their FloorReply in the plain tag, not under common_tag.
                v.setTag(null);
                NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_REGISTER");
                return;
            }
            FloorReply reply = (FloorReply) v.getTag();
            if (reply == null)
            {
                return;
            }
            // Replying to a reply passes the mode "reply_floor_comment", the floor id, the
            // replier's nickname and the reply id.
            NV.o(getActivity(), CommunityReplyEditActivity.class,
                    "z4", "reply_floor_comment", "z0", reply.floorId,
                    "z1", reply.mFromUserInfo.nickName, "reply_id", reply.id);
        }
        else if (v.getId() == MediaResources.IdRes2.cell_community_imageview_pic1
                || v.getId() == MediaResources.IdRes2.cell_community_imageview_pic2
                || v.getId() == MediaResources.IdRes2.cell_community_imageview_pic3
                || v.getId() == MediaResources.IdRes2.cell_community_imageview_pic4
                || v.getId() == MediaResources.IdRes2.cell_community_imageview_pic5
                || v.getId() == MediaResources.IdRes2.cell_community_imageview_pic6)
        {
            // look at the image.
            CommunityViewHelper.ImageClickInfo imageClickInfo = (CommunityViewHelper.ImageClickInfo) v
                    .getTag(MediaResources.StringRes2.common_tag);
            // Any of the six floor thumbnails opens the pager with that floor's image list at the
            // tapped index, with deletion off and download on.
            NV.o(getActivity(), ImageViewPagerActivity.class,
                    "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_URLS", imageClickInfo.imageList,
                    "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_TAB_INDEX", Integer
                            .valueOf(imageClickInfo.index),
                    "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_CAN_DELETE", false,
                    "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_CAN_DOWNLOAD", true);
        }
        else if (v.getId() == MediaResources.IdRes2.cell_floor_text_content_tv)
        {
            FloorPost floor = (FloorPost) v.getTag(MediaResources.StringRes2.common_tag);
            if (floor == null)
            {
                return;
            }
            // Tapping the floor text opens the floor detail with no login check and no name.
            NV.o(getActivity(), CommunityFloorDetailActivity.class, "floor_id", floor.id);
        }
        else if (v.getId() == MediaResources.IdRes2.cell_floor_imageview_portrait
                || v.getId() == MediaResources.IdRes2.cell_floor_textview_host_name)
        {
            FloorPost floor = (FloorPost) v.getTag(MediaResources.StringRes2.common_tag);
            if (floor == null)
            {
                return;
            }

            // Anonymous floor authors have no home page link.
            if (!TextUtils.equals(floor.mFloorHostUser.userType, "anonymous"))
            {
                CommunityNavigator.gotoHomePage(floor.mFloorHostUser.id, getActivity());
            }
        }
        else
        {
            // Any other view is handled only if its tag is a ReplyAction, and only operation 2
            // leads to an action.
            if (v.getTag() instanceof CommunityViewHelper.ReplyAction)
            {
                CommunityViewHelper.ReplyAction replyAction = (CommunityViewHelper.ReplyAction) v
                        .getTag();

                // operation 2 deletes the reply
                if (replyAction.operation == 2)
                {
                    showDeleteReplyDialog(replyAction.mReplyInfo);
                }
            }
        }
    }

    /**
     * Only the button reported as which == 1 leads to deletion. Every other button just dismisses
     * the dialog. showDeleteReplyDialog follows the same rule.
     */
    private void showDeleteFloorDialog(final FloorPost floor)
    {
        final CYAlertDialogFragment dialog = new CYAlertDialogFragment();
        dialog.setMessage(getString(MediaResources.StringRes2.delete_tip)).setButtons(
                getString(MediaResources.StringRes2.delete_tip_ok),
                getString(MediaResources.StringRes2.cancel)).setOnButtonClickListener(
                new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialogInt, int which)
                    {
                        if (which == 1)
                        {
                            // ok
                            dialog.dismiss();
                            deleteFloor(floor);
                        }
                        else
                        {
                            // cancel.
                            dialog.dismiss();
                        }
                    }
                }).show(getFragmentManager(), "delete");
    }

    /**
     * Shows a progress dialog under TAG_PROCESS_DIALOG and sends "delete_floor" for the floor id.
     * On success it calls onRefresh, which reloads both the floor list and the post.
     */
    private void deleteFloor(final FloorPost floor)
    {

        ProgressDialogFragment progressDialog = new ProgressDialogFragment()
                .setTitle("正在提交");
        showDialog(progressDialog, TAG_PROCESS_DIALOG);
        FloorActionModel model = new FloorActionModel(getActivity(),
                "delete_floor", floor.id);
        model.setOnModelStatusChangedListener(new ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel cyModel, int what, Exception exception)
            {
                // A failed request (status 5) only dismisses the progress dialog; status 3 is
                // handled below.
                if (what == BaseModel.STATUS_ERROR)
                {
                    dismissDialog(TAG_PROCESS_DIALOG);
                }
                if (what != BaseModel.STATUS_LOADED)
                {
                    return;
                }
                ActionResult res = (ActionResult) cyModel.getData();
                // Dismissed before the result is inspected, so a finished request removes the
                // dialog whether the server accepted the deletion or not.
                dismissDialog(TAG_PROCESS_DIALOG);
                if (res.isSuccess)
                {
                    showToast("删除成功");
                    onRefresh();
                }
                else
                {
                    showToast(res.errMsg);
                }
            }
        });
        model.loadData();
    }

    private void showDeleteReplyDialog(final FloorReply reply)
    {
        final CYAlertDialogFragment dialog = new CYAlertDialogFragment();
        dialog.setMessage(getString(MediaResources.StringRes2.delete_tip)).setButtons(
                getString(MediaResources.StringRes2.delete_tip_ok),
                getString(MediaResources.StringRes2.cancel)).setOnButtonClickListener(
                new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialogInt, int which)
                    {
                        if (which == 1)
                        {
                            // ok
                            dialog.dismiss();
                            deleteReply(reply);
                        }
                        else
                        {
                            // cancel.
                            dialog.dismiss();
                        }
                    }
                }).show(getFragmentManager(), "delete");
    }

    /**
     * Same flow as deleteFloor, using the "floor_delete_reply" action with the reply's id.
     */
    private void deleteReply(final FloorReply reply)
    {
        ProgressDialogFragment progressDialog = new ProgressDialogFragment()
                .setTitle("正在提交");
        showDialog(progressDialog, TAG_PROCESS_DIALOG);
        FloorActionModel model = new FloorActionModel(getActivity(),
                "floor_delete_reply", reply.id);
        model.setOnModelStatusChangedListener(new ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel cyModel, int what, Exception exception)
            {
                if (what == BaseModel.STATUS_ERROR)
                {
                    dismissDialog(TAG_PROCESS_DIALOG);
                }
                if (what != BaseModel.STATUS_LOADED)
                {
                    return;
                }
                ActionResult res = (ActionResult) cyModel.getData();
                dismissDialog(TAG_PROCESS_DIALOG);
                if (res.isSuccess)
                {
                    showToast("删除成功");
                    onRefresh();
                }
                else
                {
                    showToast(res.errMsg);
                }
            }
        });
        model.loadData();
    }

    /**
     * Reads the floor from the tapped view's common_tag and sends "favor_floor" for its id. The
     * row's icon and count are not touched here, and success gives no message.
     */
    private void signUp(final View v)
    {
        FloorPost floor = (FloorPost) v.getTag(MediaResources.StringRes2.common_tag);

        FloorActionModel applyModel = new FloorActionModel(getActivity(),
                "favor_floor", floor.id);

        applyModel
                .setOnModelStatusChangedListener(new ModelStatusListener() {
                    @Override
                    public void onModelStatusChanged(BaseModel model, int what, Exception exception)
                    {
                        if (what != BaseModel.STATUS_LOADED)
                        {
                            return;
                        }
                        ActionResult res = (ActionResult) model.getData();
                        if (!res.isSuccess)
                        {
                            showToast(res.errMsg);
                        }
                    }
                });
        applyModel.loadData();
    }

    /**
     * After the inherited rendering, recomputes the header flags from the filter and the list. For
     * example, "all" with 3 floors shows the filter layout and no notice, and "all" with none
     * hides both. "host" with none shows both, and "host" with 2 shows the filter layout only.
     */
    @Override
    protected void renderData()
    {
        super.renderData();
        List list = getModel().getDataAsList();
        mShowOwnerOnly = !"all".equals(mType) || (list != null && !list.isEmpty());
        mIsEmptyReply = !"all".equals(mType) && (list == null || list.isEmpty());
        updateShowIsOwnerLayout();
    }

    /**
     * Goes through getHeaderView, which inflates and binds the header if that has not happened
     * yet.
     */
    private void updateShowIsOwnerLayout()
    {
        HeaderViewHolder holder = (HeaderViewHolder) getHeaderView().getTag();
        holder.onlyPostOwnerLayout.setVisibility(mShowOwnerOnly ? View.VISIBLE : View.GONE);
        holder.emptyReply.setVisibility(mIsEmptyReply ? View.VISIBLE : View.GONE);
    }

    /**
     * Also reloads the post, which re-fills the header's counts and icons and resets mIsFavor and
     * mIsCollect from the server.
     */
    @Override
    public void onRefresh()
    {
        super.onRefresh();
        communityPostModel.loadData();
    }

    /**
     * Holder for the header widgets. The header binder fills its public fields, looking up each
     * one by the resource id named in its idStr.
     */
    public static class HeaderViewHolder
    {
        @ViewBinding(idStr = "post_community_only_post_owner_layout")
        public View onlyPostOwnerLayout;

        @ViewBinding(idStr = "post_community_container")
        public LinearLayout communityContainer;
        @ViewBinding(idStr = "cell_post_imageview_portrait")
        public WebImageView portrait;
        @ViewBinding(idStr = "cell_post_imageview_user_tag")
        public ImageView userTag;
        @ViewBinding(idStr = "cell_post_textview_host_name")
        public TextView hostName;
        @ViewBinding(idStr = "cell_post_textview_time")
        public TextView time;
        @ViewBinding(idStr = "cell_post_title_tv")
        public TextView postTitle;
        @ViewBinding(idStr = "cell_post_text_content_tv")
        public TextView textContent;
        @ViewBinding(idStr = "cell_post_image_layout")
        public LinearLayout postImageLayout;
        @ViewBinding(idStr = "post_community_icon")
        public WebImageView communityIcon;
        @ViewBinding(idStr = "post_community_title_tv")
        public TextView communityTitle;
        @ViewBinding(idStr = "post_community_num_tv")
        public TextView postNum;
        @ViewBinding(idStr = "post_community_user_icon_1")
        public RoundedImageView communityUser1;
        @ViewBinding(idStr = "post_community_user_icon_2")
        public RoundedImageView communityUser2;
        @ViewBinding(idStr = "post_community_user_icon_3")
        public RoundedImageView communityUser3;
        @ViewBinding(idStr = "post_community_layout")
        public RelativeLayout postCommunityLayout;
        @ViewBinding(idStr = "post_collect_num_tv")
        public TextView postCollectNum;
        @ViewBinding(idStr = "post_collect_icon_iv")
        public ImageView postCollectIcon;
        @ViewBinding(idStr = "post_praise_icon_iv")
        public ImageView postPraiseIcon;
        @ViewBinding(idStr = "post_praise_num_tv")
        public TextView postPraiseNum;
        @ViewBinding(idStr = "feed_textview_user_tag")
        public TextView mUserTag;

        @ViewBinding(idStr = "goto_live_layout")
        public View gotoLiveLayout;
        @ViewBinding(idStr = "goto_live_iv")
        public WebImageView gotoLiveIcon;
        @ViewBinding(idStr = "goto_live_tv")
        public TextView gotoLiveText;

        @ViewBinding(idStr = "goto_ask_iv")
        public ImageView gotoAsk;

        @ViewBinding(idStr = "goto_ask_layout")
        public View gotoAskLayout;
        @ViewBinding(idStr = "post_thank_doctor_iv")
        public ImageView thankDoc;

        @ViewBinding(idStr = "post_thank_doctor_layout")
        public View thankDocLayout;

        @ViewBinding(idStr = "all_reply_tv")
        public TextView allReplyTv;
        @ViewBinding(idStr = "all_reply_iv")
        public ImageView allReplyIv;

        @ViewBinding(idStr = "owner_reply_tv")
        public TextView ownerReplyTv;
        @ViewBinding(idStr = "owner_reply_iv")
        public ImageView ownerReplyIv;

        @ViewBinding(idStr = "expert_reply_tv")
        public TextView expertReplyTv;
        @ViewBinding(idStr = "expert_reply_iv")
        public ImageView expertReplyIv;

        /**
         * Shown by updateShowIsOwnerLayout when a filtered floor list comes back empty.
         */
        @ViewBinding(idStr = "empty_reply")
        public View emptyReply;
    }
}
