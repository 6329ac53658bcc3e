/*
 * Loads the second-opinion welcome info for the problem id passed under "f1", shows it, and lets
 * the user confirm a review request. onContinueCreate starts a blocking query with a
 * WelcomeInfoCallback that holds this activity, and renderView fills in the free label, intro and
 * button text. The button opens a confirmation dialog, and sendNeedReviewOperation sends the
 * request as a blocking operation.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.askdoc.R;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.widget.dialog.AlertDialogFragment;

@ContentView(idStr = "activity_problem_review")
public class ProblemReviewActivity extends CYSupportNetworkActivity {
    @IntentArgs(key = "f1")
    private String mProblemId;
    @ViewBinding(idStr = "problem_review_tv_free")
    private TextView mFreeView;
    @ViewBinding(idStr = "problem_review_tv_intro")
    private TextView mIntroView;
    @ViewBinding(idStr = "problem_review_btn_need_review")
    private Button mNeedReviewBtn;

    final void renderView(ReviewWelcomeInfo welcomeInfo) {
        // Only 1 and 0 change the free label; any other value leaves its current visibility.
        if (welcomeInfo.free == 1) {
            this.mFreeView.setVisibility(View.VISIBLE);
        } else if (welcomeInfo.free == 0) {
            this.mFreeView.setVisibility(View.GONE);
        }
        this.mIntroView.setText(welcomeInfo.intro);
        this.mNeedReviewBtn.setText(welcomeInfo.buttonStr);
    }

    final void sendNeedReviewOperation() {
        SubmitReviewCallback callback = new SubmitReviewCallback(this, this);
        SubmitReviewOperation operation = new SubmitReviewOperation(this.mProblemId, callback);
        // The request goes through the scheduler's blocking send, with the submitting string as
        // its message.
        getScheduler().sendBlockOperation(this, operation, getString(R.string.submitting));
    }

    private void getWelcomeInfoAndRender() {
        WelcomeInfoCallback callback = new WelcomeInfoCallback(this, this);
        EmergencyCallQueryOperation operation = new EmergencyCallQueryOperation(this.mProblemId, callback);
        getScheduler().sendBlockOperation(this, operation, getString(R.string.loading));
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.problem_review);
        BadgeUtils.setHideBadge(this);
        getWelcomeInfoAndRender();
    }

    @ClickResponder(idStr = {"problem_review_btn_need_review"})
    private void onNeedReviewClick(View view) {
        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.setMsgGravity(Gravity.CENTER_HORIZONTAL);
        // The dialog says the problem must be closed before a second opinion and asks whether to
        // close it now; ConfirmReviewClickListener receives the button choice.
        dialogFragment.setMessage("获取第二意见需要先关闭问题\n是否现在就关闭?").setButtons(
                getString(R.string.ok), getString(R.string.cancel)).setOnButtonClickListener(new ConfirmReviewClickListener(this));
        showDialog(dialogFragment, "problem_review_confirm");
    }
}
