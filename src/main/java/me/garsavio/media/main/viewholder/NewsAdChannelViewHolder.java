/*
 * Renders a local news ad the way its parent does, then also makes the channel label visible and
 * fills it with the ad's channel name.
 */
package me.garsavio.media.main.viewholder;

import android.content.Context;
import android.view.View;

import me.garsavio.media.model.data.NewsAdItem;

public class NewsAdChannelViewHolder extends NewsAdViewHolder {

    public NewsAdChannelViewHolder(NewsAdViewHolder.OnNoAdListener listener) {
        super(listener);
    }

    @Override
    protected void renderLocalAd(Context context, NewsAdItem mAdItem) {
        super.renderLocalAd(context, mAdItem);
        mChannel.setVisibility(View.VISIBLE);//渠道
        mChannel.setText(mAdItem.channelName);
    }
}
