/*
 * Shows a dialog with six image-type buttons and passes the title of the pressed one to a
 * PhotoTypeSelectListener. The content view is set in the constructor, so onCreate can find the
 * buttons. It tags each button with its title string from resources and gives all six one shared
 * click handler.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import me.garsavio.askdoc.AppResourceIds;

/**
 * 选择医学图片类型Dialog
 */
public class SelectPhotoTypeDialog extends Dialog {

	public interface PhotoTypeSelectListener {
		public void onSelectPhotoType(String title);
	}
	
	public SelectPhotoTypeDialog(Context context, int theme, PhotoTypeSelectListener listener) {
		super(context, theme);

		// The listener may be null; clicks then only close the dialog.
		mListener = listener;
		
		setContentView(AppResourceIds.LayoutRes2.add_image_dialog_view);
	}
	
	private PhotoTypeSelectListener mListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// each button carries its title as tag, which is passed to the listener
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = (String)v.getTag();
				// The dialog is dismissed first, so it is already closing when the listener
				// receives the title.
				dismiss();
				if (mListener != null) {
					mListener.onSelectPhotoType(title);
				}
			}
		};
		
		findViewById(AppResourceIds.IdRes2.image_button1).setTag(getContext().getString(AppResourceIds.StringRes2.image_title1));
		findViewById(AppResourceIds.IdRes2.image_button2).setTag(getContext().getString(AppResourceIds.StringRes2.image_title2));
		findViewById(AppResourceIds.IdRes2.image_button3).setTag(getContext().getString(AppResourceIds.StringRes2.image_title3));
		findViewById(AppResourceIds.IdRes2.image_button4).setTag(getContext().getString(AppResourceIds.StringRes2.image_title4));
		findViewById(AppResourceIds.IdRes2.image_button5).setTag(getContext().getString(AppResourceIds.StringRes2.image_title5));
		findViewById(AppResourceIds.IdRes2.image_button6).setTag(getContext().getString(AppResourceIds.StringRes2.image_title6));

		// One handler serves all six buttons and tells them apart only by the tags set above, so
		// each tag must sit on the same view that gets the handler.
		findViewById(AppResourceIds.IdRes2.image_button1).setOnClickListener(listener);
		findViewById(AppResourceIds.IdRes2.image_button2).setOnClickListener(listener);
		findViewById(AppResourceIds.IdRes2.image_button3).setOnClickListener(listener);
		findViewById(AppResourceIds.IdRes2.image_button4).setOnClickListener(listener);
		findViewById(AppResourceIds.IdRes2.image_button5).setOnClickListener(listener);
		findViewById(AppResourceIds.IdRes2.image_button6).setOnClickListener(listener);
	}

}
