/*
 * Shows a preference survey question as a grid of check boxes, collects the ids of the checked
 * answers and submits them. On creation it fetches the questions and uses only the first one. The
 * adapter keeps mResultList in step with each check box, and every change re-styles the complete
 * button. A successful submit sends a task-finish request and then shows a success dialog; that
 * dialog's callback passes either TaskListActivity or the home action to NV.o, depending on
 * mFromTask. Colours and backgrounds throughout follow mIsMale.
 */
package me.garsavio.GarsavioDoctor.Modules.survey;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.Modules.CoinModule.TaskListActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.CoinTask;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

/**
 * 类名: SurveyFavorActivity<br/>
 * 功能描述：偏好问卷<br/>
 */
@ContentView(id = R.layout.activity_survey_favor)
public class SurveyFavorActivity extends CYSupportNetworkActivity implements SurveySuccessDialog.IKnowListener {

    /**
     * Read from the extra keyed z3. It picks the blue or red styling for the button and cells and
     * is passed to the success dialog.
     */
    @IntentArgs(key = "z3")
    public boolean mIsMale;

    /**
     * Read from the activity_from extra. When true, onIKnowClick targets TaskListActivity instead
     * of the home action.
     */
    @IntentArgs(key = "activity_from")
    boolean mFromTask;

    @ViewBinding(id = R.id.survey_favor_gridview)
    GridView mGridView;

    @ViewBinding(id = R.id.survey_favor_button_complete)
    Button mCompleteButton;

    /**
     * Holds the first question of the fetched list and stays null until a fetch succeeds, which
     * initView checks.
     */
    private SurveyQuestion mSurveyQuestion;

