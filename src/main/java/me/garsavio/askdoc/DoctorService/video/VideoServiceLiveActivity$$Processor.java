/*
 * Connects VideoServiceLiveActivity to the ActivityProcessor base by supplying its layout, its
 * click handlers and its view fields. bindViewsInternal looks up each button first and attaches a
 * listener only when getView finds it, so a missing view simply has no handler. It then fills
 * every bound field, passing the field's current value as the last argument to getView.
 * isFullScreen always reports true.
 */
package me.garsavio.askdoc.DoctorService.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class VideoServiceLiveActivity$$Processor<T extends VideoServiceLiveActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T activity, Context context) {
        return AppResourceIds.LayoutRes2.activity_video_inquiry;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        View view_res;
        view_res = getView(activity, AppResourceIds.IdRes2.video_switch_graptext, null);
        if (view_res != null) {
            // The listener captures the final activity parameter and forwards the clicked view to
            // the activity's responder method unchanged.
            view_res.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.gotoGrapText(view);
                }
            });
        }
        view_res = getView(activity, AppResourceIds.IdRes2.video_hangup, null);
        if (view_res != null) {
            view_res.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.showHangupDialog(view);
                }
            });
        }
        view_res = getView(activity, AppResourceIds.IdRes2.video_switch_camera, null);
        if (view_res != null) {
            view_res.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onCameraSwitch(view);
                }
            });
        }

        // Casting a null result is harmless, but a view with one of these ids and a different
        // widget type throws ClassCastException here.
        activity.mViewMain= (ViewGroup) getView(activity, AppResourceIds.IdRes2.video_main, activity.mViewMain);
        activity.mCountTimeTv= (TextView) getView(activity, AppResourceIds.IdRes2.video_time_countdown, activity.mCountTimeTv);
        activity.mFunctionPanel= getView(activity, AppResourceIds.IdRes2.video_live_function, activity.mFunctionPanel);
        // The same id was looked up above for the click listener; that lookup only decided whether
        // gotoGrapText gets wired.
        activity.mSwitchGrapText= getView(activity, AppResourceIds.IdRes2.video_switch_graptext, activity.mSwitchGrapText);
        activity.mTipRedDot= getView(activity, AppResourceIds.IdRes2.tip_red_dot, activity.mTipRedDot);
        activity.mHangUp= getView(activity, AppResourceIds.IdRes2.video_hangup, activity.mHangUp);
        activity.mSwitchCamera= getView(activity, AppResourceIds.IdRes2.video_switch_camera, activity.mSwitchCamera);
        activity.mDialingLayout= getView(activity, AppResourceIds.IdRes2.video_dialing_layout, activity.mDialingLayout);
        activity.mDialingDoctorIcon= (WebImageView) getView(activity, AppResourceIds.IdRes2.video_dialing_doctor_icon, activity.mDialingDoctorIcon);
        activity.mDialingDoctorName= (TextView) getView(activity, AppResourceIds.IdRes2.video_dialing_doctor_name, activity.mDialingDoctorName);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }
}
