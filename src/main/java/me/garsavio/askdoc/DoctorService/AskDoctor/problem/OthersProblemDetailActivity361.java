/*
 * Shows the detail of a problem that belongs to another user, on top of the base detail screen. On
 * create it sets the title and hides the bottom ask-doctor bar. When an operation succeeds, it
 * shows the bar only if the loaded detail has an "ask_doctor" entry, and it adds or removes a
 * survey footer depending on a "feedback" entry. Tapping submit either opens an ask dialog or goes
 * to StartAskActivity, using the symptom name and search flag taken from the z1 and k1 extras.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.StartAskActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.OthersProblemAskDialog;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.ai;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.d.ar;

@Deprecated
@ContentView(idStr = "activity_others_problem_detail")
public class OthersProblemDetailActivity361 extends ProblemDetailActivity361 {

    @ViewBinding(idStr = "searchresult_layout_bottom")
    protected RelativeLayout mRLAskDoctor;

    @IntentArgs(key = "z1")
    public String mSymptomName;

    @IntentArgs(key = "k1")
    public boolean mFromSearch = false;

    private View mSurveyView;

    @Override
    public void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);

        this.setTitle("问题详情");
        // The bar starts hidden, and operationExecutedSuccess shows it once the loaded detail has
        // an ask_doctor entry.
        mRLAskDoctor.setVisibility(View.GONE);
    }

    @Override
    protected void initSubModules() {
        super.initSubModules();
        // Both submodules receive the same problem event bus that the base class exposes.
        ai.init(this, getString(me.garsavio.askdoc.b_2.l.problem_share_prefix), getProblemEventBus());
        me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.l.init(this, getProblemEventBus());
    }

    @Override
    protected void updateContentList() {
        setAd();

        // The adapter is set only when it has rows, so an empty result does not replace the list's
        // current adapter.
        if (mAdapter.getCount() > 0) {
            getListView().setAdapter(mAdapter);
        }
    }

    @Override
    protected boolean isProblemMine() {
        return false;
    }

    @ClickResponder(idStr = "searchresult_button_submit_problem")
    protected void onSubmitProblem(View view) {
        // The tracking event is recorded only when the screen was opened from the search list.
        if (mFromSearch) {
            me.garsavio.model.utils.e.getInstance(this).addEvent("搜索列表页图文略缩图进入-我要问医生点击");
        }

        me.garsavio.askdoc.DoctorService.AskDoctor.problem.a.d_2.a_2 detail =
                me.garsavio.askdoc.DoctorService.AskDoctor.problem.a.d_2.a_2.getDetail(mProblemDetail, "ask_doctor");
        // The dialog path needs an ask_doctor detail with a non-negative price and a doctor id. A
        // price of 0 opens the dialog, while -1 falls through to the ask screen.
        if (detail != null && detail.mPrice >= 0 && !TextUtils.isEmpty(mProblemDetail.getDoctorId())) {
            OthersProblemAskDialog ad = OthersProblemAskDialog.newInstance(mSymptomName, mProblemDetail.getDoctorId(), mProblemDetail.getDoctorName(), detail, mFromSearch);
            ad.show(getSupportFragmentManager(), "others_problem_ask");
        } else {
            // Without a symptom name the ask screen opens with no extra; otherwise the name is
            // passed under key hp12.
            if (TextUtils.isEmpty(mSymptomName)) {
                NV.o(this, StartAskActivity.class);
            } else {
                NV.o(this, StartAskActivity.class, "hp12", mSymptomName);
            }
        }
    }

    @Override
    public void operationExecutedSuccess(me.garsavio.model.i.p p, me.garsavio.model.i.p.c_2 result) {
        super.operationExecutedSuccess(p, result);
        me.garsavio.askdoc.DoctorService.AskDoctor.problem.a.d_2.a_2 detail =
                me.garsavio.askdoc.DoctorService.AskDoctor.problem.a.d_2.a_2.getDetail(mProblemDetail, "ask_doctor");
        if (mRLAskDoctor != null) {
            mRLAskDoctor.setVisibility(detail != null ? View.VISIBLE : View.GONE);
        }
        me.garsavio.askdoc.DoctorService.AskDoctor.problem.a.d_2.e eChat =
                me.garsavio.askdoc.DoctorService.AskDoctor.problem.a.d_2.e.getDetail(mProblemDetail, "feedback");
        // The footer is rebuilt only when there is no insurance view. Any earlier footer is
        // removed first, so repeated successes do not stack footers.
        if (mGiveInsuranceView == null) {
            if (mSurveyView != null) {
                mCommonListView.getListView().removeFooterView(mSurveyView);
                mSurveyView = null;
            }
            if (eChat != null) {
                mSurveyView = getSurveyView();
                if (mSurveyView != null) {
                    mCommonListView.getListView().addFooterView(mSurveyView);
                }
            }
        }
        // This covers the case where the rebuild above was skipped: an existing footer is removed
        // when the detail has no feedback entry.
        if (mSurveyView != null && eChat == null) {
            mCommonListView.getListView().removeFooterView(mSurveyView);
        }
    }

    /**
     * Returns null when the problem-detail survey has already been taken. Otherwise it inflates a
     * footer with the daily survey as type 1, or the default satisfaction survey as type 2 when no
     * daily survey exists.
     */
    protected View getSurveyView() {
        // type 1: daily survey, type 2: default satisfaction survey, 0: none
        int type = 0;
        ar survey = null;

        View v = null;
        if (me.garsavio.model.f.x.getInstance(this).getDailySurvey() != null &&
                !me.garsavio.model.f.x.getInstance(this).isProblemDetailSurveyTaken()) {
            type = 1;
            survey = me.garsavio.model.f.x.getInstance(this).getDailySurvey();

        } else if (!me.garsavio.model.f.x.getInstance(this).isProblemDetailSurveyTaken()){
            type = 2;
        }

        if (type != 0) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(me.garsavio.askdoc.b_2.j.satisfaction_survey_simple_view, null);
            // An empty type 1 survey still shows the default title, but its listener keeps type 1.
            if (type == 1 && survey != null && !survey.isEmpty()) {
                ((TextView) v.findViewById(me.garsavio.askdoc.b_2.h.title)).setText(survey.getSurveyTitle());
            } else {
                ((TextView) v.findViewById(me.garsavio.askdoc.b_2.h.title)).setText(me.garsavio.askdoc.b_2.l.satisfaction_survey);
            }
            // The listener receives the type and the survey, and the survey is null for type 2.
            v.setOnClickListener(new f(this, type, survey));
        }

        return v;
    }
}
