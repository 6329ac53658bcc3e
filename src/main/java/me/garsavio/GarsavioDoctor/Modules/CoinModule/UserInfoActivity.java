/*
 * Shows and edits the current user's profile: avatar, display name, bound phone and open id. Each
 * onResume re-reads User and fills the views. When the stored bound phone or open id is empty, it
 * fetches that value from the server and saves the result back into User. Tapping the avatar opens
 * a photo chooser; the chosen photo is uploaded and its URL is sent with PersonalInfoRequest. A
 * nickname change that comes back is shown in onActivityResult.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Account.BindPhoneActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.dialog.ChoosePhotoDialogFragment;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.k.upload.QiniuUploader;
import me.garsavio.k.upload.UploadResult;
import me.garsavio.cycommon.bean.MyVipInfo;
import me.garsavio.model.data.usercenter.OpenIdDetail;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;

@ContentView(id = R.layout.activity_user_info)
public class UserInfoActivity extends CYSupportNetworkActivity {

    /**
     * onActivityResult checks for this code before it shows the nickname success toast and
     * re-reads the name.
     */
    private static final int REQUEST_CODE_FOR_MODIFY_NICKNAME = 10;

    private static final String CHOOSE_PHOTO_DIALOG_TAG = "choose_photo_dialog";

    private static final String tag = "UserInfoActivity";

    @ViewBinding(id = R.id.mytask_iv_photo)
    RoundedImageView mIvPhoto;

    @ViewBinding(id = R.id.mytask_tv_name)
    TextView mTvName;

    @ViewBinding(id = R.id.mytask_ll_phone)
    View mVPhone;
    @ViewBinding(id = R.id.mytask_tv_phone)
    TextView mTvPhone;

    @ViewBinding(id = R.id.mytask_tv_open_id)
    TextView mTvOpenId;

    /**
     * Shared by the phone and open id fields, it copies the view's text to the clipboard and shows
     * a toast. Returning true consumes the long press; a view that is not a TextView returns
     * false, so the press is not consumed.
     */
    private View.OnLongClickListener longClickToCopy = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if(v instanceof TextView) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                CharSequence copyTxt = ((TextView)v).getText();
                ClipData clip = ClipData.newPlainText("Label", copyTxt);
                clipboard.setPrimaryClip(clip);
                ToastManager.getInstance(getApplicationContext()).showToast(getString(R.string.copy_success));
                return true;
            }
            return false;
        }
    };

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle("个人信息");
    }

    /**
     * The views are refreshed here rather than once at creation, so values written to User while
     * another screen was on top appear when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        final User currentUser = User.getUser(getApplicationContext());
        String photoUrl = currentUser.getPortraitUrl();
        // An empty portrait URL leaves whatever image the view already shows.
        if (!TextUtils.isEmpty(photoUrl)) {
            this.mIvPhoto.setImageURL(photoUrl, this);
        }
        this.mTvName.setText(currentUser.getDisplayName());

        // A bound phone disables the row, so taps no longer reach onBindPhoneClicked. If the flag
        // is set but no number is stored locally, updateVipStatus fetches it; otherwise the stored
        // number is shown directly.
        if (currentUser.isHasBindPhone()) {
            mVPhone.setEnabled(false);
            if (TextUtils.isEmpty(currentUser.getBindPhone())) {
                updateVipStatus();
            } else {
                mTvPhone.setText(currentUser.getBindPhone());
                mTvPhone.setOnLongClickListener(longClickToCopy);
            }
        }

        // An open id already stored on User is shown without a request. Otherwise loadOpenId asks
        // the server, and this repeats on every resume until an id is saved.
        if(!TextUtils.isEmpty(currentUser.getOpenId())) {
            mTvOpenId.setText(currentUser.getOpenId());
            mTvOpenId.setOnLongClickListener(longClickToCopy);
        } else {
            //请求 open id 的api
            loadOpenId();
        }
    }

    /**
     * Fetches the vip info and copies its bound phone into User, along with the vip status, the
     * vip type and the wearable flag, so the next onResume shows the phone without a request.
     */
    protected void updateVipStatus() {
        ObjectRequestOperation op = new ObjectRequestOperation("/api/vip/info/", MyVipInfo.class, new NetworkOperation.OperationCallback() {

                    @Override
                    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                        MyVipInfo vipInfo = (MyVipInfo) result.getData();
                        User currentUser = User.getUser(getApplicationContext());
                        currentUser.setVipStatus(vipInfo.getVipStatus());
                        currentUser.setVipType(vipInfo.getVipType());
                        currentUser.setShowWearableEquip(vipInfo.isWearBinding());
                        currentUser.setBindPhone(vipInfo.getBindPhone());
                        String mobile =vipInfo.getBindPhone();

                        mTvPhone.setText(currentUser.getBindPhone());
                        mTvPhone.setOnLongClickListener(longClickToCopy);
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation op, Exception error) {
                        // On failure the phone text stays as it was and only a toast is shown.
                        showToast(R.string.network_error);
                    }
                }
        );
        getScheduler().sendBlockOperation(this, op);
    }

    /**
     * 加载open id
     */
    protected void loadOpenId() {
        ObjectRequestOperation op = new ObjectRequestOperation("/api/v8/get_open_id/", OpenIdDetail.class, new NetworkOperation.OperationCallback() {

                    @Override
                    public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                        OpenIdDetail openIdDetail = (OpenIdDetail) result.getData();

                        // Only an error code of 0 is accepted. Any other code leaves the field as
                        // it was without a toast, and the next onResume tries again.
                        if (openIdDetail.getErrorCode() == 0) {
                            //存储
                            User currentUser = User.getUser(getApplicationContext());
                            // Saving the id to User is what stops later onResume calls from
                            // requesting it again.
                            currentUser.setOpenId(openIdDetail.getOpenId());

                            mTvOpenId.setText(openIdDetail.getOpenId());
                            mTvOpenId.setOnLongClickListener(longClickToCopy);
                        }

                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation op, Exception error) {
                        showToast(R.string.network_error);
                    }
                }
        );

        getScheduler().sendBlockOperation(this, op);
    }

    @ClickResponder(id = R.id.mytask_ll_photo)
    protected void onPhotoClicked(View v) {
        ChoosePhotoDialogFragment photoFrag = ChoosePhotoDialogFragment.getNewInstance();
        // The completion callback is attached before the dialog is shown, so a chosen photo
        // reaches uploadAndModifyPhoto.
        initChoosePhotoDialog(photoFrag);
        photoFrag.setNeedCrop(true, 100, 100);
        showDialog(photoFrag, UserInfoActivity.CHOOSE_PHOTO_DIALOG_TAG);
    }

    private void initChoosePhotoDialog(final ChoosePhotoDialogFragment photoFrag) {
        photoFrag.setPhotoCompletedCallback(new ChoosePhotoDialogFragment.PhotoCompletedCallback() {
            @Override
            protected void onSuccess(Uri photoUri, Context cxt) {
                UserInfoActivity.this.uploadAndModifyPhoto(photoUri);
            }
        });
    }

    /**
     * Works in two steps: the image at photoUri is uploaded first, and only the result string it
     * returns is then sent as the new portrait URL by modifyPhoto. The progress dialog opened here
     * is closed on both the success and the failure path.
     */
    private void uploadAndModifyPhoto(final Uri photoUri) {
        showProgressDialog(getString(R.string.uploading_hint));
        QiniuUploader.UploadCallback callback = new QiniuUploader.UploadCallback() {
            @Override
            public void onUploadOneSuccess(UploadResult result) {
                dismissProgressDialog();
                modifyPhoto(photoUri, result.result);
            }

            @Override
            public void onUploadOneFail(UploadResult result) {
                uploadImageFail();
            }

        };
        QiniuUploader.uploadOneSimple(this, photoUri.toString(), callback);

    }

    /**
     * Handler() needs a Looper on the calling thread, so one is prepared when the thread has none.
     * The toast and the dialog dismissal are then posted to run 300 ms later on that thread's
     * looper.
     */
    private void uploadImageFail() {
        if(Looper.myLooper() == null)
        {
            Looper.prepare();
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast(R.string.upload_failed);
                dismissProgressDialog();
            }
        }, 300);
    }

    private void modifyPhoto(final Uri photoUri, final String photoUrl) {
        ToastFailureCallback callback = new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                // The local URI is shown rather than the uploaded URL, and the URL is saved to
                // User so the next onResume loads it.
                UserInfoActivity.this.mIvPhoto.setImageURI(photoUri);
                User.getUser(getApplicationContext()).setPortraitUrl(photoUrl);
            }
        };
        // PersonalInfoRequest.getPostData drops the null nickname, so only the image pair is
        // posted.
        PersonalInfoRequest request = new PersonalInfoRequest(null, photoUrl, callback);

        getScheduler().sendBlockOperation(this, request, getString(R.string.mytask_modifying_photo));
    }


    @ClickResponder(id = R.id.mytask_ll_name)
    protected void onSetNameClicked(View v) {
        NV.or(this, REQUEST_CODE_FOR_MODIFY_NICKNAME, ModifyNickNameActivity.class, "z1", this.mTvName.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only an OK result for the nickname code is handled here, and everything else goes to the
        // superclass. The name is re-read from User, not from the returned intent.
        if (requestCode == REQUEST_CODE_FOR_MODIFY_NICKNAME && resultCode == Activity.RESULT_OK) {
            showToast(R.string.modnickname_succeded);
            this.mTvName.setText(User.getUser(getApplicationContext()).getDisplayName());
        } else
            super.onActivityResult(requestCode, resultCode, intent);
    }

    @ClickResponder(id = R.id.mytask_ll_phone)
    protected void onBindPhoneClicked(View v) {
        NV.or(this,39, BindPhoneActivity.class, "hw28", false,"need_login_out",false);
    }

    @Override
    public void onBackPressed() {
        // The result code is set before super.onBackPressed() finishes the activity, because a
        // result set after finishing would not reach the caller.
        setResult(-2);
        super.onBackPressed();
    }
}
