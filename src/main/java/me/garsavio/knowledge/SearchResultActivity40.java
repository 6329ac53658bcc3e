/*
 * Shows search results for a key taken from the intent. On create, and again on a new intent, it
 * gives the key to the result fragment, shows it as the question and sends a search operation
 * through the scheduler while the loading fragment shows a hint. Subclasses change the hint and
 * the operation by overriding getSearchHint and getSearchOperation. Results are delivered to a
 * SearchOperationCallback bound to this activity. Retry runs the same key again.
 */
package me.garsavio.knowledge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.analytics.flurry.FlurryLogger;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.GarsavioLoadingFragment.RetryCallback;
import me.garsavio.knowledge.operations.SearchOperation;
import me.garsavio.model.data.DailySurvey;
import me.garsavio.model.data.ad.InsuranceInfo;
import me.garsavio.model.manager.SurveyManager;
import me.garsavio.model.network.NetworkOperation;

@ContentView(idStr = "activity_search_result")
public class SearchResultActivity40 extends CYSupportNetworkActivity implements RetryCallback {

	@IntentArgs(key = "z9")
	protected boolean mSearchOnly = false;

	@IntentArgs(key = "z7")
	protected String mSearchKey;

	@ViewBinding(idStr = "searchresult_textview_survey")
	private TextView mSurveyView;

	@ViewBinding(idStr = "searchresult_textview_question")
	private TextView mQuestionView;

	@ViewBinding(idStr = "searchresult_linearlayout_result")
	View mResultView;

	@ViewBinding(idStr = "give_insurance")
	private View mGiveInsuranceView;

	private void initView() {
		SearchResultFragment fragment = (SearchResultFragment) this
				.getSupportFragmentManager().findFragmentById(
						R.id.searchresult_fragment_result);
		fragment.setSearchKey(mSearchKey);
		fragment.setMoreDiseaseKey(mSearchKey);

		if (mQuestionView != null) {
			mQuestionView.setText(mSearchKey);
		}

		this.startSearch(mSearchKey);
	}

	/**
	 * Returns true only when both ad resource flags are on and the info has a non-empty message.
	 * In every other case the view's visibility is left unchanged here, and startSearch has
	 * already hidden it.
	 */
	final boolean showAdInfo(InsuranceInfo insuranceInfo) {
		boolean showInsuranceAd = false;
		if (!this.getResources().getBoolean(R.bool.show_ads)
				|| !this.getResources().getBoolean(R.bool.show_knowledge_ads)) {
			showInsuranceAd = false;
		} else if (insuranceInfo != null
				&& !TextUtils.isEmpty(insuranceInfo.msg)) {
			mGiveInsuranceView.setVisibility(View.VISIBLE);
			((TextView) mGiveInsuranceView.findViewById(R.id.msg))
					.setText(insuranceInfo.msg);
			mGiveInsuranceView
					.setOnClickListener(new InsuranceClickListener(this,
							insuranceInfo));
			
			showInsuranceAd = true;
		}

		return showInsuranceAd;

	}

	/**
	 * The survey entry is hidden only when there is no daily survey and the problem detail survey
	 * was already taken; any other combination shows it. With no survey view, nothing happens.
	 */
	final void showSurvey() {
		boolean showSurvey = true;
		if (mSurveyView != null) {
			DailySurvey dailySurvey = SurveyManager
					.getInstance(getApplicationContext()).getDailySurvey();
			if (dailySurvey == null
					&& SurveyManager.getInstance(this)
							.isProblemDetailSurveyTaken()) {
				showSurvey = false;
			}

			mSurveyView.setVisibility(showSurvey ? View.VISIBLE : View.GONE);
		}
	}

	protected String getSearchHint() {
		return this.getString(R.string.searchresult_searching_hint);
	}

	protected NetworkOperation getSearchOperation(String key) {
		return new SearchOperation(key, this.getWebOperationCallback());
	}

	protected NetworkOperation.OperationCallback getWebOperationCallback() {
		return new SearchOperationCallback(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 49 matches the NV.or call in onClickSurvey. Only an OK result hides the
		// entry and records the survey as taken.
		if (requestCode == 49 && resultCode == Activity.RESULT_OK && mSurveyView != null) {
			mSurveyView.setVisibility(View.GONE);
			SurveyManager.getInstance(getApplicationContext()).problemDetailSurveyTaken();
		}
	}

	@ClickResponder(idStr = "searchresult_layout_question")
	protected void onClickEditProblem(View v) {
		// The activity is closed first and the click is logged afterwards.
		this.finish();
		FlurryLogger.logFlurry("SearchResultClick", "position", "edit");
	}

	@ClickResponder(idStr = "searchresult_textview_survey")
	protected void onClickSurvey(View v) {
		DailySurvey dailySurvey = SurveyManager
				.getInstance(getApplicationContext()).getDailySurvey();
		// A non-empty daily survey is opened with its URL and a title. It is marked as taken as
		// soon as it is opened, not when it is completed.
		if (dailySurvey != null && !dailySurvey.isEmpty()) {
			NV.o(this, CommonWebViewActivity40.class, "z5",
					dailySurvey.getSurveyUrl(), "z6",
					this.getString(R.string.satisfaction_activity_title));
			// mark this survey is taken.
			SurveyManager.getInstance(getApplicationContext())
					.dailySurveyTaken();

		} else {
			// Otherwise request code 49 is used, so the outcome comes back through
			// onActivityResult.
			NV.or(this, 49, "me.garsavio.GarsavioIntent.ACTION_SUGGEST", "k1", "");
		}
	}

	@Override
	public void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		this.setTitle(R.string.searchresult_activity_title);
		// Registers this activity as the receiver of retry clicks from the loading fragment.
		this.getLoadingFragment().setCallback(this);

		this.initView();
		// The bottom layout is hidden after initView has started the search.
		this.findViewById(R.id.searchresult_layout_bottom).setVisibility(
				View.GONE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.initView();
	}

	@Override
	public void onRetryClicked() {
		this.startSearch(mSearchKey);
	}

	@ClickResponder(idStr = "searchresult_button_submit_problem")
	public void onSubmitProblem(View view) {
		FlurryLogger.logFlurry("SearchResultClick", "position", "submit");
		NV.o(this, "me.garsavio.GarsavioIntent.ACTION_START_ASK",
				"hp12", mSearchKey);
	}

	protected void startSearch(String key) {
		// The hint comes from the overridable getSearchHint, so subclasses show their own text.
		this.getLoadingFragment().showLoading(getSearchHint());
		// The result and insurance views are hidden before each request, so content from a
		// previous search is not shown during loading.
		mResultView.setVisibility(View.GONE);
		mGiveInsuranceView.setVisibility(View.GONE);

		// The operation is built through getSearchOperation, so a subclass replaces the request
		// without changing this flow.
		this.getScheduler().sendOperation(this.getSearchOperation(key));
	}

}
