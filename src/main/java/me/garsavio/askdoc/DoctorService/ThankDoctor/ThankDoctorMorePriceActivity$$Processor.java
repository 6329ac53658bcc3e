/*
 * Connects ThankDoctorMorePriceActivity to its layout, views and launch extras. bindViewsInternal
 * sends taps on the cancel view to onClickCancle and fills the four view fields.
 * parseExtrasInternal then reads the price bounds under "g15" and "g16".
 */
package me.garsavio.askdoc.DoctorService.ThankDoctor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ThankDoctorMorePriceActivity$$Processor<T extends ThankDoctorMorePriceActivity>
        extends ActivityProcessor<T> {

    @Override
    protected void bindViewsInternal(final T activity) {

        // The cancel view is looked up twice: once here with no fallback to attach the click
        // handler, and again below to store it in mCancelView.
        View view = getView(activity, AppResourceIds.id.thank_doctor_tv_cancel, null);

        // If the layout lacks the cancel id, no handler is attached and cancelling has no effect.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    activity.onClickCancle(clickedView);
                }
            });
        }
        activity.mCancelView = (TextView) getView(activity, AppResourceIds.id.thank_doctor_tv_cancel, activity.mCancelView);
        activity.mPriceView = (EditText) getView(activity, AppResourceIds.id.thank_doctor_et_price, activity.mPriceView);
        activity.mExceedView = (TextView) getView(activity, AppResourceIds.id.thank_doctor_tv_exceed, activity.mExceedView);
        activity.mKeyboardView = (GridView) getView(activity, AppResourceIds.id.thank_doctor_gl_keyboard, activity.mKeyboardView);
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle bundle) {
        // With no extras the activity keeps its field defaults, min 37 and max 288.
        if (bundle == null) {
            return;
        }
        // The current field value is the fallback, so a missing key leaves that bound unchanged.
        activity.mMinPrice = bundle.getInt("g15", activity.mMinPrice);
        activity.mMaxPrice = bundle.getInt("g16", activity.mMaxPrice);
    }

    @Override
    protected int layoutResource(T activity, Context context) {
        return AppResourceIds.layout.activity_thank_doctor_more_price;
    }
}
