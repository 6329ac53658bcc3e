/*
 * Binds the six view fields of LiveItemViewHolder from an item view. bindViewsInternal passes each
 * field's layout id and current value to getView and casts the result to the field's declared
 * type, so these ids must match the idStr values on the holder's fields.
 */
package me.garsavio.live.view;

import android.view.View;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.live.R;

public class LiveItemViewHolder$$Processor<T extends LiveItemViewHolder> extends GeneralProcessor<T> {

	@Override
	protected void bindViewsInternal(T t, View view) {
		t.mImageView = (me.garsavio.base.image.WebImageView) getView(view, R.id.live_item_iv_image, t.mImageView);
		t.mTitleView = (android.widget.TextView) getView(view, R.id.live_item_tv_title, t.mTitleView);
		t.mContentView = (android.widget.TextView) getView(view, R.id.live_item_tv_content, t.mContentView);
		t.mViewNumView = (android.widget.TextView) getView(view, R.id.live_item_tv_view_num, t.mViewNumView);
		t.mStatusView = (android.widget.TextView) getView(view, R.id.live_item_tv_status, t.mStatusView);
		t.mIVType = (android.widget.ImageView) getView(view, R.id.live_item_iv_type, t.mIVType);
	}

}
