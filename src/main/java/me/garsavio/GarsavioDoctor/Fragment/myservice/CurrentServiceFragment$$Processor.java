/*
 * Subscribes CurrentServiceFragment to the logout broadcast and supplies its layout.
 * getBroadcastActions lists the one action to register for, and onReceiveBroadcastInternal hands a
 * received intent to the fragment's onLogout when its action matches.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Context;
import android.content.Intent;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class CurrentServiceFragment$$Processor<T extends CurrentServiceFragment> extends V4FragmentProcessor<T> {
    @Override
    protected String[] getBroadcastActions(T t) {
        return new String[]{"me.garsavio.GarsavioIntent.ACTION_LOGOUT"};
    }

    @Override
    public void onReceiveBroadcastInternal(T t, Intent intent) {
        String action = intent.getAction();
        char c = 65535;
        // The first switch matches on the action's hash, then confirms with equals to rule out
        // hash collisions. For any other action c keeps its initial value, and the second switch
        // ignores the intent.
        switch (action.hashCode()) {
            case 305786937:
                if (action.equals("me.garsavio.GarsavioIntent.ACTION_LOGOUT")) {
                    c = 0;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                // The fragment's own activity is passed as the context argument of onLogout.
                t.onLogout(t.getActivity(), intent);
                return;
            default:
                return;
        }
    }

    @Override
    protected int layoutResource(T t, Context context) {
        return R.layout.fragment_refreshable_listview_demo;
    }
}
