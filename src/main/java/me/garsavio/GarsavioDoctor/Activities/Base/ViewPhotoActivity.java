/*
 * Full-screen image viewer opened through a registered URL that shows either a local image file or
 * a remote image, with pinch zoom. The intent extras choose the source; once an image is set, a
 * PhotoViewAttacher adds zooming and fits the picture to the centre.
 */
package me.garsavio.GarsavioDoctor.Activities.Base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.URLRegister;

/**
 * 全屏显示图片
 */
@ContentView(id = R.layout.view_photo_view)
@URLRegister(url = "garsavio://utility/view_image/")
public class ViewPhotoActivity extends CYSupportActivity {
	@ViewBinding(id = R.id.image_view)
	WebImageView imageView;
	private uk.co.senab.photoview.PhotoViewAttacher mPhotoViewAttacher;
	
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
		// A local file under "j4" takes precedence over a URL under "j5"; with neither key, the
		// view stays empty but still gets the zoom attacher.
		if (bundle.containsKey("j4")) {
			// Measuring with a zero spec (UNSPECIFIED) yields the view's natural size, which is
			// passed as the target size for decoding the file.
			imageView.measure(0, 0);
			String fileName = bundle.getString("j4");
            Bitmap bitmap = me.garsavio.GarsavioDoctor.j.b_2.getInstance(this).loadLocalImage(fileName, imageView.getMeasuredWidth(),
					imageView.getMeasuredHeight());
			// An unreadable file closes the screen and returns before the zoom attacher is
			// created.
			if (bitmap == null) {
				showToast("无效的图片");
				finish();
				return;
			}
			imageView.setImageBitmap(bitmap);
		} else if (bundle.containsKey("j5")) {
			String imageUrl = bundle.getString("j5");
			imageView.setImageURL(imageUrl, this);
			// The loading indicator is shown here, and the callback passed to showImage receives
			// the result.
			getLoadingFragment().showLoading();
            me.garsavio.GarsavioDoctor.j.b_2.getInstance(this).showImage(imageView, new t(this));
		}
		mPhotoViewAttacher = new uk.co.senab.photoview.PhotoViewAttacher(imageView);
		mPhotoViewAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setTitle(getString(R.string.view_image));
    }
}
