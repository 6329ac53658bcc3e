/*
 * Connects the date-picking screen to its layout, its views and its launch extras. It returns the
 * layout resource, routes clicks on both month labels to getDateInfo, fills the view fields, and
 * copies extras into the screen's fields. The screen reads these fields when it is created.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import me.garsavio.family.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class OfflineClinicDateActivity$$Processor<T extends OfflineClinicDateActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return R.layout.activity_offline_clinic_appoint_date;
    }

    @Override
    protected void bindViewsInternal(final T t) {
    // Both month labels share one handler; getDateInfo tells them apart by view id.
    View v;
    v = getView(t, R.id.clinic_appoint_date_left, null);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                        t.getDateInfo(v);
                   }});
        }
    v = getView(t, R.id.clinic_appoint_date_right, null);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                        t.getDateInfo(v);
                   }});
        }
        // The same two label ids are bound again as text fields, so each label is both clickable
        // and recolored by the screen.
        t.mDateLeftTV = (TextView)getView(t, R.id.clinic_appoint_date_left, t.mDateLeftTV);
        t.mDateRightTV = (TextView)getView(t, R.id.clinic_appoint_date_right, t.mDateRightTV);
        t.mTimeGridView = (GridView)getView(t, R.id.appoint_time_gridview, t.mTimeGridView);
        t.mWeekGridView = (GridView)getView(t, R.id.appoint_time_week_gridview, t.mWeekGridView);
        t.mGridBkg = getView(t, R.id.appoint_time_layout_grid_bkg, t.mGridBkg);
        t.mContentView = getView(t, R.id.appoint_time_date_layout, t.mContentView);
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle bundle) {
        // With no bundle, every field keeps its initializer, so mDate stays the empty string. Each
        // getString passes the field's current value as its default, so a missing key leaves that
        // field unchanged.
        if (null == bundle) return;
        t.mDoctorId = bundle.getString("f4", t.mDoctorId);
        t.mClinicInfoId = bundle.getString("clinic_appoint_info_id", t.mClinicInfoId);
        t.mDoctorName = bundle.getString("f5", t.mDoctorName);
        t.mClinicInfo = bundle.getString("j7", t.mClinicInfo);
        t.mDate = bundle.getString("h12", t.mDate);
    }
}
