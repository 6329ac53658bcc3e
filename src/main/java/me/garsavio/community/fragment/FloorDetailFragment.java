/*
 * Shows one floor of a post as a list header, with its reply messages as list rows below it, and
 * loads both through operations sent to the scheduler. The first load (startPos 0) fetches by
 * message id or floor id. Later pages fetch after the last loaded message, and the load-forward
 * button fetches messages before the first one. updateHeaderView rebuilds the header from a
 * FloorDetailInfo. Replies pass through onCommit to a ReplyOperation. onCommitSuccess and
 * onCommitFailed close the progress dialog that onCommit opened, and a success refreshes the list.
 */
package me.garsavio.community.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.community.CommunityDrawableRes;
import me.garsavio.community.CommunityLayoutRes;
import me.garsavio.community.model.FloorDetailInfo;
import me.garsavio.community.model.PostContentItem;
import me.garsavio.community.model.ReplyMeItem;
import me.garsavio.community.operation.CommitResultListener;
import me.garsavio.community.operation.FloorDetailOperation;
import me.garsavio.community.operation.DeleteOperation;
import me.garsavio.community.operation.MessageFloorOperation;
import me.garsavio.community.operation.ReplyOperation;
import me.garsavio.community.upload.CommunityLoginChecker;
import me.garsavio.community.upload.InputLengthLimiter;
import me.garsavio.community.holder.ReplyMeHolder;
import me.garsavio.community.widget.CommunityLevelView;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.DataWebOperation;
import me.garsavio.widget.dialog.AlertDialogFragment;

public class FloorDetailFragment extends RemoteDataList2Fragment implements CommitResultListener, ReplyCommitter {

    /**
     * Tag for the delete progress dialog, which is separate from the "progress_dialog" tag that
     * showProgressDialog uses.
     */
    public static final String TAG_PROCESS_DIALOG = "process_dialog";
    /**
     * Stays null until floor data arrives; autoShowReplyDialog and replyFloor do nothing while it
     * is null.
     */
    FloorDetailInfo mFloorDetail;
    private G7BaseAdapter mG7BaseAdapter;
    @ViewBinding(idStr = "header_floor_detail_layout_content")
    private LinearLayout mContent;
    // header view
    @ViewBinding(idStr = "header_floor_detail_textview_load_forward")
    private TextView mLoadForward;
    @ViewBinding(idStr = "header_floor_detail_view_divider1")
    private View mDivider1;
    @ViewBinding(idStr = "header_floor_detail_view_divider2")
    private View mDivider2;
    @ViewBinding(idStr = "header_floor_detail_imageview_portrait")
    private WebImageView mPortrait;
    @ViewBinding(idStr = "header_floor_detail_textview_name")
    private TextView mName;
    @ViewBinding(idStr = "header_floor_detail_view_level")
    private CommunityLevelView mLevelView;
    @ViewBinding(idStr = "header_floor_detail_textview_time")
    private TextView mTime;
    @ViewBinding(idStr = "header_floor_detail_imageview_reply")
    private ImageView mReply;

    /**
     * Owner name handed to the reply dialog by autoShowReplyDialog; starts as an empty string.
     */
    @IntentArgs(key = "message_owner")
    private String mTargetMessageOwner = "";

    /**
     * Floor to show; also the reply target and load id when no message id was given.
     */
    @IntentArgs(key = "floor_id")
    int mFloorId;
    /**
     * Optional message to start from, where 0 means none; the first load consumes it and resets it
     * to 0.
     */
    @IntentArgs(key = "message_id")
    private int mMessageId;
    /**
     * PostDetailFragment passes true when the floor's reply icon is tapped, so the reply box opens
     * once the data is loaded.
     */
    @IntentArgs(key = "show_reply_dialog")
    private boolean mShowReplyDialog = false;
    // The message id passed in, kept for the reply dialog after mMessageId is reset.
    private int mReplyMessageId;

    /**
     * Holds only the most recent dialog from showProgressDialog; dismissProgressDialog closes that
     * one.
     */
    ProgressDialogFragment mDialogFragment;

