/*
 * Base screen for writing a community post; subclasses decide the picture limit and how a draft is
 * sent. On create it reuses or adds an image-upload fragment under a fixed tag and puts a submit
 * button in the action bar that calls onCommit. onCommit shows a progress dialog and calls
 * commitPostInfo, but first asks the user to wait when selected images are still uploading.
 * onCommitFailed and onCommitSuccess close that dialog and show a message; success also returns
 * RESULT_OK and finishes.
 */
package me.garsavio.media.community.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.media.MediaResources;
import me.garsavio.media.community.fragment.CommunityImageUploadFragment;
import me.garsavio.media.community.fragment.CommunityPostEditFragment;
import me.garsavio.media.model.data.PostDraft;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

@ContentView(idStr = "activity_community_edit_post")
public abstract class CommunityBasePostEditActivity extends CYSupportNetworkActivity {
    /**
     * Tag that lets onContinueCreate find the upload fragment already in the fragment manager
     * instead of adding a second one.
     */
    public static String TAG_UPLOAD_IMAGE_FRAGMENT = "upload_image_fragment";
    public static final int MAX_PIC_NUM = 9;

    @ViewBinding(idStr = "community_post_edit_fragment")
    protected CommunityPostEditFragment mTextEditFragment;
    @ViewBinding(idStr = "fragment_upload_image_layout")
    protected View imageLayout;
    /**
     * Not view-bound: onContinueCreate sets it, either from the fragment manager or newly created,
     * and onImageBtnClick and onCommit rely on it being set.
     */
    protected CommunityImageUploadFragment mUploadImageFragment;
    @ViewBinding(idStr = "community_container")
    protected LinearLayout mEditPostContainer;
    @ViewBinding(idStr = "post_edit_edittext_title_layout")
    protected View mTitleView;
    /**
     * Replaced with a new PostDraft on every onCommit before being passed to commitPostInfo.
     */
    public PostDraft mCommitInfo;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        mUploadImageFragment = (CommunityImageUploadFragment) fragmentManager.findFragmentByTag(TAG_UPLOAD_IMAGE_FRAGMENT);
        // Only reached when no fragment exists under the tag; the limit from getMaxPicSelectedNum
        // is passed as "max_image_count", so it is read once per new fragment.
        if (mUploadImageFragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            mUploadImageFragment = new CommunityImageUploadFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("max_image_count", getMaxPicSelectedNum());
            mUploadImageFragment.setArguments(bundle);
            transaction.add(MediaResources.IdRes2.fragment_upload_image_layout, mUploadImageFragment, TAG_UPLOAD_IMAGE_FRAGMENT);
            // commitAllowingStateLoss lets the add go through even after state was saved, at the
            // cost of the add being lost if the activity is then destroyed.
            transaction.commitAllowingStateLoss();
        }

        getCYSupportActionBar().getNaviButton().setVisibility(View.VISIBLE);
        getCYSupportActionBar().setNaviBtnWithBackground(MediaResources.DrawableRes2.button_bkg_action_bar_right_820, "提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCommit();
            }
        });
    }

    /**
     * Read only when a new upload fragment is created, so a later change in the returned value
     * does not reach an existing fragment.
     */
    protected abstract int getMaxPicSelectedNum();

    @ClickResponder(idStr = "edit_post_community_iv_image")
    protected void onImageBtnClick(View view) {
        // Delegates to the upload fragment set in onContinueCreate.
        mUploadImageFragment.uploadImage();
    }

    protected void onCommit() {
        mCommitInfo = new PostDraft();

        /* 提交之前检查图片是否全部上传完毕 */
        if (mUploadImageFragment.getImagePathList().size() > 0 && !mUploadImageFragment.isAllImageUploaded()) {
            // Example: with 3 images picked and 1 still uploading, this dialog is shown; with 0
            // images, or all 3 uploaded, the code goes straight to the commit below.
            final CYAlertDialogFragment waitDialog = new CYAlertDialogFragment();
            waitDialog.setTitle("提示");
            waitDialog.setMessage("您还有未上传完的图片，是否再等一下");
            waitDialog.setButtons("再等一下", "不等了")
                    .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Button index 0 starts the commit with the progress dialog; any other
                            // button only closes the dialog.
                            if (i == 0) {
                                showProgressDialog(getString(MediaResources.StringRes2.committing));
                                commitPostInfo(mCommitInfo);
                            } else {
                                waitDialog.dismiss();
                            }
                        }
                    })
                    .show(getSupportFragmentManager(), "wait_all_image_uploaded");
            // Returning leaves the commit to the dialog button, so the commit below does not also
            // run.
            return;
        }
        showProgressDialog(getString(MediaResources.StringRes2.committing));
        commitPostInfo(mCommitInfo);
    }

    /**
     * In the shown code the progress dialog is dismissed only by onCommitFailed and
     * onCommitSuccess, so an implementation should end in one of them.
     */
    protected abstract void commitPostInfo(PostDraft articleInfo);

    protected void onCommitFailed(String msg) {
        dismissProgressDialog();
        showToast(msg);
    }

    /**
     * Sets RESULT_OK with no data Intent before finishing.
     */
    protected void onCommitSuccess(String msg) {
        dismissProgressDialog();
        showToast(msg);
        setResult(Activity.RESULT_OK);
        finish();
    }
}
