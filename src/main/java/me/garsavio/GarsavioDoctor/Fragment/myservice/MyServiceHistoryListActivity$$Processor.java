/*
 * Wires a MyServiceHistoryListActivity, or a subclass of it, to its layout. It supplies the layout
 * resource, binds the activity's view fields and click handlers, and copies intent extras into the
 * activity's argument fields. The ActivityProcessor base calls these overrides. They only read and
 * write the activity's package-visible fields and methods, so renaming one of those, an id in
 * activity_ms_history_list, or an extras key means changing both classes together.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class MyServiceHistoryListActivity$$Processor<T extends MyServiceHistoryListActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        return R.layout.activity_ms_history_list;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        // Each click handler is attached only when getView returns a view, so an id missing from
        // the layout leaves that handler unbound instead of throwing. The anonymous listeners
        // capture the final activity parameter and pass the clicked view on to the matching
        // @ClickResponder method.
        View serviceTypeGraphView = getView(activity, R.id.service_type_graph, null);
        if (serviceTypeGraphView != null) {
            serviceTypeGraphView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onClickServiceTypeGraph(v);
                }
            });
        }

        View serviceTypePhoneView = getView(activity, R.id.service_type_phone, null);
        if (serviceTypePhoneView != null) {
            serviceTypePhoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onClickServiceTypePhone(v);
                }
            });
        }

        View serviceTypeOtherView = getView(activity, R.id.service_type_other, null);
        if (serviceTypeOtherView != null) {
            serviceTypeOtherView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onClickServiceTypeOther(v);
                }
            });
        }

        // hs_filter_rv_list is also the RecyclerView bound below, so clicks that reach the
        // RecyclerView itself go to onFilterViewClick, which hides the filter panel; item rows get
        // their own listeners from the adapter.
        View filterListView = getView(activity, R.id.hs_filter_rv_list, null);
        if (filterListView != null) {
            filterListView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onFilterViewClick(v);
                }
            });
        }

        // Each lookup passes the field's current value as the third argument to getView and casts
        // the result to the field's declared type, so a layout view of another class would throw
        // ClassCastException here.
        activity.mFHistory = (FrameLayout)getView(activity, R.id.ms_history_fl_history, activity.mFHistory);
        // service_type_graph, service_type_phone and service_type_other are each looked up twice:
        // once above to attach the click listener and once here to store the TextView.
        activity.serviceTypeGraph = (TextView)getView(activity, R.id.service_type_graph, activity.serviceTypeGraph);
        activity.serviceTypePhone = (TextView)getView(activity, R.id.service_type_phone, activity.serviceTypePhone);
        activity.serviceTypeOther = (TextView)getView(activity, R.id.service_type_other, activity.serviceTypeOther);
        activity.serviceTypeFilterArrow = (ImageView)getView(activity, R.id.service_type_filter_arrow, activity.serviceTypeFilterArrow);
        activity.filterRecyclerView = (RecyclerView)getView(activity, R.id.hs_filter_rv_list, activity.filterRecyclerView);
        activity.filterLL = (LinearLayout)getView(activity, R.id.filter_ll, activity.filterLL);
        activity.maskView = getView(activity, R.id.mask, activity.maskView);
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle extras) {
        // A launch without extras leaves all four fields at their initial values.
        if(extras == null) {
            return;
        }

        // Every getter passes the field's current value as the default, so a key absent from the
        // bundle keeps that value instead of resetting it to null or false. The keys must match
        // the @IntentArgs keys on the activity's fields.
        activity.mType = extras.getString("z4", activity.mType);
        activity.mIsHide = extras.getBoolean("Args.ARG_IS_HIDE", activity.mIsHide);
        activity.fromType = extras.getString("k1", activity.fromType);
        activity.doctorId = extras.getString("f4", activity.doctorId);
    }
}