    /**
     * The flag is cleared only after the dialog is shown; when not logged in, the login action
     * opens and the flag stays set, so a later call tries again.
     */
    final void autoShowReplyDialog() {
        if (mShowReplyDialog && mFloorDetail != null) {
            if (CommunityLoginChecker.checkLogin(getActivity())) {
                // Example: message_id 57 and floor_id 12 give mReplyMessageId 57 after the first
                // load, so the reply goes to 57; with only floor_id 12, mReplyMessageId stays 0
                // and the reply goes to 12.
                int replyMsgId = (mReplyMessageId == 0) ? mFloorId : mReplyMessageId;
                CommunityTextReplyDialogFragment fragment = CommunityTextReplyDialogFragment.getInstance(mFloorDetail.postId,
                        replyMsgId, this, mTargetMessageOwner);
                fragment.show(getFragmentManager(), "reply_msg");
                mShowReplyDialog = false;
            } else {
                NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            }
        }
    }

    /**
     * A null item or messageInfo is ignored; otherwise a progress dialog opens and the message's
     * id goes to DeleteOperation.
     */
    final void deleteMessage(ReplyMeItem item) {
        if (item != null && item.messageInfo != null) {
            ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
            dialogFragment.setTitle("正在提交");
            showDialog(dialogFragment, TAG_PROCESS_DIALOG);
            getScheduler().sendOperation(new DeleteOperation(new DeleteMessageCallback(this), item.messageInfo.id));
        }
    }

    /**
     * Reads the first entry of mDataArray and returns 0 when that entry or its messageInfo is
     * null; LoadForwardItems uses it as the anchor for earlier messages.
     */
    private int getFirstMessageId() {
        int id = 0;
        ReplyMeItem head = (ReplyMeItem) mDataArray.get(0);
        if (head != null && head.messageInfo != null) {
            id = head.messageInfo.id;
        }
        return id;
    }

    /**
     * Reads the last entry; getLoadDataWebOperation uses its id as the anchor for the next page.
     */
    private int getLastMessageId() {
        int id = 0;
        ReplyMeItem last = (ReplyMeItem) mDataArray.get(mDataArray.size() - 1);
        if (last != null && last.messageInfo != null) {
            id = last.messageInfo.id;
        }
        return id;
    }

