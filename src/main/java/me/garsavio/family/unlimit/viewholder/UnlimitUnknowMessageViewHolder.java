/*
 * Shows a fixed prompt for an unrecognized question, with no avatar, and reuses the system hint
 * layout. The message's own content is never read. The tip text, a second string and a click
 * listener are given to HtmlSpanHelper.setQAUnknowMessage, and the listener posts a MsgSyncEvent
 * on the shared event bus.
 */
package me.garsavio.family.unlimit.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.cyutil.garsavio.HtmlSpanHelper;
import me.garsavio.family.AppResources;
import me.garsavio.family.unlimit.event.MsgEvents;
import me.garsavio.family.unlimit.model.ConversationInfo;
import me.garsavio.family.unlimit.model.UnlimitMsg;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * 问题未识别提示，点击后发送同步消息事件
 */

public class UnlimitUnknowMessageViewHolder extends UnlimitViewHolder {

    @ViewBinding(idStr = "myproblem_system_hint_textview")
    public TextView mContentView;

    public UnlimitUnknowMessageViewHolder(ConversationInfo info, @NonNull EventBus eventBus) {
        super(info, eventBus);
    }

    @Override
    protected int getContentViewLayout() {
        return AppResources.Layout2.layout_myproblem_system_hint;
    }

    @Override
    protected void showContentView(Context context, UnlimitMsg msg) {
        mAvatarView.setVisibility(View.GONE);

        // Both strings are read from resources on each bind, so they follow the context's current
        // locale.
        String content = context.getString(AppResources.StringRes2.qa_unrecognized_tip);
        String search = context.getString(AppResources.StringRes2.qa_unrecognized_tip_span);
        HtmlSpanHelper.setQAUnknowMessage(context.getApplicationContext(), mContentView, content, search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEventBus.post(new MsgEvents.MsgSyncEvent());
            }
        });
    }

}
