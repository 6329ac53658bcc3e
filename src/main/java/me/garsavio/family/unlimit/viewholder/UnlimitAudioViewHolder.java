/*
 * Renders an audio message as a PlayButton prepared with the message and the shared event bus. A
 * badge is added for incoming messages not yet played.
 */
package me.garsavio.family.unlimit.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import de.greenrobot.event.EventBus;

import me.garsavio.family.AppResources;
import me.garsavio.family.unlimit.model.ConversationInfo;
import me.garsavio.family.unlimit.model.UnlimitMsg;
import me.garsavio.family.unlimit.ui.PlayButton;
import me.garsavio.g7anno.annotation.ViewBinding;

public class UnlimitAudioViewHolder extends UnlimitViewHolder {
    @ViewBinding(idStr = "chat_audio_play_button")
    PlayButton mPlayButton;
    @ViewBinding(idStr = "chat_audio_iv_badge_right")
    ImageView mRightBadgeView;

    public UnlimitAudioViewHolder(ConversationInfo conversationInfo, @NonNull EventBus eventBus) {
        super(conversationInfo, eventBus);
    }

    @Override
    protected int getContentViewLayout() {
        return AppResources.Layout2.chat_audio_layout;
    }

    @Override
    protected void showContentView(Context context, UnlimitMsg message) {
        // Both branches set visibility because the holder is reused across rows; outgoing messages
        // never show the badge.
        if (!message.hasPlay && message.isComing) {
            mRightBadgeView.setVisibility(View.VISIBLE);
        } else {
            mRightBadgeView.setVisibility(View.GONE);
        }
        // Reinitialized on every bind so the button reflects the current row's message, not a
        // recycled one.
        mPlayButton.initPlayButton(message, mEventBus);
    }
}
