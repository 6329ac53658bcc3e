/*
 * Hosts the reply board as two pager tabs, received at position 0 and sent at position 1. Each tab
 * is a ReplyBoardListFragment that learns its type from the "z4" argument. Clicking a label
 * switches the page, and on each page change the label of the shown page is disabled. The received
 * badge starts from the launch unread count, and broadcasts about new received or sent replies
 * update the matching badge with the count under KEY_VALUE.
 */
package me.garsavio.GarsavioDoctor.Modules.ReplyBoard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.activity.CYSupportFragTabPagerActivity;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "activity_problem_history_tab")
public class ReplyBoardTabActivity extends CYSupportFragTabPagerActivity {

	private static final String TAB_RECV = "recv";
	private static final String TAB_SENT = "sent";

	/**
	 * Read from the "reply_unread_count" extra. A value of 0 or less hides the received badge at
	 * start.
	 */
	@IntentArgs(key = "reply_unread_count")
	int mUnreadCount;

	@ViewBinding(idStr = "history_tab_text")
	TextView mRecvTab;

	@ViewBinding(idStr = "history_tab_phone")
	TextView mSentTab;

	@ViewBinding(idStr = "history_tab_text_badge")
	TextView mRecvBadge;

	@ViewBinding(idStr = "history_tab_phone_badge")
	TextView mSentBadge;

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		this.setTitle(R.string.reply_board_tab_activity_title);
		mRecvTab.setText("收到的评论");
		mSentTab.setText("发出的评论");

		// The same view as mRecvBadge, looked up again by id.
		TextView badgeText = (TextView) findViewById(R.id.history_tab_text_badge);
		if (this.mUnreadCount > 0) {
			badgeText.setText("" + mUnreadCount);
			badgeText.setVisibility(View.VISIBLE);
		} else {
			badgeText.setVisibility(View.GONE);
		}
	}

	@Override
	protected void createTabs() {
		super.createTabs();

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int index) {
				// On page 0 the received label is disabled and the sent label enabled, and the
				// reverse on page 1.
				findViewById(R.id.history_tab_text).setEnabled(index != 0);
				findViewById(R.id.history_tab_phone).setEnabled(index != 1);
			}
		});
	}

	@BroadcastResponder(action = { ReplyBoardListFragment.ACTION_NEW_REPLY_SENT,
			ReplyBoardListFragment.ACTION_NEW_REPLY_RECV })
	protected void onReceiveNewBadge(Context context, Intent intent) {
		if (intent == null) {
			return;
		}

		// Any other action returns before the badge is used, so it is never null below.
		TextView badge = null;
		if (intent.getAction().equals(ReplyBoardListFragment.ACTION_NEW_REPLY_RECV)) {
			badge = mRecvBadge;
		} else if (intent.getAction().equals(ReplyBoardListFragment.ACTION_NEW_REPLY_SENT)) {
			badge = mSentBadge;
		} else {
			return;
		}

		// A missing count reads as 0 and hides the badge, while 3 shows "3".
		int num = intent.getIntExtra(ReplyBoardListFragment.KEY_VALUE, 0);
		if (num > 0) {
			badge.setText("" + num);
			badge.setVisibility(View.VISIBLE);
		} else {
			badge.setVisibility(View.GONE);
		}
	}

	@ClickResponder(idStr = { "history_tab_text", "history_tab_phone" })
	protected void onClickTabs(View view) {
		if (view.getId() == R.id.history_tab_text) {
			mViewPager.setCurrentItem(0);
		} else if (view.getId() == R.id.history_tab_phone) {
			mViewPager.setCurrentItem(1);
		}
	}

	@Override
	protected Class<?> getFragmentForTabId(String tabId) {
		return ReplyBoardListFragment.class;
	}

	@Override
	protected Bundle getBundleForTabId(String tabId) {
		Bundle args = new Bundle();

		// Any tab id other than TAB_RECV gets the sent type, and getTabId only ever returns these
		// two ids.
		if (tabId.equals(TAB_RECV)) {
			args.putString("z4", TAB_RECV);
		} else {
			args.putString("z4", TAB_SENT);
		}

		return args;
	}

	@Override
	protected int getTabCount() {
		// Must agree with getTabId and with the page indices used in onClickTabs and
		// onPageSelected.
		return 2;
	}

	@Override
	protected String getTabId(int position) {
		if (position == 0) {
			return TAB_RECV;
		} else {
			return TAB_SENT;
		}
	}
}
