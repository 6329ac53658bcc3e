/*
 * Connects OnlineDocServiceTimeActivity to its layout and launch extras. It returns the layout id,
 * puts click listeners on the two arrow images that forward to the activity's arrow handlers, and
 * fills the activity's view fields from getView. It then copies the slot list and doctor name out
 * of the extras bundle. Each method overrides ActivityProcessor and writes straight into the
 * activity's package-private fields.
 */
package me.garsavio.family.startup.doctors;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class OnlineDocServiceTimeActivity$$Processor<T extends OnlineDocServiceTimeActivity> extends
        ActivityProcessor<T> {
    @Override
    protected int layoutResource(final T activity, Context context) {
        return AppResources.Layout2.activity_doc_service_time;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        View view = (View) null;
        // A listener is attached only when getView returns a non-null view for the arrow id.
        view = getView(activity, AppResources.IdRes2.doc_time_iv_left_arrow, (View) null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onClickLeftArrow(view);
                }
            });
        }

        view = getView(activity, AppResources.IdRes2.doc_time_iv_right_arrow, (View) null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onClickRightArrow(view);
                }
            });
        }

        // Each field gets getView's result for its id, with the field's current value passed as
        // the last argument. The two arrow ids are looked up again here to fill mLeftImage and
        // mRightImage.
        activity.mViewPager = ((ViewPager) getView(activity, AppResources.IdRes2.doc_time_vp_page,
                (ViewPager) activity.mViewPager));

        activity.mHintView = ((TextView) getView(activity, AppResources.IdRes2.doc_time_tv_hint,
                (TextView) activity.mHintView));

        activity.mDateView = ((TextView) getView(activity, AppResources.IdRes2.doc_time_tv_date,
                (TextView) activity.mDateView));

        activity.mLeftImage = ((ImageView) getView(activity, AppResources.IdRes2.doc_time_iv_left_arrow,
                (ImageView) activity.mLeftImage));

        activity.mRightImage = ((ImageView) getView(activity, AppResources.IdRes2.doc_time_iv_right_arrow,
                (ImageView) activity.mRightImage));
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle extras) {
        // With no extras, mTimeList and mDocName keep whatever values they already had.
        if (extras == null) {
            return;
        }
        // The raw ArrayList from the bundle is assigned without element checks. Because the key is
        // tested first, a missing key leaves mTimeList unchanged.
        if (extras.containsKey("h12")) {
            activity.mTimeList = ((ArrayList) extras.get("h12"));
        }

        // Bundle.getString falls back to the current mDocName when the key is missing.
        activity.mDocName = extras.getString("f5", activity.mDocName);
    }
}
