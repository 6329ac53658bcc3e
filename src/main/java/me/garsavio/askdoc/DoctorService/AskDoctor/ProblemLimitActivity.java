/*
 * Shows the screen for a user whose question is limited, and offers a paid way to ask. On create
 * it sets the title and price text, then sends a blocking ProblemLimitRequest whose success fills
 * the header and subheader. The pay button opens ClinicTextAskPayActivity with request code 789,
 * carrying the queued problem id and search key. When request 789 or 773 returns RESULT_OK, this
 * screen closes and opens the detail page of the queued problem. Back can first open the
 * my-service tab.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.model.data.askdoctor.ProblemLimitDetail;
import me.garsavio.askdoc.DoctorService.ServicePay.ClinicTextAskPayActivity;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;

/**
 * 提问受限页面，提供付费提问入口<br>
 *
 * */
@LoginRequired
@ContentView(idStr = "activity_problem_limit")
public class ProblemLimitActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "problem_limit_tv_header")
    protected TextView headerView;
    @ViewBinding(idStr = "problem_limit_tv_subheader")
    protected TextView subheaderView;

    @IntentArgs(key = "normal_flag_key")
    protected boolean mNeedBackToMyService = true;

    @IntentArgs(key = "hp19")
    protected String mQueuedProblemId;
    
    @IntentArgs(key = "z7")
    protected String mSearchKey = "";

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(AppResourceIds.StringRes.problem_limit_title);

        // Only success is overridden here; failures are left to ToastFailureCallback.
        ToastFailureCallback callback = new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                super.operationExecutedSuccess(operation, result);
                // The cast assumes the result data is a ProblemLimitDetail.
                renderView((ProblemLimitDetail)result.getData());
            }
        };

        ((TextView)findViewById(AppResourceIds.IdRes2.problem_limit_pay_price)).setText(
                Html.fromHtml(getString(AppResourceIds.StringRes.problem_limit_pay_price_cdata)));
        
        ProblemLimitRequest op = new ProblemLimitRequest(callback);
		getScheduler().sendBlockOperation(this, op, this.getString(AppResourceIds.StringRes.loading));
    }

    private void renderView(ProblemLimitDetail limitDetail) {
        headerView.setText(limitDetail.header);
        subheaderView.setText(limitDetail.subheader);
    }

    @ClickResponder(idStr = "problem_limit_btn_pay_problem")
    protected void onPayBtnClicked(View view) {
    	// Request code 789 must match the check in onActivityResult. "hp21" is passed as false.
    	NV.or(this, 789, ClinicTextAskPayActivity.class
    			, "hp19", mQueuedProblemId
    			, "z7", mSearchKey
                , "hp21", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code or result, including a cancel, leaves this screen open.
        if ((789 == requestCode || 773 == requestCode)
                && resultCode == Activity.RESULT_OK) {
            // finish() only marks the activity to close, so the navigation below still runs. The
            // detail page is opened with "h0" 1 and flagged as a new problem.
            finish();
            NV.o(this, MineProblemDetailActivity.class, "f1", mQueuedProblemId, "h0", 1,
                    "new_created_problem", true);
        }
    }

    @Override
    public void onBackPressed() {
        // mNeedBackToMyService defaults to true, so without the extra, back opens my-service at
        // tab 0 before closing.
        if (this.mNeedBackToMyService) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE"
                    , "myservice_tab_index", 0);
        }
        // super.onBackPressed is not called; finish() alone closes the screen.
        finish();
    }
}
