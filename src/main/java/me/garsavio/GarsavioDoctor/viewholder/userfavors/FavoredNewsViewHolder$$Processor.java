/*
 * Binds the views of an inflated news row into the fields of a FavoredNewsViewHolder, and is
 * reached from G7ViewHolder.inflateView through GeneralProcessor.bindViews. Each field is looked
 * up by the resource id that matches its ViewBinding name and cast to the field's declared type.
 */
package me.garsavio.GarsavioDoctor.viewholder.userfavors;

import android.view.View;

import me.garsavio.g7anno.processor.GeneralProcessor;

public class FavoredNewsViewHolder$$Processor<T extends me.garsavio.GarsavioDoctor.viewholder.userfavors.FavoredNewsViewHolder> extends GeneralProcessor<T> {

	@Override
	protected void bindViewsInternal(T target, View viewCache) {
		// Direct assignment works because the holder's fields are package-private and this class
		// is in their package; each call also hands the field's current value to getView.
		target.mImageView = (me.garsavio.base.image.WebImageView) getView(viewCache, me.garsavio.GarsavioDoctor.R.id.media_item_news_imageview, target.mImageView);
		target.mTitle = (android.widget.TextView) getView(viewCache, me.garsavio.GarsavioDoctor.R.id.media_item_news_textview_title, target.mTitle);
		target.mTag = (android.widget.TextView) getView(viewCache, me.garsavio.GarsavioDoctor.R.id.media_item_news_textview_tag, target.mTag);
		target.mChannel = (android.widget.TextView) getView(viewCache,me.garsavio.GarsavioDoctor.R.id.media_item_news_textview_channel,target.mChannel);
    	target.mDate = (android.widget.TextView) getView(viewCache,me.garsavio.GarsavioDoctor.R.id.media_item_news_textview_date,target.mDate);
    	target.mFavor = (android.widget.TextView) getView(viewCache,me.garsavio.GarsavioDoctor.R.id.media_item_news_textview_favor,target.mFavor);
    	target.mReply = (android.widget.TextView) getView(viewCache,me.garsavio.GarsavioDoctor.R.id.media_item_news_textview_reply,target.mReply);
    	target.mLayout = (android.view.View) getView(viewCache,me.garsavio.GarsavioDoctor.R.id.media_item_news_layout,target.mLayout);
	}
}
