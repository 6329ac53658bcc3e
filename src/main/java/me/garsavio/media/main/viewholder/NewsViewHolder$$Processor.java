/*
 * Binds the nine views of the news row into NewsViewHolder's fields by resource id, casting each
 * to its field type. A view of a different class at one of these ids throws ClassCastException
 * during binding. mLayout is stored without a cast because its field is a plain View. mTop is the
 * one id here that PostViewHolder$$Processor does not bind.
 */
package me.garsavio.media.main.viewholder;

import android.view.View;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.media.R;

public class NewsViewHolder$$Processor<T extends NewsViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View source) {
        target.mImageView = (WebImageView) getView(source, R.id.media_item_news_imageview, target.mImageView);
        target.mTitle = (TextView) getView(source, R.id.media_item_news_textview_title, target.mTitle);
        target.mTag = (TextView) getView(source, R.id.media_item_news_textview_tag, target.mTag);
        target.mChannel = (TextView) getView(source, R.id.media_item_news_textview_channel, target.mChannel);
        target.mDate = (TextView) getView(source, R.id.media_item_news_textview_date, target.mDate);
        target.mFavor = (TextView) getView(source, R.id.media_item_news_textview_favor, target.mFavor);
        target.mReply = (TextView) getView(source, R.id.media_item_news_textview_reply, target.mReply);
        target.mLayout = getView(source, R.id.media_item_news_layout, target.mLayout);
        target.mTop = (TextView) getView(source, R.id.media_item_news_top, target.mTop);
    }
}
