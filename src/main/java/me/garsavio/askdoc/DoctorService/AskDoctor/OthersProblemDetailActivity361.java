/*
 * Shows the problem detail page for someone else's question, marked deprecated. It adds a share
 * button when enable_share is set and reports that the problem is not the user's own. After each
 * content update it may add a survey footer to the list. Tapping the footer starts a survey
 * through SurveyClickListener. A request-code-49 RESULT_OK marks the daily survey taken and
 * removes the footer. The submit button logs which screen launched this page and opens the ask
 * screen, passing the symptom when present.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.BoolRes;
import me.garsavio.askdoc.DrawableRes;
import me.garsavio.askdoc.IdRes;
import me.garsavio.askdoc.LayoutRes;
import me.garsavio.askdoc.StringRes;
import me.garsavio.base.statistics.UsageInfoUploadService;
import me.garsavio.knowledge.search.Level2SearchResultActivity;
import me.garsavio.knowledge.SelfCheckResultActivity;
import me.garsavio.model.data.DailySurvey;
import me.garsavio.model.manager.SurveyManager;

/**
 * 看别人的问题时的问题详情页面
 *
 */
@ContentView(idStr = "activity_others_problem_detail")
@Deprecated
public class OthersProblemDetailActivity361 extends ProblemDetailActivity361 {

    /**
     * Symptom name from the intent under "z1", passed on to the ask screen when it is not empty.
     */
    @IntentArgs(key = "z1")
    public String mSymptomName;

    /**
     * Current footer in the list, or null when none is attached.
     */
    private View mSurveyView;

    private View getSurveyView() {
        View view = null;

        // 0: none, 1: daily survey, 2: satisfaction survey
        int surveyMode = 0;
        boolean isTaken = false;
        DailySurvey dailySurvey = null;

        if (SurveyManager.getInstance(this).getDailySurvey() != null) {
            // isTaken is true when the problem-detail survey has not been taken yet.
            isTaken = !SurveyManager.getInstance(this).isProblemDetailSurveyTaken();
            if (isTaken) {
                // When a daily survey exists and the survey has not been taken, this is mode 1;
                // with no daily survey it is mode 2; otherwise no footer view is built.
                surveyMode = 1;
                dailySurvey = SurveyManager.getInstance(this).getDailySurvey();
            }
        } else {
            isTaken = !SurveyManager.getInstance(this).isProblemDetailSurveyTaken();
            if (isTaken) {
                surveyMode = 2;
            }
        }

        if (isTaken) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(LayoutRes.satisfaction_survey_simple_view, null);

            // The daily survey's own title is used only in mode 1 with a non-empty survey;
            // otherwise the generic satisfaction-survey string is shown.
            if (surveyMode == 1 &&
                    dailySurvey != null &&
                    !dailySurvey.isEmpty()) {
                ((TextView) view.findViewById(IdRes.title)).setText(dailySurvey.getSurveyTitle());
            } else {
                ((TextView) view.findViewById(IdRes.title)).setText(StringRes.satisfaction_survey);
            }

            view.setOnClickListener(new SurveyClickListener(this, surveyMode, dailySurvey));
        }
        return view;
    }

    @Override
    protected boolean isProblemMine() {
        return false;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 49 is handled here and never passed to the parent, even when the result is
        // not RESULT_OK.
        if (requestCode == 49) {
            if (resultCode == Activity.RESULT_OK) {
                SurveyManager.getInstance(this).dailySurveyTaken();
                if (mSurveyView != null) {
                    // Removes the footer at once so the finished survey is no longer offered.
                    mCommonListView.getListView().removeFooterView(mSurveyView);
                    mSurveyView = null;
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle("问题详情");

        // The share button appears only when the enable_share boolean resource is true.
        if (this.getResources().getBoolean(BoolRes.enable_share)) {
            this.getCYSupportActionBar().setNaviImgBtnWithoutBackground(
                    DrawableRes.share_icon, new ShareClickListener(this));
        }
    }

    @ClickResponder(idStr = "searchresult_button_submit_problem")
    protected void onSubmitProblem(View view) {
        String fromName = this.getIntent().getStringExtra("an_from");
        // The "an_from" extra holds the launching activity's simple class name and picks which
        // usage category is recorded; any other source records nothing.
        if (SelfCheckResultActivity.class.getSimpleName().equals(fromName)) {
            UsageInfoUploadService.recordUsageInfo("selfcheckresultqa", "tiwen", "");
        } else if (Level2SearchResultActivity.class.getSimpleName().equals(fromName)) {
            UsageInfoUploadService.recordUsageInfo("possiblediseaseqa", "tiwen", "");
        }

        if (TextUtils.isEmpty(mSymptomName)) {
            NV.o(this, StartAskActivity.class);
        } else {
            // A non-empty symptom is forwarded to the ask screen under "hp12".
            NV.o(this, StartAskActivity.class, "hp12", mSymptomName);
        }
    }

    @Override
    protected void updateContentList() {
        super.updateContentList();

        // isProblemMine is always false here, so this depends only on mGiveInsuranceView being
        // null.
        if (!this.isProblemMine() && mGiveInsuranceView == null) {
            if (mSurveyView != null) {
                // The old footer is removed before a new one is built, so repeated content updates
                // never stack survey footers.
                mCommonListView.getListView().removeFooterView(mSurveyView);
                mSurveyView = null;
            }
            mSurveyView = this.getSurveyView();
            if (mSurveyView != null) {
                mCommonListView.getListView().addFooterView(mSurveyView);
            }
        }
    }
}
