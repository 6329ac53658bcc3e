/*
 * Shows one community post by hosting a CommunityPostDetailFragment and passing it the post id and
 * from-subject flag. Both values come from intent extras, and URI query parameters override them.
 * initBtn sets up the action bar from share info and a user id: a share button, plus an overflow
 * menu that offers delete to the author and report to everyone else. Replies open an edit screen
 * under request code 2, and a RESULT_OK return refreshes the fragment. Deletion passes through a
 * confirmation dialog and a FloorActionModel request, and success finishes with RESULT_OK.
 */
package me.garsavio.media.community.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.sns.GarsavioShareDialog;
import me.garsavio.base.view.GarsavioActionBar;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.media.MediaResources;
import me.garsavio.media.community.fragment.CommunityPostDetailFragment;
import me.garsavio.media.model.data.ActionResult;
import me.garsavio.media.model.data.PostDetailResponse;
import me.garsavio.media.model.post.FloorActionModel;
import me.garsavio.model.BaseModel;
import me.garsavio.model.user.User;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

@ContentView(idStr = "activity_community_post_detail")
public class CommunityPostDetailActivity extends CYSupportNetworkActivity {

    /**
     * Tag used both to add the fragment and to look it up again after the activity is recreated.
     */
    public static String TAG_POST_DETAIL_FRAGMENT = "post_detail_fragment";
    /**
     * Filled from the post_id extra and, when the intent carries a URI, possibly overwritten from
     * its query in parseExtras.
     */
    @IntentArgs(key = "post_id")
    protected int mPostId;
    @IntentArgs(key = "from_subject")
    protected boolean mFromSubject;
    /**
     * Null until onContinueCreate runs; replyHost and onActivityResult both check for that.
     */
    private CommunityPostDetailFragment mFragment;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle("帖子详情");

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager already holds the restored fragment, so adding
        // only when the tag is missing avoids a second copy; the else branch just re-links the
        // field.
        if (fm.findFragmentByTag(TAG_POST_DETAIL_FRAGMENT) == null){

            FragmentTransaction ft = fm.beginTransaction();
            mFragment = new CommunityPostDetailFragment();

            // The fragment gets the same keys the activity read, so it works on the same post.
            Bundle args = new Bundle();
            args.putInt("post_id", mPostId);
            args.putBoolean("from_subject", mFromSubject);
            mFragment.setArguments(args);

            ft.add(MediaResources.IdRes2.post_detail_layout_fragment, mFragment, TAG_POST_DETAIL_FRAGMENT);
            // commitAllowingStateLoss lets the add go ahead even if instance state was already
            // saved.
            ft.commitAllowingStateLoss();
        } else {
            mFragment = (CommunityPostDetailFragment) fm.findFragmentByTag(TAG_POST_DETAIL_FRAGMENT);
        }
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();
        Uri uri = getIntent().getData();
        // Query values are read after super.parseExtras, so they win over extras with the same
        // name.
        if (uri !=null){
            String postId = uri.getQueryParameter("post_id");
            if (!TextUtils.isEmpty(postId)) {
                try {
                    // A non-numeric post_id such as "abc" is only logged, and mPostId keeps its
                    // earlier value.
                    mPostId = Integer.parseInt(uri.getQueryParameter("post_id"));
                }catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Boolean.valueOf returns true only for "true" in any letter case; a missing parameter
            // yields false, which overwrites a true extra.
            mFromSubject = Boolean.valueOf(uri.getQueryParameter("from_subject"));
        }
    }

    public void close() {
        this.finish();
    }

