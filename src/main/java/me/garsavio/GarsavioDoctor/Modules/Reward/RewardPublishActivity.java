/*
 * Lets a logged-in user publish a reward with text, a contact phone, an integer price and an
 * optional photo. onSubmit checks the fields in order. It then either sends the reward at once or
 * first uploads the chosen photo with an UploadMediaCallback that holds the content. The photo
 * path lives in mImageView's tag: ChoosePhotoCallback is given that view, and onDeletePhoto clears
 * it. createReward reads the phone and price fields again when it builds the request.
 */
package me.garsavio.GarsavioDoctor.Modules.Reward;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Dialog.ChoosePhotoDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.m.q;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id=R.layout.activity_reward_publish)
@LoginRequired(entry=GarsavioLoginActivity40.class)
public class RewardPublishActivity extends CYSupportNetworkActivity {

    @ViewBinding(id=R.id.reward_imageview_arrow)
    ImageView mArrowRight;

    @ViewBinding(id=R.id.reward_edittext_content)
    private EditText mContentEdit;

    @ViewBinding(id=R.id.reward_iv_delete_photo)
    ImageView mDeletePhotoView;

    @ViewBinding(id=R.id.reward_iv_image)
    ImageView mImageView;

    @ViewBinding(id=R.id.reward_edittext_phone)
    private EditText mPhoneEdit;

    @ViewBinding(id=R.id.reward_edittext_price)
    private EditText mPriceEdit;

    @ViewBinding(id=R.id.reward_tv_upload_photo)
    TextView mUploadPhotoTextView;

    @ClickResponder(idStr="reward_iv_delete_photo")
    private void onDeletePhoto(View view) {
        // Clearing the tag is what makes onSubmit skip the upload; the visibility changes only
        // restore the upload prompt.
        this.mImageView.setTag(null);
        this.mImageView.setVisibility(View.GONE);
        this.mDeletePhotoView.setVisibility(View.INVISIBLE);
        this.mUploadPhotoTextView.setVisibility(View.VISIBLE);
        this.mArrowRight.setVisibility(View.VISIBLE);
    }

    final void onSubmit() {
        // Content is trimmed before the empty check and is sent trimmed; the phone and price
        // fields are not trimmed, so a price of " 50" fails parseInt.
        String content = this.mContentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.problem_init_input_empty_msg));
        } else if (!me.garsavio.GarsavioDoctor.Utility.a_2.isUsernameValid(this.mPhoneEdit.getText().toString())) {
            showToast((int) R.string.register_username_err);
        } else {
            try {
                // This only proves the price parses; createReward parses the field again, so it
                // must not change between the two. Input such as "abc", or a value above
                // Integer.MAX_VALUE, lands in the catch.
                Integer.parseInt(this.mPriceEdit.getText().toString());
            } catch (Exception e) {
                showToast((int) R.string.reward_invalid_price);
                return;
            }
            // A null or empty tag means no photo, so the reward is sent with a null image URL.
            String imagePath = (String) this.mImageView.getTag();
            if (TextUtils.isEmpty(imagePath)) {
                createReward(null, content);
            } else {
                uploadImageAndCreateReward(imagePath, content);
            }
        }
    }

    @ClickResponder(idStr="reward_layout_upload")
    private void onUploadImage(View view) {
        ChoosePhotoDialogFragment newInstance = ChoosePhotoDialogFragment.getNewInstance();
        newInstance.setPhotoCompletedCallback(new ChoosePhotoCallback(this, this.mImageView));
        newInstance.setMessage("请选择您的图片").setMessageDrawableLeft(getResources().getDrawable(R.drawable.myproblem_icon_safe));
        showDialog(newInstance, "");
    }

    private void uploadImageAndCreateReward(String imagePath, String content) {
        UploadMediaCallback uploadMediaCallback = new UploadMediaCallback(this, content);
        List<q> mediaList = new ArrayList<>();
        mediaList.add(new q(imagePath.replace("file://", ""), 67));
        showProgressDialog("正在上传图片");
        me.garsavio.GarsavioDoctor.m.m.uploadMedia(mediaList, uploadMediaCallback, this);
    }

    protected void createReward(String imageUrl, String content) {
        CreateRewardCallback createRewardCallback = new CreateRewardCallback(this);
        getScheduler().sendBlockOperation(this, new CreateRewardOperation(content, imageUrl, this.mPhoneEdit.getText().toString(), Integer.parseInt(this.mPriceEdit.getText().toString()), createRewardCallback), "正在提交问题");
    }

    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        setTitle((int) R.string.reward_home_publish);
        me.garsavio.GarsavioDoctor.View.a_2 actionBar = getCYSupportActionBar();
        actionBar.setNaviBtnWithBackground(R.drawable.button_bkg_green_40, getString(R.string.commit), new CommitClickListener(this));
        actionBar.showNaviBtn(true);
        // For account type 0 the username is put into the phone field as its default; other
        // account types get no prefill.
        if (me.garsavio.GarsavioDoctor.r.a_2.getUser(this).getAccountType() == 0) {
            this.mPhoneEdit.setText(me.garsavio.GarsavioDoctor.r.a_2.getUser(this).getUsername());
        }
    }
}
