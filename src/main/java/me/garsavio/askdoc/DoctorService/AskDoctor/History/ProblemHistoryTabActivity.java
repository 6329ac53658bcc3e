/*
 * Login-required two-page pager holding the text-question history and the phone history fragments.
 * Tab ids "t" and "p" map to positions 0 and 1, and back again. The "f0" intent argument picks the
 * starting page. Each resume hides both badges and sends a ProblemCountOperation, with a callback
 * built around this activity.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.askdoc.IdRes;
import me.garsavio.askdoc.StringRes;
import me.garsavio.base.activity.CYSupportFragTabPagerActivity;
import me.garsavio.model.network.operations.ProblemCountOperation;

@ContentView(idStr = "activity_problem_history_tab")
@LoginRequired
public class ProblemHistoryTabActivity extends CYSupportFragTabPagerActivity {
	public static String TAB_TEXT_ASK                 = "t";
	public static String TAB_PHONE_ASK                = "p";

	/**
	 * Starts as the text tab. The "f0" intent argument is bound to this field.
	 */
	@IntentArgs(key = "f0")
	private String mTabIndex = ProblemHistoryTabActivity.TAB_TEXT_ASK;
	@ViewBinding(idStr = "history_tab_text_badge")
	TextView mTextBadge;
	@ViewBinding(idStr = "history_tab_phone_badge")
	TextView mPhoneBadge;

	@Override
	protected void createTabs() {
		super.createTabs();
		mViewPager.setOnPageChangeListener(new ProblemHistoryPageListener(this));
		// Only "t" opens page 0; "p" or any other value opens page 1.
		if (mTabIndex.equals(ProblemHistoryTabActivity.TAB_TEXT_ASK)) {
			mViewPager.setCurrentItem(0);
		} else {
			mViewPager.setCurrentItem(1);
		}
	}

	@Override
	protected Class<?> getFragmentForTabId(String tabId) {
		// Any id other than "t" gets PhoneHistoryFragment.
		return tabId.equals(TAB_TEXT_ASK) ? ProblemHistoryFragment.class : PhoneHistoryFragment.class;
	}

	@Override
	protected int getTabCount() {
		return 2;
	}

	@Override
	protected String getTabId(int position) {
		// Any position other than 0 maps to "p", consistent with getTabCount returning 2.
		return position == 0 ? TAB_TEXT_ASK : TAB_PHONE_ASK;
	}

	/**
	 * The two tab header views switch pages directly; any other view id is ignored.
	 */
	@ClickResponder(idStr = { "history_tab_text", "history_tab_phone" })
	protected void onClickClinics(View v) {
		if (v.getId() == IdRes.history_tab_text) {
			mViewPager.setCurrentItem(0);
		} else if (v.getId() == IdRes.history_tab_phone) {
			mViewPager.setCurrentItem(1);
		}
	}

	@Override
	protected void onContinueCreate(Bundle bundle) {
		super.onContinueCreate(bundle);
		setTitle(StringRes.problemhis_activity_title);
	}

	@Override
	protected void onResume() {
		super.onResume();
		asyncLoadBadge();
	}
	
	/**
	 * Badges are hidden before the request, so counts from an earlier resume are not shown while
	 * the new count is pending.
	 */
	private void asyncLoadBadge() {
		mTextBadge.setVisibility(View.GONE);
		mPhoneBadge.setVisibility(View.GONE);
		ProblemCountOperation op = new ProblemCountOperation(new ProblemBadgeCallback(this));
		getScheduler().sendOperation(op);
	}

}
