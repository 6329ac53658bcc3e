/*
 * Screen for rating a doctor on a problem. It shows the doctor details passed in as intent
 * arguments and loads the tag choices for the rating levels. The user picks bad, good or best, can
 * tick tags and can type text. submitProblemComment checks the input and may ask through dialogs;
 * submitComment then sends the level, text, ticked tags and a blacklist flag. showPromotion, given
 * a response with data, swaps the form for a success panel and offers either following the doctor
 * or the VIP intro, both of which start hidden.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Activities.UserCenter.Vip.MyVipIntroActivity;
import me.garsavio.GarsavioDoctor.Activities.UserCenter.Vip.VipIntroActivity;
import me.garsavio.GarsavioDoctor.Dialog.AlertDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.at;
import me.garsavio.GarsavioDoctor.Widget.RoundedImageView;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.GarsavioDoctor.e.bj;
import me.garsavio.GarsavioDoctor.m.aj;
import me.garsavio.GarsavioDoctor.m.al;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

@ContentView(id = R.layout.activity_problem_comment)
@URLRegister(url = "garsavio://usercenter/problem_comment/")
public class ProblemAssessActivity extends CYSupportNetworkActivity {

    /**
     * These intent extras are only displayed by updateDoctorView; mDoctorId also builds the follow
     * URL.
     */
    @IntentArgs(key = "g8")
    private String mDoctorAvatar;

    @IntentArgs(key = "z13")
    private String mDoctorDetail;

    @IntentArgs(key = "f4")
    String mDoctorId;

    @IntentArgs(key = "f5")
    private String mDoctorName;

    @IntentArgs(key = "g0")
    private String mDoctorTitle;

    @ViewBinding(id = R.id.problem_asess_layout_detail)
    private LinearLayout mDetailLayout;

    @ViewBinding(id = R.id.problemcomment_layout_follow)
    protected ViewGroup mFollowLayout;

    /**
     * The problem id sent with every comment.
     */
    @IntentArgs(key = "f1")
    String mProblemId;

    @ViewBinding(id = R.id.problemcomment_layout_vip)
    protected ViewGroup mVipLayout;
    ProblemAssessActivity$AssessDetail mAssessDetail = null;
    /**
     * Sent as the comment's tag list; submitProblemComment treats null and empty the same way.
     */
    ArrayList<String> mCheckedTagList = new ArrayList<>();

    @ViewBinding(id = R.id.problem_asess_layout_assess_detail)
    private LinearLayout mAssessDetailLayout = null;

    @ViewBinding(id = R.id.problemcomment_layout_assess_success)
    private LinearLayout mAssessSuccessLayout = null;

    @ViewBinding(id = R.id.problemcomment_tv_assess_detail)
    private TextView mAssessDetailView = null;

    @ViewBinding(id = R.id.problem_asess_tv_doc_name)
    private TextView mDocNameView = null;

    @ViewBinding(id = R.id.problem_asess_tv_doc_title)
    private TextView mDocTitleView = null;

    @ViewBinding(id = R.id.problem_asess_tv_doc_detail)
    private TextView mDocDetailView = null;

    @ViewBinding(id = R.id.problem_asess_iv_doc_avatar)
    private RoundedImageView mDocAvatarView = null;

    @ViewBinding(id = R.id.problem_asess_edittext_content)
    private EditText mContentView = null;

    @ViewBinding(id = R.id.problem_asess_rbtn_good)
    RadioButton mGoodRadioButton = null;

    @ViewBinding(id = R.id.problem_asess_rbtn_better)
    RadioButton mBestRadioButton = null;

    @ViewBinding(id = R.id.problem_asess_rbtn_bad)
    RadioButton mBadRadioButton = null;

    @ViewBinding(id = R.id.problemcomment_iv_follow_avatar)
    protected WebImageView mFollowDocAvatarView = null;

    @ViewBinding(id = R.id.problemcomment_tv_follow_doc_name)
    protected TextView mFollowDocNameView = null;

    @ViewBinding(id = R.id.problemcomment_tv_follow_doc_expertise)
    protected TextView mFollowDocExpertise = null;
    /**
     * One callback instance is shared by every comment operation that submitComment builds.
     */
    protected aj mSubmitCallback = new n(this);

    /**
     * Falls back to the best button whenever neither bad nor good is checked, so it returns best
     * even if no button is checked.
     */
    private RadioButton getCurrentCheckedButton() {
        return this.mBadRadioButton.isChecked() ? this.mBadRadioButton : this.mGoodRadioButton.isChecked() ? this.mGoodRadioButton : this.mBestRadioButton;
    }

    @ClickResponder(id = R.id.problemcomment_layout_follow)
    private void onFollowDocClicked(View view) {
        q followCallback = new q(this, this, view);
        // POSTs to this doctor's follow endpoint with the parameters follow and 1, sent as a
        // blocking operation with the submitting message.
        et followOperation = new et("/api/v5/doctor/" + this.mDoctorId + "/follow", null, new String[]{"follow", "1"}, G7HttpMethod.POST, followCallback);
        getScheduler().sendBlockOperation(this, followOperation, getString(R.string.submitting));
    }

    @ClickResponder(id = R.id.problemcomment_layout_vip)
    private void onVipKnowMoreClicked(View view) {
        // VIP users go to their own VIP page; everyone else goes to the VIP intro page.
        if (me.garsavio.GarsavioDoctor.r.a_2.getUser(this).isVip()) {
            NV.o(this, (Class<?>) MyVipIntroActivity.class, new Object[0]);
        } else {
            NV.o(this, (Class<?>) VipIntroActivity.class, new Object[0]);
        }
    }

    final void showThankDoctorDlg() {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        // The button listener is given the dialog itself along with the activity.
        alertDialogFragment.setMessage(getString(R.string.thank_doctor_comment_tip)).setButtons(getString(R.string.thank_doctor_conment_goto_thank), getString(R.string.thank_doctor_comment_go_not)).setOnButtonClickListener(new o(this, alertDialogFragment));
        showDialog(alertDialogFragment, "");
    }

    /**
     * Maps the checked button to a level string, defaulting to best when neither bad nor good is
     * checked. For example, with bad checked and addToBlacklist true, the operation carries level
     * "bad" and the flag true, along with the problem id, the text and mCheckedTagList.
     */
    final void submitComment(boolean addToBlacklist) {
        String level = "best";
        if (this.mBadRadioButton.isChecked()) {
            level = "bad";
        } else if (this.mGoodRadioButton.isChecked()) {
            level = "good";
        }
        me.garsavio.GarsavioDoctor.m.b.f operation = new me.garsavio.GarsavioDoctor.m.b.f(this.mProblemId, this.mContentView.getText().toString(), addToBlacklist, level, this.mCheckedTagList, this.mSubmitCallback);
        getScheduler().sendOperation(operation);
    }

    /**
     * With empty text, the first dialog shown asks for a written comment, and its listener also
     * receives the blacklist dialog. With text present, the blacklist dialog, which can be
     * cancelled, is shown at once.
     */
    private void submitMidBadComment() {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment().setTitle(getString(R.string.help)).setMessage(getString(R.string.problemcomment_add_blacklist_hint)).setButtons(getString(R.string.confirm), getString(R.string.cancel)).setCanCancel(true).setOnButtonClickListener(new l(this));
        AlertDialogFragment alertDialogFragment2 = new AlertDialogFragment();
        alertDialogFragment2.setTitle(getString(R.string.problemcomment_alert_title)).setMessage(getString(R.string.problemcomment_alert_msg)).setButtons(getString(R.string.problemcomment_alert_button_comment), getString(R.string.problemcomment_alert_button_submit)).setOnButtonClickListener(new m(this, alertDialogFragment2, alertDialogFragment));
        if (TextUtils.isEmpty(this.mContentView.getText().toString())) {
            showDialog(alertDialogFragment2, "");
        } else {
            showDialog(alertDialogFragment, "");
        }
    }

    /**
     * Validation order: a bad rating needs at least one ticked tag or some text, otherwise a toast
     * is shown. A valid bad rating then goes through the blacklist dialogs instead of submitting
     * directly. For example, bad with one tag and no text opens the comment-prompt dialog. Good or
     * best submits without blacklisting, and no choice at all shows a toast.
     */
    final void submitProblemComment() {
        if (this.mBadRadioButton.isChecked()) {
            if ((this.mCheckedTagList == null || this.mCheckedTagList.size() == 0) && TextUtils.isEmpty(this.mContentView.getText().toString())) {
                showToast(R.string.problemcomment_alert_msg);
                return;
            } else {
                submitMidBadComment();
                return;
            }
        }
        if (!this.mGoodRadioButton.isChecked() && !this.mBestRadioButton.isChecked()) {
            showToast(R.string.problemcomment_alert_no_assess);
        } else {
            submitComment(false);
        }
    }

    private void updateDoctorView() {
        this.mDocAvatarView.setImageURL(this.mDoctorAvatar, this);
        this.mDocNameView.setText(this.mDoctorName);
        this.mDocTitleView.setText(this.mDoctorTitle);
        this.mDocDetailView.setText(this.mDoctorDetail);
    }

    /**
     * Rebuilds the tag area from scratch, so a null or empty list leaves it empty. Tags become
     * checkboxes with the item key as their view tag, wrapped into rows as wide as the screen
     * minus 15dp on each side.
     */
    final void updateTagView(ArrayList<ProblemAssessActivity$AssessDetail$AssessItem> items) {
        this.mAssessDetailLayout.removeAllViews();
        if (items == null || items.size() <= 0) {
            return;
        }
        int padding = at.dpToPx(this, 5.0f);
        // Spacing is twice the 5dp padding (10dp). It is added to each measured tag and used again
        // as the gap between tags.
        int spacing = padding * 2;
        int sideMargin = at.dpToPx(this, 15.0f);
        int lineWidth = getResources().getDisplayMetrics().widthPixels - (sideMargin * 2);
        int remainingWidth = 0;
        LinearLayout row = null;
        // Tags fill rows; a tag that doesn't fit closes the current row and is placed in a new one.
        for (int index = 0; index < items.size(); ) {
            ProblemAssessActivity$AssessDetail$AssessItem assessItem = items.get(index);
            if (row == null) {
                row = new LinearLayout(this);
                row.setPadding(0, 0, 0, at.dpToPx(this, 10.0f));
                remainingWidth = lineWidth;
            }
            CheckBox checkBox = new CheckBox(this);
            checkBox.setPadding(padding, padding, padding, padding);
            checkBox.setText(assessItem.mTag);
            checkBox.setTag(assessItem.mKey);
            checkBox.setButtonDrawable(new ColorDrawable(0));
            checkBox.setTextColor(getResources().getColorStateList(R.color.checkbox_assess_text_color));
            checkBox.setBackgroundResource(R.drawable.checkbox_assess_bg);
            checkBox.setOnCheckedChangeListener(new p(this, checkBox));
            // The estimated width is the text width plus one spacing.
            float tagWidth = checkBox.getPaint().measureText(assessItem.mTag) + spacing;
            // A tag goes into the current row if it is narrower than the space left, or if the row
            // is still empty. The empty-row case gives an over-wide tag a row of its own instead
            // of retrying it forever.
            if (remainingWidth > tagWidth || row.getChildCount() == 0) {
                // Subtracts the tag plus one more spacing for the gap. Example: with 1000px free,
                // a 200px text and a spacing of 20, tagWidth is 220 and 1000 − 240 = 760 px
                // remain.
                int newRemainingWidth = (int) (remainingWidth - (tagWidth + spacing));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                // A right margin is added only when more than one gap is left, so a tag that
                // nearly fills its row gets no trailing margin.
                if (newRemainingWidth > spacing) {
                    layoutParams.setMargins(0, 0, spacing, 0);
                }
                checkBox.setLayoutParams(layoutParams);
                row.addView(checkBox);
                // index advances only when the tag is placed. Otherwise the full row is attached
                // and the same item is retried in a fresh row.
                index++;
                remainingWidth = newRemainingWidth;
            } else {
                this.mAssessDetailLayout.addView(row);
                row = null;
            }
        }
        // Attaches the last, partly filled row.
        if (row != null) {
            this.mAssessDetailLayout.addView(row);
        }
    }

    protected void loadData() {
        // Shows a loading dialog tagged "loading", then requests the tag options, parsed as
        // AssessDetail.
        showDialog(R.string.loading, "loading");
        new et("/api/v6/assess_info", ProblemAssessActivity$AssessDetail.class, new k(this)).sendOperation(getScheduler());
    }

    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        setTitle(R.string.problemcomment_title);
        getCYSupportActionBar().showNaviBtn(true);
        getCYSupportActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_green_40, getString(R.string.submit), new j(this));
        // The VIP, follow and success panels start hidden (8 is GONE); only showPromotion reveals
        // them.
        this.mVipLayout.setVisibility(8);
        this.mFollowLayout.setVisibility(8);
        this.mAssessSuccessLayout.setVisibility(8);
        // The doctor fields come from intent arguments, so they show before any loading completes.
        updateDoctorView();
        loadData();
        // One listener serves all three rating buttons.
        r checkedListener = new r(this, (byte) 0);
        this.mBadRadioButton.setOnCheckedChangeListener(checkedListener);
        this.mGoodRadioButton.setOnCheckedChangeListener(checkedListener);
        this.mBestRadioButton.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * Does nothing when the response has no data. Otherwise it hides the form and the submit
     * button, then repeats the chosen rating's text and top drawable on the success line, placing
     * the drawable on the left.
     */
    protected void showPromotion(al response) {
        bj promotion = (bj) response.getData();
        if (promotion != null) {
            this.mDetailLayout.setVisibility(8);
            this.mAssessSuccessLayout.setVisibility(0);
            getCYSupportActionBar().showNaviBtn(false);
            this.mAssessDetailView.setText(getCurrentCheckedButton().getText());
            this.mAssessDetailView.setCompoundDrawables(getCurrentCheckedButton().getCompoundDrawables()[1], null, null, null);
            // A doctor who isn't followed yet gets the follow panel, and the method returns before
            // the VIP check. With no doctor, or one already followed, the VIP panel shows only for
            // non-VIP users.
            if (promotion.getDoctor() != null && !promotion.getDoctor().mHasFollowed) {
                this.mFollowLayout.setVisibility(0);
                this.mFollowDocAvatarView.setImageURL(promotion.getDoctor().mAvatar, this);
                this.mFollowDocNameView.setText(promotion.getDoctor().mDoctorName);
                this.mFollowDocExpertise.setText(promotion.getDoctor().mWelcomeText);
                return;
            }
            this.mVipLayout.setVisibility(me.garsavio.GarsavioDoctor.r.a_2.getUser(this).isVip() ? 8 : 0);
        }
    }
}
