package me.garsavio.GarsavioDoctor.viewholder;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.data.UserFavor;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;

public class NewsViewHolder extends G7ViewHolder<UserFavor> {
	@ViewBinding(idStr = "media_item_news_imageview")
	WebImageView mImageView;
	@ViewBinding(idStr = "media_item_news_textview_title")
	TextView mTitle;
	@ViewBinding(idStr = "media_item_news_textview_date")
	TextView mDate;

	@Override
	protected void setData(Context context, UserFavor data) {
		this.mTitle.setText(data.mTitle);

		// Set on every bind because holders are reused across items.
		this.mImageView.setDefaultResourceId(R.color.A7);
		this.mImageView.setImageURL(data.mImageUrl, context.getApplicationContext());
		// mFavorTime is the format argument of the favor_time string.
		this.mDate.setText(context.getString(R.string.favor_time, data.mFavorTime));
	}

	@Override
	public int getViewLayout(UserFavor data) {
		return R.layout.cell_favor_news_item;
	}
}
