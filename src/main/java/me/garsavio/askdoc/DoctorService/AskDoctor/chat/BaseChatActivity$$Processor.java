/*
 * Configures BaseChatActivity and its subclasses for the ActivityProcessor base class. It supplies
 * the layout resource and subscribes to one talk-view update broadcast, which it forwards to
 * onReceiveReplyViewed. It also copies three intent extras into the activity's fields, and a
 * missing key keeps the field's current value.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class BaseChatActivity$$Processor<T extends BaseChatActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return AppResourceIds.LayoutRes2.activity_refreshable_list_40;
    }

    @Override
    protected String[] getBroadcastActions(T target) {
        return new String[]{"me.garsavio.GarsavioIntent.ACTION_UPDATE_TALK_VIEW"};
    }

    @Override
    public void onReceiveBroadcastInternal(T target, Intent intent) {
        String action = intent.getAction();
        char c = 65535;
        // The hash comparison only screens quickly. equals makes the real decision, so any other
        // action leaves c at 65535 and returns without calling the target.
        if (action.hashCode() == -1422663087 && action.equals("me.garsavio.GarsavioIntent.ACTION_UPDATE_TALK_VIEW")) {
            c = 0;
        }
        if (c != 0) {
            return;
        }
        target.onReceiveReplyViewed(target, intent);
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle extras) {
        if (extras == null) {
            return;
        }
        target.mSearchKey = extras.getString("z7", target.mSearchKey);
        target.mIsNewCreated = extras.getBoolean("new_created_problem", target.mIsNewCreated);
        target.mGoMyserviceTab = extras.getBoolean("myservice_tab", target.mGoMyserviceTab);
    }
}
