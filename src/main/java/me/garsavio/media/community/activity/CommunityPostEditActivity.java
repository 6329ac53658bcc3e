/*
 * Lets a logged-in user compose a community post with a title, content, up to nine images,
 * anonymity and ask-help flags, and a target community. The initial community and topic come from
 * intent extras or URI query parameters. The community can be changed through
 * ChooseCommunityListActivity under request code 1. onCommit checks the network, title and content
 * lengths and the community choice before deferring to the base class, and commitPostInfo fills a
 * PostDraft and sends it with CreatePostModel. Leaving with unsaved input asks for confirmation
 * first.
 */
package me.garsavio.media.community.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.media.MediaResources;
import me.garsavio.media.community.viewholder.CompletionInfoDialog;
import me.garsavio.media.model.data.PostCommitResult;
import me.garsavio.media.model.data.PostDraft;
import me.garsavio.media.model.post.CreatePostModel;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.user.User;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

@LoginRequired
public class CommunityPostEditActivity extends CommunityBasePostEditActivity {

    /**
     * Minimum trimmed title length, enforced in onCommit only when the title is not empty.
     */
    public static final int TITLE_MIN_LENGTH = 5;
    public static final int CONTENT_MIN_LENGTH = 15;
    /**
     * Upper bound checked in onCommit and also applied to mTextEditFragment as its content limit.
     */
    public static final int CONTENT_MAX_LENGTH = 10000;
    @ViewBinding(idStr = "post_edit_edittext_title")
    public EditText mTitleEditText;

    @ViewBinding(idStr = "post_edit_edittext_content")
    public EditText mContentEditText;

    @ViewBinding(idStr = "anonymit_cb")
    public CheckBox mAnonymitCheckBox;

    @ViewBinding(idStr = "ask_help_cb")
    public CheckBox mAskHelpCheckBox;

    @IntentArgs(key = "community_id")
    protected int mCommunityId;

    @IntentArgs(key = "community_name")
    protected String mCommunityName;

    @IntentArgs(key = "topic_content")
    protected String mTopic;

    /**
     * Defaults to true when the extra is absent; false makes a successful post open the
     * community's web page instead of calling onCommitSuccess.
     */
    @IntentArgs(key = "activity_from")
    protected boolean mFromCommunity = true;

    /**
     * When set, the community picker is hidden and onCommit skips the community-required check.
     */
    @IntentArgs(key = "from_subject")
    protected boolean mFromSubject;

    @ViewBinding(idStr = "edit_post_community_name_tv")
    protected TextView mCommunityNameTv;

