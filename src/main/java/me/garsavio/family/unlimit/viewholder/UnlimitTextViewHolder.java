/*
 * Shows an ordinary chat bubble and keeps the base holder's avatar and send-status handling. Its
 * content is a ChatTextContentView inflated from chat_item_text, and showContentView passes the
 * message and the shared event bus to that view's initChatTextView.
 */
package me.garsavio.family.unlimit.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;

import de.greenrobot.event.EventBus;

import me.garsavio.family.AppResources;
import me.garsavio.family.unlimit.model.ConversationInfo;
import me.garsavio.family.unlimit.model.UnlimitMsg;
import me.garsavio.family.unlimit.ui.ChatTextContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * 普通的聊天页面气泡：有头像，左右对齐（isComing字段决定）
 */

public class UnlimitTextViewHolder extends UnlimitViewHolder{

    @ViewBinding(idStr = "textContent")
    ChatTextContentView mTextContentView;

    public UnlimitTextViewHolder(ConversationInfo info, @NonNull EventBus eventBus) {
        super(info, eventBus);
    }

    @Override
    protected int getContentViewLayout() {
        return AppResources.Layout2.chat_item_text;
    }

    @Override
    protected void showContentView(Context context, UnlimitMsg msg) {
        mTextContentView.initChatTextView(msg, mEventBus);
    }

}
