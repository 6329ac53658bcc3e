/*
 * Binds the single BannerView field of a BannerViewHolder, looking it up in the inflated root by
 * resource id through getView.
 */
package me.garsavio.media.main.viewholder;

import android.view.View;

import me.garsavio.askdoc.DoctorService.widget.BannerView;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.media.MediaResources;

public class BannerViewHolder$$Processor<T extends BannerViewHolder> extends GeneralProcessor<T> {

	@Override
	protected void bindViewsInternal(T target, View rootView) {
		target.mBannerView = (BannerView) getView(rootView, MediaResources.IdRes2.media_banner_view, target.mBannerView);
	}

}
