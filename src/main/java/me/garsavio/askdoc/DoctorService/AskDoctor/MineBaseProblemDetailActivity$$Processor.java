/*
 * Supplies the activity's layout by looking up a layout resource by name at runtime, subscribes it
 * to one broadcast action and routes that action to onReceiveReplyViewed. It also copies three
 * intent extras into the activity's annotated fields.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class MineBaseProblemDetailActivity$$Processor<T extends MineBaseProblemDetailActivity> extends ActivityProcessor<T> {
    protected int layoutResource(T target, Context context) {
        Resources resources = target.getResources();
        // getIdentifier returns 0 when no layout has this name in the app's package.
        return resources.getIdentifier("activity_refreshable_list_40", "layout", context.getPackageName());
    }

    protected String[] getBroadcastActions(T target) {
        return new String[]{"me.garsavio.GarsavioIntent.ACTION_DOC_REPLIED_MSG_CLICKED"};
    }
    public void onReceiveBroadcastInternal(T receiver, Intent intent) {
        String action = intent.getAction();
        // Only the one action returned by getBroadcastActions is matched, and any other action
        // falls through and does nothing.
        switch (action) {
            case "me.garsavio.GarsavioIntent.ACTION_DOC_REPLIED_MSG_CLICKED" : {
                receiver.onReceiveReplyViewed(receiver, intent);
                break;
            }
        }
    }

    protected void parseExtrasInternal(T target, Bundle bundle) {
        // A null bundle leaves all three fields at their declared initial values.
        if (bundle == null) {
            return;
        }
        // Each read passes the field's current value as the default, so a missing key keeps it;
        // for example, a bundle without "myservice_tab" leaves mGoMyserviceTab false.
        target.mSearchKey = bundle.getString("z7", target.mSearchKey);
        target.mIsNewCreated = bundle.getBoolean("new_created_problem", target.mIsNewCreated);
        target.mGoMyserviceTab = bundle.getBoolean("myservice_tab", target.mGoMyserviceTab);
    }
}
