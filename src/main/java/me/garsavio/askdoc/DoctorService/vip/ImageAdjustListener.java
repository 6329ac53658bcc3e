package me.garsavio.askdoc.DoctorService.vip;

import android.graphics.drawable.Drawable;
import android.view.View;

import me.garsavio.askdoc.R;

import me.garsavio.cyutil.image.ImageUtils;

/**
 * The one-yuan VIP picture keeps its own proportions: those of the image layout's background.
 * With no picture there is nothing to keep, and the layout stays as it is.
 */
class ImageAdjustListener implements ImageUtils.RatioProvider {

    private final OneYuanVipPayFragment mFragment;

    ImageAdjustListener(OneYuanVipPayFragment fragment) {
        mFragment = fragment;
    }

    private Drawable picture() {
        View image = mFragment.getView() == null ? null : mFragment.getView().findViewById(R.id.one_yuan_vip_layout_image);
        return image == null ? null : image.getBackground();
    }

    @Override
    public float getWidthRatio() {
        Drawable d = picture();
        return d == null ? 0 : d.getIntrinsicWidth();
    }

    @Override
    public float getHeightRatio() {
        Drawable d = picture();
        return d == null ? 0 : d.getIntrinsicHeight();
    }
}
