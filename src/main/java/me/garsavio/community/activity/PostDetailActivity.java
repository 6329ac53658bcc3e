/*
 * Shows one post's detail by hosting a PostDetailFragment, plus a sign-up counter, a reply counter
 * and an overflow menu of post actions. The post id comes from the intent argument and can be
 * overridden by an "id" query parameter on the intent's data URI; this must happen before the
 * fragment's arguments are built. Sign-up, collect, cancel-collect and delete each send an
 * operation through the scheduler, with a callback that holds this activity. Actions that need an
 * account open the login screen when the user is not logged in.
 */
package me.garsavio.community.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.menu.MenuItem;
import me.garsavio.community.CommunityDrawableRes;
import me.garsavio.community.CommunityIdRes;
import me.garsavio.community.operation.CancelCollectOperation;
import me.garsavio.community.operation.CollectPostOperation;
import me.garsavio.community.operation.CommunitySignUpOperation;
import me.garsavio.community.operation.DeletePostOperation;
import me.garsavio.community.util.CommunityLoginChecker;
import me.garsavio.community.model.PostTopicInfo;
import me.garsavio.community.fragment.CommunityReplyDialogFragment;
import me.garsavio.community.fragment.PostDetailFragment;
import me.garsavio.community.fragment.ReportPostDialogFragment;
import me.garsavio.widget.dialog.AlertDialogFragment;

/**
 * 帖子详情
 */
@ContentView(idStr = "activity_post_detail")
public class PostDetailActivity extends CYSupportNetworkActivity {

    @IntentArgs(key = "post_id")
    int mPostId;

    @IntentArgs(key = "show_reply_dialog")
    private boolean mShowReplyDialog = false;

    PostDetailFragment mFragment;

    @ViewBinding(idStr = "activity_post_detail_textview_sign")
    private TextView mSignUpTextView;

    @ViewBinding(idStr = "activity_post_detail_textview_reply")
    private TextView mReplyTextView;

    // 是否已经报名了
    private boolean isSignedUp;
    // 报名的人数
    private int mSignUpNum = 0;

    PostTopicInfo mTopicInfo;

