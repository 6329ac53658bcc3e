package me.garsavio.GarsavioDoctor.viewholder;

import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class NewsViewHolder$$Processor<T extends NewsViewHolder> extends GeneralProcessor<T> {
	@Override
	protected void bindViewsInternal(T o, View v) {
		o.mImageView = (WebImageView) getView(v, R.id.media_item_news_imageview, o.mImageView);
		o.mTitle = (TextView) getView(v, R.id.media_item_news_textview_title, o.mTitle);
		o.mDate = (TextView) getView(v, R.id.media_item_news_textview_date, o.mDate);
	}
}
