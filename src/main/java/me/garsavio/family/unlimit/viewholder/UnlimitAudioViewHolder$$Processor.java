/*
 * Binds the audio row's PlayButton and its right-side badge ImageView into
 * UnlimitAudioViewHolder's fields, which showContentView reads for every bound message.
 */
package me.garsavio.family.unlimit.viewholder;

import android.view.View;
import android.widget.ImageView;

import me.garsavio.family.AppResources;
import me.garsavio.family.unlimit.ui.PlayButton;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class UnlimitAudioViewHolder$$Processor<T extends UnlimitAudioViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T viewHolder, View view) {
        viewHolder.mPlayButton = ((PlayButton)getView(view, AppResources.IdRes2.chat_audio_play_button, viewHolder.mPlayButton));
        viewHolder.mRightBadgeView = ((ImageView)getView(view, AppResources.IdRes2.chat_audio_iv_badge_right, viewHolder.mRightBadgeView));
    }
}
