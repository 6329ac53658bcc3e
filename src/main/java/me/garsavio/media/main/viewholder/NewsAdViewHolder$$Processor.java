/*
 * Finds the image, title, channel, date, row layout and ad container views in the ad row by
 * resource id, then casts each to its field type before storing it. If a view of another class
 * sits at one of these ids, the cast throws ClassCastException during binding.
 */
package me.garsavio.media.main.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.base.ad.DJTAdContainer;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.media.R;

public class NewsAdViewHolder$$Processor<T extends NewsAdViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View source) {
        target.mImageView = (WebImageView) getView(source, R.id.media_item_news_imageview, target.mImageView);
        target.mTitle = (TextView) getView(source, R.id.media_item_news_textview_title, target.mTitle);
        target.mChannel = (TextView) getView(source, R.id.media_item_news_textview_channel, target.mChannel);
        target.mDate = (TextView) getView(source, R.id.media_item_news_textview_date, target.mDate);
        target.mLayout = (ViewGroup) getView(source, R.id.media_item_news_layout, target.mLayout);
        // This container is the one NewsAdViewHolder fills with the third-party StreamAdView. The
        // row's own children are shown or hidden around it.
        target.djtAdContainer = (DJTAdContainer) getView(source, R.id.media_item_news_DJT_ad_container, target.djtAdContainer);
    }
}