    /**
     * True only if some item has type "text" and non-empty content, so a null list, or a list of
     * images only, is rejected by onCommit.
     */
    private boolean isContentValid(ArrayList<PostContentItem> list) {
        if (list != null) {
            for (PostContentItem item : list) {
                if ("text".equals(item.type) && !TextUtils.isEmpty(item.content)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 回复楼层
     */
    @ClickResponder(idStr = "header_floor_detail_imageview_reply")
    private void replyFloor(View view) {
        // Checks login first; when not logged in, it opens the login action instead of the reply
        // box.
        if (CommunityLoginChecker.checkLogin(getActivity())) {
            // The floor, its owner and the detail must all be present, otherwise the tap does
            // nothing; the reply targets the floor's id and shows the owner's name.
            if (mFloorDetail != null && mFloorDetail.floor != null && mFloorDetail.floor.ownerInfo != null) {
                CommunityTextReplyDialogFragment fragment = CommunityTextReplyDialogFragment.getInstance(mFloorDetail.postId,
                        mFloorDetail.floor.id, this, mFloorDetail.floor.ownerInfo.name);
                fragment.show(getFragmentManager(), "reply_msg");
            }
        } else {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
        }
    }

    /**
     * The dialog and the chosen item are both handed to DeleteConfirmListener.
     */
    final void showDeleteMessageDialog(ReplyMeItem item) {
        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.setTitle("确认删除").setButtons("确认", "取消").setOnButtonClickListener(
                new DeleteConfirmListener(this, dialogFragment, item)).show(getFragmentManager(), "delete");
    }

    /**
     * 显示加看前面回复的按钮
     */
    final void showLoadForward(boolean ifShow) {
        // A new click listener is attached each time the button is shown; hiding the button also
        // hides the divider under it.
        if (ifShow) {
            mLoadForward.setVisibility(View.VISIBLE);
            mLoadForward.setOnClickListener(new LoadForwardClickListener(this));
            mDivider2.setVisibility(View.VISIBLE);
        } else {
            mLoadForward.setVisibility(View.GONE);
            mDivider2.setVisibility(View.GONE);
        }
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        // Created once and reused; ReplyMeItem rows use ReplyMeHolder, and child view clicks go to
        // ChildClickListener.
        if (mG7BaseAdapter == null) {
            mG7BaseAdapter = new G7BaseAdapter(this.getActivity());
            mG7BaseAdapter.setHolderForObject(ReplyMeItem.class, ReplyMeHolder.class);
            mG7BaseAdapter.setChildViewOnClickListener(new ChildClickListener(this));
        }
        return mG7BaseAdapter;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int startPos, int limit) {
        DataWebOperation op = null;
        // The first load uses the message id if one was given, else the floor id. Clearing
        // mMessageId makes later refreshes load by floor: message_id 57 with floor_id 12 loads 57
        // first, then 12 on refresh. limit is not used.
        if (startPos == 0) {
            int id = (mMessageId == 0) ? mFloorId : mMessageId;
            if (mMessageId != 0) {
                mReplyMessageId = mMessageId;
            }
            mMessageId = 0;
            op = new MessageFloorOperation(new FloorLoadCallback(this), id);
        } else {
            // Later pages continue after the last loaded message's id.
            op = new FloorDetailOperation(new FloorForwardCallback(this), getLastMessageId(), true);
        }
        return op;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        // A transparent selector and zero divider height leave row spacing and highlight to the
        // row layouts.
        this.getListView().setSelector(android.R.color.transparent);
        this.getListView().setDividerHeight(0);
    }

    @Override
    protected boolean isPullRefreshEnabled() {
        // Pull-to-refresh is off; the list refreshes after a successful reply through
        // onRequestRefresh.
        return false;
    }

    @Override
    public void onCommit(int postId, int floorId, ArrayList<PostContentItem> data, CommitResultListener resultListener) {
        // Invalid content only shows a toast and sends nothing; otherwise a progress dialog opens,
        // and both this fragment and resultListener go into the CommitCallback.
        if (!isContentValid(data)) {
            showToast("请输入回复内容");
        } else {
            showProgressDialog("正在提交");
            getScheduler().sendOperation(new ReplyOperation(new CommitCallback(this, resultListener), postId, data, floorId));
        }
    }

    @Override
    public void onCommitFailed(String msg) {
        dismissProgressDialog();
        showToast(msg);
    }

    @Override
    public void onCommitSuccess(int successId) {
        dismissProgressDialog();
        // Reloads the list so the new reply appears.
        onRequestRefresh();
    }

    public void showProgressDialog(String message) {
        mDialogFragment = new ProgressDialogFragment();
        mDialogFragment.setTitle(message);
        mDialogFragment.show(getFragmentManager(), "progress_dialog");
    }

    public void dismissProgressDialog() {
        mDialogFragment.dismiss();
    }

    /**
     * Fetches messages before the first loaded one, behind a progress dialog.
     */
    final void LoadForwardItems() {
        showProgressDialog("正在发送请求");
        FloorDetailOperation op = new FloorDetailOperation(new FloorDetailCallback(this), getFirstMessageId(), true);
        getScheduler().sendOperation(op);
    }

    final void updateHeaderView(FloorDetailInfo fdetailInfo) {
        // The header is inflated fresh on each call, and the @ViewBinding fields and click
        // responders are rebound to the new views.
        View headerView = LayoutInflater.from(getActivity()).inflate(CommunityLayoutRes.header_floor_detail, null);
        ViewBinder.bindView(headerView, this);
        ClickUtils.p(headerView, this);

        // update info
        if (fdetailInfo.floor.ownerInfo != null) {
            mPortrait.setDefaultResourceId(CommunityDrawableRes.community_default_portrait);
            mPortrait.setImageURL(fdetailInfo.floor.ownerInfo.image, getActivity());
            mName.setText(fdetailInfo.floor.ownerInfo.name);
            // 仅仅level大于0的时候显示LevelView
            if (fdetailInfo.floor.ownerInfo.level > 0) {
                mLevelView.setLevel(fdetailInfo.floor.ownerInfo.level);
                mLevelView.setPercent(1.0f);
                mLevelView.setVisibility(View.VISIBLE);
            } else {
                mLevelView.setVisibility(View.GONE);
            }
        }

        // The floor must be non-null here, because its time, contents and messages are read
        // without a check.
        mTime.setText(fdetailInfo.floor.time);

        // content
        InputLengthLimiter.inflateContentLayout(getActivity(), mContent, fdetailInfo.floor.contents, new ContentClickListener(this));

        // update view
        if (fdetailInfo.floor.messages == null || fdetailInfo.floor.messages.size() <= 0) {
            mDivider1.setVisibility(View.GONE);
        } else {
            mDivider1.setVisibility(View.VISIBLE);
        }
        // The detail's hasMoreHead decides whether the load-forward button is visible.
        showLoadForward(fdetailInfo.hasMoreHead);
        G7BaseAdapter adapter = getListAdapter();
        // Clearing the headers before adding the new one keeps exactly one header in the list.
        adapter.clearHeaders();
        adapter.addHeader(headerView);
    }
}
