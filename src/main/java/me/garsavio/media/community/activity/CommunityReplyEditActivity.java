/*
 * Screen for writing a reply, whose behaviour is steered by the type string (reply_post,
 * reply_floor or reply_floor_comment). Creation sets the title, a publish button wired to
 * onCommit, a hint naming the replied-to user and the content length limit, then hides views that
 * do not apply to the type. onCommit checks the network and the trimmed length before deferring to
 * the base class commit. commitPostInfo fills a PostDraft from the editor, the image fragment and
 * the arguments, and sends it through ReplyCommitModel, whose status listener reports success or
 * failure.
 */
package me.garsavio.media.community.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.media.MediaResources;
import me.garsavio.media.model.data.PostDraft;
import me.garsavio.media.model.data.PostCommitResult;
import me.garsavio.media.model.post.ReplyCommitModel;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

@LoginRequired
public class CommunityReplyEditActivity extends CommunityBasePostEditActivity {

    /**
     * Upper bound on selectable images, reported through getMaxPicSelectedNum.
     */
    public static final int MAX_PIC_NUM = 6;
    /**
     * Minimum trimmed content length accepted by onCommit; with 5, four letters padded with spaces
     * are still rejected.
     */
    private int MIN_CONTENT_NUM = 5;
    /**
     * Handed to the text fragment as its maximum content length during creation.
     */
    private int MAX_CONTENT_NUM = 1000;

    /**
     * Compared against reply_post, reply_floor and reply_floor_comment to decide image visibility
     * and which fields go into the draft.
     */
    @IntentArgs(key = "z4")
    protected String type;
    @IntentArgs(key = "z0")
    protected int id;
    /**
     * Copied into the draft only when type is reply_floor_comment.
     */
    @IntentArgs(key = "reply_id")
    protected int replyId;
    @IntentArgs(key = "z1")
    protected String mReplyName;

    @ViewBinding(idStr = "post_edit_edittext_title_layout")
    public LinearLayout titleLayout;
    @ViewBinding(idStr = "choose_community_layout")
    public LinearLayout communityLayout;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("我的回复");
        // The publish button goes straight to onCommit, so the network and length checks run
        // before any submission.
        getCYSupportActionBar().setNaviBtnWithBackground(MediaResources.drawable.button_bkg_action_bar_right_820, "发表", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommit();
            }
        });

        // The hint embeds the replied-to name; a name X gives the text 回复X....
        mTextEditFragment.mContentEditText.setHint("回复" + mReplyName + "...");

        mTextEditFragment.setContentMaxLength(MAX_CONTENT_NUM);
        initView();
    }


    @Override
    public void onBackPressed() {
        // Leaves at once only when there is no text and no selected image; otherwise a confirm
        // dialog prevents silently discarding the draft.
        if (mTextEditFragment.getContent().isEmpty() && mUploadImageFragment.getImagePathList().size() == 0) {
            super.onBackPressed();
        } else {
            showDialog(new CYAlertDialogFragment()
                    .setMessage(getString(MediaResources.string.post_back_tip))
                    .setButtons(getString(MediaResources.string.edit_back_tip_ok), getString(MediaResources.string.cancel))
                    .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Only the button with index 1 finishes the activity; any other choice
                            // does nothing here, so editing continues.
                            if (1 == which) {
                                finish();
                            }
                        }
                    }), "");
        }
    }


    @Override
    protected int getMaxPicSelectedNum() {
        return MAX_PIC_NUM;
    }

    @Override
    protected void onCommit() {
        new NetworkUtils();
        // An offline submission stops here with a toast, before the length check.
        if (!NetworkUtils.getNetworkState(getApplicationContext())) {
            showToast(MediaResources.string.network_not_available);
            return;
        }
        // Length is measured after trimming, so padding does not count; "  ab  " measures 2 and
        // fails the minimum of 5.
        int contentLength = mTextEditFragment.getContent().toString().trim().length();
        if (contentLength < MIN_CONTENT_NUM) {
            showToast(String.format("回复的最小长度为%d个字", MIN_CONTENT_NUM));
            return;
        }
        // Only input that passes both checks reaches the base class commit.
        super.onCommit();
    }


    @Override
    protected void commitPostInfo(PostDraft postDraft) {
        postDraft.content = mTextEditFragment.getContent();
        // Checks the untrimmed content again, so empty content never builds a request.
        if(TextUtils.isEmpty(postDraft.content)){
            showToast("回复内容不能为空");
            return;
        }
        postDraft.id = id;
        // Images are attached only for reply_post and the reply id only for reply_floor_comment;
        // reply_floor or any other type sends just content and id.
        if ("reply_post".equals(type)) {
            postDraft.imageList = mUploadImageFragment.getUploadedImageList();
        }
        if ("reply_floor_comment".equals(type)) {
            postDraft.replyId = replyId;
        }
        // The model also receives type, so the request it builds can differ per reply type.
        ReplyCommitModel commitModel = new ReplyCommitModel(this, postDraft, type);
        commitModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception e) {
                // 3: loaded, 5: failed
                if (3 == status) {
                    PostCommitResult postCommitResult = (PostCommitResult) model.getData();
                    if (postCommitResult.isSuccess) {
                        // The OK result is set before reporting success so it is already in place
                        // whenever the activity finishes.
                        setResult(Activity.RESULT_OK);
                        onCommitSuccess("回复成功");
                    } else {
                        onCommitFailed(postCommitResult.errMsg);
                    }
                } else if (5 == status) {
                    // A failed load shows a generic network error instead of the exception's
                    // message; any other status is ignored.
                    onCommitFailed(getString(MediaResources.string.default_network_error));
                }
            }
        });
        // Starts the request; the outcome arrives only through the listener registered above.
        commitModel.loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Shows the image area only for reply_post and hides it for the two floor types; for any other
     * type its visibility is left as the layout set it. Title and community views are hidden for
     * every type.
     */
    private void initView() {
        if ("reply_post".equals(type)) {
            imageLayout.setVisibility(View.VISIBLE);
        } else if ("reply_floor".equals(type)) {
            imageLayout.setVisibility(View.GONE);
        } else if ("reply_floor_comment".equals(type)) {
            imageLayout.setVisibility(View.GONE);
        }
        titleLayout.setVisibility(View.GONE);
        communityLayout.setVisibility(View.GONE);
    }


}
