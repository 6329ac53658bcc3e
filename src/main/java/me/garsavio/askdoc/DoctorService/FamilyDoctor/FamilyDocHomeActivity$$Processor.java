/*
 * Binds FamilyDocHomeActivity to the activity_service_intro layout and subscribes it to the
 * "login_changed" broadcast, routing that action to onLogin.
 */
package me.garsavio.askdoc.DoctorService.FamilyDoctor;

import android.content.Context;
import android.content.Intent;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class FamilyDocHomeActivity$$Processor<T extends FamilyDocHomeActivity>
        extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T target, Context context) {
        return AppResourceIds.LayoutRes2.activity_service_intro;
    }

    @Override
    protected String[] getBroadcastActions(T target) {
        return new String[]{
                "login_changed",
        };
    }

    @Override
    public void onReceiveBroadcastInternal(T target, Intent intent) {
        String intentAction = intent.getAction();
        int checkHashCode = -1;
        // Matches on the hash first and then confirms with equals, so a different action that
        // shares the hash leaves checkHashCode at -1 and nothing is called.
        switch (intentAction.hashCode()) {
            case 2104721374:
                if (intentAction.equals("login_changed")) {
                    checkHashCode = 0;
                }
                break;
        }
        switch (checkHashCode) {
            case 0:
                // Passes the activity itself as the Context argument.
                target.onLogin(target, intent);
        }
    }
}
