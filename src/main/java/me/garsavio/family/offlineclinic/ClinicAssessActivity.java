/*
 * Screen where the user rates the doctor and the clinic of one appointment and sends the ratings.
 * On create it fetches the assessment items for mAppointmentId, fills the doctor and clinic header
 * and attaches listeners to the six rating buttons. Choosing bad, good or better in either group
 * lays out that level's tags as check boxes, and the texts of the checked boxes are gathered in
 * two lists. Submitting checks the remarks and the choices, then posts the levels, remarks and
 * checked tags. The screen closes only on a successful reply, and rating changes show no tags
 * until the fetched detail has arrived.
 */
package me.garsavio.family.offlineclinic;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.family.AppResources;
import me.garsavio.family.appoint.CommonPostResult;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

@ContentView(idStr = "activity_clinic_assess")
public class ClinicAssessActivity extends CYSupportNetworkActivity {
    /**
     * Set by loadData's success callback and left null if the request fails or returns nothing.
     * renderDoctorView and RadioTagChangeListener both read it.
     */
    private ClinicAssessDetail mAssessDetail;
    /**
     * Read from the launch extras under "z0". It is sent as the query parameter of the item
     * request and as appointment_id when submitting.
     */
    @IntentArgs(key = "z0")
    protected String mAppointmentId;
    @ViewBinding(idStr = "clinic_assess_edittext_content")
    protected EditText mClinicAssessContentView;
    @ViewBinding(idStr = "clinic_assess_layout_assess_detail")
    protected LinearLayout mClinicAssessDetailLayout;
    @ViewBinding(idStr = "clinic_assess_rbtn_bad")
    protected RadioButton mClinicBadRadioButton;
    @ViewBinding(idStr = "clinic_assess_rbtn_better")
    protected RadioButton mClinicBetterRadioButton;
    @ViewBinding(idStr = "clinic_assess_rbtn_good")
    protected RadioButton mClinicGoodRadioButton;
    @ViewBinding(idStr = "clinic_assess_tv_clinic_name")
    protected TextView mClinicNameView;
    @ViewBinding(idStr = "doc_assess_edittext_content")
    protected EditText mDocAssessContentView;
    @ViewBinding(idStr = "doc_assess_layout_assess_detail")
    protected LinearLayout mDocAssessDetailLayout;
    @ViewBinding(idStr = "clinic_assess_iv_doc_avatar")
    protected RoundedImageView mDocAvatarView;
    @ViewBinding(idStr = "doctor_assess_rbtn_bad")
    protected RadioButton mDocBadRadioButton;
    @ViewBinding(idStr = "doctor_assess_rbtn_better")
    protected RadioButton mDocBetterRadioButton;
    @ViewBinding(idStr = "clinic_assess_tv_doc_detail")
    protected TextView mDocClinicView;
    @ViewBinding(idStr = "doctor_assess_rbtn_good")
    protected RadioButton mDocGoodRadioButton;
    @ViewBinding(idStr = "clinic_assess_tv_doc_name")
    protected TextView mDocNameView;
    @ViewBinding(idStr = "clinic_assess_tv_doc_title")
    protected TextView mDocTitleView;
    /**
     * Texts of the currently checked doctor tag boxes. The list is cleared whenever a new doctor
     * level is chosen and is handed to the submit request itself.
     */
    private ArrayList<String> mCheckedDocTagList = new ArrayList<>();
    /**
     * Clinic counterpart of mCheckedDocTagList, cleared on each new clinic level.
     */
    private ArrayList<String> mCheckedClinicTagList = new ArrayList<>();
    protected NetworkOperation.OperationCallback mSubmitCallback = new NetworkOperation.OperationCallback() {
        @Override
        public void operationExecutedSuccess(NetworkOperation operation,
                                             NetworkOperation.OperationResult result) {
            // RESULT_OK is set before isSuccess is read, so the caller gets it on both
            // branches; only a success closes the screen.
            setResult(RESULT_OK);
            // The cast expects the submit operation to deliver a CommonPostResult; any other data
            // type throws ClassCastException.
            CommonPostResult postResult = (CommonPostResult) result.getData();
            if (postResult.isSuccess) {
                showToast(AppResources.StringRes2.assess_success);
                finish();
            } else {
                // A rejected submission keeps the screen open and shows the server's errMsg, so
                // the user can change the input and submit again.
                showToast(postResult.errMsg);
            }
        }

        @Override
        public void operationExecutedFailed(
                NetworkOperation operation,
                Exception exception) {
            // A transport failure only shows a toast; the result is not set and the screen stays
            // open.
            showToast(AppResources.StringRes2.problemcomment_comment_faild);
        }
    };

    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        setTitle(AppResources.StringRes2.assess_doctor);
        // The request starts before the radio listeners are attached. Rating changes made before
        // the reply arrives are dropped because mAssessDetail is still null.
        loadData();
        // One listener instance serves all six buttons and tells them apart by view id.
        RadioTagChangeListener listener = new RadioTagChangeListener();
        mDocBadRadioButton.setOnCheckedChangeListener(listener);
        mDocGoodRadioButton.setOnCheckedChangeListener(listener);
        mDocBetterRadioButton.setOnCheckedChangeListener(listener);
        mClinicBadRadioButton.setOnCheckedChangeListener(listener);
        mClinicGoodRadioButton.setOnCheckedChangeListener(listener);
        mClinicBetterRadioButton.setOnCheckedChangeListener(listener);
    }

    protected void loadData() {
        // The "loading" tag pairs this dialog with the dismissDialog calls in both callbacks
        // below.
        showDialog(AppResources.StringRes2.loading, "loading");
        StringBuilder builder = new StringBuilder();
        builder.append("/personal_doctor/appointment_history/get_assess_items/?");
        // For an id of 123 the request path becomes
        // /personal_doctor/appointment_history/get_assess_items/?appointment_id=123.
        builder.append("appointment_id=").append(mAppointmentId);
        // The reply is parsed into a ClinicAssessDetail, which holds the appointment header and
        // the doctor and clinic tag lists for each level.
        ObjectRequestOperation operation = new ObjectRequestOperation(builder.toString(), ClinicAssessDetail.class, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                ClinicAssessActivity.this.dismissDialog("loading");
                ClinicAssessActivity.this.mAssessDetail = ((ClinicAssessDetail) result.getData());
                // A null result only skips the header: the dialog is already gone and no message
                // is shown.
                if (ClinicAssessActivity.this.mAssessDetail != null) {
                    renderDoctorView();
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                dismissDialog("loading");
                // A failure without an exception gets the generic network message; otherwise the
                // exception's own text is shown.
                if (exception == null) {
                    showToast(AppResources.StringRes2.default_network_error);
                    return;
                }
                showToast(exception.toString());
            }
        });
        operation.sendOperation(getScheduler());
    }

    /**
     * Fills the header from mAppointmentInfo. It is called only once a non-null detail has
     * arrived.
     */
    private void renderDoctorView() {
        mDocAvatarView.setImageURL(mAssessDetail.mAppointmentInfo.mAvatar, this);
        mDocNameView.setText(mAssessDetail.mAppointmentInfo.mDoctorName);
        mDocTitleView.setText(mAssessDetail.mAppointmentInfo.mDocTitle);
        mDocClinicView.setText(mAssessDetail.mAppointmentInfo.mClinic);
        mClinicNameView.setText(mAssessDetail.mAppointmentInfo.mClinicName);
    }

    // Lays the tags out as check boxes in rows; a row is closed when the next tag no longer fits.
    private void updateTagView(ArrayList<String> tagList, String tagType) {
        // A null or empty list adds nothing, so the layout the caller just cleared stays empty.
        if ((tagList == null) || (tagList.size() <= 0)) {
            return;
        }
        // space pads each box on every side and marginWidth is the gap between boxes. 15 dp per
        // side is taken off the screen width to give the usable row width.
        int space = AppUtils.dpToPx(this, 5.0F);
        int marginWidth = space * 2;
        int marginHeight = AppUtils.dpToPx(this, 15.0F);
        int containerWidth = getResources().getDisplayMetrics().widthPixels - marginHeight * 2;
        LinearLayout row = null;
        int remainingWidth = 0;
        for (int i = 0; i < tagList.size(); i++) {
            String text = tagList.get(i);
            if (row == null) {
                row = new LinearLayout(this);
                row.setPadding(0, 0, 0, AppUtils.dpToPx(this, 10.0F));
                remainingWidth = containerWidth;
            }
            final CheckBox checkBox = new CheckBox(this);
            checkBox.setPadding(space, space, space, space);
            checkBox.setText(text);
            checkBox.setButtonDrawable(new ColorDrawable(0));
            checkBox.setTextColor(getResources().getColorStateList(AppResources.ColorRes2.checkbox_assess_problem_text_color));
            checkBox.setBackgroundResource(AppResources.DrawableRes2.checkbox_assess_problem_bg);
            // Each box records its own text, so checking and then unchecking it adds and then
            // removes the same entry. If two tags share a text, remove drops only the first match.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    if (isChecked) {
                        if ("doctor".equals(tagType)) {
                            mCheckedDocTagList.add(checkBox.getText().toString());
                        } else if ("clinic".equals(tagType)) {
                            mCheckedClinicTagList.add(checkBox.getText().toString());
                        }
                    } else {
                        if ("doctor".equals(tagType)) {
                            mCheckedDocTagList.remove(checkBox.getText().toString());
                        } else if ("clinic".equals(tagType)) {
                            mCheckedClinicTagList.remove(checkBox.getText().toString());
                        }
                    }
                }
            });
            // A box needs its measured text plus marginWidth, and placing it costs one more
            // marginWidth of gap. With space at 10 px (marginWidth 20) and a 660 px row, a 100 px
            // text costs 140, leaving 520, then 380, 240 and 100. A fifth such tag sees that 100
            // is not greater than 120 and goes to a new row.
            float textWidth = checkBox.getPaint().measureText(text) + marginWidth;
            // The child-count test puts a tag wider than the whole row alone on a fresh row, which
            // keeps the retry below from trying the same tag forever.
            if (remainingWidth > textWidth || row.getChildCount() == 0) {
                remainingWidth = (int) (remainingWidth - (textWidth + marginWidth));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The right gap is set only while room remains, so the last box on a nearly full
                // row gets no trailing margin.
                if (remainingWidth > marginWidth) {
                    params.setMargins(0, 0, marginWidth, 0);
                }
                checkBox.setLayoutParams(params);
                row.addView(checkBox);
            } else {
                // A full row is attached to its group's layout and row is reset, so the next pass
                // opens a new row.
                if (tagType.equals("doctor")) {
                    mDocAssessDetailLayout.addView(row);
                    row = null;
                } else if (tagType.equals("clinic")) {
                    mClinicAssessDetailLayout.addView(row);
                    row = null;
                }
                // retry the same tag in a new row
                i--;
            }
        }
        // The last, partly filled row is still pending when the loop ends and has to be attached
        // here.
        if (row != null) {
            if (tagType.equals("doctor")) {
                mDocAssessDetailLayout.addView(row);
            } else if (tagType.equals("clinic")) {
                mClinicAssessDetailLayout.addView(row);
            }
        }
    }

    /**
     * Click target bound by the processor. The checks run in order: the doctor remark, then the
     * clinic remark, then that both groups have a level.
     */
    @ClickResponder(idStr = "commit_clinic_clinic_button")
    protected void submitClinicAssess(View view) {
        // A remark is required only for a bad rating, and then it must be at least 6 characters.
        // For example, bad with the remark "slow" (4 characters) goes to the else branch and shows
        // the not-enough message.
        if ((!mDocBadRadioButton.isChecked()) || ((mDocAssessContentView.getText() != null) && (mDocAssessContentView.getText().length() >= 6))) {
            if ((mClinicBadRadioButton.isChecked()) && ((mClinicAssessContentView.getText() == null) || (mClinicAssessContentView.getText().length() < 6))) {
                CYAlertDialogFragment dialog = new CYAlertDialogFragment().setTitle("\u63d0\u793a").setButtons("\u786e\u5b9a").setCanCancel(true);
                // The two messages tell a blank remark apart from one that is too short.
                if (TextUtils.isEmpty(mClinicAssessContentView.getText())) {
                    dialog.setMessage(getString(AppResources.StringRes2.problemcomment_alert_msg_empty));
                } else {
                    dialog.setMessage(getString(AppResources.StringRes2.problemcomment_alert_msg_not_enough));
                }
                showDialog(dialog, "");
                return;
            }
        } else {
            CYAlertDialogFragment dialog = new CYAlertDialogFragment().setTitle("\u63d0\u793a").setButtons("\u786e\u5b9a").setCanCancel(true);
            if (TextUtils.isEmpty(mDocAssessContentView.getText())) {
                dialog.setMessage(getString(AppResources.StringRes2.problemcomment_alert_msg_empty));
            } else {
                dialog.setMessage(getString(AppResources.StringRes2.problemcomment_alert_msg_not_enough));
            }
            showDialog(dialog, "");
            return;
        }
        // Reached only when both remark checks pass. An unrated group blocks the submit with a
        // toast instead of a dialog.
        if (((!mDocGoodRadioButton.isChecked()) && (!mDocBetterRadioButton.isChecked()) && (!mDocBadRadioButton.isChecked())) || ((!mClinicGoodRadioButton.isChecked()) && (!mClinicBetterRadioButton.isChecked()) && (!mClinicBadRadioButton.isChecked()))) {
            showToast(AppResources.StringRes2.problemcomment_alert_no_assess);
        } else {
            submitComment();
        }
    }

    private void submitComment() {
        String doctorLevel;
        if (mDocBadRadioButton.isChecked()) {
            doctorLevel = "bad";
        } else if (mDocGoodRadioButton.isChecked()) {
            doctorLevel = "good";
        } else {
            // Falls through to best when neither bad nor good is checked. submitClinicAssess has
            // already required one of the three, so this case means better.
            doctorLevel = "best";
        }
        String clinicLevel;
        if (mClinicBadRadioButton.isChecked()) {
            clinicLevel = "bad";
        } else if (mClinicGoodRadioButton.isChecked()) {
            clinicLevel = "good";
        } else {
            clinicLevel = "best";
        }
        ClinicAssessParam param = new ClinicAssessParam();
        param.appointmentId = mAppointmentId;
        param.clinicLevel = clinicLevel;
        param.clinicRemark = mClinicAssessContentView.getText().toString();
        // The param holds the same list objects that the tag check boxes update.
        param.clinicTag = mCheckedClinicTagList;
        param.docTag = mCheckedDocTagList;
        param.doctorLevel = doctorLevel;
        param.doctorRemark = mDocAssessContentView.getText().toString();
        // The reply goes to mSubmitCallback, which closes the screen on success.
        getScheduler().sendOperation(new AssessClinicOperation(param, mSubmitCallback));
    }

    public class ClinicAssessParam extends JSONableObject {
        @JSONDict(key = "appointment_id")
        public String appointmentId;
        @JSONDict(key = "clinic_level")
        public String clinicLevel;
        @JSONDict(key = "clinic_remark")
        public String clinicRemark;
        @JSONDict(key = "clinic_static_remarks")
        public ArrayList<String> clinicTag;
        @JSONDict(key = "doctor_static_remarks")
        public ArrayList<String> docTag;
        @JSONDict(key = "doctor_level")
        public String doctorLevel;
        @JSONDict(key = "doctor_remark")
        public String doctorRemark;

        public ClinicAssessParam() {
        }
    }

    /**
     * Rebuilds a group's tag area when one of its radio buttons turns on. The uncheck event of the
     * previously chosen button is ignored.
     */
    private class RadioTagChangeListener implements CompoundButton.OnCheckedChangeListener {
        RadioTagChangeListener() {
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if ((!isChecked) || (mAssessDetail == null)) {
                return;
            }
            // Each branch clears both the checked list and the laid-out boxes of one group before
            // laying out the new level's tags, so tags from the previous level never reach a
            // submit.
            if (button.getId() == ClinicAssessActivity.this.mDocBadRadioButton.getId()) {
                mCheckedDocTagList.clear();
                mDocAssessDetailLayout.removeAllViews();
                updateTagView(mAssessDetail.mDoctorAssessInfo.mDoctorAssessBadList, "doctor");
            } else if (button.getId() == ClinicAssessActivity.this.mDocGoodRadioButton.getId()) {
                mCheckedDocTagList.clear();
                mDocAssessDetailLayout.removeAllViews();
                updateTagView(mAssessDetail.mDoctorAssessInfo.mDoctorAssessGoodList, "doctor");
            } else if (button.getId() == ClinicAssessActivity.this.mDocBetterRadioButton.getId()) {
                mCheckedDocTagList.clear();
                mDocAssessDetailLayout.removeAllViews();
                updateTagView(mAssessDetail.mDoctorAssessInfo.mDoctorAssessBestList, "doctor");
            } else if (button.getId() == ClinicAssessActivity.this.mClinicBadRadioButton.getId()) {
                mCheckedClinicTagList.clear();
                mClinicAssessDetailLayout.removeAllViews();
                updateTagView(mAssessDetail.mClinicAssessInfo.mClinicAssessBadList, "clinic");
            } else if (button.getId() == ClinicAssessActivity.this.mClinicGoodRadioButton.getId()) {
                mCheckedClinicTagList.clear();
                mClinicAssessDetailLayout.removeAllViews();
                updateTagView(mAssessDetail.mClinicAssessInfo.mClinicAssessGoodList, "clinic");
            } else if (button.getId() == ClinicAssessActivity.this.mClinicBetterRadioButton.getId()) {
                mCheckedClinicTagList.clear();
                mClinicAssessDetailLayout.removeAllViews();
                updateTagView(mAssessDetail.mClinicAssessInfo.mClinicAssessBestList, "clinic");
            }
        }
    }
}
