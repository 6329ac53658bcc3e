/*
 * Shows the survey questions as rows of up to three radio answers, styled blue or red by the sex
 * flag passed in, and posts the chosen answer ids. On create it loads page 1 of the questions:
 * success stores the list and inflates one row per question, failure shows a retry screen that
 * repeats the load. Each checked answer writes its id into that question's result and rechecks
 * whether the next button may be enabled.
 */
package me.garsavio.GarsavioDoctor.Modules.survey;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;

@ContentView(id = R.layout.activity_survey_status_select)
public class SurveyStatusSelectActivity extends CYSupportNetworkActivity {
    @ViewBinding(id = R.id.survey_status_select_layout_container)
    LinearLayout mContainer;

    @ViewBinding(id = R.id.survey_status_select_button_next)
    Button mNextButton;

    /**
     * Filled from the "z3" extra; picks male or female styling for answers, the next button and
     * the next screen.
     */
    @IntentArgs(key = "z3")
    public boolean mIsMale;

    /**
     * Read from the "activity_from" extra and only passed on to the next screen.
     */
    @IntentArgs(key = "activity_from")
    boolean mFromTask;

    /**
     * Null until the question request succeeds; until then initView and updateNextButton do
     * nothing and getAnswerList returns an empty list.
     */
    private SurveyQuestionList mSurveyQuestionList;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        getQuestionsFromRemote();

