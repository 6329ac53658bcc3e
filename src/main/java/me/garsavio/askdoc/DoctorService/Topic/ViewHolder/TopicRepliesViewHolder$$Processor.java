/*
 * Assigns each of the eight TopicRepliesViewHolder view fields from the inflated cell. Each view
 * is looked up by its resource id and cast to the field's widget type.
 */
package me.garsavio.askdoc.DoctorService.Topic.ViewHolder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class TopicRepliesViewHolder$$Processor<T extends TopicRepliesViewHolder> extends GeneralProcessor<T> {

	@Override
	protected void bindViewsInternal(T target, View view) {
		target.mDocFlagIcon = (ImageView)getView(view, AppResourceIds.IdRes2.topic_list_item_doc_icon, target.mDocFlagIcon);
		// The portrait is cast to WebImageView, so the view under this id must support the URL
		// loading that setData uses.
		target.portraitView = (WebImageView)getView(view, AppResourceIds.IdRes2.topic_replies_imageview_portrait, target.portraitView);
		target.nameView = (TextView)getView(view, AppResourceIds.IdRes2.topic_replies_textview_name, target.nameView);
		target.timeView = (TextView)getView(view, AppResourceIds.IdRes2.topic_replies_textview_time, target.timeView);
		target.contentView = (TextView)getView(view, AppResourceIds.IdRes2.topic_replies_textview_content, target.contentView);
		target.quoteView = (TextView)getView(view, AppResourceIds.IdRes2.topic_replies_textview_quote, target.quoteView);
		// The quote layout stays a plain View because the holder only toggles its visibility.
		target.quoteLayoutView = getView(view, AppResourceIds.IdRes2.topic_replies_quote_layout, target.quoteLayoutView);
		target.replyView = (ImageButton)getView(view, AppResourceIds.IdRes2.topic_replies_button_reply, target.replyView);
	}
}
