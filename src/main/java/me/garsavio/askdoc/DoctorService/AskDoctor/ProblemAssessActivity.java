/*
 * Drives the screen where a user rates a doctor's answer and then sees what follows. On creation
 * it logs an entry event and loads the share-icon animation, and loading data presses the "best"
 * rating button. The rating choice decides whether the good-at tag row is shown, and tag
 * checkboxes keep mCheckedGoodAtTags in step. submitComment sends the rating, text, tags and
 * good-at tags as one blocking request. On success the screen records a coin task and opens a
 * share web page chosen by rating before finishing. showPromotion fills a success panel with
 * follow, coupon and share-dialog state; the dialog field it creates is then used by onClickBottom
 * and dissmissDialog.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.ThankDoctor.ShareMiniProgramInfo;
import me.garsavio.askdoc.DoctorService.ThankDoctor.ThankDoctorActivity;
import me.garsavio.askdoc.DoctorService.ThankDoctor.ThankDoctorDialogFragment;
import me.garsavio.askdoc.DoctorService.ThankDoctor.WxMiniShareRequest;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.docservice.model.doctor.follow.DoctorFollowOperation;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.CoinTask;
import me.garsavio.model.data.CouponContent;
import me.garsavio.model.data.UserProblem;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.AssessProblemOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.widget.AutoFeedLineLayout;

public class ProblemAssessActivity extends AssessActivity implements ThankDoctorDialogFragment.DismissListener {
    @ViewBinding(idStr = "coupon_cell_tv_amount")
    protected TextView amount;
    @ViewBinding(idStr = "big_num")
    protected TextView bigNum;
    @ViewBinding(idStr = "little_num")
    protected TextView littleNum;
    @ViewBinding(idStr = "problem_assess_afll_goodat_tag")
    protected AutoFeedLineLayout mAFLLGoodAtTags;
    @ViewBinding(idStr = "problemcomment_layout_assess_success")
    protected LinearLayout mAssessSuccessLayout;
    @ViewBinding(idStr = "problemcomment_btn_follow")
    protected TextView mCommentFollowButton;
    @ViewBinding(idStr = "problemcomment_follow_layout")
    protected LinearLayout mCommentFollowLayout;
    @ViewBinding(idStr = "coupon_expire_time")
    protected TextView mCouponExpireTime;
    @ViewBinding(idStr = "problemcomment_layout_coupon")
    protected LinearLayout mCouponLayout;
    @ViewBinding(idStr = "problemcomment_tv_coupon_tips")
    protected TextView mCouponTips;
    @ViewBinding(idStr = "title")
    protected TextView mCouponTitle;
    @ViewBinding(idStr = "problem_asess_layout_detail")
    protected LinearLayout mDetailLayout;
    /**
     * Created only in showPromotion when the result enables the share entrance; stays null
     * otherwise, and the show and dismiss paths check for that.
     */
    private ThankDoctorDialogFragment mDialogFragment;
    @ViewBinding(idStr = "ll_assess_contain")
    protected LinearLayout mLLAssessContain;
    @ViewBinding(idStr = "problem_assess_ll_goodat")
    protected LinearLayout mLLGoodAtTags;
    @ViewBinding(idStr = "ll_bottom_share_header")
    protected LinearLayout mLlBottomShareHeader;
    /**
     * Loaded in onContinueCreate and then started or cancelled through showScaleAnim.
     */
    private Animation mScaleAnimation;
    @ViewBinding(idStr = "tv_separation_line")
    protected View mSeparationLine;
    @ViewBinding(idStr = "iv_share_gift")
    protected ImageView mShareImg;
    @ViewBinding(idStr = "title_type")
    protected TextView mTitleType;
    @ViewBinding(idStr = "tv_coupon_info")
    protected TextView mTvCouponInfo;
    @ViewBinding(idStr = "coupon_cell_tv_unit")
    protected TextView mUnitView;
    @ViewBinding(idStr = "coupon_money_layout")
    protected View moneyLayout;
    @ViewBinding(idStr = "percent_view")
    protected RelativeLayout percentView;
    @ViewBinding(idStr = "coupon_cell_tv_yuan_icon")
    protected TextView yuan;
    /**
     * When true, submitComment skips the network and goes straight to showPromotion with a null
     * result.
     */
    protected boolean isDebug = false;
    /**
     * Holds the text of every checked good-at checkbox; it is sent with the assessment in
     * submitComment.
     */
    protected ArrayList<String> mCheckedGoodAtTags = new ArrayList<>();

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        EventTracker.getInstance(this).addEvent("EvaluateEntryPage");
        this.mScaleAnimation = AnimationUtils.loadAnimation(this, AppResourceIds.AnimRes.scale_share_bottom);
    }

    /**
     * Simulates a tap on the "best" button so the default rating goes through the same click and
     * checked handling as a user's choice, which also sets the good-at tag visibility.
     */
    @Override
    protected void loadDataContinue() {
        this.mBestRadioButton.performClick();
    }

    /**
     * Inflates one checkbox with no parent, labels it, and ties its state to mCheckedGoodAtTags by
     * text. Checking adds the label and unchecking removes its first occurrence, so two checkboxes
     * with the same label share list entries.
     */
    protected CheckBox getGoodAtCheckBox(String title) {
        CheckBox checkBox = (CheckBox) LayoutInflater.from(this).inflate(AppResourceIds.LayoutRes2.view_checkbox_assess_problem, null);
        checkBox.setText(title);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ProblemAssessActivity.this.mCheckedGoodAtTags.add(buttonView.getText().toString());
                } else {
                    ProblemAssessActivity.this.mCheckedGoodAtTags.remove(buttonView.getText().toString());
                }
            }
        });
        return checkBox;
    }

    @Override
    protected void onCheckedChangedContinue(int checkedId) {
        if (checkedId == this.mBadRadioButton.getId()) {
            showGoodAtTagsView(false);
        } else {
            showGoodAtTagsView(true);
        }
    }

    /**
     * 8 and 0 are View.GONE and View.VISIBLE. The row is visible only if showing is requested and
     * the tag container has at least one child; for example, a "good" rating with no tags added
     * still hides it.
     */
    protected void showGoodAtTagsView(boolean show) {
        this.mLLGoodAtTags.setVisibility((!show || this.mAFLLGoodAtTags.getChildCount() <= 0) ? 8 : 0);
    }

    @Override
    protected void submitComment(boolean good) {
        if (this.isDebug) {
            showPromotion(null);
            return;
        }
        // The grade string from getLevel goes into the request with the content text, the rating
        // flag and both tag lists. The blocking send shows the loading string while it runs.
        String gradeLevel = getLevel();
        AssessProblemOperation operation = new AssessProblemOperation(this.mProblemId, this.mContentView.getText().toString(), good, gradeLevel, this.mCheckedTagList, this.mCheckedGoodAtTags, this.mSubmitCallback);
        getScheduler().sendBlockOperation(this, operation, getString(AppResourceIds.StringRes2.problemcomment_submit_loading));
    }

    @Override
    protected void onSubmitSuccess(NetworkOperation.OperationResult result) {
        setResult(RESULT_OK);
        sendFinishOperation();
        if ("heart_sel".equals(this.mQAType)) {
            finish();
            return;
        }
        if (!this.mBestRadioButton.isChecked() && !this.mGoodRadioButton.isChecked()) {
            showToast(AppResourceIds.StringRes2.problemcomment_comment_success);
            // An empty problem id is written as 0. For example, doctor "d1" with an empty id gives
            // "...doctor_id=d1&from_type=evaluate_bad&problem_id=0".
            String shareUrl = String.format("/api/v8/common/share_info/page/?doctor_id=%s&from_type=%s&problem_id=%s", this.mDoctorId, "evaluate_bad", TextUtils.isEmpty(this.mProblemId) ? 0 : this.mProblemId);
            Object[] extras = new Object[4];
            extras[0] = "z5";
            extras[1] = shareUrl;
            extras[2] = "ARG_AUTO_SET_TITLE";
            extras[3] = true;
            NV.o(this, CommonWebViewActivity40.class, extras);
            finish();
            return;
        }
        String shareUrl = String.format("/api/v8/common/share_info/page/?doctor_id=%s&from_type=%s&problem_id=%s", this.mDoctorId, "evaluate_good", TextUtils.isEmpty(this.mProblemId) ? 0 : this.mProblemId);
        Object[] extras = new Object[4];
        extras[0] = "z5";
        extras[1] = shareUrl;
        extras[2] = "ARG_AUTO_SET_TITLE";
        extras[3] = true;
        NV.o(this, CommonWebViewActivity40.class, extras);
        finish();
    }

    /**
     * Fire-and-forget: no callback is attached, and the scheduler is built on the application
     * context rather than this activity, which onSubmitSuccess finishes right after the call.
     */
    protected void sendFinishOperation() {
        ObjectRequestOperation operation = new ObjectRequestOperation("/api/gold/task/local/finish?name=EVALUATE_DOCTOR", CoinTask.class);
        OperationScheduler scheduler = new OperationScheduler(getApplicationContext());
        scheduler.sendOperation(operation);
    }

    /**
     * Swaps the detail panel for the success panel and then fills its parts in order: share
     * entrance, action bar, follow button and coupon. It returns early without changing the views
     * if the result carries no UserProblem.
     */
    protected void showPromotion(NetworkOperation.OperationResult result) {
        EventTracker.getInstance(this).addEvent("EvaluateEvaluateSuccess");
        UserProblem problem = (UserProblem) result.getData();
        if (problem == null) {
            return;
        }
        this.mDetailLayout.setVisibility(View.GONE);
        this.mAssessSuccessLayout.setVisibility(View.VISIBLE);
        // Copies the server share fields into a new ShareMiniProgramInfo for the dialog and
        // registers this activity as its dismiss listener, which gives dissmissDialog and
        // shareSuccessCallback their caller.
        if (problem.shareInfo.showShareEntrance) {
            showScaleAnim(true);
            this.mLlBottomShareHeader.setVisibility(View.VISIBLE);
            ShareMiniProgramInfo miniProgramInfo = new ShareMiniProgramInfo();
            miniProgramInfo.app_id = problem.shareInfo.app_id;
            miniProgramInfo.image = problem.shareInfo.image;
            miniProgramInfo.oldUrl = problem.shareInfo.oldUrl;
            miniProgramInfo.showShareEntrance = problem.shareInfo.showShareEntrance;
            miniProgramInfo.title = problem.shareInfo.title;
            miniProgramInfo.url = problem.shareInfo.url;
            this.mDialogFragment = ThankDoctorDialogFragment.getInstance(miniProgramInfo);
            this.mDialogFragment.setDissMissListener(this);
        }
        setTitle(getString(AppResourceIds.StringRes2.problem_assess_success_title));
        // Replaces the back button with a finish button that sets RESULT_OK before going back.
        getCYSupportActionBar().showBackBtn(false);
        getCYSupportActionBar().setNaviBtnWithBackground(AppResourceIds.DrawableRes2.button_bkg_action_bar_right_800, getString(AppResourceIds.StringRes2.finish), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProblemAssessActivity.this.setResult(RESULT_OK);
                ProblemAssessActivity.this.onBackPressed();
            }
        });
        // The follow button stays active only when a doctor is present and not yet followed. A
        // missing doctor is shown the same way as an already followed one.
        if (problem.getDoctor() != null && !problem.getDoctor().mHasFollowed) {
            setFollowButton(false);
        } else {
            setFollowButton(true);
        }
        final CouponContent coupon = problem.couponContent;
        // A coupon is shown only when present, not expired and not used. Otherwise the coupon card
        // and tips are hidden, while the separation line is left as it is.
        if (coupon != null && !coupon.isExpired && !coupon.isUsed) {
            this.mSeparationLine.setVisibility(View.VISIBLE);
            this.mCouponTips.setVisibility(View.VISIBLE);
            this.mCouponLayout.setVisibility(View.VISIBLE);
            if (problem.getDoctor() != null) this.mTitleType.setText(problem.getDoctor().mDoctorTitle);
            showCoupon(coupon);
            this.mCouponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.getInstance(ProblemAssessActivity.this).addEvent("EvaluateSuccessPageReVisiDiscount");
                    // Opens the doctor's clinic home page using the doctor id, name and earlier
                    // problem id carried by the coupon, and passes the coupon itself.
                    NV.o(ProblemAssessActivity.this, ClinicDoctorHomeActivity.class, "arg_service_type", "graph", "f4", coupon.mDcotorId, "f5", coupon.mDcotorName, "fc", coupon.mPreProblemId, "arg_coupon", coupon);
                }
            });
            return;
        }
        this.mCouponLayout.setVisibility(View.GONE);
        this.mCouponTips.setVisibility(View.GONE);
    }

    /**
     * true shows the disabled "followed" state with no drawables and color A5. false re-enables
     * the layout and button with the "add" text and color A1.
     */
    protected void setFollowButton(boolean isFinished) {
        if (isFinished) {
            this.mCommentFollowLayout.setEnabled(false);
            this.mCommentFollowButton.setEnabled(false);
            this.mCommentFollowButton.setCompoundDrawables(null, null, null, null);
            this.mCommentFollowButton.setText(AppResourceIds.StringRes2.doctor_follow_for_qa_assess_finished);
            this.mCommentFollowButton.setTextColor(getResources().getColor(AppResourceIds.ColorRes2.A5));
            return;
        }
        this.mCommentFollowLayout.setEnabled(true);
        this.mCommentFollowButton.setEnabled(true);
        this.mCommentFollowButton.setText(AppResourceIds.StringRes2.doctor_follow_for_qa_assess_add);
        this.mCommentFollowButton.setTextColor(getResources().getColor(AppResourceIds.ColorRes2.A1));
    }

    /**
     * Opens ThankDoctorActivity with the current doctor and problem ids as paired key/value
     * extras.
     */
    @ClickResponder(idStr = "problemcomment_btn_thank")
    protected void onThankDocClicked(View view) {
        Object[] extras = new Object[6];
        extras[0] = "k1";
        extras[1] = "AssessDoc";
        extras[2] = "f4";
        extras[3] = this.mDoctorId;
        extras[4] = "f1";
        extras[5] = this.mProblemId;
        NV.o(this, ThankDoctorActivity.class, extras);
    }

    @ClickResponder(idStr = "problemcomment_btn_follow")
    protected void onFollowDocClicked(View view) {
        // On success it logs the follow event, toasts and switches the button to its followed
        // state. Failures are left to ToastFailureCallback's own handling.
        ToastFailureCallback followCallback = new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                EventTracker.getInstance(ProblemAssessActivity.this).addEvent("EvaluateSuccessPageFollowDoc");
                ProblemAssessActivity.this.showToast(AppResourceIds.StringRes2.doctor_follow_success);
                ProblemAssessActivity.this.setFollowButton(true);
            }
        };
        DoctorFollowOperation followDoctorOp = new DoctorFollowOperation(this.mDoctorId, true, followCallback);
        // Sent as a blocking operation with an empty message string.
        getScheduler().sendBlockOperation(this, followDoctorOp, "");
    }

    /**
     * Fills the shared coupon fields and then picks one of three displays by discountType. The
     * amount text set first stays in place wherever a later branch doesn't overwrite it.
     */
    protected void showCoupon(CouponContent coupon) {
        this.amount.setText("" + (coupon.mDiscount / 100));
        this.mCouponExpireTime.setText(getResources().getString(AppResourceIds.StringRes2.coupon_use_expire_tip, coupon.endDate));
        String tipStr = String.format(getString(AppResourceIds.StringRes2.problemcomment_return_visit_title), this.mDoctorName);
        this.mCouponTips.setText(tipStr);
        this.mCouponTitle.setText(coupon.tag);
        this.mTvCouponInfo.setText(coupon.description);
        if (coupon.discountType.equals("percent_discount")) {
            this.moneyLayout.setVisibility(View.GONE);
            this.percentView.setVisibility(View.VISIBLE);
            // discountRate is scaled to a rounded whole number and split into digits: 0.85 gives
            // 85, so the big digit is 8 and the small part ".5" plus the suffix; 0.9 gives 90, so
            // 9 and the suffix alone.
            this.bigNum.setText("" + ((int) (Math.round(coupon.discountRate * 100.0d) / 10)));
            int little = (int) (Math.round(coupon.discountRate * 100.0d) % 10);
            if (little == 0) {
                this.littleNum.setText("折");
            } else {
                this.littleNum.setText("." + little + "折");
            }
        } else if (coupon.discountType.equals("experience_discount")) {
            this.percentView.setVisibility(View.GONE);
            this.moneyLayout.setVisibility(View.VISIBLE);
            this.mUnitView.setVisibility(View.VISIBLE);
            this.amount.setVisibility(View.VISIBLE);
            this.yuan.setVisibility(View.GONE);
            // mDiscount is read in cents. 0 hides the unit and keeps the amount set at the top. 5
            // shows "5" with the cent unit. 50 shows 50/10.0 with the ten-cent unit. 250 shows
            // 250/100.0 with the yuan unit.
            if (coupon.mDiscount == 0) {
                this.mUnitView.setVisibility(View.GONE);
            } else if (coupon.mDiscount < 10) {
                this.amount.setText("" + coupon.mDiscount);
                this.mUnitView.setText("分钱");
            } else if (coupon.mDiscount < 100) {
                this.amount.setText(PriceFormatter.formatDoubleToString(coupon.mDiscount / 10.0d));
                this.mUnitView.setText("角钱");
            } else {
                this.amount.setText(PriceFormatter.formatDoubleToString(coupon.mDiscount / 100.0d));
                this.mUnitView.setText("元钱");
            }
        } else {
            this.percentView.setVisibility(View.GONE);
            this.moneyLayout.setVisibility(View.VISIBLE);
            this.mUnitView.setVisibility(View.GONE);
            this.yuan.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean checkBadEmptyToast(String text) {
        if (text == null || text.trim().length() == 0) {
            showToast(AppResourceIds.StringRes2.problem_assess_bad_toast_graph_empty);
            return true;
        } else if (text.length() < 10) {
            showToast(getString(AppResourceIds.StringRes2.problem_assess_bad_toast_graph_less));
            return true;
        } else {
            return false;
        }
    }

    @ClickResponder(idStr = "ll_share_header")
    public void onClickBottom(View view) {
        // Does nothing until showPromotion has created the dialog, so taps on the share header
        // before a successful assessment are ignored.
        ThankDoctorDialogFragment thankDoctorDialogFragment = this.mDialogFragment;
        if (thankDoctorDialogFragment != null) {
            thankDoctorDialogFragment.show(getFragmentManager(), "bottom_dialog");
        }
    }

    /**
     * true attaches the loaded animation to the share icon and starts it; false cancels it. If
     * loading left the animation null, both are skipped.
     */
    public void showScaleAnim(boolean bool) {
        Animation animation = this.mScaleAnimation;
        if (animation != null) {
            if (bool) {
                this.mShareImg.setAnimation(animation);
                this.mScaleAnimation.start();
                return;
            }
            animation.cancel();
        }
    }

    @Override
    public void dissmissDialog() {
        // dismissAllowingStateLoss lets the dismiss happen even after the activity's state has
        // been saved, without throwing.
        ThankDoctorDialogFragment thankDoctorDialogFragment = this.mDialogFragment;
        if (thankDoctorDialogFragment != null) {
            thankDoctorDialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void shareSuccessCallback() {
        // Reports the share for the current doctor; both callbacks are empty, so the result does
        // not change the screen.
        WxMiniShareRequest shareRequest = new WxMiniShareRequest(this.mDoctorId, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception e) {
            }

            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
            }
        });
        shareRequest.sendOperation(getScheduler());
    }

    @Override
    protected void onDestroy() {
        // Cancels the share-icon animation as the activity is torn down.
        super.onDestroy();
        showScaleAnim(false);
    }
}
