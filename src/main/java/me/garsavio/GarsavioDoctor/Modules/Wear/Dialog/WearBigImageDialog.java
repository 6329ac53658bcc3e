/*
 * Shows one image from a URL in a full-screen dialog, with pinch zoom, panning and a close icon.
 * The URL travels through the fragment arguments, so a rebuilt dialog shows the same image.
 * onCreateView binds the views, sets a placeholder, loads the URL only when it is non-empty, and
 * then attaches a PhotoViewAttacher to the image view.
 */
package me.garsavio.GarsavioDoctor.Modules.Wear.Dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ViewBinder;

public class WearBigImageDialog extends DialogFragment{
	
	
	/**
	 * Created only after the image view is bound, and kept for the lifetime of the view.
	 */
	private uk.co.senab.photoview.PhotoViewAttacher mPhotoViewAttacher;
	
	@ViewBinding(id=R.id.wear_detail_imageview_big)
	WebImageView mBigImage;
	
	@ViewBinding(id=R.id.wear_detail_imageview_close)
	ImageView mCloseIcon;
	
	String imageUrl;

	/**
	 * For the system to rebuild the dialog; onCreate takes the URL back from the arguments.
	 * Used by hand, imageUrl stays null, and only the default image shows.
	 */
	public WearBigImageDialog() {}
		
	/**
	 * The URL is stored in the arguments as well, so onCreate can restore it after recreation.
	 */
	public WearBigImageDialog(String imageUrl) {
		this.imageUrl = imageUrl;
		Bundle args = new Bundle();
		args.putString("imageUrl", imageUrl);
		setArguments(args);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both dimensions fill the screen, unlike the ask dialog, whose height wraps its content.
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme);

		setCancelable(true);
		// No arguments exist when the no-arg constructor is used directly, which leaves imageUrl
		// null.
		if (getArguments() != null) {
			imageUrl = getArguments().getString("imageUrl");
		}
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
    		
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_wear_big_image, null);
        
        ViewBinder.bindView(view, this);

        mCloseIcon.setOnClickListener(new CloseClickListener(this));
        
        // The placeholder is set first, so it shows while the image loads and when there is no URL
        // at all.
        mBigImage.setDefaultResourceId(R.drawable.newslist_img_bkg);
		// TextUtils.isEmpty treats both null and "" as empty, so neither one starts a load.
		if (!TextUtils.isEmpty(imageUrl)) {
			mBigImage.setImageURL(imageUrl,getActivity());
		}
		
		// enables zoom and pan on the image
		mPhotoViewAttacher = new uk.co.senab.photoview.PhotoViewAttacher(mBigImage);

        return view;
    }
	
}
