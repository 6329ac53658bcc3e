/*
 * Binds VideoServiceAcceptActivity to its layout. It routes the accept and hang-up buttons to the
 * activity's handlers, assigns the button, portrait and name view fields, and reads the call
 * details from the launch extras.
 */
package me.garsavio.askdoc.DoctorService.video;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class VideoServiceAcceptActivity$$Processor<T extends VideoServiceAcceptActivity> extends ActivityProcessor<T> {

	@Override
	protected int layoutResource(T target, Context context) {
        return AppResourceIds.LayoutRes2.fragment_video_service_accept;
	}

	@Override
	protected void bindViewsInternal(final T target) {
		// Click wiring is skipped for any button the lookup does not return, so in a layout
		// without that button its handler is never reached.
		View acceptView = getView(target, AppResourceIds.IdRes2.video_service_accept_btn_accept, null);
		if (acceptView != null) {
			acceptView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					target.accept(v);
				}
			});
		}
		View hangupView = getView(target, AppResourceIds.IdRes2.video_service_accept_btn_hangup, null);
		if (hangupView != null) {
			hangupView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					target.hangup(v);
				}
			});
		}
		// Each field lookup passes the field's current value as the last argument of getView.
		target.mAcceptBtn = (Button) getView(target, AppResourceIds.IdRes2.video_service_accept_btn_accept, target.mAcceptBtn);
		target.mHangupBtn = (Button) getView(target, AppResourceIds.IdRes2.video_service_accept_btn_hangup, target.mHangupBtn);
		target.mUserIcon = (RoundedImageView) getView(target, AppResourceIds.IdRes2.video_service_accept_imageview_user_portrait, target.mUserIcon);
		target.mDocIcon = (RoundedImageView) getView(target, AppResourceIds.IdRes2.video_service_accept_imageview_doc_portrait, target.mDocIcon);
		target.mUserName = (TextView) getView(target, AppResourceIds.IdRes2.video_service_accept_textview_user_name, target.mUserName);
		target.mDocName = (TextView) getView(target, AppResourceIds.IdRes2.video_service_accept_textview_doc_name, target.mDocName);
	}

	@Override
	protected void parseExtrasInternal(T target, Bundle extras) {
		// Missing extras leave every field unchanged, and each key falls back to the field's
		// current value.
		if (extras == null) { return; }

		// The call info is read only when its key is present and is cast directly, so a stored
		// value of another type throws ClassCastException.
		if (extras.containsKey("mtc_user_data")) {
			target.mVideoLiveInfo = (VideoLiveInfo) extras.get("mtc_user_data");
		}
		target.mIsVideo = extras.getBoolean("extra_video", target.mIsVideo);
		target.mCallId = extras.getInt("extra_call_id", target.mCallId);
		target.number = extras.getString("extra_number", target.number);
	}

}
