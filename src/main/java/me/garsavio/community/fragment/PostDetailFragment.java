/*
 * Shows a post as a list, with a header built from its topic info and one row per floor, loaded
 * page by page through PostDetailOperation. The header is inflated once, and its holder is kept in
 * the view tag so updateTopicInfo can refill it. That method also sends navigation and count data
 * to the host activity when the host is a PostDetailActivity. Clicks on floor cells reach onClick:
 * delete asks for confirmation and then sends a DeleteOperation, reply opens FloorDetailActivity
 * with its reply box, and an image tap opens the image viewer. A successful reply reloads the
 * list.
 */
package me.garsavio.community.fragment;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.community.CommunityIdRes;
import me.garsavio.community.CommunityLayoutRes;
import me.garsavio.community.activity.CommunityImageViewActivity;
import me.garsavio.community.activity.FloorDetailActivity;
import me.garsavio.community.activity.PostDetailActivity;
import me.garsavio.community.model.PostFloor;
import me.garsavio.community.model.PostTopicInfo;
import me.garsavio.community.model.PostContentItem;
import me.garsavio.community.operation.CommitResultListener;
import me.garsavio.community.operation.DeleteOperation;
import me.garsavio.community.operation.PostDetailOperation;
import me.garsavio.community.upload.CommunityLoginChecker;
import me.garsavio.community.upload.InputLengthLimiter;
import me.garsavio.community.holder.PostFloorHolder;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.widget.dialog.AlertDialogFragment;

public class PostDetailFragment extends RemoteDataList2Fragment implements View.OnClickListener, CommitResultListener {

    /**
     * Post id used for each page request and for the reply dialog.
     */
    @IntentArgs(key = "post_id")
    private int mPostId;
    /**
     * Cleared once the reply dialog has been shown, so it appears only once.
     */
    @IntentArgs(key = "show_reply_dialog")
    private boolean mShowReplyDialog = false;

    // header view
    private View mHeaderView;
    // footer view
    private View mFooterView;

    /**
     * Tag for the progress dialog shown while a floor is being deleted.
     */
    public static final String TAG_PROCESS_DIALOG = "process_dialog";

    G7BaseAdapter mG7BaseAdapter;

    /**
     * 自动弹出回复框，回复帖子
     */
    final void autoShowReply() {
        // The reply dialog gets the scheduler and this fragment as its result listener; when not
        // logged in, the login action opens and the flag stays set.
        if (mShowReplyDialog) {
            if (CommunityLoginChecker.checkLogin(getActivity())) {
                CommunityReplyDialogFragment dialog = CommunityReplyDialogFragment.getInstance(getScheduler(), mPostId, this);
                dialog.show(getFragmentManager(), "reply_dialog");
                mShowReplyDialog = false;
            } else {
                NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            }
        }
    }

    /**
     * 删除用户发的楼层
     */
    final void deleteFloor(PostFloor floor) {
        // show progressbar
        ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
        dialogFragment.setTitle("正在提交");
        showDialog(dialogFragment, TAG_PROCESS_DIALOG);
        // Sends the floor's id for deletion; the result goes to DeleteFloorCallback.
        DeleteOperation delOp = new DeleteOperation(new DeleteFloorCallback(this), floor.id);
        getScheduler().sendOperation(delOp);
    }

    /**
     * Inflated on first use and cached; this method does not add it to the adapter.
     */
    final View getFooterView() {
        if (mFooterView == null) {
            mFooterView = LayoutInflater.from(getActivity()).inflate(CommunityLayoutRes.footer_post_detail, null);
        }
        return mFooterView;
    }

    /**
     * Inflated once, with views bound to a PostHeaderHolder rather than the fragment; the holder
     * is stored as the tag so updateTopicInfo can read it back.
     */
    private View getHeaderView() {
        if (mHeaderView == null) {
            mHeaderView = LayoutInflater.from(getActivity()).inflate(CommunityLayoutRes.header_post_detail, null);
            PostHeaderHolder headerHolder = new PostHeaderHolder();
            ViewBinder.bindView(mHeaderView, headerHolder);
            mHeaderView.setTag(headerHolder);
        }
        return mHeaderView;
    }

    /**
     * 确认删除用户的楼层
     */
    private void showDeleteFloorDialog(PostFloor floor) {
        // The dialog and the chosen floor are both handed to DeleteFloorConfirmListener.
        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.setTitle("确认删除").setButtons("确认", "取消").setOnButtonClickListener(
                new DeleteFloorConfirmListener(this, dialogFragment, floor)).show(getFragmentManager(), "delete");
    }

