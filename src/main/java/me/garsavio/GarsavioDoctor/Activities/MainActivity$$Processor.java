/*
 * Supplies MainActivity's layout resource and the broadcast actions it responds to, and routes
 * each received broadcast to the activity method marked with the same action in its
 * @BroadcastResponder annotation. The action list and the switch cases must be kept in step when
 * an action is added.
 */
package me.garsavio.GarsavioDoctor.Activities;

import android.content.Context;
import android.content.Intent;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class MainActivity$$Processor<T extends MainActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T t, Context context) {
        // Same layout id as the @ContentView annotation on MainActivity.
        return R.layout.activity_tab_host_40;
    }

    @Override
    protected String[] getBroadcastActions(T t) {
        // Eight actions, one per case in onReceiveBroadcastInternal; an action added here without
        // a matching case falls through to default and is ignored.
        return new String[]{"me.garsavio.GarsavioIntent.ACTION_ACTIONBAR_BADGE_CLICK","me.garsavio.GarsavioDoctor.GarsavioDoctorApp.ACTION_MANUAL_RELOGIN_REQUIRED", "me.garsavio.GarsavioIntent.ACTION_DOC_REPLIED_MSG_CLICKED", "net_online_state_consumed", "ARG_CLEAR_FEED_BADGE", "me.garsavio.GarsavioIntent.ACTION_LIVE_LIST", "me.garsavio.GarsavioIntent.ACTION_LESSION_LIST", "me.garsavio.GarsavioIntent.ACTION_HOT_LIST"};
    }

    @Override
    public void onReceiveBroadcastInternal(T t, Intent intent) {
        // Dispatches on the action string. Each handler is called with the activity itself as its
        // Context argument, and unmatched actions do nothing.
        switch (intent.getAction()) {
            case "me.garsavio.GarsavioIntent.ACTION_ACTIONBAR_BADGE_CLICK":
                t.onClickMessageCenter(t, intent);
                break;
            case "me.garsavio.GarsavioDoctor.GarsavioDoctorApp.ACTION_MANUAL_RELOGIN_REQUIRED":
                t.onManualLogin(t, intent);
                break;
            case "me.garsavio.GarsavioIntent.ACTION_DOC_REPLIED_MSG_CLICKED":
                t.onReceiveReplyViewed(t, intent);
                break;
            case "net_online_state_consumed":
                t.onReceiveOnlineStateConsumed(t, intent);
                break;
            case "ARG_CLEAR_FEED_BADGE":
                t.clearFeedBadge(t, intent);
                break;
            case "me.garsavio.GarsavioIntent.ACTION_LIVE_LIST":
                t.goToLiveList(t, intent);
                break;
            case "me.garsavio.GarsavioIntent.ACTION_LESSION_LIST":
                t.goToLessionList(t, intent);
                break;
            case "me.garsavio.GarsavioIntent.ACTION_HOT_LIST":
                t.goToHotList(t, intent);
                break;
            default:
                break;
        }
    }
}
