/*
 * Shows the details of one emergency call: clinic, phone, creation time, the answering doctor, and
 * a status line with refund figures. If the intent carried the whole EmergencyCall,
 * onContinueCreate renders it right away. If only the id came in, it sends a blocking ac operation
 * with a b_2 callback built on this activity. renderView fills every view from one EmergencyCall.
 * Tapping the doctor block passes that doctor's id and name on to ClinicDoctorHomeActivity, and
 * finish routes through MainActivity2 and ServiceHisTabActivity before closing.
 */
package me.garsavio.GarsavioDoctor.Modules.EmergencyCall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Activities.MainActivity2;
import me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.ClinicDoctorHomeActivity;
import me.garsavio.GarsavioDoctor.Modules.DoctorService.ServiceHisTabActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;

/**
 * 快捷电话详情页。
 *
 */
@ContentView(id = R.layout.activity_emergencycall_detail)
public class EmergencyCallDetailActivity extends CYSupportNetworkActivity {

    /**
     * Id of the call, taken from key z0. When the whole object is passed, onContinueCreate
     * replaces this with mEmergencyCall.id, so the two stay in step.
     */
    @IntentArgs(key = "z0")
    private String mEmergencyId;

    @IntentArgs(key = "z13")
    EmergencyCall mEmergencyCall;

    @ViewBinding(id = R.id.emergencycall_tv_status)
    private TextView statusView;

    @ViewBinding(id = R.id.emergencycall_tv_clinic)
    private TextView clinicView;

    @ViewBinding(id = R.id.emergencycall_tv_phone)
    private TextView phoneView;

    @ViewBinding(id = R.id.emergencycall_tv_time)
    private TextView timeView;

    @ViewBinding(id = R.id.emergencycall_tv_hospital)
    private TextView hospitalView;

    @ViewBinding(id = R.id.emergencycall_tv_doc_name)
    private TextView docNameView;

    @ViewBinding(id = R.id.emergencycall_tv_doc_title)
    private TextView docTitleView;

    @ViewBinding(id = R.id.emergencycall_iv_portrait)
    private WebImageView portriatView;

    @ViewBinding(id = R.id.emergencycall_layout_doc)
    private ViewGroup docLayout;

    /**
     * The doctor id goes under f4 and the name under f5. docLayout is visible only when renderView
     * saw a non-null doctor; otherwise it is GONE and cannot be tapped.
     */
    @ClickResponder(idStr = "emergencycall_layout_doc")
    private void onDoctorClicked(View v) {
        NV.o(this,
                ClinicDoctorHomeActivity.class,
                "f4", mEmergencyCall.doctor.mDoctorId,
                "f5", mEmergencyCall.doctor.mDoctorName);
    }

    /**
     * Fills the text views from the given call and shows docLayout only when a doctor is attached.
     * The status line is written only for status "r" or "c"; any other status leaves statusView as
     * the layout set it.
     */
    final void renderView(EmergencyCall emergencyCall) {
        clinicView.setText(getString(R.string.emergency_call_detail_clinic, emergencyCall.clinicName));
        phoneView.setText(getString(R.string.emergency_call_detail_phone, emergencyCall.cellphone));
        timeView.setText(getString(R.string.emergency_call_detail_time, emergencyCall.createTime));
        if (emergencyCall.doctor != null) {
            docLayout.setVisibility(View.VISIBLE);
            portriatView.setImageURL(emergencyCall.doctor.mAvatar, this);
            docNameView.setText(emergencyCall.doctor.mDoctorName);
            docTitleView.setText(emergencyCall.doctor.mDoctorTitle);
            hospitalView.setText(emergencyCall.doctor.mHospital);
        } else {
            docLayout.setVisibility(View.GONE);
        }
        // Example: price 15 and servicePrice 0 show a full refund of 15. Price 15 and servicePrice
        // 5 show a refund of 15 - 5 = 10 and a payment of 5.
        if ("r".equals(emergencyCall.status)) {
            if (mEmergencyCall.servicePrice == 0) {
                // No doctor reply, we'll return all money to user.
                statusView.setText(String.format("无医生回应，已退款%d元", mEmergencyCall.price));
            } else {
                // A doctor replied but didn't call the patient.
                statusView.setText(String.format("医生回应后未通话，退款%d元，支付%d元", mEmergencyCall.price - mEmergencyCall.servicePrice, mEmergencyCall.servicePrice));
            }
        } else if ("c".equals(emergencyCall.status)) {
            statusView.setText(getString(R.string.emergency_call_detail_complete));
        }
    }

    /**
     * Every way of leaving this screen passes here. First NV.of is given MainActivity2 with
     * FLAG_ACTIVITY_CLEAR_TOP and f0 = 0. Then NV.o gets ServiceHisTabActivity with f0 = "p". Only
     * after that does the activity itself finish.
     */
    @Override
    public void finish() {
        NV.of(this, Intent.FLAG_ACTIVITY_CLEAR_TOP, MainActivity2.class, "f0", 0);
        NV.o(this, ServiceHisTabActivity.class, "f0", "p");
        super.finish();
    }


    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("快捷电话");

        // A passed-in object is rendered at once. Otherwise only mEmergencyId is known, so the
        // data must be fetched before anything can be shown.
        if (mEmergencyCall != null) {
            mEmergencyId = mEmergencyCall.id;
            renderView(mEmergencyCall);
        } else {
            b_2 callback = new b_2(this, this);
            ac imageGetOperation = new ac(
                    mEmergencyId, callback);
            getScheduler().sendBlockOperation(this, imageGetOperation);
        }
    }
}
