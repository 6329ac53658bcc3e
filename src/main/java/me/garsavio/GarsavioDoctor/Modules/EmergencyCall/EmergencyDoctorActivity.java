/*
 * Shows the doctor chosen for an emergency call, using the extras that
 * EmergencyCallWaitingActivity.gotoEmergencyDoctorActivity fills, and marks step 2 of the call
 * steps. On creation it starts the aa timer with the remaining time from the "h13" extra. On every
 * resume it refetches the call detail through ac with the callback z.
 */
package me.garsavio.GarsavioDoctor.Modules.EmergencyCall;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.StepsFragment;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.activity_emergency_selected_doctor)
public class EmergencyDoctorActivity extends CYSupportNetworkActivity {

    private static final long MAX_WAITING_TIME = 60 * 60;

    @IntentArgs(key = "z0")
    String mCallId;

    // 医生信息
    @IntentArgs(key = "f4")
    private String mDoctorId;

    @ViewBinding(id = R.id.emergency_doctor_imageview_portrait)
    private WebImageView mPortraitView;

    @IntentArgs(key = "f5")
    private String mDoctorName;
    @ViewBinding(id = R.id.emergency_doctor_textview_name)
    private TextView mNameView;

    @IntentArgs(key = "d5")
    private String mDoctorTitle;
    @ViewBinding(id = R.id.emergency_doctor_textview_title)
    private TextView mTitleView;

    @IntentArgs(key = "j3")
    private String mHospital;
    @ViewBinding(id = R.id.emergency_doctor_textview_hospital)
    private TextView mHospitalView;

    @IntentArgs(key = "g8")
    private String mDoctorImage;

    @IntentArgs(key = "g14")
    private String mGoodat;
    @ViewBinding(id = R.id.emergency_doctor_textview_goodat)
    private TextView mGoodAtView;

    // 步骤
    @ViewBinding(id = R.id.steps_fragment)
    private StepsFragment mStepsFragment;

    // 计时
    @ViewBinding(id = R.id.emergency_doctor_textview_phone)
    TextView mPhoneView;
    @ViewBinding(id = R.id.emergency_doctor_textview_time)
    TextView mTimeView;
    @ViewBinding(id = R.id.emergency_doctor_layout_waiting)
    View mWaitingView;
    @ViewBinding(id = R.id.emergency_doctor_view_timeout)
    View mTimeoutView;

    /**
     * Taken from mCallTimer.a() of the waiting screen when it opened this screen.
     */
    @IntentArgs(key = "h13")
    private long mRemainMS;
    private long mStartTime;
    private me.garsavio.GarsavioDoctor.n.a_2 mSafeHandler;
    private boolean mPhoneStarted = false;
    private boolean mPhoneFinished = false;

    @ClickResponder(idStr = "emergency_doctor_textview_call")
    protected void onClickCallPhone(View view) {
        // Dials the service number from resources, not a number of the doctor.
        me.garsavio.GarsavioDoctor.Utility.w.makeCall(this, this.getString(R.string.emergency_service_phone));
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.emergency_call_title);

        // The default portrait is set before the URL, so it shows while the image is missing.
        mPortraitView.setDefaultResourceId(R.drawable.default_doc_portrait);
        mPortraitView.setImageURL(mDoctorImage, this);

        mNameView.setText(mDoctorName);
        mTitleView.setText(mDoctorTitle);
        mHospitalView.setText(mHospital);
        mGoodAtView.setText(mGoodat);

        mStepsFragment.setTexts(getResources().getStringArray(R.array.emergency_call_steps));
        mStepsFragment.setCurrentStep(2);

        mPhoneView.setText("");
        mSafeHandler = new me.garsavio.GarsavioDoctor.n.a_2(this);
        // 启动计时器
        mStartTime = System.currentTimeMillis() / 1000;
        // Runs once per creation, so a resume does not start a second timer.
        startCallTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();

        z callback = new z(this);
        // A blocking detail request on every resume, including the first one after creation.
        ac operation = new ac(mCallId, callback);
        this.getScheduler().sendBlockOperation(this, operation, this.getString(R.string.loading));

    }

    protected void startCallTimer() {
        // Starts from mRemainMS exactly as it arrived in the intent.
        new aa(this, mRemainMS).start();
    }

}