        setTitle(R.string.survey_status);
    }

    private void getQuestionsFromRemote() {
        getLoadingFragment().showLoading();
        getScheduler().sendOperation(new GetSurveyQuestionsOperation(new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                // A reply without data is treated like a failure, so the same retry screen
                // appears.
                if (result != null && result.getData() != null) {
                    getLoadingFragment().hide();
                    mSurveyQuestionList = (SurveyQuestionList) result.getData();
                    SurveyStatusSelectActivity.this.initView();
                } else {
                    this.operationExecutedFailed(op, null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception ex) {
                // The retry callback is set before the error is shown; clicking it calls this
                // method again, which shows the loading state afresh.
                getLoadingFragment().setCallback(new GarsavioLoadingFragment.RetryCallback() {
                    @Override
                    public void onRetryClicked() {
                        getQuestionsFromRemote();
                    }
                });

                getLoadingFragment().showError(getString(R.string.listview_load_data_failed_and_retry),
                        R.drawable.icon_load_error);
            }
        }, 1));
    }

    private void initView() {
        if (mSurveyQuestionList == null || mSurveyQuestionList.questionList == null) {
            return;
        }

        for (SurveyQuestion q : mSurveyQuestionList.questionList) {
            initQuestion(q);
        }

        // The button is revealed only after rows exist; its enabled state is changed only by
        // updateNextButton, which first runs when an answer is checked.
        mNextButton.setVisibility(View.VISIBLE);
    }

    private void initQuestion(final SurveyQuestion question) {
        // A question without an answer list gets no row, yet it still counts in updateNextButton
        // and getAnswerList.
        if (question == null || question.answerList == null) {
            return;
        }

        // Inflated against mContainer for its layout params but attached only at the end, after
        // its buttons are set up.
        View questionView = LayoutInflater.from(this).inflate(R.layout.layout_survey_question, mContainer, false);

        TextView title = (TextView) questionView.findViewById(R.id.survey_question_textview_title);
        RadioGroup radioGroup = (RadioGroup) questionView.findViewById(R.id.survey_question_radiogroup);

        final RadioButton[] radioButtons = new RadioButton[]{
                (RadioButton) questionView.findViewById(R.id.survey_question_button_1),
                (RadioButton) questionView.findViewById(R.id.survey_question_button_2),
                (RadioButton) questionView.findViewById(R.id.survey_question_button_3),
        };

        title.setText(question.text);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked id is matched to one of the three buttons, whose tag holds the
                // answer id set in initRadioButton; the -1 of a cleared group matches none and
                // keeps the previous result.
                for (RadioButton radioButton : radioButtons) {
                    if (radioButton.getId() == i) {
                        question.result = (String) radioButton.getTag();
                        break;
                    }
                }

                updateNextButton();
            }
        });

        // Only the first three answers get a button: with five answers the last two are never
        // shown, and with two the third button is left as the layout made it.
        for (int i = 0; i < 3; ++i) {
            if (question.answerList.size() > i)
                initRadioButton(radioButtons[i], question.answerList.get(i));
        }

        mContainer.addView(questionView);
    }

    private void initRadioButton(RadioButton radioButton, SurveyQuestion.Answer answer) {
        radioButton.setVisibility(View.VISIBLE);

        radioButton.setText(answer.text);

        // Short labels get the larger size: "Yes" (3 chars) or an empty label is large, "Often"
        // (5) is normal. getDimension returns pixels, hence COMPLEX_UNIT_PX.
        if (TextUtils.isEmpty(answer.text) || answer.text.length() <= 3) {
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_large));
        } else {
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_normal));
        }

        radioButton.setTag(answer.id);

        radioButton.setBackgroundResource(mIsMale ? R.drawable.bkg_survey_male : R.drawable.bkg_survey_female);
        radioButton.setTextColor(getResources().getColorStateList(mIsMale ? R.color.survey_male : R.color.survey_female));

    }

    private void updateNextButton() {
        if (mSurveyQuestionList == null || mSurveyQuestionList.questionList == null || mSurveyQuestionList.questionList.isEmpty()) {
            return;
        }

        // true while any question is still unanswered
        boolean flag = false;
        for (SurveyQuestion q : mSurveyQuestionList.questionList) {
            if (TextUtils.isEmpty(q.result)) {
                flag = true;
                break;
            }
        }

        // While any result is empty the button is disabled with a neutral background; once all are
        // filled it is enabled with the sex-specific background and text colour.
        if (flag) {
            mNextButton.setEnabled(false);
            mNextButton.setBackgroundResource(R.drawable.button_survey_disabled);
        } else {
            mNextButton.setEnabled(true);
            mNextButton.setBackgroundResource(mIsMale ? R.drawable.button_survey_male : R.drawable.button_survey_female);
            mNextButton.setTextColor(getResources().getColor(mIsMale ? R.color.survey_blue : R.color.survey_red));
        }
    }

    @ClickResponder(id = R.id.survey_status_select_button_next)
    void onNextButtonClick(View view) {
        // The answer ids are collected at click time, and the request runs as a block operation
        // labelled with the committing string.
        getScheduler().sendBlockOperation(this, new SubmitSurveyResultOperation(new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                if (result != null && result.getData() != null) {
                    CommonResult commonResult = (CommonResult) result.getData();

                    // A reply whose success flag is false shows its errorMsg as a toast and stays
                    // on this screen.
                    if (commonResult.success) {
                        onCommitSuccess();
                    } else {
                        SurveyStatusSelectActivity.this.showToast(commonResult.errorMsg);
                    }
                } else {
                    this.operationExecutedFailed(op, null);
                }
            }
        }, getAnswerList()), this.getString(R.string.committing));
    }

    private ArrayList<String> getAnswerList() {

        // One entry per question in list order, with unanswered ones kept as their empty or null
        // result; answers "11", "12", "13" give [11, 12, 13].
        ArrayList<String> answerIdList = new ArrayList<>();
        if (mSurveyQuestionList != null && mSurveyQuestionList.questionList != null) {
            for (SurveyQuestion surveyQuestion : mSurveyQuestionList.questionList) {
                answerIdList.add(surveyQuestion.result);
            }
        }

        return answerIdList;
    }

    private void onCommitSuccess() {
        // Passes SurveyFavorActivity and both flags to NV.o under the same keys this activity
        // reads its own extras from.
        NV.o(this, SurveyFavorActivity.class, "z3", mIsMale, "activity_from", mFromTask);
    }
}
