/*
 * Previews one web image in full screen, loading the URL passed under the intent key "g8" into a
 * WebImageView, with a default picture and a download-success listener.
 */
package me.garsavio.community.activity;

import android.os.Bundle;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.image.WebImageView;
import me.garsavio.community.CommunityDrawableRes;
import uk.co.senab.photoview.PhotoViewAttacher;

@ContentView(idStr = "activity_community_image_view")
public class CommunityImageViewActivity extends CYSupportNetworkActivity {
	@ViewBinding(idStr = "community_image_view_imageview")
	WebImageView mWebImageView;
	PhotoViewAttacher mPhotoViewAttacher;
	@IntentArgs(key = "g8")
	private String mUrl;
	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		setTitle("图片预览");
		// The placeholder is set before the load starts, so it shows until the download completes.
		mWebImageView.setDefaultResourceId(CommunityDrawableRes.community_default_image);
		mWebImageView.setImageDownloadSuccessListener(new ImageDownloadSuccessListener(this));
		// The listener is registered first so that a completed download is not missed.
		mWebImageView.setImageURL(mUrl, this);
	}
}
