/*
 * Shows one doctor's profile from the AppointDoctorInfo passed in the launch extras and decides
 * what the footer offers: an appointment button, a chat entry, or a VIP upgrade link. Tapping the
 * button checks the locally cached personal detail for an identity card. If the card is absent,
 * the user is sent to fill it in, and after a successful return the detail is refreshed remotely.
 * Only then does the flow continue to AppointTimeActivity, carrying the doctor, the user's name,
 * the appointment id and the url. setViews relies on the view fields and mDocInfo already being
 * filled by the generated processor.
 */
package me.garsavio.family.appoint;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.base.image.WebImageView;
import me.garsavio.family.AppResources;
import me.garsavio.family.startup.doctors.OnlineDoctorInfo;
import me.garsavio.family.startup.doctors.OnlineDoctorInfoManager;
import me.garsavio.family.startup.profile.HealthPersonalDetail;
import me.garsavio.family.startup.profile.HealthPersonalDetailManager;
import me.garsavio.family.startup.profile.HealthProfileNecessaryInfoActivity;
import me.garsavio.family.unlimit.ui.ChatActivity;
import me.garsavio.family.vip.VipUpgradeActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.datamanager.CachedDataManager;

@ContentView(idStr = "activity_appoint_doctor_detail")
public class AppointDoctorDetailActivity extends CYSupportActivity {

    /**
     * Request code for the profile fill-in screen. onActivityResult matches on it to resume the
     * appointment flow.
     */
    private static final int REQ_FILLIN_USERINFO = 0x401;
    @ViewBinding(idStr = "doctor_detail_v_place_group")
    RelativeLayout mPlaceGroup;

    @ViewBinding(idStr = "doctor_detail_riv_portrait")
    WebImageView mPortraitView;

    @ViewBinding(idStr = "doctor_detail_tv_name")
    TextView mNameView;

    @ViewBinding(idStr = "doctor_detail_tv_title")
    TextView mTitleView;

    @ViewBinding(idStr = "doctor_detail_tv_select_time")
    TextView mAcceptView;

    @ViewBinding(idStr = "doctor_detail_tv_hospital")
    TextView mHospitalView;

    @ViewBinding(idStr = "doctor_detail_tv_clinic")
    TextView mDepartView;

    @ViewBinding(idStr = "doctor_detail_tv_goodat")
    TextView mGoodAtView;

    @ViewBinding(idStr = "doctor_detail_tv_avail_time")
    TextView mAvailTimeView;

    @ViewBinding(idStr = "appoint_block_ll_root")
    LinearLayout mBlockRoot;

    @ViewBinding(idStr = "doctor_detail_btn_go_now")
    Button mSubmitButton;

    @ViewBinding(idStr = "doctor_detail_tv_is_medicare")
    TextView mIsMedicare;

    @ViewBinding(idStr = "doctor_detail_tv_place_name")
    TextView mPlaceView;

    @ViewBinding(idStr = "doctor_detail_tv_place_address")
    TextView mAddressView;

    @ViewBinding(idStr = "doctor_detail_tv_tag")
    TextView mTagView;

    @ViewBinding(idStr = "doctor_detail_tv_intro")
    TextView mIntroView;

    @ViewBinding(idStr = "appoint_block_tv_hint")
    TextView mBlockHintView;

    @ViewBinding(idStr = "appoint_block_tv_call")
    TextView mBlockCallView;

    /**
     * This is the only extra whose absence aborts the screen, and everything rendered comes from
     * it.
     */
    @IntentArgs(key = "clinic_doc_detail")
    AppointDoctorInfoList.AppointDoctorInfo mDocInfo;

    /**
     * These two flags select one of three footer states in setViews. Both default to false, which
     * shows the VIP upgrade block.
     */
    @IntentArgs(key = "c4")
    boolean mCanAppoint = false;

    @IntentArgs(key = "z4")
    boolean mCanRegister;