    /**
     * Ids of the currently checked answers, in check order. An empty list disables the complete
     * button, and this list is what SubmitSurveyResultOperation receives.
     */
    @NonNull
    private ArrayList<String> mResultList = new ArrayList<>();

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        getQuestionFromRemote();
        setTitle(R.string.survey_favor);
    }

    private void getQuestionFromRemote() {
        // Loading is shown before each request, including retries started from the error view.
        getLoadingFragment().showLoading();
        GetSurveyQuestionsOperation operation = new GetSurveyQuestionsOperation(new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // A success with no result or no data is treated as a failure, which shows the
                // retryable error.
                if (result != null && result.getData() != null){
                    getLoadingFragment().hide();
                    SurveyQuestionList list = (SurveyQuestionList) result.getData();
                    // Only the first question is used; an empty or missing list ends the activity
                    // with a toast.
                    if (list.questionList != null && list.questionList.size() != 0) {
                        mSurveyQuestion = list.questionList.get(0);
                        initView();
                    } else {
                        showToast("获取问题失败");
                        finish();
                    }
                } else {
                    operationExecutedFailed(operation, null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception error) {
                // The retry callback calls getQuestionFromRemote again, so each retry builds a
                // fresh operation.
                getLoadingFragment().setCallback(new GarsavioLoadingFragment.RetryCallback() {
                    @Override
                    public void onRetryClicked() {
                        getQuestionFromRemote();
                    }
                });
                getLoadingFragment().showError(getString(R.string.listview_load_data_failed_and_retry), R.drawable.icon_load_error);
            }
        }, 2);
        getScheduler().sendOperation(operation);
    }

    private void initView() {
        // A question with no answers cannot be shown, so the activity toasts and finishes instead
        // of showing an empty grid.
        if (mSurveyQuestion == null || mSurveyQuestion.answerList == null || mSurveyQuestion.answerList.size() == 0) {
            showToast("获取问题失败");
            finish();
            return;
        }
        mGridView.setAdapter(new AnswerAdapter(mSurveyQuestion.answerList));
        // The button is made visible only after the grid has an adapter.
        mCompleteButton.setVisibility(View.VISIBLE);
    }

    private void updateCompleteButton() {
        // Runs after every check change. An empty selection disables and greys the button;
        // otherwise it is enabled with the blue or red styling.
        if (mResultList.isEmpty()) {
            mCompleteButton.setEnabled(false);
            mCompleteButton.setTextColor(getResources().getColor(R.color.survey_gray));
            mCompleteButton.setBackgroundResource(R.drawable.button_survey_disabled);
        } else {
            mCompleteButton.setEnabled(true);
            mCompleteButton.setTextColor(getResources().getColor(mIsMale ? R.color.survey_blue : R.color.survey_red));
            mCompleteButton.setBackgroundResource(mIsMale ? R.drawable.button_survey_male : R.drawable.button_survey_female);
        }
    }

    @ClickResponder(id = R.id.survey_favor_button_complete)
    void onCompleteButtonClick(View view) {
        SubmitSurveyResultOperation operation = new SubmitSurveyResultOperation(new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // A null result or null data goes to ToastFailureCallback's failure handling; a
                // result whose success is false shows the server's errorMsg instead.
                if (result != null && result.getData() != null){
                    CommonResult commonResult = (CommonResult) result.getData();
                    if (commonResult.success) {
                        // The task-finish request is sent before the dialog is shown, and its
                        // outcome is not waited for.
                        sendFinishOperation();
                        onCommitSuccess();
                    } else {
                        showToast(commonResult.errorMsg);
                    }
                } else {
                    operationExecutedFailed(operation, null);
                }
            }
        }, mResultList);

        getScheduler().sendBlockOperation(this, operation, getString(R.string.committing));
    }

    //向服务器标记该task完成
    private void sendFinishOperation() {
        String url = "/api/gold/task/local/finish?name=SET_DNA_INFO";
        // With a null callback, nothing here handles the reply; a separate scheduler built on the
        // application context sends it.
        ObjectRequestOperation operation = new ObjectRequestOperation(url, CoinTask.class, (NetworkOperation.OperationCallback) null);

        OperationScheduler scheduler = new OperationScheduler(getApplicationContext());
        scheduler.sendOperation(operation);
    }

    private void onCommitSuccess() {
        // The activity is the listener, so a recreated dialog finds it again.
        DialogFragment dialog = SurveySuccessDialog.newInstance(mIsMale, this);
        // Not cancelable, so back presses and outside taps do not dismiss it.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "success");
    }

    @Override
    public void onIKnowClick() {
        // mFromTask chooses the target passed to NV.o: the TaskListActivity class or the home
        // action string.
        if (mFromTask) {
            NV.o(SurveyFavorActivity.this, TaskListActivity.class);
        } else {
            NV.o(SurveyFavorActivity.this, "me.garsavio.GarsavioIntent.ACTION_HOME");
        }
    }

    private class AnswerAdapter extends BaseAdapter {

        ArrayList<SurveyQuestion.Answer> answerList;

        public AnswerAdapter(ArrayList<SurveyQuestion.Answer> answerList) {
            this.answerList = answerList;
        }

        @Override
        public int getCount() {
            // A null list gives an empty grid rather than an exception.
            return answerList == null ? 0 : answerList.size();
        }

        @Override
        public Object getItem(int position) {
            return answerList == null ? null : answerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckBox checkBox;
            // The check box is stored as the row's tag, so recycled rows reuse it without another
            // findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.cell_survey_favor, parent, false);
                checkBox = (CheckBox) convertView.findViewById(R.id.cell_survey_favor_checkbox);
                convertView.setTag(checkBox);
            } else {
                checkBox = (CheckBox) convertView.getTag();
            }

            final SurveyQuestion.Answer answer = (SurveyQuestion.Answer) getItem(position);
            if (answer != null) {
                checkBox.setText(answer.text);
                // Short labels get the larger size: empty text or up to three characters uses
                // text_large. A two-character answer uses text_large, while a five-character one
                // uses text_normal.
                if (TextUtils.isEmpty(answer.text) || answer.text.length() <= 3) {
                    checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.text_large));
                } else {
                    checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.text_normal));
                }
                checkBox.setBackgroundResource(mIsMale ?
                        R.drawable.bkg_survey_male : R.drawable.bkg_survey_female);
                checkBox.setTextColor(getResources().getColorStateList(mIsMale ?
                        R.color.survey_male : R.color.survey_female));
                // The old listener is removed before setChecked. Otherwise, restoring state on a
                // recycled row would fire it and change mResultList for the answer that row showed
                // before.
                checkBox.setOnCheckedChangeListener(null);
                // The checked state is rebuilt from mResultList, so selections survive scrolling
                // and row recycling.
                checkBox.setChecked(mResultList.contains(answer.id));

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // A check adds the id and an uncheck removes one matching id; the
                            // button is re-styled after every change.
                            mResultList.add(answer.id);
                        } else {
                            mResultList.remove(answer.id);
                        }
                        updateCompleteButton();
                    }
                });
            }
            return convertView;
        }
    }
}
