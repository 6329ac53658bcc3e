/*
 * Connects CurrentServiceListFragment to local broadcasts and to its layout. getBroadcastActions
 * lists the four actions to listen for. onReceiveBroadcastInternal sends each received action to
 * the matching handler on the fragment, with the fragment's activity as the context.
 * layoutResource supplies fragment_data_list_model.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Context;
import android.content.Intent;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class CurrentServiceListFragment$$Processor<T extends CurrentServiceListFragment> extends V4FragmentProcessor<T> {
	@Override
	protected String[] getBroadcastActions(T fragment) {
		return new String[] { "me.garsavio.GarsavioIntent.ACTION_DELETE_CURRENT_SERVICE","login_changed","me.garsavio.GarsavioIntent.ACTION_CHOOSE_HISTORY_SERVICE","me.garsavio.GarsavioIntent.ACTION_CHOOSE_CURRENT_SERVICE", };
	}
	@Override
	public void onReceiveBroadcastInternal(T fragment, Intent intent) {
		String action = intent.getAction();
		switch(action) {
			case "me.garsavio.GarsavioIntent.ACTION_DELETE_CURRENT_SERVICE":
				fragment.onDeleteService(fragment.getActivity(),intent);
				break;

			case "login_changed":
				fragment.onLogout(fragment.getActivity(),intent);
				break;

			case "me.garsavio.GarsavioIntent.ACTION_CHOOSE_HISTORY_SERVICE":
			// Both choose actions, history and current, share one handler, which reloads the list.
			case "me.garsavio.GarsavioIntent.ACTION_CHOOSE_CURRENT_SERVICE":
				fragment.onServiceTypeChoose(fragment.getActivity(),intent);
				break;
			// Any action not in the list above is ignored.
			default:break;
		}
	}

	@Override
	protected int layoutResource(T fragment, Context context) {
		return R.layout.fragment_data_list_model;
	}
}
