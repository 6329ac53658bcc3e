/*
 * Shows a thumbnail of a chosen photo for the user to confirm. The path comes from the "j4" extra,
 * or failing that from the intent's data URI. An empty path ends the screen with a toast.
 * Confirming returns RESULT_OK with the starting intent.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.Utils.ViewBinder;

/**
 * 展示选择照片之后的缩略图，进行“确定”操作
 */
@URLRegister(url = "garsavio://problem/confirm_photo")
public class ConfirmPhotoActivity extends CYSupportActivity {

    /**
     * Filled by ViewBinder.bindView in onContinueCreate, so it is null before that call.
     */
    @ViewBinding(id = R.id.photo)
    private ImageView mPhoto;

    @IntentArgs(key = "j4")
    private String mPhotoPath;

    private uk.co.senab.photoview.PhotoViewAttacher mPhotoViewAttacher;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_photo);
        ViewBinder.bindView(this, this);
        getCYSupportActionBar().showBackBtn(true);
        setTitle("确认照片");

        // Callers may pass the photo either as the "j4" path extra or as a content URI in the
        // intent data; the URI is only resolved when no path extra was given.
        if (mPhotoPath == null) {
            mPhotoPath = me.garsavio.GarsavioDoctor.Utility.s.imageUri2Path(this, getIntent().getData());
        }

        // TextUtils.isEmpty treats both null and "" as invalid, so a failed URI lookup also leads
        // here.
        if (TextUtils.isEmpty(mPhotoPath)) {
            showToast("出错了，照片无效");
            finish();

        } else {
            // The path and the 800 and 1280 bounds go to getThumb, so a large photo is not loaded
            // at full size for display.
            Bitmap thumb = me.garsavio.GarsavioDoctor.Utility.s.getThumb(mPhotoPath, 800, 1280);
            mPhoto.setImageBitmap(thumb);
        }

        // PhotoViewAttacher adds pinch-zoom and pan to the ImageView; CENTER_INSIDE keeps the
        // whole photo visible at the start.
        mPhotoViewAttacher = new uk.co.senab.photoview.PhotoViewAttacher(mPhoto);
        mPhotoViewAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @ClickResponder(idStr = "confirm")
    protected void onConfirmBtnClicked(View v) {

        // 带上原始的intent参数一并返回
        setResult(RESULT_OK, getIntent());
        // The unchanged starting intent is returned, so the caller gets back its own extras,
        // including the "j4" path.
        finish();
    }
}
