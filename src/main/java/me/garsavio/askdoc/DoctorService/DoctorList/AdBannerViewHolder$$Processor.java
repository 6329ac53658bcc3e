/*
 * Binds the three ad views of an AdBannerViewHolder from the holder's root view. Each view is
 * looked up by its resource id through the inherited getView, which also receives the field's
 * current value. The result is cast to the field's type and assigned back to that field.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.view.View;
import android.view.ViewGroup;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.ad.DJTAdContainer;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class AdBannerViewHolder$$Processor<T extends AdBannerViewHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T target, View rootView) {
        target.adContainer = (ViewGroup) getView(rootView, AppResourceIds.IdRes2.banner_ad_view_container, target.adContainer);
        target.adView = (WebImageView) getView(rootView, AppResourceIds.IdRes2.banner_ad_view, target.adView);
        target.djtAdContainer = (DJTAdContainer) getView(rootView, AppResourceIds.IdRes2.banner_DJT_ad_container, target.djtAdContainer);
    }
}
