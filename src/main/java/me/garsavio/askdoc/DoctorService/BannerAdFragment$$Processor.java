/*
 * Supplies BannerAdFragment's layout and view bindings by resource name rather than by compiled
 * id, and copies its three launch arguments from the argument bundle. The layout is resolved with
 * getIdentifier in the calling context's package, and view fields are filled by string id. Each
 * extra falls back to the field's current value when its key is absent.
 */
package me.garsavio.askdoc.DoctorService;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

@SuppressWarnings("all")
public class BannerAdFragment$$Processor<T extends BannerAdFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return target.getResources().getIdentifier("banner_ad_fragment_layout", "layout", context.getPackageName());
    }

    @Override
    protected void bindViewsInternal(T target, View sourceView) {
        target.mCancel = (ImageView) getView(sourceView, "banner_ad_cancel", target.mCancel);
        target.mImageView = (WebImageView) getView(sourceView, "banner_ad_imageview", target.mImageView);
        target.mLayout = (View) getView(sourceView, "banner_ad_layout", target.mLayout);
        target.mTopDivider = (View) getView(sourceView, "banner_ad_top_divider", target.mTopDivider);
        target.mBottomDivider = (View) getView(sourceView, "banner_ad_bottom_divider", target.mBottomDivider);
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle bundle) {
        // A null bundle leaves all three fields at their initial values; for example, both divider
        // flags stay true.
        if (bundle != null) {
            target.mType = bundle.getString("ad_type", target.mType);
            target.mTop = bundle.getBoolean("ad_top_divider", target.mTop);
            target.mBottom = bundle.getBoolean("ad_bottom_divider", target.mBottom);
        }
    }
}