    private void updateNaviBtn(PostTopicInfo info) {
        // Under any other host activity this does nothing.
        if (getActivity() instanceof PostDetailActivity) {
            ((PostDetailActivity) getActivity()).initNaviBtn(info);
        }
    }

    final void updateSignAndReplyNum(int signNum, boolean hasSigned, int replyNum) {
        if (getActivity() instanceof PostDetailActivity) {
            ((PostDetailActivity) getActivity()).updateSignAndReplyNum(signNum, hasSigned, replyNum);
        }
    }

    /**
     * Null info leaves the header unchanged.
     */
    final void updateTopicInfo(PostTopicInfo info) {
        if (info != null) {
            PostHeaderHolder header = (PostHeaderHolder) getHeaderView().getTag();

            // With no owner info, the previous portrait, name and level stay as they were.
            if (info.ownerInfo != null) {
                header.portrait.setImageURL(info.ownerInfo.image, getActivity());
                header.name.setText(info.ownerInfo.name);
                //仅仅level大于0的时候显示LevelView
                if (info.ownerInfo.level > 0) {
                    header.levelView.setLevel(info.ownerInfo.level);
                    header.levelView.setPercent(1.0f);
                    header.levelView.setVisibility(View.VISIBLE);
                } else {
                    header.levelView.setVisibility(View.GONE);
                }
            }

            header.time.setText(info.time);
            header.title.setText(info.title);
            // Old content views are removed so that repeated loads do not append copies.
            header.contentLayout.removeAllViews();

            InputLengthLimiter.inflateContentLayout(getActivity(), header.contentLayout, info.contents, new PostContentClickListener(this));
            updateNaviBtn(info);
            // Favor count and favored state fill the sign slots, and the comment count fills the
            // reply count.
            updateSignAndReplyNum(info.favorNum, info.hasFavored, info.commentNum);
        }
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        // Built once: floor rows use PostFloorHolder, the header is added here only once, and
        // child clicks go to onClick.
        if (mG7BaseAdapter == null) {
            mG7BaseAdapter = new G7BaseAdapter(this.getActivity());
            mG7BaseAdapter.setHolderForObject(PostFloor.class, PostFloorHolder.class);
            mG7BaseAdapter.addHeader(getHeaderView());
            mG7BaseAdapter.setChildViewOnClickListener(this);
        }
        return mG7BaseAdapter;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int limit) {
        // The page is 1-based: start 0 with limit 20 gives page 1, and start 40 gives page 3;
        // start > 0 marks the load as a later page for the callback.
        PostDetailCallback callback = new PostDetailCallback(this, start > 0);
        int page = (start / limit) + 1;
        return new PostDetailOperation(callback, page, mPostId);
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new ItemClickListener(this);
    }

    @Override
    protected void initView(View v) {
        super.initView(v);

        // White list background behind the header and floors.
        getListView().setBackgroundColor(getResources().getColor(android.R.color.white));

        // remove selection
        getListView().setSelector(android.R.color.transparent);
        // remove the divider
        getListView().setDividerHeight(0);
        // A zero height and a transparent divider together remove the line between rows.
        getListView().setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
    }

    @Override
    public void onClick(View v) {
        // Each click is handled by view id, and the view's tag holds a PostFloor for the floor
        // icons or a PostContentItem for images.
        if (v.getId() == CommunityIdRes.cell_floor_imageview_delete_icon) {
            if (CommunityLoginChecker.checkLogin(getActivity())) {
                showDeleteFloorDialog((PostFloor) v.getTag());
            } else {
                NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            }

        } else if (v.getId() == CommunityIdRes.cell_floor_imageview_reply_icon) {
            // After the login check, FloorDetailFragment opens on this floor with
            // show_reply_dialog set to true; a floor with no owner info is ignored.
            if (CommunityLoginChecker.checkLogin(getActivity())) {
                PostFloor floor = (PostFloor) v.getTag();
                if (floor.ownerInfo != null) {
                    NV.o(getActivity(), FloorDetailActivity.class,
                            "floor_id", floor.id,
                            "floor_num", floor.floor,
                            "show_reply_dialog", true,
                            "message_owner", floor.ownerInfo.name,
                            "hp13", FloorDetailFragment.class);
                }
            } else {
                NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            }

        } else if (v.getId() == CommunityIdRes.image_content_imageview) {
            PostContentItem item = (PostContentItem) v.getTag();
            NV.o(getActivity(), CommunityImageViewActivity.class, "g8", item.content);
        }
    }

    @Override
    public void onCommitFailed(String msg) {
    }

    @Override
    public void onCommitSuccess(int successId) {
        // Reloads from the start so the new floor appears.
        onRequestReload();
    }
}