    /**
     * Fixed tag used to find an already attached fragment after the activity is recreated.
     */
    public static String TAG_POST_DETAIL_FRAGMENT = "post_detail_fragment";

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // Runs before the fragment arguments are built so that an id from the URI reaches the
        // fragment.
        getArgsFromUri();
        setTitle("话题详情");

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager already holds the fragment; reusing it avoids
        // adding a second copy on top.
        mFragment = (PostDetailFragment) fm.findFragmentByTag(TAG_POST_DETAIL_FRAGMENT);
        if (mFragment == null) {
            FragmentTransaction ft = fm.beginTransaction();
            mFragment = new PostDetailFragment();
            Bundle args = new Bundle();
            // The fragment gets the same id and reply-dialog flag this activity holds, so it can
            // load the post and open the reply dialog itself.
            args.putInt("post_id", mPostId);
            args.putBoolean("show_reply_dialog", mShowReplyDialog);
            mFragment.setArguments(args);
            ft.add(CommunityIdRes.activity_post_detail_layout_fragment, mFragment, TAG_POST_DETAIL_FRAGMENT);
            ft.commit();
        }

    }

    /**
     * 从Uri中获取参数
     */
    private void getArgsFromUri() {
        Uri uri = getIntent().getData();
        // Only a non-empty "id" parameter is used: "?id=42" sets mPostId to 42, while "?id=abc"
        // fails to parse, prints the trace and keeps the intent's value.
        if (uri != null && !TextUtils.isEmpty(uri.getQueryParameter("id"))) {
            String str_recipe_id = uri.getQueryParameter("id");
            try {
                mPostId = Integer.parseInt(str_recipe_id);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @ClickResponder(idStr = "activity_post_detail_textview_sign")
    private void signUp(View view) {
        // When not logged in, the login screen opens and nothing is counted.
        if (!CommunityLoginChecker.checkLogin(this)) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            return;
        }

        // A tap after signing up does nothing, so one user raises the count only once.
        if (isSignedUp) {
            return;
        }
        // The count and icon change before the request is sent, e.g. 5 shows 6 at once;
        // PostSignUpCallback receives the server's reply.
        isSignedUp = true;
        mSignUpNum++;

        mSignUpTextView.setText(mSignUpNum + "");
        mSignUpTextView.setCompoundDrawablesWithIntrinsicBounds(CommunityDrawableRes.icon_has_signed_up, 0, 0, 0);
        PostSignUpCallback updateSignUpStatusCallback = new PostSignUpCallback(this);
        getScheduler().sendOperation(new CommunitySignUpOperation(updateSignUpStatusCallback, mPostId));
    }

    public void updateSignAndReplyNum(int signNum, boolean isSignUp, int replyNum) {

        // The given count overwrites the local one; a false isSignUp does not reset isSignedUp or
        // the icon, so a signed-up state stays once it is set.
        mSignUpNum = signNum;
        mSignUpTextView.setText(mSignUpNum + "");
        if (isSignUp) {
            mSignUpTextView.setCompoundDrawablesWithIntrinsicBounds(CommunityDrawableRes.icon_has_signed_up, 0, 0, 0);
            isSignedUp = true;
        }

        mReplyTextView.setText(String.valueOf(replyNum));

    }

    @ClickResponder(idStr = "activity_post_detail_textview_reply")
    private void replyPost(View view) {
        if (!CommunityLoginChecker.checkLogin(this)) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
        } else {
            // The reply dialog gets the scheduler, the post id and the hosted fragment.
            CommunityReplyDialogFragment f = CommunityReplyDialogFragment.getInstance(getScheduler(), mPostId, mFragment);
            f.show(getSupportFragmentManager(), "reply");
        }

    }

    public void initNaviBtn(PostTopicInfo topicInfo) {
        // Without topic or owner info the overflow button is hidden and mTopicInfo keeps its
        // previous value.
        if (topicInfo == null || topicInfo.ownerInfo == null) {
            getCYSupportActionBar().showOverflowBtn(false);
            return;
        }
        mTopicInfo = topicInfo;
        getCYSupportActionBar().showOverflowBtn(true);
        ArrayList<MenuItem> items = new ArrayList<MenuItem>();

        // 收藏,取消收藏,删除,举报
        MenuItem collectItem = new MenuItem("收藏", new PostCollectMenuListener(this));
        MenuItem cancelCollectItem = new MenuItem("取消收藏", new PostCancelCollectMenuListener(this));
        MenuItem deleteItem = new MenuItem("删除", new PostDeleteMenuListener(this));
        MenuItem reportItem = new MenuItem("举报", new PostReportMenuListener(this));

        // The menu always holds exactly two items: collect or cancel-collect by hasCollected, then
        // delete for the user's own post (isMe) or report otherwise.
        items.add(topicInfo.hasCollected ? cancelCollectItem : collectItem);
        items.add(topicInfo.isMe ? deleteItem : reportItem);

        getCYSupportActionBar().setOverflowMenuItems(items);
    }

    final void cancelCollect(int postId) {
        // Collect, cancel-collect and delete each show a progress dialog before sending; their
        // callbacks receive this activity.
        showProgressDialog("正在发送请求");
        CancelCollectOperation op = new CancelCollectOperation(new PostCancelCollectCallback(this), postId);
        getScheduler().sendOperation(op);

    }

    final void collectPost(int postId) {
        showProgressDialog("正在收藏");
        CollectPostOperation op = new CollectPostOperation(new PostCollectCallback(this), postId);
        getScheduler().sendOperation(op);
    }

    final void deletePost(int postId) {
        showProgressDialog("正在删除");
        DeletePostOperation op = new DeletePostOperation(new PostDeleteCallback(this), postId);
        getScheduler().sendOperation(op);
    }

    final void reportPost(int postId) {
        ReportPostDialogFragment reportPostDialogFragment = new ReportPostDialogFragment();
        // The committer gets the dialog and the post id, so submitting the report can act on both.
        reportPostDialogFragment.setReportCommitter(new PostReportCommitListener(this, reportPostDialogFragment, postId));
        reportPostDialogFragment.show(getSupportFragmentManager(), "report");
    }

    private void sharePost(int postId) {
    }

    final void showDeleteDialog(int postId) {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        // The confirmation listener gets this activity, the post id and the dialog; no delete
        // request is sent until a button is pressed.
        alertDialogFragment.setTitle("确认删除").setButtons("确认", "取消").setOnButtonClickListener(new PostDeleteDialogListener(this, postId, alertDialogFragment))
                .show(getSupportFragmentManager(), "delete");
    }

}
