/*
 * Connects MyDoctorFragment to the "login_changed" broadcast and to its layout.
 * getBroadcastActions registers that one action, and onReceiveBroadcastInternal forwards a
 * matching intent to the fragment's onLogout with its host activity.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Context;
import android.content.Intent;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class MyDoctorFragment$$Processor<T extends MyDoctorFragment> extends V4FragmentProcessor<T> {
    protected String[] getBroadcastActions(final T t) {
        return new String[] { "login_changed" };
    }
    
    @Override
    public void onReceiveBroadcastInternal(final T t, final Intent intent) {
        final String action = intent.getAction();
        int n = -1;
        // The switch on hashCode is confirmed with equals, so a colliding string is not mistaken
        // for "login_changed". Any other action leaves n at -1 and does nothing.
        switch (action.hashCode()) {
            case 2104721374: {
                if (action.equals("login_changed")) {
                    n = 0;
                    break;
                }
                break;
            }
        }
        if (n == 0) {
            t.onLogout(t.getActivity(), intent);
        }
    }
    
    protected int layoutResource(final T t, final Context context) {
        return me.garsavio.GarsavioDoctor.R.layout.fragment_refreshable_listview_demo;
    }
}