    /**
     * mAppointId and mUrl are never displayed; they are only forwarded to AppointTimeActivity.
     */
    @IntentArgs(key = "z0")
    String mAppointId;

    @IntentArgs(key = "z5")
    String mUrl;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // Without doctor data nothing can be rendered, so the activity closes before setTitle
        // would dereference null.
        if (mDocInfo == null) {
            finish();
            return;
        }

        // The title is the doctor's name followed by the localized doctor suffix.
        setTitle(mDocInfo.name + getString(AppResources.StringRes2.doctor));

        setViews();
    }

    @ClickResponder(idStr = "doctor_detail_btn_go_now")
    protected void onClickAppoint(View v) {
        HealthPersonalDetailManager userInfoManager = HealthPersonalDetailManager.getInstance(this);
        HealthPersonalDetail userInfo = userInfoManager.getLocalData();
        // A null cached detail counts as incomplete. The user is routed to the profile screen,
        // which then receives null as its z13 extra.
        if (userInfo != null && userInfo.hasIdentityCard()) {
            gotoAppointTimeActivity();
        } else {
            // The screen is started for a result with REQ_FILLIN_USERINFO so that onActivityResult
            // can continue once the form is saved.
            NV.or(this, REQ_FILLIN_USERINFO,
                    HealthProfileNecessaryInfoActivity.class, "z13", userInfo);
        }
    }

    private void setViews() {
        // The default is set before the URL, so an empty image field still shows the placeholder
        // portrait.
        mPortraitView.setDefaultResourceId(AppResources.DrawableRes2.default_doc_portrait);
        if (!TextUtils.isEmpty(mDocInfo.image)) {
            mPortraitView.setImageURL(mDocInfo.image, this);
        }
        mNameView.setText(mDocInfo.name);
        mTitleView.setText(mDocInfo.title);
        // selectedNum fills the format placeholder of the meet_times string.
        mAcceptView.setText(String.format(getString(AppResources.StringRes2.meet_times), mDocInfo.selectedNum));
        mHospitalView.setText(mDocInfo.hospital);
        mDepartView.setText(mDocInfo.department);
        mGoodAtView.setText(mDocInfo.goodAt);
        if (mDocInfo.isMedicare) {
            mIsMedicare.setVisibility(View.VISIBLE);
        } else {
            mIsMedicare.setVisibility(View.GONE);
        }
        mAvailTimeView.setText(getTimeText());
        mPlaceView.setText(mDocInfo.clinic);
        mAddressView.setText(mDocInfo.address);

        // There are three footer states. When an appointment is allowed, only the button shows.
        // When registration is allowed, the block shows with its hint and call texts left as they
        // are, plus a chat action. Otherwise the block becomes a VIP upgrade prompt.
        if (mCanAppoint) {
            mSubmitButton.setVisibility(View.VISIBLE);
            mBlockRoot.setVisibility(View.GONE);
        } else {
            // not able to make appointment
            if (mCanRegister) {
                mSubmitButton.setVisibility(View.GONE);
                mBlockRoot.setVisibility(View.VISIBLE);
                mBlockCallView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This reads the cached online doctor. If none is cached, a toast appears
                        // and a remote fetch starts with no callback, so no chat opens on this tap
                        // and the user must tap again later.
                        OnlineDoctorInfo onlineDoctorInfo = new OnlineDoctorInfoManager().getLocalData();
                        String onlinePhoneNum = "";
                        if (onlineDoctorInfo != null) {
                            onlinePhoneNum = onlineDoctorInfo.id;
                        } else {
                            showToast("医生信息获取失败，请稍后重试");
                            new OnlineDoctorInfoManager().getRemoteData(AppointDoctorDetailActivity.this, null);
                        }
                        // This also skips the chat when a cached doctor has an empty id.
                        if (!TextUtils.isEmpty(onlinePhoneNum)) {
                            NV.o(AppointDoctorDetailActivity.this, ChatActivity.class, "f4", onlinePhoneNum);
                        }
                    }
                });
            } else {
                mBlockRoot.setVisibility(View.VISIBLE);
                mSubmitButton.setVisibility(View.GONE);
                mBlockHintView.setText(AppResources.StringRes2.appoint_block_vip_upgrade_hint);
                // Visibility and text are set explicitly here, whereas the registration branch
                // leaves both untouched.
                mBlockCallView.setVisibility(View.VISIBLE);
                mBlockCallView.setText(AppResources.StringRes2.appoint_block_goto_upgrade);
                mBlockCallView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NV.o(AppointDoctorDetailActivity.this, VipUpgradeActivity.class);
                    }
                });
            }
        }

        renderTagView();

        // The intro follows the same tag test as renderTagView. The constant-first equals keeps a
        // null tag on the clinic intro instead of throwing.
        mIntroView.setText(getString("register".equals(mDocInfo.tag)
                ? AppResources.StringRes2.add_register_intro : AppResources.StringRes2.garsavio_clinic_intro));
    }

    private void renderTagView() {
        // Both branches set the same text; only the background and text colour differ, green for
        // register and blue for any other or null tag.
        if ("register".equals(mDocInfo.tag)) {
            // register
            mTagView.setText(mDocInfo.getStrFromTag(this));
            mTagView.setBackgroundResource(AppResources.DrawableRes2.green_tag_bkg);
            mTagView.setTextColor(getResources().getColor(AppResources.ColorRes2.actionbar_bkg_color_700));

        } else {
            // any other or missing tag
            mTagView.setText(mDocInfo.getStrFromTag(this));
            mTagView.setBackgroundResource(AppResources.DrawableRes2.blue_tag_bkg);
            mTagView.setTextColor(getResources().getColor(AppResources.ColorRes2.text_blue));
        }
    }

    /**
     * Lays out time slots two per line. For example, entries A, B, C give A, four spaces, B, a
     * newline, then C and four trailing spaces. A null doctor or null list yields an empty string.
     */
    private String getTimeText() {
        StringBuilder sb = new StringBuilder();
        if (mDocInfo == null || mDocInfo.timeList == null) {
            return "";
        }

        int i = 0;
        for (String timeStr : mDocInfo.timeList) {
            sb.append(timeStr);
            i++;
            if (i % 2 == 0) {
                sb.append("\n");
            } else {
                sb.append("    ");
            }
        }
        return sb.toString();
    }

    private void gotoAppointTimeActivity() {
        HealthPersonalDetailManager userInfoManager = HealthPersonalDetailManager.getInstance(this);
        HealthPersonalDetail userInfo = userInfoManager.getLocalData();
        // The check is repeated because this is also reached from onActivityResult after a remote
        // refresh. If the card is still missing, nothing happens and no message is shown.
        if (userInfo != null && userInfo.hasIdentityCard()) {
            // Forwards the doctor, the user's name, and the pass-through appointment id and url
            // extras.
            NV.o(this, AppointTimeActivity.class,
                    "z13", mDocInfo,
                    "z1", userInfo.mUserInfo.name,
                    "z0", mAppointId,
                    "z5", mUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled fill-in, is passed to the superclass unchanged.
        if (requestCode == REQ_FILLIN_USERINFO && resultCode == RESULT_OK) {
            showProgressDialog("加载中");
            HealthPersonalDetailManager userinfoManager = HealthPersonalDetailManager.getInstance(this);
            // The detail is fetched remotely before retrying, so the identity-card check sees the
            // saved form. The progress dialog is dismissed on every outcome.
            userinfoManager.getRemoteData(this, new CachedDataManager.RemoteDataCallback() {
                @Override
                public void onGetRemoteDataFinish(Object result, Exception error) {
                    dismissProgressDialog();
                    // An error takes priority. A null result without an error shows the generic
                    // load-failure message.
                    if (error != null) {
                        showToast(error.toString());
                    } else if (result != null) {
                        gotoAppointTimeActivity();
                    } else {
                        showToast(AppResources.StringRes2.user_info_load_error);
                    }

                }
            });
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
