/*
 * Ties the video order detail fragment to its layout, its views and its launch extras. It returns
 * the layout resource, finds the two buttons so their clicks go to the fragment's handlers, and
 * assigns every bound view field by resource id. It also copies the service id and the video flag
 * from the argument bundle. The generic bound on T lets the same code serve subclasses of the
 * fragment.
 */
package me.garsavio.askdoc.DoctorService.video;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class VideoServiceDetailFragment$$Processor<T extends VideoServiceDetailFragment> extends V4FragmentProcessor<T> {

	@Override
	protected int layoutResource(final T fragment, final Context context) {
		// Same layout that the fragment names in its @ContentView annotation.
		return AppResourceIds.LayoutRes2.fragment_video_service_result;
	}

	@Override
	protected void bindViewsInternal(final T fragment, final View rootView) {
		View viewTemp = null;

		// The click wiring looks the button up on its own, apart from the field binding further
		// down. If the lookup returns null, no listener is attached and taps on the button do
		// nothing.
		viewTemp = getView(rootView, AppResourceIds.IdRes2.video_service_detail_button_up, null);
		if (viewTemp != null){
			viewTemp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Calls the fragment's protected handler directly, which is allowed because
					// both classes sit in the same package.
					fragment.onUpButtonClick(view);
				}
			});
		}

		viewTemp = getView(rootView, AppResourceIds.IdRes2.video_service_detail_button_down, null);
		if (viewTemp != null){
			viewTemp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					fragment.onDownButtonClick(view);
				}
			});
		}

		// Each lookup passes the field's current value as the third argument and casts the result.
		// A layout view of a different type makes the cast throw ClassCastException.
		fragment.mStatusTextView = (TextView) getView(rootView, AppResourceIds.IdRes2.video_service_detail_textview_status, fragment.mStatusTextView); 

		fragment.mStatusDetailTextView = (TextView) getView(rootView, AppResourceIds.IdRes2.video_service_detail_textview_status_detail, fragment.mStatusDetailTextView); 

		fragment.mStatusLayout = (View) getView(rootView, AppResourceIds.IdRes2.video_service_detail_layout_status, fragment.mStatusLayout); 

		fragment.mLeftTextView1 = (TextView) getView(rootView, AppResourceIds.IdRes2.video_service_detail_textview_1_left, fragment.mLeftTextView1); 

		fragment.mLeftTextView2 = (TextView) getView(rootView, AppResourceIds.IdRes2.video_service_detail_textview_2_left, fragment.mLeftTextView2); 

		fragment.mLeftTextView3 = (TextView) getView(rootView, AppResourceIds.IdRes2.video_service_detail_textview_3_left, fragment.mLeftTextView3); 

		fragment.mRightTextView1 = (TextView) getView(rootView, AppResourceIds.IdRes2.video_service_detail_textview_1_right, fragment.mRightTextView1); 

		fragment.mRightTextView2 = (TextView) getView(rootView, AppResourceIds.IdRes2.video_service_detail_textview_2_right, fragment.mRightTextView2); 

		fragment.mRightTextView3 = (TextView) getView(rootView, AppResourceIds.IdRes2.video_service_detail_textview_3_right, fragment.mRightTextView3); 

		fragment.mReturnPaymentTextView = (TextView) getView(rootView, AppResourceIds.IdRes2.video_service_detail_textview_return_payment, fragment.mReturnPaymentTextView); 

		fragment.mUserPortraitIImageView = (WebImageView) getView(rootView, AppResourceIds.IdRes2.video_service_detail_imageview_user_portrait, fragment.mUserPortraitIImageView); 

		fragment.mDocPortraitIImageView = (WebImageView) getView(rootView, AppResourceIds.IdRes2.video_service_detail_imageview_doc_portrait, fragment.mDocPortraitIImageView); 

		fragment.mUserNameTextView = (TextView) getView(rootView, AppResourceIds.IdRes2.video_service_detail_textview_user_name, fragment.mUserNameTextView); 

		fragment.mDocNameTextView = (TextView) getView(rootView, AppResourceIds.IdRes2.video_service_detail_textview_doc_name, fragment.mDocNameTextView); 

		// Uses the same id as the click wiring above, so this button gets a listener and is also
		// stored on the fragment for later text and visibility changes.
		fragment.mUpButton = (Button) getView(rootView, AppResourceIds.IdRes2.video_service_detail_button_up, fragment.mUpButton); 

		fragment.mDownButton = (Button) getView(rootView, AppResourceIds.IdRes2.video_service_detail_button_down, fragment.mDownButton); 

	}

	@Override
	protected void parseExtrasInternal(T fragment, Bundle bundle) {
		// With a null bundle both fields keep the values they already hold, for example the flag
		// stays false.
		if(bundle == null) {
			return;
		}

		// The keys match the fragment's @IntentArgs keys, and the current field value is the
		// default when a key is absent.
		fragment.mServiceId = bundle.getString("z0", fragment.mServiceId);
		fragment.mFromVideoingFlag = bundle.getBoolean("is_from_video", fragment.mFromVideoingFlag);

	}

}
