/*
 * Supplies the chat screen's layout resource to ActivityProcessor, binds the message list and
 * assistant layout by view id, and copies three launch extras onto a ChatActivity's fields.
 */
package me.garsavio.family.unlimit.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import me.garsavio.family.R;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.widget.widget.XListView;

public class ChatActivity$$Processor<T extends ChatActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T target, Context context) {
        return R.layout.activity_chat;
    }

    @Override
    protected void bindViewsInternal(T target) {
        target.mMessageListView = (XListView) getView(target, R.id.chat_listview, target.mMessageListView);
        target.mLayoutAssistant = (LinearLayout) getView(target, R.id.myproblem_layout_assistant, target.mLayoutAssistant);
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle bundle) {
        // With no bundle the fields keep their declared defaults, and each getter also falls back
        // to the field's current value when its key is absent.
        if (bundle == null) {
            return;
        }
        target.mIsPush = bundle.getBoolean("k1", target.mIsPush);
        target.mDoctorId = bundle.getString("f4", target.mDoctorId);
        target.mDoctorName = bundle.getString("f5", target.mDoctorName);
    }

}
