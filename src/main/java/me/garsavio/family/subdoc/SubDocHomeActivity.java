/*
 * Shows a personal doctor's home page: it requests the doctor's detail from the server using a
 * doctor id and vertical type taken from intent extras or a data URI, then fills the header views,
 * a rating count and a list of user assessments. The detail object stored when the request
 * succeeds is shared by the render methods and by the choose button, which ignores taps until it
 * is set. Each assessment cell has its tags wrapped into rows and reacts to taps with its problem
 * id. The other two click handlers pass the doctor id on.
 */
package me.garsavio.family.subdoc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorDetailActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorRemarkActivity47;
import me.garsavio.askdoc.DoctorService.AskDoctor.OthersProblemDetailActivity;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

@LoginRequired
@ContentView(idStr = "activity_sub_doc_home")
public class SubDocHomeActivity extends CYSupportNetworkActivity {
    /**
     * Null until the homepage request succeeds with data; onChooseSubDoctor returns early while it
     * is null.
     */
    private SubDocDetail mSubDocDetail;

    /**
     * Filled from the extra under key f4, or from the doctor_id query parameter when the intent
     * carries a data URI.
     */
    @IntentArgs(key = "f4")
    protected String mDoctorId;
    @IntentArgs(key = "vertical_type")
    protected String mVerticalType;

    /**
     * Each bound view is assigned by the processor from the matching id; initView uses them
     * without null checks.
     */
    @ViewBinding(idStr = "doctor_home_webimageview_avatar")
    protected RoundedImageView mAvatarView;
    @ViewBinding(idStr = "doctor_home_textview_hospital")
    protected TextView mHospitalView;
    @ViewBinding(idStr = "doctor_home_textview_name")
    protected TextView mDocNameView;
    @ViewBinding(idStr = "doctor_home_textview_department")
    protected TextView mDocTitleView;
    @ViewBinding(idStr = "clinic_doc_home_assess_layout")
    protected LinearLayout mDocAssessListLayout;
    @ViewBinding(idStr = "clinic_doc_home_assess_tv_detail")
    protected TextView mAssessTitleView;
    @ViewBinding(idStr = "clinic_doctor_home_tv_intro")
    protected TextView mIntroView;
    @ViewBinding(idStr = "clinic_home_assess_layout")
    protected LinearLayout mAssessListLayout;

