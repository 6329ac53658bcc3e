/*
 * Lets the user pick a sex for the survey. Checking a radio button records the choice and
 * recolours the next button, and pressing next submits the choice through a blocking operation. On
 * a successful result, the choice and the task flag are passed to NV.o together with
 * SurveyStatusSelectActivity. An unsuccessful result shows the server's error message, and a
 * missing result goes to the failure callback.
 */
package me.garsavio.GarsavioDoctor.Modules.survey;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;

/**
 * 类名: SurveySexSelectActivity<br/>
 * 功能描述：选择性别
 */
@LoginRequired
@ContentView(id = R.layout.activity_survey_sex_select)
public class SurveySexSelectActivity extends CYSupportNetworkActivity {

    /**
     * Starts false and changes only in the radio group listener, so it holds the most recent
     * checked choice.
     */
    private boolean mIsMale;

    @ViewBinding(id = R.id.survey_sex_select_button_next)
    Button mNextButton;

    @ViewBinding(id = R.id.survey_sex_select_radiogroup)
    RadioGroup mRadioGroup;
    @ViewBinding(id = R.id.survey_sex_select_button_female)
    RadioButton mFemaleRadioButton;
    @ViewBinding(id = R.id.survey_sex_select_button_male)
    RadioButton mMaleRadioButton;

    @IntentArgs(key = "ARG_FROM_PUSH")
    boolean mFromPush = false;

    @IntentArgs(key = "activity_from")
    boolean mFromTask = false;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        initActionBar();
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every check change enables next; the branches below only choose the value and
                // the colours.
                mNextButton.setEnabled(true);
                if (checkedId == R.id.survey_sex_select_button_female) {
                    mIsMale = false;
                    mNextButton.setBackgroundResource(R.drawable.button_survey_female);
                    mNextButton.setTextColor(getResources().getColor(R.color.survey_red));
                } else {
                    // Any checked id other than the female button sets male with the blue styling.
                    mIsMale = true;
                    mNextButton.setBackgroundResource(R.drawable.button_survey_male);
                    mNextButton.setTextColor(getResources().getColor(R.color.survey_blue));
                }
            }
        });
    }

    private void initActionBar() {
        setTitle(getString(R.string.survey_select_sex));
    }

    @ClickResponder(id = R.id.survey_sex_select_button_next)
    void goToNext(View view) {
        SubmitSexOperation operation = new SubmitSexOperation(new ToastFailureCallback(this)
        {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // A null result or null data is routed to ToastFailureCallback's failure path.
                if (result != null && result.getData() != null){
                    CommonResult commonResult = (CommonResult) result.getData();
                    if (commonResult.success) {
                        onCommitSuccess();
                    } else {
                        showToast(commonResult.errorMsg);
                    }
                } else {
                    operationExecutedFailed(operation, null);
                }
            }
        }, mIsMale);
        getScheduler().sendBlockOperation(this, operation, getString(R.string.committing));
    }

    private void onCommitSuccess() {
        // The keys z3 and activity_from match the extras that SurveyFavorActivity reads its flags
        // from.
        NV.o(this, SurveyStatusSelectActivity.class, "z3", Boolean.valueOf(mIsMale), "activity_from",
                Boolean.valueOf(mFromTask));
    }

    @Override
    public void onBackPressed() {
        // When opened from a push, NV.o is called with the home action first; super.onBackPressed
        // still runs afterwards in both cases.
        if (mFromPush) {
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_HOME");
        }
        super.onBackPressed();
    }
}
