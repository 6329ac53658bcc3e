/*
 * Lets the user submit a reassessment of a problem by choosing one of three radio buttons and
 * optionally typing text. The ReassessInfo shown either arrives in the "z13" extra or, when that
 * is absent, is fetched by problem id. A fetched status other than "c" closes this screen and
 * moves to ReassessCompleteActivity. Submitting posts a SubmitReassessOperation; on success the
 * shared mReassessInfo is marked "a" and handed to the completion page.
 */
package me.garsavio.askdoc.DoctorService.Reassess;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.MineProblemDetailActivity;
import me.garsavio.askdoc.R;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.utils.EventTracker;

@ContentView(idStr = "activity_reassess")
public class ReassessActivity extends CYSupportNetworkActivity {

    /** 问题id */
    @IntentArgs(key = "f1")
    protected String mProblemId;

    /** 追评页面显示信息, nullable */
    @IntentArgs(key = "z13")
    protected ReassessInfo mReassessInfo;

    /**
     * Filled by ReassessActivity$$Processor; renderView and submit use these views without null
     * checks.
     */
    @ViewBinding(idStr = "reassess_tv_problem_summary")
    protected TextView mProblemSummaryView;
    @ViewBinding(idStr = "reassess_iv_doc_avatar")
    protected WebImageView mDocAvatarView;
    @ViewBinding(idStr = "reassess_tv_doc_name")
    protected TextView mDocNameView;
    @ViewBinding(idStr = "reassess_tv_doc_title")
    protected TextView mDocTitleView;
    @ViewBinding(idStr = "reassess_radio_group")
    protected RadioGroup mRadioGroup;
    @ViewBinding(idStr = "reassess_et_content")
    protected EditText mContentView;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.reassess_title);
        EventTracker.getInstance(this).addEvent("ReassessHomePage");

        getCYSupportActionBar().showNaviBtn(true);
        // The submit button sits in the action bar rather than the layout, and this click is the
        // only caller of submit().
        getCYSupportActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_action_bar_right_800, getString(R.string.submit),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submit();
                    }
        });

        // Info supplied by the caller, such as ReassessLauncher, is rendered without checking its
        // status; only the fetch path below checks for "c".
        if(mReassessInfo != null){
            renderView(mReassessInfo);
        }else {
            reloadByProblemID(mProblemId);
        }
    }

    /**
     * On failure the success branch never runs, so mReassessInfo stays null and nothing is
     * rendered.
     */
    private void reloadByProblemID(final String problemId){
        NetworkOperation.OperationCallback callback = new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                super.operationExecutedSuccess(operation, result);
                // The fetched info replaces mReassessInfo, which submit's success callback later
                // updates and forwards.
                mReassessInfo = (ReassessInfo) result.getData();

                // Only status "c" keeps the user here; any other value, or a null status, closes
                // this screen and passes the fetched info on so the completion page need not load
                // it again.
                if("c".equals(mReassessInfo.status)){
                    renderView(mReassessInfo);
                }else {
                    ReassessActivity.this.finish();
                    NV.o(ReassessActivity.this, ReassessCompleteActivity.class,
                            "f1", problemId,
                            "z13", mReassessInfo);
                }
            }
        };

        GetReassessInfoOperation operation = new GetReassessInfoOperation(problemId, callback);
        OperationScheduler mNetworkManager = new OperationScheduler(this);
        mNetworkManager.sendBlockOperation(this, operation, getString(R.string.loading));
    }

    private void renderView(final ReassessInfo info){
        // The summary gets the prefix "原问题："; a null ask is shown as the text null.
        mProblemSummaryView.setText("原问题：" + info.ask);
        mDocAvatarView.setImageURL(info.doctorImage, this);
        mDocNameView.setText(info.doctorName);
        mDocTitleView.setText(info.doctorTitle);

        // The listener captures this info, so a tap passes its doctorId and doctorName under "f4"
        // and "f5", with ClinicDoctorHomeActivity, to NV.o.
        mDocAvatarView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                NV.o(ReassessActivity.this, ClinicDoctorHomeActivity.class,
                        "f4", info.doctorId,
                        "f5", info.doctorName);
            }
        });
    }

    private void submit(){
        int checkedId = mRadioGroup.getCheckedRadioButtonId();
        // RadioGroup reports -1 when no button is checked, so a choice is required while the text
        // box may be left empty.
        if(checkedId == -1){
            showToast("请给出追评意见");
            return;
        }

        // The attitude sent is the checked button's tag; the cast throws unless each radio button
        // carries a String tag, and a button with no tag sends null.
        String attitude = (String) mRadioGroup.findViewById(checkedId).getTag();
        String content = mContentView.getText().toString();

        NetworkOperation.OperationCallback callback = new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                super.operationExecutedSuccess(operation, result);
                ReassessActivity.this.showToast(R.string.problem_assess_succeed);
                // The status is changed locally to "a" so the completion page shows the submitted
                // state without fetching again. The completion page is opened before this screen
                // finishes, with the updated info; without info (its load failed) it is skipped.
                if (mReassessInfo != null) {
                    mReassessInfo.status = "a";//更新状态
                    NV.o(ReassessActivity.this, ReassessCompleteActivity.class,
                            "f1", mProblemId,
                            "z13", mReassessInfo);
                }

                // The event and finish() run whether or not the completion page was opened.
                EventTracker.getInstance(ReassessActivity.this.getApplicationContext()).addEvent("ReassessCommit");
                ReassessActivity.this.finish();
            }
        };

        SubmitReassessOperation operation = new SubmitReassessOperation(mProblemId, attitude, content, callback);
        getScheduler().sendBlockOperation(this, operation, getString(R.string.submitting));
    }

    @ClickResponder(idStr = "reassess_tv_problem_summary")
    protected void onProblemSummaryClick(View v){
        // A tap on the summary passes MineProblemDetailActivity and the problem id under "f1" to
        // NV.o.
        NV.o(this, MineProblemDetailActivity.class,
                "f1", mProblemId);
    }

    /**
     * Nothing is needed on click, because submit reads the checked id straight from mRadioGroup.
     */
    @ClickResponder(idStr = {"reassess_radio_good", "reassess_radio_middle", "reassess_radio_bad"})
    protected void onRadioClick(View view){
    }

}
