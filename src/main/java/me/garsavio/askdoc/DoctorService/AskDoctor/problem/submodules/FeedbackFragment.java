/*
 * Shows a feedback or survey entry under a problem's details, adding itself to a container or
 * removing itself as ProblemDetailActivityEvents arrive on the bus. init only builds and registers
 * the fragment; it is first attached when an event carries a "feedback" footer entry and the
 * survey has not been taken. onViewCreated, or a direct call when it is already attached, runs
 * refreshView. refreshView titles the entry from SurveyManager's daily survey when one exists and
 * gives its click listener the survey type and survey.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.model.ProblemDetail;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.Survey;
import me.garsavio.model.datamanager.SurveyManager;

@ContentView(idStr = "frag_problem_feedback")
public class FeedbackFragment extends CYDoctorNetworkFragment {
    private int mContainerId;
    private EventBus mEventBus;
    private ProblemDetail.FooterDetail mFeedBackDetail;
    private FragmentManager mFragmentManager;
    @ViewBinding(idStr = "frag_feedback_layout")
    protected LinearLayout mLLFeedBack;
    @ViewBinding(idStr = "frag_feedback_tv_title")
    protected TextView mTVTitle;

    public static void init(final android.support.v4.app.FragmentManager fragmentManager, int containerId, EventBus eventBus) {
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.mFragmentManager = fragmentManager;
        fragment.mContainerId = containerId;
        fragment.mEventBus = eventBus;
        fragment.mEventBus.register(fragment);
    }

    /**
     * Events with a null detail are ignored and leave the fragment as it is.
     */
    public void onEventMainThread(final ProblemDetailActivityEvent problemDetailActivityEvent) {
        if (problemDetailActivityEvent.problemDetail != null) {
            this.mFeedBackDetail = ProblemDetail.FooterDetail.getDetail(problemDetailActivityEvent.problemDetail, "feedback");
            // SurveyManager is reached through the event's activity here, because before
            // attachment the fragment has no context of its own.
            if (this.mFeedBackDetail == null || SurveyManager.getInstance(problemDetailActivityEvent.activity.getApplicationContext()).isProblemDetailSurveyTaken()) {
                this.remove();
            } else {
                this.add();
            }
        }
    }

    private void refreshView() {
        int surveyType = 0;
        Survey survey = null;

        // Type 1 means a daily survey exists and is passed along; type 2 means none, with survey
        // left null.
        if (SurveyManager.getInstance(this.getAppContext()).getDailySurvey() != null) {
            surveyType = 1;
            survey = SurveyManager.getInstance(this.getAppContext()).getDailySurvey();
        } else {
            surveyType = 2;
        }
        // A daily survey that is empty still uses type 1 in the listener but falls back to the
        // generic satisfaction-survey title.
        if (surveyType == 1 && survey != null && !survey.isEmpty()) {
            this.mTVTitle.setText(survey.getSurveyTitle());
        } else {
            this.mTVTitle.setText(AppResourceIds.StringRes.satisfaction_survey);
        }
        this.mLLFeedBack.setOnClickListener(new SurveyClickListener(this, surveyType, survey));
    }

    @Override // android.support.v4.app.Fragment
    public void onViewCreated(final View view, @Nullable final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs after the superclass call, which is where the annotated views are expected to be
        // bound, so mTVTitle and mLLFeedBack are set before refreshView uses them.
        this.refreshView();
    }

    private void add() {
        // When not attached, the add is queued and onViewCreated refreshes the view later; when
        // attached, the view is refreshed directly.
        if (this.isAdded() ^ true) {
            this.mFragmentManager.beginTransaction().add(this.mContainerId, this, getTagName()).commitAllowingStateLoss();
        } else {
            this.refreshView();
        }
    }

    private void remove() {
        if (this.isAdded()) {
            this.mFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    private static String getTagName() {
        return FeedbackFragment.class.getName();
    }
}
