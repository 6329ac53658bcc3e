package me.garsavio.base.activity;

import android.graphics.Bitmap;

import me.garsavio.base.image.ImageLoader;

/**
 * Ends the loading state of a screen that shows one picture: hides the loading view once the
 * picture is there, shows the error view when it could not be loaded.
 */
class ImageLoadCallback implements ImageLoader.Listener {

    private final CYBaseActivity mActivity;

    ImageLoadCallback(CYBaseActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        if (mActivity.isFinishing()) {
            return;
        }
        if (bitmap != null) {
            mActivity.getLoadingFragment().hide();
        } else {
            mActivity.getLoadingFragment().showError();
        }
    }
}
