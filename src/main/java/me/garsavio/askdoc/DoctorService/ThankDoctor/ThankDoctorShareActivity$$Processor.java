/*
 * Connects ThankDoctorShareActivity to its layout. Taps on the submit button go to onSubmitClick,
 * and taps on the share header go to onBottomShowBody. It fills the detail text, header and gift
 * image fields and reads the doctor id and name from the "f4" and "f5" extras.
 */
package me.garsavio.askdoc.DoctorService.ThankDoctor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ThankDoctorShareActivity$$Processor<T extends ThankDoctorShareActivity>
        extends ActivityProcessor<T> {

    @Override
    protected void bindViewsInternal(final T activity) {
        // Lookups with a null fallback are used only to attach handlers, and a missing id just
        // skips that handler.
        View view = getView(activity, AppResourceIds.id.thank_doctor_button_submit, null);

        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    activity.onSubmitClick(clickedView);
                }
            });
        }

        // The header is fetched again below for mLlShareHeader; this first lookup only attaches
        // the click handler.
        view = getView(activity, AppResourceIds.id.ll_share_header, null);

        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    activity.onBottomShowBody(clickedView);
                }
            });
        }
        activity.mShareDetail = (TextView) getView(activity, AppResourceIds.id.thank_doc_tv_share_detail, activity.mShareDetail);
        activity.mLlShareHeader = (LinearLayout) getView(activity, AppResourceIds.id.ll_share_header, activity.mLlShareHeader);
        activity.mShareImg = (ImageView) getView(activity, AppResourceIds.id.iv_share_gift, activity.mShareImg);
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle bundle) {
        // Without extras, mDoctorId and mDoctorName stay null. The share-info query and the detail
        // text then use null.
        if (bundle == null) {
            return;
        }
        activity.mDoctorId = bundle.getString("f4", activity.mDoctorId);
        activity.mDoctorName = bundle.getString("f5", activity.mDoctorName);
    }

    @Override
    protected int layoutResource(T activity, Context context) {
        return AppResourceIds.layout.activity_thank_doc_share;
    }
}
