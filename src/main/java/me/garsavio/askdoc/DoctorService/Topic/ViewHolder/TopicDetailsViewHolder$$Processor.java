/*
 * Binds the TopicDetailsViewHolder fields to views. Each field gets the view found under its
 * resource id in the given root, cast to TextView, with the field's current value also passed to
 * getView.
 */
package me.garsavio.askdoc.DoctorService.Topic.ViewHolder;

import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class TopicDetailsViewHolder$$Processor<T extends TopicDetailsViewHolder> extends GeneralProcessor<T> {

	@Override
	protected void bindViewsInternal(T target, View view) {
		target.timeView = (TextView)getView(view, AppResourceIds.IdRes2.topic_textview_time, target.timeView);
		target.contentView = (TextView)getView(view, AppResourceIds.IdRes2.topic_textview_content, target.contentView);
	}
}
