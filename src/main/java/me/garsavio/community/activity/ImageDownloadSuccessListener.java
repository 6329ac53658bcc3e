/*
 * A Glide request listener for the community image viewer. When the picture is ready, it attaches
 * or refreshes a PhotoViewAttacher on the activity's image view, reaching it through the
 * activity's package-visible fields.
 */
package me.garsavio.community.activity;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Once the picture is shown, lets the user zoom and move it.
 */
class ImageDownloadSuccessListener implements RequestListener<Drawable> {
	private final CommunityImageViewActivity mActivity;

	ImageDownloadSuccessListener(CommunityImageViewActivity activity) {
		mActivity = activity;
	}

	@Override
	public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
		// Returning false leaves the failure to Glide's normal handling.
		return false;
	}

	@Override
	public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
		// The work is posted so it runs after Glide has put the drawable into the view. The
		// attacher is made once, and later pictures only call update().
		mActivity.mWebImageView.post(new Runnable() {
			@Override
			public void run() {
				if (mActivity.mPhotoViewAttacher == null) {
					mActivity.mPhotoViewAttacher = new PhotoViewAttacher(mActivity.mWebImageView);
				} else {
					mActivity.mPhotoViewAttacher.update();
				}
			}
		});
		// Returning false lets Glide set the drawable on the target itself.
		return false;
	}
}
