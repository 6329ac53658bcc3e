/*
 * Fills the five view fields of a CommonAdHolder by looking up each resource ID inside the
 * inflated view. The IDs match the names in the holder's @ViewBinding annotations, and the
 * holder's setData relies on these fields being set.
 */
package me.garsavio.base.ad.independentAd;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import me.garsavio.base.AppResources;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class CommonAdHolder$$Processor<T extends CommonAdHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T t, View v) {
        t.rootView = getView(v, AppResources.IdRes2.common_ad_layout, t.rootView);
        t.adImageLayout = (RelativeLayout) getView(v, AppResources.IdRes2.common_ad_image_layout, t.adImageLayout);
        t.adImageView = (WebImageView) getView(v, AppResources.IdRes2.common_ad_image, t.adImageView);
        t.cancelButton = (ImageView) getView(v, AppResources.IdRes2.common_ad_cancel, t.cancelButton);
        t.bottomLine = (View) getView(v, AppResources.IdRes2.common_ad_bottom_line, t.bottomLine);
    }
}
