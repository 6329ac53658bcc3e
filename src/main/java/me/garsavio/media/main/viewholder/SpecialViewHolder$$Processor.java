/*
 * Binds the special row's image, title and clickable layout into SpecialViewHolder's fields by
 * resource id. The layout is cast to LinearLayout, so a different view class at that id throws
 * ClassCastException during binding.
 */
package me.garsavio.media.main.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.media.R;

public class SpecialViewHolder$$Processor<T extends SpecialViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View source) {
        target.mImageView = (WebImageView) getView(source, R.id.media_item_special_imageview, target.mImageView);
        target.mTitle = (TextView) getView(source, R.id.media_item_special_textview_title, target.mTitle);
        target.mLayout = (LinearLayout) getView(source, R.id.media_item_special_layout, target.mLayout);
    }
}
