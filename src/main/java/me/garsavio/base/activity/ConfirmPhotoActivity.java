/*
 * Shows a photo for the user to accept. The URI comes from the "j4" string extra or, failing that,
 * the intent's data, and is loaded as a thumbnail into a zoomable ImageView. The confirm button
 * returns RESULT_OK with the incoming intent.
 */
package me.garsavio.base.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 确认图片
 */
@ContentView(idStr = "activity_confirm_photo")
public class ConfirmPhotoActivity extends CYSupportActivity {

    @IntentArgs(key = "j4")
    protected String mImageUriString;

    @ViewBinding(idStr = "photo")
    protected ImageView mPhoto;

    private PhotoViewAttacher mPhotoViewAttacher;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        getCYSupportActionBar().showBackBtn(true);
        setTitle("确认照片");

        Uri uri;

        // A null or empty extra falls back to the intent data. If neither yields a non-empty URI,
        // the screen toasts and finishes before touching mPhoto.
        if (TextUtils.isEmpty(mImageUriString)) {
            uri = getIntent().getData();
        } else {
            uri = Uri.parse(mImageUriString);
        }
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            showToast("出错了，照片无效");
            finish();
            return;
        }

        Bitmap bitmap = ImageUtils.getThumb(this, uri, 800, 1280);

        mPhoto.setImageBitmap(bitmap);

        mPhotoViewAttacher = new PhotoViewAttacher(mPhoto);
        mPhotoViewAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @ClickResponder(idStr = "confirm")
    protected void onConfirmBtnClicked(View v) {
        // Returning the received intent hands the caller back the same URI and extras it sent.
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