    /**
     * Preference key recording that the first-visit nickname check has already run.
     */
    public static final String FIRST_ENTER_POST_EDIT = "first_enter_post_edit";

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle("发表帖子");
        getCYSupportActionBar().setNaviBtnWithBackground(MediaResources.DrawableRes2.button_bkg_action_bar_right_820, "发帖", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommit();
            }
        });
        mAnonymitCheckBox.setVisibility(View.VISIBLE);
        mAskHelpCheckBox.setVisibility(View.VISIBLE);

        // A topic is prefilled wrapped in hashes, so topic "abc" becomes "#abc#".
        if(!TextUtils.isEmpty(mTopic)) {
            mTextEditFragment.setContent("#" + mTopic + "#");
        } else {
            mTextEditFragment.setContent("");
        }

        if(!TextUtils.isEmpty(mCommunityName)) {
            mCommunityNameTv.setText(mCommunityName);
        }

        if(mFromSubject) {
            mEditPostContainer.setVisibility(View.GONE);
        }

        mTextEditFragment.setContentMaxLength(CONTENT_MAX_LENGTH);

        initInfoDialog();
    }

    /**
     * The flag is written before the nickname check, so the dialog can appear only on the first
     * visit, and then only when the nickname contains either placeholder pattern.
     */
    private void initInfoDialog() {
        Boolean hasShown = PreferenceUtils.get(getApplicationContext(), FIRST_ENTER_POST_EDIT, false);
        if (hasShown){
            return;
        }

        PreferenceUtils.set(getApplicationContext(), FIRST_ENTER_POST_EDIT, true);

        final User me = User.getUser(getApplication());
        if (me.getNickname().contains("****") || me.getNickname().contains("未知用户")){
            final CompletionInfoDialog completionInfoDialog = new CompletionInfoDialog();
            completionInfoDialog.setContent(me.getNickname());
            completionInfoDialog.setImageView(me.getPortraitUrl(), this);
            completionInfoDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Button index 1 opens the user-info screen; any other button dismisses the
                    // dialog.
                    if(which == 1) {
                        NV.o(CommunityPostEditActivity.this, "me.garsavio.GarsavioIntent.ACTION_USER_INFO");
                    } else {
                        completionInfoDialog.dismiss();
                    }
                }
            });
            completionInfoDialog.show(getSupportFragmentManager(), "show_user_info_tip");
        }
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();
        Uri uri = getIntent().getData();
        // A URI overrides the extras; community_name and topic_name are assigned even when absent,
        // which sets them to null, and the topic is read from a different key than the
        // topic_content extra.
        if (uri !=null){
            String communityid = uri.getQueryParameter("community_id");
            // An empty community_id keeps the earlier id.
            if (!TextUtils.isEmpty(communityid)) {
                mCommunityId = Integer.parseInt(communityid);
            }
            mCommunityName = uri.getQueryParameter("community_name");
            mTopic = uri.getQueryParameter("topic_name");
        }
    }

    @ClickResponder(idStr = "edit_post_community_name_container")
    public void chooseCommunity(View v) {
        // Request code 1 is matched in onActivityResult, and the currently shown name is passed
        // along.
        NV.or(this, 1, ChooseCommunityListActivity.class,
                "community_name", mCommunityNameTv.getText().toString());
    }

    @Override
    protected int getMaxPicSelectedNum() {
        // Limit on selected pictures reported to the base class.
        return 9;
    }

    @Override
    protected void onCommit() {
        if (!NetworkUtils.getNetworkState(getApplicationContext())) {
            showToast(MediaResources.StringRes2.network_error);
            return;
        }

        // The title is checked after trimming but skipped when empty: "ab " (trimmed 2) and "   "
        // (trimmed 0, raw 3) are rejected, while an empty title passes.
        if(mTitleEditText.getText().toString().trim().length() < TITLE_MIN_LENGTH && mTitleEditText.getText().length() > 0){
            showToast(String.format("标题的最小长度为%d个字", TITLE_MIN_LENGTH));
            return;
        }

        // Content length is counted without trimming, so spaces count toward the 15 to 10000
        // range.
        int len = mContentEditText.getText().toString().length();
        if(len < CONTENT_MIN_LENGTH){
            showToast(String.format("正文的最小长度为%d个字", CONTENT_MIN_LENGTH));
            return;
        }

        if(len > CONTENT_MAX_LENGTH){
            showToast(String.format("正文的最大长度为%d个字", CONTENT_MAX_LENGTH));
            return;
        }

        // Id 0 means no community was chosen, which is allowed only when posting from a subject.
        if(mCommunityId == 0 && !mFromSubject) {
            showToast("请选择发帖社区");
            return;
        }

        super.onCommit();
    }

    @Override
    protected void commitPostInfo(PostDraft postDraft) {

        // Title and content are taken from mTextEditFragment, and the community id travels in the
        // draft's id field.
        postDraft.title = mTextEditFragment.getTitle();
        postDraft.content = mTextEditFragment.getContent();
        postDraft.imageList = mUploadImageFragment.getUploadedImageList();
        postDraft.id = mCommunityId;
        postDraft.isAnonymous = mAnonymitCheckBox.isChecked();
        postDraft.askHelp = mAskHelpCheckBox.isChecked();

        CreatePostModel model = new CreatePostModel(this, postDraft);
        model.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int newStatusCode, Exception reason) {

                if (newStatusCode == BaseModel.STATUS_LOADED) {
                    PostCommitResult result = (PostCommitResult)model.getData();

                    if(result.isSuccess) {
                        // Outside a community context the user is sent to the channel page
                        // instead, for example id 12 gives "/community/wap/channel/12/", and this
                        // screen closes.
                        if(!mFromCommunity) {
                            NV.o(CommunityPostEditActivity.this,
                                    CommunityDetailWapActivity.class,
                                    "z5", "/community/wap/channel/"+mCommunityId+"/");
                            finish();
                        } else {
                            onCommitSuccess("发表帖子成功");
                        }

                    } else {
                        // Server-reported failures show errMsg, while the error status shows the
                        // generic network message.
                        onCommitFailed(result.errMsg);
                    }
                }else if (newStatusCode == BaseModel.STATUS_ERROR) {
                    onCommitFailed(getString(MediaResources.StringRes2.default_network_error));
                }
            }
        });
        model.loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Handles the community picker's answer: a missing name becomes an empty string, the id
        // string is parsed to int, and RESULT_OK is set for this activity's caller.
        if(resultCode == RESULT_OK  && requestCode == 1) {
            if (data == null) {
                return;
            }

            mCommunityName = data.getStringExtra("community_name");
            if(mCommunityName == null) {
                mCommunityName = "";
            }
            mCommunityNameTv.setText(mCommunityName);
            mCommunityId = Integer.parseInt(data.getStringExtra("community_id"));
            setResult(RESULT_OK);
        }else {
            // Every other request, including non-OK results for request 1, goes to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves at once only when the content, title and picked images are all empty; otherwise
        // button 1 of the confirmation dialog finishes the activity.
        if(mTextEditFragment.getContent().isEmpty() && TextUtils.isEmpty(mTitleEditText.getText())
                && mUploadImageFragment.getImagePathList().size() == 0) {
            super.onBackPressed();
        } else {
            showDialog(new CYAlertDialogFragment().setMessage(getString(MediaResources.StringRes2.edit_back_tip))
                            .setButtons(getString(MediaResources.StringRes2.edit_back_tip_ok), getString(MediaResources.StringRes2.cancel))
                            .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (1 == which) {
                                        finish();
                                    }
                                }
                            })
                    , "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
