/*
 * Full-screen image viewer reached through the view_image URL. From extra j4 it decodes a local
 * file within the image view's measured size and closes with a toast if decoding fails. From extra
 * j5 it loads a remote address through ImageLoader with a loading indicator and ImageLoadCallback.
 * After either path, PhotoViewAttacher adds zooming with FIT_CENTER scaling.
 */
package me.garsavio.base.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.base.StringRes;
import me.garsavio.base.image.ImageLoader;
import me.garsavio.base.image.WebImageView;
import uk.co.senab.photoview.PhotoViewAttacher;

@URLRegister(url = "garsavio://utility/view_image/")
@ContentView(idStr = "view_photo_view")
public class ViewPhotoActivity extends CYSupportActivity {
   private PhotoViewAttacher mPhotoViewAttacher;
   @ViewBinding(idStr = "image_view")
   WebImageView imageView;

   public ViewPhotoActivity() {
      super();
   }

   @Override
   protected void onContinueCreate(android.os.Bundle savedInstanceState) {
      super.onContinueCreate(savedInstanceState);
      Bundle b = getIntent().getExtras();
      if (b.containsKey("j4") == true) {
         // Measuring with unspecified sizes gives the view a size before layout; that size bounds
         // the decoded bitmap.
         imageView.measure(0, 0);
         String imagePath = b.getString("j4");
         Bitmap image = ImageLoader.getInstance(this).loadLocalImage(imagePath, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
         // Returns before the attacher and title are set, because the screen is closing.
         if (image == null) {
            this.showToast("无效的图片");
            this.finish();
            return;
         }
         imageView.setImageBitmap(image);
      } else if (b.containsKey("j5") == true) {
         String url = b.getString("j5");
         imageView.setImageURL(url, this);
         this.getLoadingFragment().showLoading();
         ImageLoader.getInstance(this).showImage(imageView, new ImageLoadCallback(this));
      }
      this.mPhotoViewAttacher = new PhotoViewAttacher(imageView);
      mPhotoViewAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
      this.setTitle(getString(StringRes.view_image));
   }
}
