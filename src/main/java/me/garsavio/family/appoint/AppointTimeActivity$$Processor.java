/*
 * Wires AppointTimeActivity to its layout, its views and its launch extras, using the same ids and
 * keys as the @ContentView, @ViewBinding, @ClickResponder and @IntentArgs annotations on that
 * class. It overrides three protected hooks of ActivityProcessor: layoutResource supplies the
 * layout, bindViewsInternal attaches click handlers and fills the view fields, and
 * parseExtrasInternal copies intent extras into fields. It assigns the activity's package-private
 * fields directly, so it has to stay in the same package and change whenever those annotations
 * change.
 */
package me.garsavio.family.appoint;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class AppointTimeActivity$$Processor<T extends AppointTimeActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T obj, Context context) {
        return AppResources.Layout2.activity_appoint_time;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        View view;
        view = getView(activity, AppResources.IdRes2.appoint_time_imageview_left_arrow, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.goForwardDate(v);
                }
            });
        }
        view = getView(activity, AppResources.IdRes2.appoint_time_imageview_right_arrow, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.goBackwardDate(v);
                }
            });
        }
        view = getView(activity, AppResources.IdRes2.appoint_time_button_confirm, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.showConfirmDialog(v);
                }
            });
        }
        // Each call passes the field's current value as the third argument, then casts the
        // returned view to the field's declared type and stores it back.
        activity.mContentView = getView(activity, AppResources.IdRes2.appoint_time_layout, activity.mContentView);
        activity.mPatientNameTextView = (TextView) getView(activity, AppResources.IdRes2.appoint_time_textview_patient_name, activity.mPatientNameTextView);
        activity.mDateTextView = (TextView) getView(activity, AppResources.IdRes2.appoint_time_textview_date, activity.mDateTextView);
        activity.mLeftArrow = (ImageView) getView(activity, AppResources.IdRes2.appoint_time_imageview_left_arrow, activity.mLeftArrow);
        activity.mRightArrow = (ImageView) getView(activity, AppResources.IdRes2.appoint_time_imageview_right_arrow, activity.mRightArrow);
        activity.mTimeGridView = (GridView) getView(activity, AppResources.IdRes2.appoint_time_gridview, activity.mTimeGridView);
        activity.mTimeListView = (ListView) getView(activity, AppResources.IdRes2.appoint_time_listview, activity.mTimeListView);
        activity.mAppointTimeTextView = (TextView) getView(activity, AppResources.IdRes2.appoint_time_textview_time, activity.mAppointTimeTextView);
        activity.mConfirmButton = (Button) getView(activity, AppResources.IdRes2.appoint_time_button_confirm, activity.mConfirmButton);
        activity.mGridBkg = getView(activity, AppResources.IdRes2.appoint_time_layout_grid_bkg, activity.mGridBkg);
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle intentExtras) {
        // A launch without an extras bundle leaves all four fields at their current values.
        if (intentExtras == null) return;
        // The containsKey check keeps the existing doctor info when z13 is absent. The value is
        // cast directly, so it must be an AppointDoctorInfo.
        if (intentExtras.containsKey("z13")) activity.mDoctorInfo = (me.garsavio.family.appoint.AppointDoctorInfoList.AppointDoctorInfo)intentExtras.get("z13");
        // Bundle.getString with a default returns the field's current value when the key is
        // missing, so absent extras do not overwrite these strings with null.
        activity.mPatientName = intentExtras.getString("z1", activity.mPatientName);
        activity.mAppointId = intentExtras.getString("z0", activity.mAppointId);
        activity.mUrl = intentExtras.getString("z5", activity.mUrl);
    }
}
