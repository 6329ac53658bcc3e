/*
 * Collects a reward request (content, phone, price and an optional photo) and submits it. The
 * action-bar commit button runs SubmitClickListener. onSubmit checks content, then phone, then
 * price, and stops with a toast at the first failure. A chosen photo's local path is kept in the
 * image view's tag. When the tag is set, the photo is uploaded first through UploadMediaCallback,
 * which holds the content; otherwise createReward sends CreateRewardOperation directly with no
 * image URLs.
 */
package me.garsavio.askdoc.DoctorService.Reward;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.askdoc.DrawableRes;
import me.garsavio.askdoc.StringRes;
import me.garsavio.common.utils.UsernameValidator;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.dialog.ChoosePhotoDialogFragment;
import me.garsavio.model.network.MediaUploadItem;
import me.garsavio.model.network.MediaUploader;
import me.garsavio.model.user.User;

@ContentView(idStr = "activity_reward_publish")
@LoginRequired
public class RewardPublishActivity extends CYSupportNetworkActivity {
    @ViewBinding(idStr = "reward_imageview_arrow")
    ImageView mArrowRight;
    @ViewBinding(idStr = "reward_edittext_content")
    private EditText mContentEdit;
    @ViewBinding(idStr = "reward_iv_delete_photo")
    ImageView mDeletePhotoView;
    @ViewBinding(idStr = "reward_iv_image")
    ImageView mImageView;
    @ViewBinding(idStr = "reward_edittext_phone")
    private EditText mPhoneEdit;
    @ViewBinding(idStr = "reward_edittext_price")
    private EditText mPriceEdit;
    @ViewBinding(idStr = "reward_tv_upload_photo")
    TextView mUploadPhotoTextView;

    public RewardPublishActivity() {
        super();
    }

    @ClickResponder(idStr = "reward_iv_delete_photo")
    private void onDeletePhoto(View v) {
        // Clearing the tag is what makes a later onSubmit skip the upload step.
        this.mImageView.setTag(null);
        this.mImageView.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the delete icon's space in the layout.
        this.mDeletePhotoView.setVisibility(View.INVISIBLE);
        this.mUploadPhotoTextView.setVisibility(View.VISIBLE);
        this.mArrowRight.setVisibility(View.VISIBLE);
    }

    /**
     * Reads every input at the moment it is called; the price field is read again later in
     * createReward.
     */
    final void onSubmit() {
        String content = this.mContentEdit.getText().toString().trim();
        // Content is trimmed first, so input that is only whitespace counts as empty.
        if(TextUtils.isEmpty(content)) {
            this.showToast(this.getString(StringRes.problem_init_input_empty_msg));
        }
        else if(!UsernameValidator.isCellphoneValid(this.mPhoneEdit.getText().toString())) {
            this.showToast(StringRes.register_username_err);
        }
        else {
            try {
                // Parsed here only to validate it; createReward parses it again. Input such as "",
                // "abc" or "12.5" fails and shows the invalid-price toast.
                Integer.parseInt(this.mPriceEdit.getText().toString());
            }
            catch(Exception e) {
                this.showToast(StringRes.reward_invalid_price);
                return;
            }

            // the image view's tag holds the local path of the chosen photo
            String url = (String)this.mImageView.getTag();
            if(TextUtils.isEmpty(url)) {
                this.createReward(null, content);
            }
            else {
                this.uploadImageAndCreateReward(url, content);
            }
        }
    }

    @ClickResponder(idStr = "reward_layout_upload")
    private void onUploadImage(View v) {
        ChoosePhotoDialogFragment fragment = ChoosePhotoDialogFragment.getNewInstance();
        // The callback is given the image view that it fills with the chosen photo.
        fragment.setPhotoCompletedCallback(new PhotoCompletedCallback(this, this.mImageView));
        fragment.setMessage("请选择您的图片")
                .setMessageDrawableLeft(this.getResources().getDrawable(DrawableRes.myproblem_icon_safe));
        // The dialog is shown with an empty tag string.
        this.showDialog(fragment, "");
    }

    private void uploadImageAndCreateReward(String url, String content) {
        UploadMediaCallback callback = new UploadMediaCallback(this, content);
        List<MediaUploadItem> list = new ArrayList<MediaUploadItem>();
        MediaUploadItem item = new MediaUploadItem(url.replace("file://", ""), 67);
        list.add(item);
        // The progress dialog is shown before the upload starts.
        this.showProgressDialog("正在上传图片");
        MediaUploader.uploadMedia(list, callback, this);
    }

    protected void createReward(String urls, String content) {
        CreateRewardCallback callback = new CreateRewardCallback(this);
        // Phone and price are read again from the fields when the request is built, not carried
        // over from onSubmit. urls is null when no photo was chosen. sendBlockOperation runs the
        // request with a blocking progress message.
        this.getScheduler().sendBlockOperation(this, new CreateRewardOperation(content, urls, this.mPhoneEdit.getText().toString(), Integer.parseInt(this.mPriceEdit.getText().toString()), callback), "正在提交问题");
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle(StringRes.reward_home_publish);
        this.getCYSupportActionBar().setNaviBtnWithBackground(DrawableRes.button_bkg_green_40,
                this.getString(StringRes.commit), new SubmitClickListener(this));
        this.getCYSupportActionBar().showNaviBtn(true);
        // For account type 0, the phone field is prefilled with the account's username.
        if(User.getUser(this).getAccountType() == 0) {
            this.mPhoneEdit.setText(User.getUser(this).getUsername());
        }
    }
}
