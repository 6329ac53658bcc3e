/*
 * Subscribes EHRToolsFragment to the "ehrrecords" and "ehrprofiles" broadcasts and routes either
 * action to onLoginReceived, which checks the action itself.
 */
package me.garsavio.ehr.tool;

import android.content.Intent;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class EHRToolsFragment$$Processor<T extends EHRToolsFragment>
        extends V4FragmentProcessor<T> {

    @Override
    protected String[] getBroadcastActions(final T fragment) {
        return new String[]{"ehrrecords", "ehrprofiles"};
    }

    @Override
    public void onReceiveBroadcastInternal(T fragment, Intent intent) {
        String action = intent.getAction();
        // Both cases make the same call, and the action travels on unchanged inside the intent.
        switch (action) {
            case "ehrrecords":
                fragment.onLoginReceived(fragment.getActivity(), intent);
                break;
            case "ehrprofiles":
                fragment.onLoginReceived(fragment.getActivity(), intent);
                break;
        }
    }

}
