/*
 * Shows one image full screen with pinch zoom. The URL travels through the fragment arguments and
 * onCreate restores it. onCreateView binds the views, wires the close icon, sets a default
 * background, loads the URL when it is non-empty, and then wraps the image view in a
 * PhotoViewAttacher.
 */
package me.garsavio.wear.Dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;

import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.base.image.WebImageView;
import me.garsavio.wear.WearDrawableIds;
import me.garsavio.wear.WearLayoutIds;
import me.garsavio.wear.WearStyleIds;
import uk.co.senab.photoview.PhotoViewAttacher;

public class WearBigImageDialog extends DialogFragment {

    @ViewBinding(idStr = "wear_detail_imageview_close")
    ImageView mCloseIcon;
    @ViewBinding(idStr = "wear_detail_imageview_big")
    WebImageView mBigImage;

    /**
     * This is set by the constructor and read again from the arguments in onCreate, so it survives
     * the system rebuilding the dialog.
     */
    String imageUrl;

    /**
     * The attacher is kept in a field so it stays referenced for as long as the dialog.
     */
    private PhotoViewAttacher mPhotoViewAttacher;

    public WearBigImageDialog(String imageUrl) {
        this.imageUrl = imageUrl;
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        setArguments(args);
    }

    /**
     * For the system to rebuild the dialog; onCreate takes the URL back from the arguments.
     * Built this way by hand, imageUrl is null and only the default background is shown.
     */
    public WearBigImageDialog() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // Both dimensions are MATCH_PARENT, so the window covers the whole screen.
        window.setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int theme = WearStyleIds.cyDialogTheme;
        setStyle(STYLE_NO_TITLE, theme);
        setCancelable(true);
        if (getArguments() != null) {
            imageUrl = getArguments().getString("imageUrl");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(
                WearLayoutIds.dialog_wear_big_image, null);
        ViewBinder.bindView(view, this);
        mCloseIcon.setOnClickListener(new CloseImageClickListener(this));
        // The default resource is set before any URL, so an image is shown while loading or when
        // the URL is empty.
        mBigImage.setDefaultResourceId(WearDrawableIds.wear_img_bkg);
        if (!TextUtils.isEmpty(imageUrl)) {
            mBigImage.setImageURL(imageUrl, getActivity());
        }
        // The attacher is created after the image source is set, and it wraps the bound image
        // view.
        mPhotoViewAttacher = new PhotoViewAttacher(mBigImage);
        return view;
    }

}
