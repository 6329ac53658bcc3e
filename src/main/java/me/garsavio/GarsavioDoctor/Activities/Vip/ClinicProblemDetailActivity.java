/*
 * Shows and submits a problem in a clinic chat, building on the general ask screen. onCreate picks
 * the mode: with no problem id it is a new auto-submit problem for the clinicId taken from the
 * extras, otherwise the favor flag is read. applyProblemDetail copies the server detail into the
 * chat adapter and, for problems that are not auto-submit, sets up the survey row from
 * ProblemFavorHelper. refreshChatView and updateViewsByStatus then add the favor row and hide the
 * input panels for existing problems that are not auto-submit. Login results (code 1) and survey
 * results (code 594754) feed back into favor and survey state.
 */
package me.garsavio.GarsavioDoctor.Activities.Vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import me.garsavio.GarsavioDoctor.Activities.AskDoctor.AskDocMainActivity;
import me.garsavio.GarsavioDoctor.Data.AccountManager;
import me.garsavio.GarsavioDoctor.Data.ProblemFavorHelper;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.GarsavioDoctor.Network.WebOperations.AppendAnswerRequest;
import me.garsavio.GarsavioDoctor.Network.WebOperations.ProblemDetail;
import me.garsavio.GarsavioDoctor.Network.WebOperations.ProblemDetailRequest;
import me.garsavio.GarsavioDoctor.Utility.ActivityNavigator;

public class ClinicProblemDetailActivity extends AskDocMainActivity {
	private boolean favored;
	private boolean isFree;
	private int answerCount;
    private String problemText2;

	/**
	 * Logged-in users favor at once. Others go to login with code 1, and onActivityResult favors
	 * on RESULT_OK.
	 */
	static void requestFavor(ClinicProblemDetailActivity activity) {
		if (AccountManager.getInstance(activity).isLoggedIn()) {
			activity.favorProblem();
		} else {
			ActivityNavigator.startLogin(activity, 1);
		}
	}

	/**
	 * Marks the problem favored, pre-increments answerCount before handing it to the adapter (3
	 * becomes 4), redraws the list, then sends an AppendAnswerRequest for this problem with
	 * ProblemPageCallback.
	 */
	private void favorProblem() {
		this.favored = true;

		this.chatAdapter.setFavorInfo(this.favored, ++this.answerCount, null);

		final BaseAdapter adapter = (BaseAdapter) this.listContainer.getListView().getAdapter();
		adapter.notifyDataSetChanged();
		this.getScheduler().sendOperation(new AppendAnswerRequest(this.problemId, new ProblemPageCallback(this)));
	}

	@Override
	protected void onNetworkError(String reason) {
		me.garsavio.GarsavioDoctor.Utility.ActivityNavigator.hideProgress(this);
	}

	@Override
	protected final NetworkOperation buildCommitRequest() {
		final String problemTitle = this.getProblemTitle();
		return new ProblemDetailRequest(problemTitle, this.clinicId, this.chatAdapter.getAttachments(), this.problemRequestCallback);
	}

	@Override
	protected void applyProblemDetail(ProblemDetail problemDetail) {
		// The superclass applies its part first, then favored and autoSubmit are replaced by the
		// server values, overriding those set in onCreate.
		super.applyProblemDetail(problemDetail);
		this.favored = problemDetail.isFavor;
		this.autoSubmit = problemDetail.autoSubmit;

        this.problemText2 = problemDetail.problemText;
		this.chatAdapter.setProblemText(this.problemText2);
		this.chatAdapter.setDoctorInfo(problemDetail.doctorName);
		this.chatAdapter.setDoctorTitle(problemDetail.doctorTitle);
		this.chatAdapter.setDoctorImage(problemDetail.doctorImage);
		this.answerCount = problemDetail.answerCount;
		this.chatAdapter.setAutoSubmit(this.autoSubmit);

		// Only problems that are not auto-submit get a survey row: type 1 with the stored survey
		// info when ProblemFavorHelper has one, otherwise type 2 without info. In both cases the
		// row stays visible until the survey is done.
		if (!this.autoSubmit) {
            if (ProblemFavorHelper.getInstance(ClinicProblemDetailActivity.this).getSurvey() != null) {
                this.chatAdapter.setSurveyVisible(!ProblemFavorHelper.getInstance(ClinicProblemDetailActivity.this).isSurveyDone());
                this.surveyVisible = !ProblemFavorHelper.getInstance(ClinicProblemDetailActivity.this).isSurveyDone();
                this.chatAdapter.setSurveyType(1);
                this.surveyType = 1;
                this.surveyInfo = ProblemFavorHelper.getInstance(ClinicProblemDetailActivity.this).getSurvey();
                this.chatAdapter.setSurveyInfo(this.surveyInfo);
            } else {
                this.chatAdapter.setSurveyVisible(!ProblemFavorHelper.getInstance(ClinicProblemDetailActivity.this).isSurveyDone());
                this.surveyVisible = !ProblemFavorHelper.getInstance(ClinicProblemDetailActivity.this).isSurveyDone();
                this.chatAdapter.setSurveyType(2);
                this.surveyType = 2;
            }
		}
	}

