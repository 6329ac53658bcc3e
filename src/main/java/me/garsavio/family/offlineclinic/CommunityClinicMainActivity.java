/*
 * Shows one clinic's home page. After creation it requests the clinic's detail from
 * /offline_clinic/clinic/{id}/home/, keeps the parsed CommunityClinicDetail, and fills the header,
 * image strip, phone, follower count and two doctor lists from it. That detail object is the
 * shared state for every later action: the follow button toggles its hasFollowed flag through a
 * blocking network request, the phone text opens a confirm-then-dial dialog, and the check-all
 * button opens a fuller doctor list. Until a load succeeds the detail is null, and the follow and
 * phone handlers return early in that case. Each follow change is also sent as a local broadcast
 * carrying the new state.
 */
package me.garsavio.family.offlineclinic;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.base.image.WebImageView;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.cyutil.os.ForegroundChecker;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

@ContentView(idStr = "activity_community_clinic_main")
public class CommunityClinicMainActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "community_clinic_doc_list")
    LinearLayout mDocListContainer;

    @ViewBinding(idStr = "community_resident_doc_list")
    LinearLayout mResidentDocContainer;

    @ViewBinding(idStr = "clinic_doctor")
    RelativeLayout mDoctorViewTitle;

    @ViewBinding(idStr = "resident_doctor_layout")
    RelativeLayout mResidentDocTittleLayout;

    @ViewBinding(idStr = "community_clinic_tag")
    TextView mCommunityClinicTag;

    @ViewBinding(idStr = "clinic_name")
    TextView mClinicName;

    @ViewBinding(idStr = "community_address")
    TextView mCommunityAddress;

    @ViewBinding(idStr = "clinic_detail_address")
    RelativeLayout addressLayout;

    @ViewBinding(idStr = "thumbnail")
    RelativeLayout thumbnailLayout;

    @ViewBinding(idStr = "clinic_phone_number")
    TextView clinicPhoneView;

    @ViewBinding(idStr = "community_clinic_follow_num")
    TextView mFollowNumView;

    @ViewBinding(idStr = "pic_num")
    TextView mPicNumView;

    @ViewBinding(idStr = "clinic_image_view")
    WebImageView mClinicImageView;

    @ViewBinding(idStr = "btn_follow_community_clinic")
    TextView followBtn;

    @ViewBinding(idStr = "check_all_doctor")
    TextView btnCheckAll;

    /**
     * Filled from the launching intent's clinic_appoint_info_id extra; loadData places it in the
     * request path.
     */
    @IntentArgs(key = "clinic_appoint_info_id")
    String clinicId;

    /**
     * Full-size image URLs taken from the detail's bigImages and handed whole to the preview
     * screen. thumbnailImageArray holds the small ones: its first entry is displayed and its
     * length gives the photo count.
     */
    private String[] bigImageArray;
    private String[] thumbnailImageArray;

    /**
     * Both dialogs are created on first need and reused on later clicks.
     */
    private ClinicFollowDialog mDialog;
    private ClinicFollowSuccessDialog mFollowDialog;

    /**
     * Null until loadData gets a non-null result. The view-filling methods read it without a null
     * check, so they may only run after that point.
     */
    private CommunityClinicDetail mCommunityClinicDetail;

    public CommunityClinicMainActivity(){
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle("示例诊所");
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the detail request through the activity's scheduler. On success with data it calls
     * initView once per load; a null result leaves the page unfilled with no message, and a
     * failure shows the generic network-error toast.
     */
    protected void loadData() {
        final String url = "/offline_clinic/clinic/" + this.clinicId + "/home/";
        this.getScheduler().sendOperation(new ObjectRequestOperation(url,
                CommunityClinicDetail.class, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // The result is cast to CommunityClinicDetail because that class was named as the
                // parse target in the operation above.
                mCommunityClinicDetail = (CommunityClinicDetail)result.getData();
                if (null != mCommunityClinicDetail) {
                    initView();
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                showToast(AppResources.StringRes2.default_network_error);
            }
        }));
    }

    /**
     * Fills every section from mCommunityClinicDetail and wires the listeners that depend on it,
     * then styles the follow button and appends both doctor lists. Those lists add rows rather
     * than replacing them, so a second call would duplicate every row.
     */
    private void initView() {
        mClinicName.setText(mCommunityClinicDetail.clinicName);
        mCommunityAddress.setText(mCommunityClinicDetail.detailAddress);
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locale.US forces a dot as the decimal separator, so lat 39.9 and lon 116.4 give
                // geo:39.900000,116.400000 in any device language. Both coordinates are read at
                // click time, not when the listener is set.
                String urlString = String.format(Locale.US, "geo:%.6f,%.6f", mCommunityClinicDetail.lat, mCommunityClinicDetail.lon);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                Log.e("URI", urlString);
                // When no installed app handles geo: URIs, startActivity throws and a toast is
                // shown instead of crashing.
                try {
                    startActivity(intent);
                }catch (Exception e){
                    showToast(AppResources.StringRes2.no_map_app);
                }

            }
        });

        // split takes a regex, so the pipe must be escaped. 'a.jpg|b.jpg' gives two entries, while
        // an empty string gives one empty entry, which the check below treats as having no images.
        thumbnailImageArray = mCommunityClinicDetail.images.split("\\|");
        bigImageArray = mCommunityClinicDetail.bigImages.split("\\|");
        if(thumbnailImageArray != null && thumbnailImageArray.length > 0 && !TextUtils.isEmpty(thumbnailImageArray[0])) {
            mClinicImageView.setImageURL(thumbnailImageArray[0], this);
            mClinicImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mPicNumView.setVisibility(View.VISIBLE);
            // With two thumbnails this shows 2 followed by the zhang unit string.
            mPicNumView.setText(Integer.toString(thumbnailImageArray.length) + getString(AppResources.StringRes2.zhang));
        }
        thumbnailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bigImageArray != null && bigImageArray.length > 0) {
                    // The full-size URLs go to ImagePreviewActivity under the z13 key.
                    NV.o(CommunityClinicMainActivity.this, ImagePreviewActivity.class,
                            "z13", bigImageArray);
                }
            }
        });

        if(mCommunityClinicDetail.isCommunity){
            mCommunityClinicTag.setVisibility(View.VISIBLE);
        }else{
            mCommunityClinicTag.setVisibility(View.GONE);
        }

        clinicPhoneView.setText(mCommunityClinicDetail.phone);
        NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
        // The underline-free span is applied only when the TextView stores its text as a
        // Spannable; plain text stays as set. The range 0 to length covers the whole number.
        if(clinicPhoneView.getText() instanceof Spannable) {
            Spannable spannableString = (Spannable) clinicPhoneView.getText();
            spannableString.setSpan(noUnderlineSpan, 0, spannableString.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // INVISIBLE rather than GONE keeps the counter's space in the layout, so the header does
        // not shift when a count appears later.
        if(mCommunityClinicDetail.hasFollowedNum == 0){
            mFollowNumView.setVisibility(View.INVISIBLE);
        }else{
            mFollowNumView.setVisibility(View.VISIBLE);
            mFollowNumView.setText("已有" + mCommunityClinicDetail.hasFollowedNum + "人关注");
        }



        // The server's isMore flag decides whether the check-all entry is offered; the inline list
        // shows only the doctors the detail carries.
        if(mCommunityClinicDetail.isMore){
            btnCheckAll.setVisibility(View.VISIBLE);
        }else{
            btnCheckAll.setVisibility(View.GONE);
        }
        upDateFollowStaus();
        initDocView();
        initResidentDocView();
    }

    /**
     * Reuses UnderlineSpan's drawing hook to restyle the span: updateDrawState paints the digits
     * in text_black_2 with underlining switched off. As an inner class it reads colours through
     * the activity's resources.
     */
    private class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(AppResources.ColorRes2.text_black_2));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Builds one row per entry of mDoctorList and appends it to mDocListContainer, or hides the
     * section title when the list is null or empty. Each row is inflated without a parent, filled
     * from its DoctorInfo, and opens that doctor's appointment intro when clicked.
     */
    private void initDocView() {
        if(mCommunityClinicDetail.mDoctorList == null || mCommunityClinicDetail.mDoctorList.size() == 0){
            mDoctorViewTitle.setVisibility(View.GONE);
        } else {
            if(mCommunityClinicDetail.mDoctorList != null && mCommunityClinicDetail.mDoctorList.size() > 0){
                mDoctorViewTitle.setVisibility(View.VISIBLE);
                int count = mCommunityClinicDetail.mDoctorList.size();
                for(int i = 0; i < count; i++) {
                    final CommunityClinicDetail.DoctorInfo doctorInfo = mCommunityClinicDetail.mDoctorList.get(i);
                    final View docView = LayoutInflater.from(getApplicationContext()).inflate(AppResources.Layout2.doctor_info, null);

                    final RoundedImageView mDocPhotoView = (RoundedImageView)docView.findViewById(AppResources.IdRes2.doc_portrait);
                    mDocPhotoView.setDefaultResourceId(AppResources.DrawableRes2.default_doc_portrait);
                    mDocPhotoView.setImageURL(doctorInfo.docImage, getApplicationContext());

                    TextView mDocName = (TextView) docView.findViewById(AppResources.IdRes2.doc_name);
                    mDocName.setText(doctorInfo.docName);

                    TextView mDocClinic = (TextView) docView.findViewById(AppResources.IdRes2.doc_clinic);
                    mDocClinic.setText(doctorInfo.department);

                    TextView mGoodAt = (TextView) docView.findViewById(AppResources.IdRes2.good_at);
                    mGoodAt.setText(doctorInfo.goodAt);

                    TextView mHospital = (TextView) docView.findViewById(AppResources.IdRes2.hospital);
                    mHospital.setText(doctorInfo.hospital);

                    TextView mRealPrice = (TextView) docView.findViewById(AppResources.IdRes2.real_price);
                    // realPrice is compared as a string, so only exactly "0" shows the free label;
                    // a value such as "0.00" goes through the price format.
                    if ("0".equals(doctorInfo.realPrice)) {
                        mRealPrice.setText("免费");
                    } else {
                        mRealPrice.setText(String.format(getApplicationContext().getResources().getString(AppResources.StringRes2.real_price), doctorInfo.realPrice));
                    }

                    TextView mShowPrice = (TextView) docView.findViewById(AppResources.IdRes2.show_price);
                    mShowPrice.setText(String.format(getApplicationContext().getResources().getString(AppResources.StringRes2.show_price), doctorInfo.showPrice));
                    // setFlags adds the strike-through flag to the paint's existing flags.
                    mShowPrice.getPaint().setFlags(mShowPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    TextView mTitle = (TextView) docView.findViewById(AppResources.IdRes2.title);
                    mTitle.setText(doctorInfo.docTitle);

                    // Only the last row hides its divider. With three doctors, rows 0 and 1 keep
                    // it and row 2 hides it; INVISIBLE keeps all rows the same height.
                    if (i == count - 1) {
                        docView.findViewById(AppResources.IdRes2.doc_bottom_line).setVisibility(View.INVISIBLE);
                    }

                    TextView topTagView = (TextView) docView.findViewById(AppResources.IdRes2.doctor_textview_toptag);
                    // Only the first top tag is shown; a null tag object, a null list or an empty
                    // list all hide the label.
                    if (doctorInfo.mTags != null && doctorInfo.mTags.mTopList != null && !doctorInfo.mTags.mTopList.isEmpty()) {
                        topTagView.setVisibility(View.VISIBLE);
                        topTagView.setText(doctorInfo.mTags.mTopList.get(0));
                    } else {
                        topTagView.setVisibility(View.GONE);
                    }

                    // Copied into a final local so the click listener captures this row's id
                    // rather than the loop index.
                    final String doctorId = mCommunityClinicDetail.mDoctorList.get(i).doctorId;

                    mDocListContainer.addView(docView);

                    docView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NV.o(CommunityClinicMainActivity.this,
                                    OfflineClinicAppointIntroActivity.class, "clinic_doctor_id", doctorId);
                        }
                    });
                }
            }
        }
    }

    /**
     * Same pattern as initDocView, but for resident doctors. These rows carry only a portrait,
     * name and title, have no click action, and never hide a divider.
     */
    private void initResidentDocView() {
        if(mCommunityClinicDetail.residentDoctorList == null || mCommunityClinicDetail.residentDoctorList.size() == 0){
            mResidentDocTittleLayout.setVisibility(View.GONE);
        } else {
            if(mCommunityClinicDetail.residentDoctorList != null && mCommunityClinicDetail.residentDoctorList.size() > 0){
                mResidentDocTittleLayout.setVisibility(View.VISIBLE);
                int count = mCommunityClinicDetail.residentDoctorList.size();
                for(int i = 0; i < count; i++) {
                    CommunityClinicDetail.ResidentInfo residentInfo = mCommunityClinicDetail.residentDoctorList.get(i);
                    final View docView = LayoutInflater.from(getApplicationContext()).inflate(AppResources.Layout2.cell_community_resident_doctor, null);

                    final RoundedImageView mResidentDocPortrait = (RoundedImageView)docView.findViewById(AppResources.IdRes2.resident_doc_portrait);
                    mResidentDocPortrait.setDefaultResourceId(AppResources.DrawableRes2.default_doc_portrait);
                    mResidentDocPortrait.setImageURL(residentInfo.docImage, getApplicationContext());

                    TextView mResidentDocName = (TextView) docView.findViewById(AppResources.IdRes2.resident_doc_name);
                    mResidentDocName.setText(residentInfo.docName);

                    TextView residentDocTitle = (TextView) docView.findViewById(AppResources.IdRes2.resident_doc_tittle);
                    residentDocTitle.setText(residentInfo.docTitle);

                    mResidentDocContainer.addView(docView);
                }
            }
        }

    }

    /**
     * Styles the follow button from hasFollowed alone, so it must run after that flag changes. It
     * does not touch the follower count.
     */
    protected void upDateFollowStaus() {
        if(mCommunityClinicDetail.hasFollowed){
            followBtn.setText(AppResources.StringRes2.doctor_has_followed);
            followBtn.setTextColor(getResources().getColor(AppResources.ColorRes2.text_gray_10));
            followBtn.setBackgroundResource(AppResources.DrawableRes2.button_bkg_gray_normal);

        } else {
            followBtn.setText(AppResources.StringRes2.doctor_follow);
            followBtn.setTextColor(getResources().getColor(AppResources.ColorRes2.white));
            followBtn.setBackgroundResource(AppResources.DrawableRes2.button_bkg_green_normal_40);
        }
    }

    @ClickResponder(idStr = "btn_follow_community_clinic")
    protected void onClickFollow(View v) {
        // Login is checked before the detail, so a logged-out user is sent to the login screen
        // even before the page has loaded.
        if (!User.getUser(getApplicationContext()).isLoggedIn()) {
            NV.o(CommunityClinicMainActivity.this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            return;
        }
        if (mCommunityClinicDetail == null) {
            return;
        }

        // Unfollowing needs confirmation: the reused dialog calls gotoFollow only for button index
        // 1. Following goes straight to the request.
        if (mCommunityClinicDetail.hasFollowed) {
            if(mDialog == null) {
                mDialog = new ClinicFollowDialog();
                mDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 1) {
                            gotoFollow();
                        }
                    }
                });
            }
            mDialog.show(CommunityClinicMainActivity.this.getFragmentManager(), "cancel_follow_clinic");
        } else {
            gotoFollow();
        }
    }

    /**
     * Sends a follow or unfollow request chosen from the current hasFollowed. If the server
     * reports success, it flips the flag locally, restyles the button, shows the server's new
     * follower count and broadcasts the new state.
     */
    protected void gotoFollow() {
        ToastFailureCallback callback = new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                FollowResult docResult = (FollowResult) result.getData();

                // A request that reached the server can still be refused; the server's error_msg
                // is then shown and no local state changes.
                if (!docResult.isSuccess) {
                    showToast(docResult.errorMsg);
                    return;
                }
                // The flag is flipped locally rather than read back from the reply, so it stays in
                // step with the isFollow value sent below.
                mCommunityClinicDetail.hasFollowed = !mCommunityClinicDetail.hasFollowed;
                followBtn.setText(AppResources.StringRes2.doctor_has_followed);

                upDateFollowStaus();

                // A count of 0 hides the counter.
                if(docResult.FollowNum > 0){
                    mFollowNumView.setVisibility(View.VISIBLE);
                    mFollowNumView.setText("已有" + docResult.FollowNum + "人关注");
                } else {
                    mFollowNumView.setVisibility(View.INVISIBLE);
                }
                // The success dialog appears only after a follow, not after an unfollow.
                if(mCommunityClinicDetail.hasFollowed) {
                    if (mFollowDialog == null) {
                        mFollowDialog = new ClinicFollowSuccessDialog();

                    }
                    mFollowDialog.show(getFragmentManager(), "关注成功介绍");
                }
                // 发送广播通知关注状态变化
                Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_CLINIC_FOLLOW");
                // The extra carries the state after the flip: true when the user now follows the
                // clinic.
                intent.putExtra("clinic_is_follow", mCommunityClinicDetail.hasFollowed);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                showToast(AppResources.StringRes2.default_network_error);
            }
        };

        // The flag is read before sending: currently followed sends "0" and not followed sends
        // "1". The success handler then flips hasFollowed to match.
        String isFollow = (mCommunityClinicDetail.hasFollowed)?"0":"1";

        ClinicFollowRequest clinicFollowRequest = new ClinicFollowRequest(mCommunityClinicDetail.clinicId,
                isFollow,
                callback);

        // Sent as a blocking operation labelled with the submitting string, unlike the plain
        // sendOperation used by loadData.
        getScheduler().sendBlockOperation(this, clinicFollowRequest, getString(AppResources.StringRes2.submitting));
    }

    @ClickResponder(idStr = "check_all_doctor")
    protected void checkAllDoctor(View v) {
        // An offline device gets a toast instead of the list. Otherwise the list opens with the
        // loaded detail's clinic id, under the same extra key this screen reads.
        if (!NetworkUtils.getNetworkState(getApplicationContext())) {
            showToast(AppResources.StringRes2.network_not_available);
        } else {
            NV.o(this, AllDoctorListActivity.class,
                    "clinic_appoint_info_id", mCommunityClinicDetail.clinicId);
        }
    }

    @ClickResponder(idStr = "clinic_phone_number")
    protected void onClickClinicPhone(View v) {
        // Nothing happens until a detail with a non-empty phone number has loaded.
        if(mCommunityClinicDetail==null|| TextUtils.isEmpty(mCommunityClinicDetail.phone)){
            return ;
        }

        CYAlertDialogFragment dialog = new CYAlertDialogFragment()
                .setTitle("确定拨打")
                .setMessage(String.format("确定拨打诊所电话 %s ?", mCommunityClinicDetail.phone))
                .setButtons(getString(AppResources.StringRes2.ok), getString(AppResources.StringRes2.cancel))
                .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Button index 1 places the call through ForegroundChecker.makeCall, using
                        // the number as it stands when the button is pressed.
                        if (which == 1) {
                            ForegroundChecker.makeCall(CommunityClinicMainActivity.this, mCommunityClinicDetail.phone);
                        }
                    }
                });
        showDialog(dialog, "");
    }

    /**
     * Parsed reply to the follow request. Each field maps from its named JSON key, and FollowNum
     * is the clinic's follower count after the change.
     */
    public static class FollowResult extends JSONableObject {
        @JSONDict(key = "success")
        boolean isSuccess;
        @JSONDict(key = "has_followed_num")
        int FollowNum;
        @JSONDict(key = "error_msg")
        String errorMsg;

    }


}
