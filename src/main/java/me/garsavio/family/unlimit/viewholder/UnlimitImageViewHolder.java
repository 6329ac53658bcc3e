/*
 * Shows a chat message whose content area is a ChatImageLayout, inflated from the chat_item_image
 * layout into the base holder's content container. Callers hand over a message list through
 * setImageList before the holder is shown. showContentView then passes that list, the bound
 * message and the shared event bus to the layout.
 */
package me.garsavio.family.unlimit.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.garsavio.family.AppResources;
import me.garsavio.family.unlimit.model.ConversationInfo;
import me.garsavio.family.unlimit.model.UnlimitMsg;
import me.garsavio.family.unlimit.ui.ChatImageLayout;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * 图文混排
 * 必须调用setImageList设置image
 */

public class UnlimitImageViewHolder extends UnlimitViewHolder {

    private List<UnlimitMsg> mImageList;

    @ViewBinding(idStr = "imagelayout")
    ChatImageLayout mChatImageLayout;

    public UnlimitImageViewHolder(ConversationInfo info, @NonNull EventBus eventBus) {
        super(info, eventBus);
    }

    public void setImageList(List<UnlimitMsg> imageList) {
        mImageList = imageList;
    }

    @Override
    protected int getContentViewLayout() {
        return AppResources.Layout2.chat_item_image;
    }

    @Override
    protected void showContentView(Context context, UnlimitMsg msg) {
        // If setImageList was never called, null is passed here.
        mChatImageLayout.setImageList(mImageList);
        mChatImageLayout.initChatImageView(msg, mEventBus);
    }

}
