/*
 * Connects the visit-details form to its layout, its views and its launch extras. It sets the
 * layout resource, routes clicks on the submit button and the time label to the screen's handlers,
 * fills the field references, and copies extras into the screen's fields before the screen uses
 * them.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.family.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class OfflineClinicInfoCreateActivity$$Processor<T extends OfflineClinicInfoCreateActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return R.layout.activity_ehr_offline_clinic;
    }

    @Override
    protected void bindViewsInternal(final T t) {
    View v;
    v = getView(t, R.id.ehr_profile_btn_submit, null);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                        t.submitProfile(v);
                   }});
        }
    // The time label is clickable and is also bound below as mClinicAppointTimeTV. The same view
    // therefore opens the date screen and shows the chosen time.
    v = getView(t, R.id.appoint_clinic_choose_time, null);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                        t.gotoChooseAppointTime(v);
                   }});
        }
        t.mClinicAppointName = (EditText)getView(t, R.id.offline_clinic_appoint_name, t.mClinicAppointName);
        t.mClinicAppointID = (EditText)getView(t, R.id.offline_clinic_appoint_id, t.mClinicAppointID);
        t.mClinicAppointPhone = (EditText)getView(t, R.id.offline_clinic_appoint_phone, t.mClinicAppointPhone);
        t.mClinicAppointTimeTV = (TextView)getView(t, R.id.appoint_clinic_choose_time, t.mClinicAppointTimeTV);
        t.mClinicAddressTV = (TextView)getView(t, R.id.clinic_appoint_address, t.mClinicAddressTV);
        t.mConfirmButton = (Button)getView(t, R.id.ehr_profile_btn_submit, t.mConfirmButton);
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle bundle) {
        // With no bundle, every field keeps its initial value: mClinicAppointTime stays "" and
        // mFrom stays 0.
        if (null == bundle) return;
        // Each getString or getInt uses the field's current value as its default, so an absent key
        // leaves the field unchanged. "k1" is read as an int into mFrom, which decides whether
        // channel fields go into the payment parameters.
        t.mRecommendDoctorId = bundle.getString("recommend_doctor_id", t.mRecommendDoctorId);
        t.mClinicDoctorId = bundle.getString("clinic_doctor_id", t.mClinicDoctorId);
        t.mDoctorId = bundle.getString("f4", t.mDoctorId);
        t.mClinicAddress = bundle.getString("clinic_address", t.mClinicAddress);
        t.mClinicInfoId = bundle.getString("clinic_appoint_info_id", t.mClinicInfoId);
        t.mDoctorName = bundle.getString("f5", t.mDoctorName);
        t.mClinicName = bundle.getString("f3", t.mClinicName);
        t.mPrice = bundle.getString("clinic_price", t.mPrice);
        t.mClinicAppointTime = bundle.getString("clinic_appoint_time", t.mClinicAppointTime);
        t.mFrom = bundle.getInt("k1", t.mFrom);
    }
}
