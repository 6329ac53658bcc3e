/*
 * Shows the doctor picked for an emergency call, using only intent extras of the kind
 * gotoEmergencyDoctorActivity sends, and marks step 2 of the emergency steps. A RemainingCallTimer
 * counts down from the remaining milliseconds passed under "h13". Each resume sends a blocking
 * query for the call detail, and DoctorRefreshCallback receives the result. The call button dials
 * the service phone number from string resources.
 */
package me.garsavio.askdoc.DoctorService.EmergencyCall;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.ArrayRes;
import me.garsavio.askdoc.DrawableRes;
import me.garsavio.askdoc.StringRes;
import me.garsavio.cyutil.os.ForegroundChecker;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.askdoc.DoctorService.StepsFragment;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.image.WebImageView;

@ContentView(idStr = "activity_emergency_selected_doctor")
public class EmergencyDoctorActivity extends CYSupportNetworkActivity {

    private static final long MAX_WAITING_TIME = 3600;
    @ViewBinding(idStr = "emergency_doctor_textview_title")
    private TextView mTitleView;
    @ViewBinding(idStr = "emergency_doctor_imageview_portrait")
    private WebImageView mPortraitView;
    @ViewBinding(idStr = "emergency_doctor_textview_name")
    private TextView mNameView;
    @ViewBinding(idStr = "emergency_doctor_textview_hospital")
    private TextView mHospitalView;
    @ViewBinding(idStr = "emergency_doctor_textview_goodat")
    private TextView mGoodAtView;
    @ViewBinding(idStr = "emergency_doctor_textview_phone")
    TextView mPhoneView;
    @ViewBinding(idStr = "emergency_doctor_layout_waiting")
    View mWaitingView;
    @ViewBinding(idStr = "emergency_doctor_textview_time")
    TextView mTimeView;
    @ViewBinding(idStr = "emergency_doctor_view_timeout")
    View mTimeoutView;

    @IntentArgs(key = "z0")
    String mCallId;

    @IntentArgs(key = "f4")
    private String mDoctorId;

    @IntentArgs(key = "f5")
    private String mDoctorName;

    @IntentArgs(key = "g8")
    private String mDoctorImage;

    @IntentArgs(key = "j3")
    private String mHospital;

    @IntentArgs(key = "g14")
    private String mGoodat;

    @IntentArgs(key = "d5")
    private String mDoctorTitle;

    /**
     * Milliseconds left on the waiting screen's call timer when this screen opened; the countdown
     * starts from this value, not from a fresh hour.
     */
    @IntentArgs(key = "h13")
    private long mRemainMS;

    private boolean mPhoneStarted = false;
    private boolean mPhoneFinished = false;

    @ViewBinding(idStr = "steps_fragment")
    private StepsFragment mStepsFragment;

    /**
     * Seconds since the epoch at creation, computed as currentTimeMillis divided by 1000.
     */
    private long mStartTime;

    @ClickResponder(idStr = "emergency_doctor_textview_call")
    protected void onClickCallPhone(View view) {
        // Dials the fixed service number from string resources; the chosen doctor's details are
        // not used for the call.
        ForegroundChecker.makeCall(EmergencyDoctorActivity.this, getString(StringRes.emergency_service_phone));
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(StringRes.emergency_call_title);
        mPortraitView.setDefaultResourceId(DrawableRes.default_doc_portrait);
        mPortraitView.setImageURL(mDoctorImage, this);
        mNameView.setText(mDoctorName);
        mTitleView.setText(mDoctorTitle);
        mHospitalView.setText(mHospital);
        mGoodAtView.setText(mGoodat);

        mStepsFragment.setTexts(getResources().getStringArray(ArrayRes.emergency_call_steps));
        mStepsFragment.setCurrentStep(2);
        // Cleared at creation, so no phone number shows until something sets it.
        mPhoneView.setText("");

        mStartTime = (System.currentTimeMillis() / 1000);
        startCallTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume reloads the call detail behind a blocking loading dialog, and
        // DoctorRefreshCallback gets the result.
        DoctorRefreshCallback callback = new DoctorRefreshCallback(this);
        EmergencyCallQueryOperation op = new EmergencyCallQueryOperation(mCallId, callback);
        getScheduler().sendBlockOperation(this, op, getString(StringRes.loading));
    }

    protected void startCallTimer() {
        // Each call starts a new RemainingCallTimer from mRemainMS; the instance is not kept in a
        // field.
        new RemainingCallTimer(this, mRemainMS).start();
    }

}
