/*
 * Supplies MyDoctorListFragment's layout and broadcast hookup: the list layout resource, the
 * single "login_changed" action to subscribe to, and delivery of that action to the fragment's
 * onLogout with its activity as context.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Context;
import android.content.Intent;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

@SuppressWarnings("ALL")
public class MyDoctorListFragment$$Processor<T extends MyDoctorListFragment> extends V4FragmentProcessor<T> {

    @Override protected int layoutResource(T t, Context context) {
        return R.layout.fragment_data_list_model;
    }

    @Override protected String[] getBroadcastActions(T t) {
        return new String[] { "login_changed" };
    }

    /**
     * @see MyDoctorListFragment#onLogout(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceiveBroadcastInternal(final T t, Intent intent) {
        String action = intent.getAction();

        int hash = -1;
        hash = action.hashCode();
        // Matching the hash only narrows the case. The equals check confirms the action, and any
        // other action breaks out and is ignored.
        switch(hash) {
            case 2104721374: {
                if (!action.equals("login_changed")) {
                    break;
                }
                t.onLogout(t.getActivity(), intent);
                return;
            }

        }
    }
}