	@Override
	protected final void refreshChatView() {
		super.refreshChatView();
		// The favor row with LoadMoreCallback is added only for existing problems that are not
		// auto-submit.
		if (!this.isNew && !this.autoSubmit) {
			this.chatAdapter.setFavorInfo(this.favored, this.answerCount, new LoadMoreCallback(this));
		}
	}

	@Override
	protected final void updateViewsByStatus() {
		// New problem: the bottom bar, fake edit panel and arrow are shown and the rest hidden.
		// Existing problem that is not auto-submit: every panel is hidden. Any other case is left
		// to the superclass.
		if (isNew) {
			this.bottomBar.setVisibility(View.VISIBLE);
			this.closedPanel.setVisibility(View.GONE);
			this.editPanelFake.setVisibility(View.VISIBLE);
			this.editPanel.setVisibility(View.GONE);
			this.arrowView.setVisibility(View.VISIBLE);
			this.assessPanel.setVisibility(View.GONE);
		} else if (!this.autoSubmit) {
			this.bottomBar.setVisibility(View.GONE);
			this.closedPanel.setVisibility(View.GONE);
			this.editPanelFake.setVisibility(View.GONE);
			this.editPanel.setVisibility(View.GONE);
			this.arrowView.setVisibility(View.GONE);
			this.assessPanel.setVisibility(View.GONE);
		} else {
			super.updateViewsByStatus();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1 with RESULT_OK comes back from the login that requestFavor started.
		if (requestCode == 1
				&& resultCode == Activity.RESULT_OK) {
			this.favorProblem();
		} else if (requestCode == 105) {
			this.finish();
		} else if (requestCode == 594754) {
			// On RESULT_OK the survey is marked done, so its row is hidden, the list redrawn and
			// the survey area updated; other result codes change nothing.
			if (resultCode == Activity.RESULT_OK) {
                ProblemFavorHelper.getInstance(this).markSurveyDone();
                this.chatAdapter.setSurveyVisible(!ProblemFavorHelper.getInstance(ClinicProblemDetailActivity.this).isSurveyDone());
                this.surveyVisible = ProblemFavorHelper.getInstance(ClinicProblemDetailActivity.this).isSurveyDone() ? false : true;

				final BaseAdapter adapter = (BaseAdapter) this.listContainer.getListView().getAdapter();
				adapter.notifyDataSetChanged();
				this.updateSurveyArea();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The intent must carry extras, because both branches below dereference them.
        Bundle intentExtras = this.getIntent().getExtras();

		// An empty or null problemId here means a new problem, so it is submitted automatically to
		// the clinicId from the extras.
		if (TextUtils.isEmpty(this.problemId)) {
			this.autoSubmit = true;
			this.clinicId = intentExtras.getInt("clinicId");

		} else {
			this.favored = intentExtras.getBoolean("isFavor");
		}

        // A missing freeKey reads as false, so the paid guide text is used.
        this.isFree = intentExtras.getBoolean("freeKey");

        if(this.isFree){
            this.headerAdapter.setGuideText(me.garsavio.GarsavioDoctor.R.string.clinic_free_ask_guide);
        }else {
            this.headerAdapter.setGuideText(me.garsavio.GarsavioDoctor.R.string.clinic_paid_ask_guide);
        }

		this.updateViewsByStatus();

		// For an existing problem the panels are hidden unless quickPass is set.
		if (!this.quickPass && !this.isNew) {
			this.hideAllPanels();
		}
		titleBar.setTitle("描述病情");
	}
}
