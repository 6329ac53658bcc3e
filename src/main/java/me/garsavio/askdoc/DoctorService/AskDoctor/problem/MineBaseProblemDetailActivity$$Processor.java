/*
 * Binds MineBaseProblemDetailActivity to ActivityProcessor by supplying its layout, the one
 * broadcast action it listens for and the mapping of intent extras to its fields. A received
 * broadcast is matched to an index and forwarded to onReceiveReplyViewed. Each extra is read with
 * the field's current value as the fallback, so a missing key leaves that field unchanged.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class MineBaseProblemDetailActivity$$Processor<T extends MineBaseProblemDetailActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        return R.layout.activity_refreshable_list_40;
    }

    @Override
    protected String[] getBroadcastActions(T activity) {
        return new String[]{"me.garsavio.GarsavioIntent.ACTION_UPDATE_TALK_VIEW"};
    }

    @Override
    public void onReceiveBroadcastInternal(T activity, Intent intent) {
        String action = intent.getAction();
        int actionIndex = -1;
        // The action is matched first on its String hashCode and then confirmed with equals, so a
        // different string with the same hash still ends at index -1.
        switch (action.hashCode()) {
            case -1422663087:
                if (action.equals("me.garsavio.GarsavioIntent.ACTION_UPDATE_TALK_VIEW"))
                    actionIndex = 0;
                break;
            default:
                break;
        }
        // Only index 0 is handled, so any other action is ignored.
        switch (actionIndex) {
            case 0:
                activity.onReceiveReplyViewed((Context) activity, intent);
                break;
        }
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle bundle) {
        // With a null bundle, all six fields keep their declared defaults.
        if (bundle == null)
            return;
        activity.mSearchKey = bundle.getString("z7", activity.mSearchKey);
        activity.mTitle = bundle.getString("d5", activity.mTitle);
        activity.mIsNewCreated = bundle.getBoolean("new_created_problem", activity.mIsNewCreated);
        activity.mGoMyserviceTab = bundle.getBoolean("myservice_tab", activity.mGoMyserviceTab);
        activity.mPhoneId = bundle.getString("ARG_PHONE_ID", activity.mPhoneId);
        activity.mPointPhoneType = bundle.getString("ARG_PHONE_TYPE_FOR_POINT", activity.mPointPhoneType);
    }
}
