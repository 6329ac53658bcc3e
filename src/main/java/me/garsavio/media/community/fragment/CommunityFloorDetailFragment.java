/*
 * Shows one community floor with its list of replies beneath it. initView wires two independent
 * loads: a ReplyListModel that feeds the list adapter, and a FloorDetailModel whose result fills a
 * single header view holding the floor and, when present, the post it belongs to. The header is
 * inflated once, and its HeaderViewHolder is kept in the view's tag so updateHeaderView and
 * updatePostView can fill it. Tapping a reply opens the reply editor for result, and a RESULT_OK
 * there refreshes the list. A child-view click on a reply asks for confirmation and then sends a
 * delete request, refreshing on success.
 */
package me.garsavio.media.community.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.Data4G7ListModelFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.imageviewer.ImageViewPagerActivity;
import me.garsavio.media.MediaResources;
import me.garsavio.media.community.activity.CommunityPostDetailActivity;
import me.garsavio.media.community.activity.CommunityReplyEditActivity;
import me.garsavio.media.community.utils.CommunityNavigator;
import me.garsavio.media.community.utils.CommunityViewHelper;
import me.garsavio.media.community.viewholder.ReplyFloorHolder;
import me.garsavio.media.model.data.CommunityFloorDetail;
import me.garsavio.media.model.data.FloorReply;
import me.garsavio.media.model.data.PostInfo;
import me.garsavio.media.model.data.ActionResult;
import me.garsavio.media.model.post.FloorActionModel;
import me.garsavio.media.model.post.FloorDetailModel;
import me.garsavio.media.model.post.ReplyListModel;
import me.garsavio.model.BaseModel;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

public class CommunityFloorDetailFragment extends Data4G7ListModelFragment implements AdapterView.OnItemClickListener {
    /**
     * Filled from the "floor_id" extra by CommunityFloorDetailFragment$$Processor before initView
     * uses it to build both models.
     */
    @IntentArgs(key = "floor_id")
    protected int mFloorId;

    /**
     * Stays null until FloorDetailModel reports STATUS_LOADED with non-null data;
     * getFloorDetailInfo returns it as is.
     */
    protected CommunityFloorDetail mFloorDetailInfo;

    private ReplyListModel mCommunityFloorModel;

    /**
     * If "show_post" is absent the processor keeps this false; the value is passed only to
     * FloorDetailModel.
     */
    @IntentArgs(key = "show_post")
    protected boolean mShowPost = false;

    /**
     * Created lazily by getHeaderView; updatePostView dereferences it directly, so it relies on
     * initView having called getHeaderView first.
     */
    private View mHeaderView;

    /**
     * May be null; it is called only on later successful detail loads, not for data already loaded
     * when it is set.
     */
    private FloorDetailListener mFloorDetailListener;

    /**
     * Shared by the NV.or call in onItemClick and the check in onActivityResult.
     */
    private static final int REPLY_REQUEST_CODE = 2;

    public interface FloorDetailListener{
        void onFloorDetailUpdate(CommunityFloorDetail info);
    }

    /**
     * Its fields are found by the idStr values through
     * CommunityFloorDetailFragment$HeaderViewHolder$$Processor.
     */
    public static class HeaderViewHolder {
        @ViewBinding(idStr = "post_layout")
        public View postLayout;

        @ViewBinding(idStr = "post_user_imageview_portrait")
        public WebImageView postPortrait;
        @ViewBinding(idStr = "post_user_imageview_user_tag")
        public ImageView postUserTag;
        @ViewBinding(idStr = "post_textview_user_tag")
        public TextView postUserTextTag;
        @ViewBinding(idStr = "post_textview_host_name")
        public TextView postHostName;
        @ViewBinding(idStr = "post_textview_time")
        public TextView postTime;
        @ViewBinding(idStr = "post_textview_title")
        public TextView postTitle;
        @ViewBinding(idStr = "post_textview_content")
        public TextView postContent;
        @ViewBinding(idStr = "post_textview_more")
        public TextView postMore;

