/*
 * Fills NewsHolder's five view fields from a news row by resource id. These are the image, title,
 * type label, video icon and duration views that NewsHolder.setData writes, so binding must run
 * before setData is called.
 */
package me.garsavio.knowledge.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.knowledge.ResourceIds;

public class NewsHolder$$Processor<T extends NewsHolder> extends GeneralProcessor<T> {
	@Override
	protected void bindViewsInternal(T t, View view) {
		t.imageView = (WebImageView) getView(view, ResourceIds.Id.image, t.imageView);
		t.titleView = (TextView) getView(view, ResourceIds.Id.title, t.titleView);
		t.typeView = (TextView) getView(view, ResourceIds.Id.type, t.typeView);
		t.videoIcon = (ImageView) getView(view, ResourceIds.Id.video_icon, t.videoIcon);
		t.videoDuration = (TextView) getView(view, ResourceIds.Id.video_duration, t.videoDuration);
	}
}
