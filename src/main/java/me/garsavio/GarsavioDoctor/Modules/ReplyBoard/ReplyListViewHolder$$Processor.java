/*
 * Binds each ReplyListViewHolder field to its view in the inflated cell by resource id. This
 * covers the reply author's portrait and name, the time, the content and the reply button, plus
 * the quoted-content block.
 */
package me.garsavio.GarsavioDoctor.Modules.ReplyBoard;

import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class ReplyListViewHolder$$Processor<T extends ReplyListViewHolder> extends GeneralProcessor<T> {
	protected void bindViewsInternal(final T target, View view) {
		target.mPortraitView = (WebImageView) getView(view, R.id.replies_imageview_portrait, target.mPortraitView);
		target.mNameView = (TextView) getView(view, R.id.replies_textview_name, target.mNameView);
		// The reply button and quote layout are bound as plain View, since the holders only change
		// their visibility or attach a click listener.
		target.mReplyButton = getView(view, R.id.replies_button_reply, target.mReplyButton);
		target.mTimeView = (TextView) getView(view, R.id.replies_textview_time, target.mTimeView);
		target.mContentView = (TextView) getView(view, R.id.replies_textview_content, target.mContentView);
		target.mPosterPotraitView = (WebImageView) getView(view, R.id.replies_imageview_poster, target.mPosterPotraitView);
		target.mPosterNameView = (TextView) getView(view, R.id.replies_textview_poster_name, target.mPosterNameView);
		target.mPosterContentView = (TextView) getView(view, R.id.replies_textview_poster_content, target.mPosterContentView);
		target.mQuoteLayout = getView(view, R.id.replies_layout_quote, target.mQuoteLayout);
	}
}
