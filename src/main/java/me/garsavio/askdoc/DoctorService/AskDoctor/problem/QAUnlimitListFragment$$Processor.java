/*
 * Wires QAUnlimitListFragment into its framework. It supplies the layout, listens for one
 * broadcast action and forwards it to onComePush, and copies the conversation_id extra into
 * mConversationId.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class QAUnlimitListFragment$$Processor<T extends QAUnlimitListFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return AppResourceIds.LayoutRes2.fragment_data_list_model;
    }

    @Override
    public void onReceiveBroadcastInternal(T t, Intent intent) {
        // Any other action falls through and is ignored.
        switch (intent.getAction()) {
            case "me.garsavio.GarsavioIntent.ACTION_QA_UNLIMIT_LOADMORE":
                t.onComePush(t.getActivity(), intent);
                return;
        }
    }

    @Override
    protected String[] getBroadcastActions(T t) {
        return new String[] { "me.garsavio.GarsavioIntent.ACTION_QA_UNLIMIT_LOADMORE" };
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle extras) {
        if (extras == null) return;
        // The current field value is the default, so a missing key leaves mConversationId
        // unchanged, and null extras are skipped by the line above.
        t.mConversationId = extras.getString("conversation_id", t.mConversationId);
    }

}