    public void initBtn(final PostDetailResponse.ShareInfo2 shareInfo, int userId) {

        //从登录获得userid。
        User me = User.getUser(getApplicationContext());
        // A logged-out user is never treated as the author, so they get the report item.
        boolean isAuthor;
        if(me.isLoggedIn()) {
            isAuthor = me.getUserId() == userId;
        } else {
            isAuthor = false;
        }

        // Without share info the overflow button is hidden, and neither the share button nor any
        // menu items are set.
        if (shareInfo == null) {
            getCYSupportActionBar().showOverflowBtn(false);
        } else {
            //shareInfo不为空的时候显示share按钮
            getCYSupportActionBar().showOverflowBtn(true);
            ArrayList<GarsavioActionBar.OverflowMenuItem> overflowMenuItems = new ArrayList<GarsavioActionBar.OverflowMenuItem>();

            // 举报
            GarsavioActionBar.OverflowMenuItem jubaoItem = new GarsavioActionBar.OverflowMenuItem(
                    "举报", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Login state is read again at click time rather than reusing the value
                    // checked in initBtn.
                    if(!User.getUser(getApplicationContext()).isLoggedIn()) {
                        NV.o(CommunityPostDetailActivity.this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
                    } else {
                        // Opens the report screen with the post id under key z0.
                        NV.o(CommunityPostDetailActivity.this, CommunityReportActivity.class, "z0", mPostId);
                    }
                }
            });

            // 删除
            GarsavioActionBar.OverflowMenuItem deleteItem = new GarsavioActionBar.OverflowMenuItem(
                    "删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(!User.getUser(getApplicationContext()).isLoggedIn()) {
                        NV.o(CommunityPostDetailActivity.this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
                    } else {
                        showDeleteDialog(mPostId);
                    }
                }
            });

            getCYSupportActionBar().setNaviImgBtn2(MediaResources.DrawableRes2.share_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShareDialog(shareInfo);
                }
            });

            // Exactly one item goes into the menu: delete for the author, report otherwise.
            if (isAuthor) {
                overflowMenuItems.add(deleteItem);
            }else {
                overflowMenuItems.add(jubaoItem);
            }
            getCYSupportActionBar().setOverflowMenuItems(overflowMenuItems);
        }

    }

    private void showShareDialog(PostDetailResponse.ShareInfo2 shareInfo){
        GarsavioShareDialog dlg = new GarsavioShareDialog();
        // Every channel gets the same description, image and url; the Weibo entry takes no title.
        dlg.addWeixinFriendsShare(shareInfo.title, shareInfo.desc, shareInfo.image, shareInfo.url, null);
        dlg.addWeixinSessionShare(shareInfo.title, shareInfo.desc, shareInfo.image, shareInfo.url, null);
        dlg.addQZoneShare(shareInfo.title, shareInfo.desc, shareInfo.image, shareInfo.url, null);
        dlg.addWeiboShare(shareInfo.desc, shareInfo.image, shareInfo.url, null);
        dlg.show(getSupportFragmentManager(), "share");
    }

    @ClickResponder(idStr="activity_post_detail_textview_reply")
    protected void replyHost(View view) {
        // Replying is ignored until the fragment exists and has its post item loaded.
        if(mFragment == null || mFragment.mCommunityPostItem == null) {
            return;
        }

        if(!User.getUser(getApplicationContext()).isLoggedIn()) {
            NV.o(CommunityPostDetailActivity.this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            return;
        }

        // Request code 2 is what onActivityResult matches to refresh after a reply.
        NV.or(this, 2, CommunityReplyEditActivity.class,
                "z4", "reply_post",
                "z0", mPostId,
                "z1", "楼主");
    }

    private void showDeleteDialog(final int postId){
        final CYAlertDialogFragment dialog = new CYAlertDialogFragment();
        dialog.setMessage(getString(MediaResources.StringRes2.delete_tip)).setButtons(getString(MediaResources.StringRes2.delete_tip_ok), getString(MediaResources.StringRes2.cancel));
        dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Button index 1 starts the deletion; any other button just dismisses the dialog.
                if (1 == which) {
                    deletePost(postId);
                } else {
                    dialog.dismiss();
                }

            }
        }).show(getSupportFragmentManager(), "delete");
    }

    private void deletePost(final int postId) {
        showProgressDialog("正在删除");
        // The model is asked to perform the post_delete action on this post id.
        FloorActionModel model = new FloorActionModel(this, "post_delete", postId);
        model.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int newStatusCode, Exception reason) {

                // Status 3 carries the data, cast to ActionResult; a failed request ends the
                // dialog with a network error.
                if (newStatusCode == BaseModel.STATUS_LOADED) {
                    ActionResult result = (ActionResult) model.getData();
                    dismissProgressDialog();
                    // On success RESULT_OK is set for the caller before the activity closes; on
                    // failure the server's errMsg is shown and the screen stays open.
                    if(result.isSuccess) {
                        showToast("删除成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(result.errMsg);
                    }
                } else if (newStatusCode == BaseModel.STATUS_ERROR) {
                    dismissProgressDialog();
                    showToast(MediaResources.StringRes2.default_network_error);
                }
            }
        });
        // The listener is attached before loading starts so the loaded or error status reaches it.
        model.loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply screen returning RESULT_OK triggers a fragment refresh; every result still
        // goes to the superclass call above.
        if(requestCode == 2 && resultCode == RESULT_OK) {
            if(mFragment != null) {
                mFragment.onRefresh();
            }
        }
    }
}
