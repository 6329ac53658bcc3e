/*
 * Connects HistoryServiceListFragment to its layout and to two broadcast actions.
 * getBroadcastActions lists the actions, and onReceiveBroadcastInternal passes a received intent
 * to the fragment handler that matches it, along with the fragment's activity.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Context;
import android.content.Intent;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class HistoryServiceListFragment$$Processor<T extends HistoryServiceListFragment> extends V4FragmentProcessor<T> {
	@Override
	protected int layoutResource(T t, Context context) {
		return R.layout.fragment_history_service_list;
	}
	@Override
	protected String[] getBroadcastActions(T t) {
		return new String[]{"login_changed", "me.garsavio.GarsavioIntent.ACTION_DELETE_HISTORY_SERVICE"};
	}
	@Override
	public void onReceiveBroadcastInternal(T t, Intent intent) {
		String action = intent.getAction();
		// Matches on the hash first and then checks with equals. An action that only shares a hash
		// drops through the remaining case and reaches no handler.
		switch (action.hashCode()) {
			case 2104721374:
				if (action.equals("login_changed")) {// login_changed
					t.onLoginReload(t.getActivity(), intent);
					return;
				}
			case 744388581:
				if (action.equals("me.garsavio.GarsavioIntent.ACTION_DELETE_HISTORY_SERVICE")) {// me.garsavio.GarsavioIntent.ACTION_DELETE_HISTORY_SERVICE
					t.onDeleteService(t.getActivity(), intent);
					return;
				}
		}
	}
}
