/*
 * Copies the cell's image view from the inflated source view into the holder's mImageView field,
 * casting it to WebImageView.
 */
package me.garsavio.GarsavioDoctor.home.specialService;

import android.view.View;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class HomeSpecialServiceListItemHolder$$Processor<T extends HomeSpecialServiceListItemHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View source) {
        target.mImageView = (WebImageView) getView(source, R.id.home_special_service_list_item_image, target.mImageView);
    }
}