    public SubDocHomeActivity() {
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        this.setTitle("私人医生主页");
        this.loadDoctorDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void parseExtras() {
        // Extras are read first, so when a data URI is present its query parameters win; a
        // parameter missing from the URI sets the field to null, since getQueryParameter returns
        // null for it.
        super.parseExtras();
        Uri uri = getIntent().getData();
        if (uri != null) {
            mDoctorId = uri.getQueryParameter("doctor_id");
            mVerticalType = uri.getQueryParameter("vertical_type");
        }
    }

    @ClickResponder(idStr = "choose_sub_doctor_button")
    protected void onChooseSubDoctor(View v) {
        if (this.mSubDocDetail == null) return;

        // conflict and sold_out both show the server's chooseMsg; available hands
        // SubDocPayActivity to NV.o with the vertical type under key z4 and the doctor id under
        // f4; any other value, including null, does nothing.
        if ("conflict".equals(this.mSubDocDetail.mSubDocInfo.mChooseInfo)) {
            showToast(this.mSubDocDetail.mSubDocInfo.chooseMsg);
        } else if ("sold_out".equals(this.mSubDocDetail.mSubDocInfo.mChooseInfo)) {
            showToast(this.mSubDocDetail.mSubDocInfo.chooseMsg);
        } else if ("available".equals(this.mSubDocDetail.mSubDocInfo.mChooseInfo)) {
            NV.o(this, SubDocPayActivity.class,
                    "z4", this.mVerticalType, "f4", this.mDoctorId);
        }
    }

    @ClickResponder(idStr = "view_clinic_doctor_home_ratings")
    protected void gotoDoctorDetail(View v) {
        NV.o(this, ClinicDoctorDetailActivity.class, "f4", this.mDoctorId);
    }

    @ClickResponder(idStr = "clinic_doc_home_assess_layout")
    protected void viewRate(View v) {
        NV.o(this, ClinicDoctorRemarkActivity47.class, "f4", this.mDoctorId);
    }

    private void loadDoctorDetail() {
        // Both values are appended as they are, so a null field appears as the text null in the
        // query.
        String url = "/personal_doctor/user/primary_doctor/homepage/?doctor_id=" + this.mDoctorId + "&vertical_type=" + this.mVerticalType;
        this.getScheduler().sendOperation(new ObjectRequestOperation(url, SubDocDetail.class,
                        new NetworkOperation.OperationCallback() {
                            @Override
                            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                                // A null payload leaves mSubDocDetail null and the views unfilled,
                                // so the choose button stays inert.
                                mSubDocDetail = (SubDocDetail) result.getData();
                                if (mSubDocDetail != null) {
                                    initView();
                                }
                            }

                            @Override
                            public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                                // Failure only shows a toast; mSubDocDetail keeps its previous
                                // value, which is null on first load.
                                showToast(AppResources.StringRes2.default_network_error);
                            }
                        }
                )
        );
    }

    private void initView() {
        if (!TextUtils.isEmpty(mSubDocDetail.mSubDocInfo.hospital)) {
            mHospitalView.setText(mSubDocDetail.mSubDocInfo.hospital);
        } else {
            mHospitalView.setVisibility(View.GONE);
        }

        mAvatarView.setImageURL(mSubDocDetail.mSubDocInfo.image, this);

        // Joins clinic name and title with one space: Pediatrics and Chief give Pediatrics Chief,
        // and a null part appears as the text null.
        mDocTitleView.setText(mSubDocDetail.mSubDocInfo.clinicName + " " + mSubDocDetail.mSubDocInfo.title);
        mDocNameView.setText(mSubDocDetail.mSubDocInfo.name);
        mIntroView.setText(mSubDocDetail.mSubDocInfo.goodAt);

        // With a count of 12 the title reads 用户评价（12）; with zero only the title view is hidden and
        // the list layout keeps the visibility it already had.
        if (mSubDocDetail.assessNum > 0) {
            mDocAssessListLayout.setVisibility(View.VISIBLE);
            mAssessTitleView.setText(String.format("用户评价（%d）", mSubDocDetail.assessNum));
        } else {
            mAssessTitleView.setVisibility(View.GONE);
        }
        this.dynamicAssessListLayout(mSubDocDetail.assessList, mAssessListLayout);
    }

    protected void dynamicAssessListLayout(ArrayList<SubDocDetail.SubDoctorAssessItem> assessList, LinearLayout containerLayout) {
        // A null list leaves the container's current children in place; otherwise old cells are
        // removed first so a reload does not duplicate them.
        if (assessList != null) {
            containerLayout.removeAllViews();
            for (final SubDocDetail.SubDoctorAssessItem assessItem : assessList) {
                View cellView = this.getLayoutInflater().inflate(AppResources.Layout2.cell_clinic_home_assess, null);

                TextView usernameView = (TextView) cellView.findViewById(AppResources.IdRes2.doctor_problem_textview_username);
                TextView levelView = (TextView) cellView.findViewById(AppResources.IdRes2.doctor_problem_tv_assess_level) ;
                LinearLayout tagLayout = (LinearLayout) cellView.findViewById(AppResources.IdRes2.doctor_problem_layout_asses_tag);
                TextView remarkView = (TextView) cellView.findViewById(AppResources.IdRes2.doctor_problem_textview_remark);
                TextView askView = (TextView) cellView.findViewById(AppResources.IdRes2.doctor_problem_textview_ask);

                askView.setText("问题: " + assessItem.ask);
                usernameView.setText(assessItem.userName);

                String level = assessItem.assessInfo.level;
                // bad, good and best map to three labels and colors; any other level clears the
                // text and leaves the color unchanged.
                if (level.equals("bad")) {
                    levelView.setText("不满意");
                    levelView.setTextColor(this.getResources().getColor(AppResources.ColorRes2.assess_level_bad_color));
                } else if (level.equals("good")) {
                    levelView.setText("一般");
                    levelView.setTextColor(this.getResources().getColor(AppResources.ColorRes2.assess_level_good_color));
                } else if (level.equals("best")) {
                    levelView.setText("满意");
                    levelView.setTextColor(this.getResources().getColor(AppResources.ColorRes2.assess_level_best_color));
                } else {
                    levelView.setText("");
                }

                if (TextUtils.isEmpty(assessItem.assessRemark)) {
                    remarkView.setVisibility(View.GONE);
                } else {
                    remarkView.setVisibility(View.VISIBLE);
                    remarkView.setText(assessItem.assessRemark);
                }

                // Cleared so the rows hold only this item's tags.
                tagLayout.removeAllViews();
                this.dynamicFillAssessTagLayout(assessItem.assessInfo.assessTagList, tagLayout);

                cellView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes problemId converted to a string under key f1, together with
                        // FLAG_ACTIVITY_REORDER_TO_FRONT, the Android flag that brings an existing
                        // instance of the target activity forward instead of creating a new one.
                        NV.of(SubDocHomeActivity.this, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                                OthersProblemDetailActivity.class, "f1",
                                assessItem.problemId + "");
                    }
                });

                containerLayout.addView(cellView);
            }
        }
    }

    // Lays the tags out in rows, starting a new row when the next tag does not fit.
    private void dynamicFillAssessTagLayout(ArrayList<String> assessTagList,  LinearLayout containerLayout) {
        // A null or empty tag list adds nothing to the container.
        if (assessTagList != null && assessTagList.size() > 0) {
            int containerPadding = AppUtils.dpToPx(this, 15.0f) * 2;
            // The doubled padding is subtracted twice: if dpToPx returns 30 for 15,
            // containerPadding is 60 and a 1080-pixel-wide screen gives 1080 - 120 = 960 pixels
            // per row.
            int tagLayoutWidth = this.getResources().getDisplayMetrics().widthPixels - containerPadding * 2;
            int tagPadding = AppUtils.dpToPx(this, 5.0f);
            LinearLayout currentRowLayout = null;
            int rowRemainWidth = 0;

            for (int i = 0; i < assessTagList.size(); ++i) {
                String tag = assessTagList.get(i);
                if (currentRowLayout == null) {
                    currentRowLayout = new LinearLayout(this);
                    // Each new row starts with the full width and a top padding of twice
                    // tagPadding to separate it from the row above.
                    currentRowLayout.setPadding(0, tagPadding * 2, 0, 0);
                    rowRemainWidth = tagLayoutWidth;
                }

                TextView tagView = new TextView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, tagPadding * 2, 0);
                tagView.setLayoutParams(layoutParams);
                tagView.setPadding(tagPadding, tagPadding, tagPadding, tagPadding);
                tagView.setText(tag);
                tagView.setTextColor(this.getResources().getColorStateList(AppResources.ColorRes2.checkbox_assess_text_color));
                tagView.setBackgroundResource(AppResources.DrawableRes2.checkbox_assess_bg);
                // Text width plus left and right padding; the right margin is left out here but
                // charged when the tag is placed.
                float tagWith = tagView.getPaint().measureText(tag) + tagPadding * 2;

                // The empty-row test lets a tag wider than a whole row sit alone, which also
                // guarantees the retried tag is placed and the loop ends. With tagPadding 10 and
                // text 100 wide, tagWith is 120 and 140 is taken from 960, leaving 820.
                if (rowRemainWidth > tagWith || currentRowLayout.getChildCount() == 0) {
                    rowRemainWidth = (int) (rowRemainWidth - (tagWith + tagPadding * 2));
                    currentRowLayout.addView(tagView);
                } else {
                    // The full row is closed and the index stepped back, so the loop's increment
                    // revisits the same tag, which then goes into a fresh row.
                    containerLayout.addView(currentRowLayout);
                    currentRowLayout = null;
                    // retry the same tag in a new row
                    i--;
                }
            }

            // The last row is never added inside the loop, so it is added here.
            if (currentRowLayout != null) {
                containerLayout.addView(currentRowLayout);
            }
        }
    }
}
