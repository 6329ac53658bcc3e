/*
 * Wires ReplyBoardTabActivity to its layout. Both tab labels get click listeners that call
 * onClickTabs, and the tab and badge TextViews are bound to fields. The unread count is read from
 * the launch extras. The two reply-board broadcast actions are registered and routed to
 * onReceiveNewBadge.
 */
package me.garsavio.GarsavioDoctor.Modules.ReplyBoard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ReplyBoardTabActivity$$Processor<T extends ReplyBoardTabActivity> extends ActivityProcessor<T> {
	protected void bindViewsInternal(final T target) {
		// A view missing from the layout is skipped instead of getting a listener.
		View view = getView(target, R.id.history_tab_text, null);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					target.onClickTabs(view);
				}
			});
		}
		view = getView(target, R.id.history_tab_phone, null);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					target.onClickTabs(view);
				}
			});
		}
		target.mRecvTab = (TextView) getView(target, R.id.history_tab_text, target.mRecvTab);
		target.mSentTab = (TextView) getView(target, R.id.history_tab_phone, target.mSentTab);
		target.mRecvBadge = (TextView) getView(target, R.id.history_tab_text_badge, target.mRecvBadge);
		target.mSentBadge = (TextView) getView(target, R.id.history_tab_phone_badge, target.mSentBadge);
	}

	protected String[] getBroadcastActions(T target) {
		return new String[] { "me.garsavio.Common.Modules.ReplyBoard.ReplyBoardListFragment.ACTION_NEW_REPLY_SENT", "me.garsavio.Common.Modules.ReplyBoard.ReplyBoardListFragment.ACTION_NEW_REPLY_RECV" };
	}

	public void onReceiveBroadcastInternal(T target, Intent intent) {
		String action = intent.getAction();
		// The action is first matched by hash and then confirmed with equals, since different
		// strings can share a hash. An unmatched action leaves -1 and returns without calling the
		// target.
		byte byte0 = -1;
		switch (action.hashCode()) {
		default:
			break;

		case -217416165:
			if (action.equals("me.garsavio.Common.Modules.ReplyBoard.ReplyBoardListFragment.ACTION_NEW_REPLY_SENT")) {
				byte0 = 0;
			}
			break;

		case -217446295:
			if (action.equals("me.garsavio.Common.Modules.ReplyBoard.ReplyBoardListFragment.ACTION_NEW_REPLY_RECV")) {
				byte0 = 1;
			}
			break;
		}
		switch (byte0) {
		default:
			return;

		case 0:
		case 1:
			break;
		}
		// Both actions reach the same handler, which tells them apart again by action string. The
		// activity itself is passed as the Context.
		target.onReceiveNewBadge(target, intent);
	}

	protected void parseExtrasInternal(T target, Bundle args) {
		if (args == null) {
			return;
		} else {
			// A missing key keeps the field's current value, which is 0 by default.
			target.mUnreadCount = args.getInt("reply_unread_count", target.mUnreadCount);
			return;
		}
	}

	protected int layoutResource(T target, Context context) {
		return R.layout.activity_problem_history_tab;
	}
}