        @ViewBinding(idStr = "cell_floor_layout")
        public View floorLayout;
        @ViewBinding(idStr = "floor_user_imageview_portrait")
        public WebImageView portrait;
        @ViewBinding(idStr = "floor_user_imageview_user_tag")
        public ImageView userTag;
        @ViewBinding(idStr = "floor_textview_host_name")
        public TextView floorHostName;
        @ViewBinding(idStr = "floor_textview_time")
        public TextView time;
        @ViewBinding(idStr = "floor_text_content_tv")
        public TextView textContentTV;
        @ViewBinding(idStr = "floor_view_message_divider")
        public View mReplyDivider;
        @ViewBinding(idStr = "cell_floor_image_layout")
        public LinearLayout imageLayout;
    }
    
    /**
     * Builds the reply list and header, then starts both loads; the detail load fills the header
     * when it arrives, separately from the reply load.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        // A transparent selector plus a zero-height transparent divider removes both the press
        // highlight and the row separators.
        getListView().setSelector(android.R.color.transparent);
        getListView().setDividerHeight(0);
        getListView().setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        getListView().setOnItemClickListener(this);

        //reply list
        mCommunityFloorModel = new ReplyListModel(getActivity(), mFloorId);
        setModel(mCommunityFloorModel);
        G7BaseAdapter g7BaseAdapter = new G7BaseAdapter(getActivity());
        // Rows whose item is a FloorReply are drawn by ReplyFloorHolder.
        g7BaseAdapter.setHolderForObject(FloorReply.class, ReplyFloorHolder.class);
        g7BaseAdapter.setChildViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any child-view click goes straight to the delete confirmation, so the clicked
                // view's tag must be a ReplyAction.
                final CommunityViewHelper.ReplyAction replyAction = (CommunityViewHelper.ReplyAction) v.getTag();
                showDeleteFloorDialog(replyAction.mReplyInfo);
            }
        });
        // getHeaderView returns the same cached view on every call, so clearing first keeps a
        // repeated initView from adding it twice.
        g7BaseAdapter.clearHeaders();
        g7BaseAdapter.addHeader(getHeaderView());
        setListAdapter(g7BaseAdapter);
        // The fragment itself receives the reply list's status changes.
        mCommunityFloorModel.setOnModelStatusChangedListener(this);
        mCommunityFloorModel.loadData();

        FloorDetailModel floorDetailModel = new FloorDetailModel(getActivity(), mFloorId, mShowPost);
        floorDetailModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception exception) {
                // Any other status is ignored, so a failed detail load leaves the header unfilled
                // and the listener uncalled.
                if (status == BaseModel.STATUS_LOADED) {
                    mFloorDetailInfo = (CommunityFloorDetail) model.getData();
                    if (mFloorDetailInfo != null) {
                        updateHeaderView(mFloorDetailInfo);
                        if (mFloorDetailListener != null) {
                            mFloorDetailListener.onFloorDetailUpdate(mFloorDetailInfo);
                        }
                    }
                }
            }
        });
        floorDetailModel.loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REPLY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * Uses the ListView's own item lookup; any row whose item is not a FloorReply does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = getListView().getItemAtPosition(position);
        if (object instanceof FloorReply) {
            FloorReply floorReply = (FloorReply) object;
            if (floorReply == null) {
                return;
            }

            // Opens the reply editor for result under REPLY_REQUEST_CODE, passing the action
            // "reply_floor_comment", this floor's id, the nickname of the reply's author and the
            // reply id as key/value pairs; mFromUserInfo must be non-null.
            NV.or(this, REPLY_REQUEST_CODE, CommunityReplyEditActivity.class, "z4", "reply_floor_comment",
                    "z0", mFloorId, "z1", floorReply.mFromUserInfo.nickName, "reply_id", floorReply.id);
        }
    }

    /**
     * Fills the floor part of the header and, when the detail carries a post, the post part too.
     */
    private void updateHeaderView(final CommunityFloorDetail detail) {
        // The holder was stored in the header's tag by getHeaderView.
        final HeaderViewHolder holder = (HeaderViewHolder) getHeaderView().getTag();

        // Returns before touching any view, so the header keeps whatever it showed before.
        if (detail == null || detail.mFloorInfo == null) {
            return;
        }

        // post header
        if (detail.postInfo != null) {
            // The list background follows the post block: ColorRes2.A8 with a post, white without
            // one.
            getListView().setBackgroundColor(getResources().getColor(MediaResources.ColorRes2.A8));
            holder.postLayout.setVisibility(View.VISIBLE);

            final PostInfo postInfo = detail.postInfo;

            updatePostView(holder, postInfo);
        } else {
            holder.postLayout.setVisibility(View.GONE);
            getListView().setBackgroundColor(getResources().getColor(android.R.color.white));
        }

        // An empty avatar leaves the portrait with its previous image.
        if (!TextUtils.isEmpty(detail.mFloorInfo.mFloorHostUser.avatar)) {
            holder.portrait.setImageURL(detail.mFloorInfo.mFloorHostUser.avatar, getActivity());
        }

        // Maps "doctor" to the doctor icon, "amateur" to the master icon and "common" to an
        // invisible tag; any other userType leaves the tag untouched here.
        if ("doctor".equals(detail.mFloorInfo.mFloorHostUser.userType)) {
            holder.userTag.setVisibility(View.VISIBLE);
            holder.userTag.setImageResource(MediaResources.DrawableRes2.community_doctor_icon);
        } else if ("amateur".equals(detail.mFloorInfo.mFloorHostUser.userType)) {
            holder.userTag.setVisibility(View.VISIBLE);
            holder.userTag.setImageResource(MediaResources.DrawableRes2.community_master_icon);
        } else if ("common".equals(detail.mFloorInfo.mFloorHostUser.userType)) {
            holder.userTag.setVisibility(View.INVISIBLE);
        }

        // Anonymous hosts get no portrait click and a hidden tag; everyone else's portrait opens
        // their home page by user id.
        if (!TextUtils.equals(detail.mFloorInfo.mFloorHostUser.userType, "anonymous")) {
            holder.portrait.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CommunityNavigator.gotoHomePage(detail.mFloorInfo.mFloorHostUser.id, CommunityFloorDetailFragment.this.getActivity());
                }
            });
        } else {
            holder.userTag.setVisibility(View.INVISIBLE);
        }

        holder.floorHostName.setText(detail.mFloorInfo.mFloorHostUser.nickName);
        // An empty timeStr leaves the previous time text in place.
        if (!TextUtils.isEmpty(detail.mFloorInfo.timeStr)) {
            holder.time.setText(detail.mFloorInfo.timeStr);
        }
        holder.textContentTV.setText(detail.mFloorInfo.content);

        // images
        holder.imageLayout.removeAllViews();

        if (detail.mFloorInfo.imageList != null && detail.mFloorInfo.imageList.size() > 0) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            CommunityViewHelper.inflateImageContentLayout(getActivity(), holder.imageLayout, detail.mFloorInfo.imageList, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Every image view the helper inflates must carry an ImageClickInfo under the
                    // common_tag key.
                    CommunityViewHelper.ImageClickInfo imageClickInfo = (CommunityViewHelper.ImageClickInfo) v.getTag(MediaResources.StringRes2.common_tag);
                    // Opens the viewer on the floor's image list at the tapped index, with
                    // deleting off and downloading on.
                    NV.o(getActivity(), ImageViewPagerActivity.class, "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_URLS", imageClickInfo.imageList,
                            "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_TAB_INDEX", imageClickInfo.index,
                            "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_CAN_DELETE", false,
                            "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_CAN_DOWNLOAD", true);
                }
            });
        } else {
            holder.imageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the post block of the header; updateHeaderView calls it only when the detail has a
     * post.
     */
    public void updatePostView(HeaderViewHolder holder, final PostInfo postInfo) {
        if (postInfo.mPostCreatorInfo != null) {
            // Uses the same userType-to-icon mapping as the floor host in updateHeaderView.
            if ("doctor".equals(postInfo.mPostCreatorInfo.userType)) {
                holder.postUserTag.setVisibility(View.VISIBLE);
                holder.postUserTag.setImageResource(MediaResources.DrawableRes2.community_doctor_icon);
            } else if ("amateur".equals(postInfo.mPostCreatorInfo.userType)) {
                holder.postUserTag.setVisibility(View.VISIBLE);
                holder.postUserTag.setImageResource(MediaResources.DrawableRes2.community_master_icon);
            } else if ("common".equals(postInfo.mPostCreatorInfo.userType)) {
                holder.postUserTag.setVisibility(View.INVISIBLE);
            }

            // An empty tag hides the text tag; otherwise it gets the tag text with the
            // amateur-doctor background and blue text.
            if (TextUtils.isEmpty(postInfo.mPostCreatorInfo.tag)) {
                holder.postUserTextTag.setVisibility(View.GONE);
            } else {
                holder.postUserTextTag.setText(postInfo.mPostCreatorInfo.tag);
                holder.postUserTextTag.setBackgroundResource(MediaResources.DrawableRes2.bkg_amateur_doc_tag);
                holder.postUserTextTag.setTextColor(getActivity().getResources().getColor(MediaResources.ColorRes2.text_blue));
            }

            // Anonymous creators get no avatar, no portrait click and a hidden tag.
            if (!TextUtils.equals(postInfo.mPostCreatorInfo.userType, "anonymous")) {
                holder.postPortrait.setImageURL(postInfo.mPostCreatorInfo.avatar, getActivity());

                holder.postPortrait.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CommunityNavigator.gotoHomePage(postInfo.mPostCreatorInfo.id, CommunityFloorDetailFragment.this.getActivity());
                    }
                });
            } else {
                holder.postUserTag.setVisibility(View.INVISIBLE);
            }

            holder.postHostName.setText(postInfo.mPostCreatorInfo.nickName);
        }

        // An empty dateStr keeps the previous post time.
        if (!TextUtils.isEmpty(postInfo.dateStr)) {
            holder.postTime.setText(postInfo.dateStr);
        }

        holder.postContent.setText(postInfo.content);

        // The title row is hidden when there is no title and shown again when there is one.
        if (TextUtils.isEmpty(postInfo.title)) {
            holder.postTitle.setVisibility(View.GONE);
        } else {
            holder.postTitle.setVisibility(View.VISIBLE);
            holder.postTitle.setText(postInfo.title);
        }

        // A tap anywhere on the header opens the post detail by post id; this listener is attached
        // only when a post is present.
        mHeaderView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NV.o(getActivity(), CommunityPostDetailActivity.class, "post_id", postInfo.id);
            }
        });
    }


    public CommunityFloorDetail getFloorDetailInfo(){
        return mFloorDetailInfo;
    }

    /**
     * Inflates the header with no parent, binds its views into a new holder and keeps that holder
     * as the view's tag; later calls return the same view.
     */
    private View getHeaderView() {
        if (mHeaderView == null) {
            mHeaderView = LayoutInflater.from(getActivity()).inflate(MediaResources.LayoutRes2.floor_detail_header, null);

            HeaderViewHolder headerViewHolder = new HeaderViewHolder();
            ((GeneralProcessor) ProcessorLookup.adaptProcessor(HeaderViewHolder.class)).bindViews(headerViewHolder, mHeaderView);
            mHeaderView.setTag(headerViewHolder);
        }

        return mHeaderView;
    }

    /**
     * Asks for confirmation before deleting a reply.
     */
    private void showDeleteFloorDialog(final FloorReply reply) {
        final CYAlertDialogFragment dialog = new CYAlertDialogFragment();
        dialog.setMessage(getString(MediaResources.StringRes2.delete_tip))
                .setButtons(getString(MediaResources.StringRes2.delete_tip_ok), getString(MediaResources.StringRes2.cancel))
                .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Button index 1 counts as confirming; any other index only dismisses.
                        if (i == 1) {
                            dialog.dismiss();
                            deleteFloor(reply);
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .show(getFragmentManager(), "delete");
    }

    /**
     * Sends a "floor_delete_reply" action for the reply's id while a progress dialog is shown.
     */
    private void deleteFloor(final FloorReply reply) {
        // The progress dialog is tracked under "process_dialog" and is closed when the request
        // reports status 3 or status 5 (failed, with or without an exception).
        showDialog(new ProgressDialogFragment().setTitle("正在提交"), "process_dialog");
        FloorActionModel reqModel = new FloorActionModel(getActivity(), "floor_delete_reply", reply.id);
        reqModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception exception) {
                // The progress dialog is closed before the result is read; on success a toast is
                // shown and the list reloads, otherwise the server's errMsg is shown as a toast.
                if (status == BaseModel.STATUS_LOADED) {
                    ActionResult replyResult = (ActionResult) model.getData();
                    dismissDialog("process_dialog");

                    if (replyResult.isSuccess) {
                        showToast("删除成功");

                        onRefresh();
                    } else {
                        showToast(replyResult.errMsg);
                    }
                } else if (status == BaseModel.STATUS_ERROR) {
                    dismissDialog("process_dialog");
                }
            }
        });
        reqModel.loadData();
    }

    public void setFloorDetailListener(FloorDetailListener floorDetailListener) {
        this.mFloorDetailListener = floorDetailListener;
    }

}
