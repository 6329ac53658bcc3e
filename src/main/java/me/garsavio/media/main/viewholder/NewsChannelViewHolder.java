/*
 * Binds a news item the way its parent does, then shows the channel label with the content's
 * channel name and hides the mTop view.
 */
package me.garsavio.media.main.viewholder;

import android.content.Context;
import android.view.View;

import me.garsavio.media.model.data.MediaItem;

public class NewsChannelViewHolder extends NewsViewHolder {

    @Override
    protected void setData(Context context, MediaItem item) {
        // Cleared first so that, if the parent sets no content, the label shows an empty string
        // rather than the previous item's channel.
        mContent = null;
        super.setData(context, item);
        mChannel.setVisibility(View.VISIBLE);
        mChannel.setText(mContent == null ? "" : mContent.channelName);
        mTop.setVisibility(View.GONE);
    }
}
