/*
 * Shows the status of one AddReg request: a doctor header, plus a panel chosen by a one-letter
 * status code. The detail comes from the intent when present; otherwise it is fetched over the
 * network by id. An OK result from a launched screen triggers a refetch and re-render. A
 * StepsFragment progress bar stays hidden unless the waiting or accepted panel shows it at step 2
 * or 3. Back pressed after arriving from a push opens the my-service screen instead of the default
 * back behaviour.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.StepsFragment;
import me.garsavio.askdoc.R;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.os.ForegroundChecker;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.dailyreq.DailyRequestManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;

@ContentView(idStr = "activity_add_reg_status")
public class AddRegStatusActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "add_reg_iv_portrait")
    protected WebImageView portraitView;

    @ViewBinding(idStr = "add_reg_tv_doc_name")
    protected TextView docNameView;

    @ViewBinding(idStr = "add_reg_tv_hospital")
    protected TextView hospitalView;

    @ViewBinding(idStr = "add_reg_layout_status_container")
    protected ViewGroup statusContainerLayout;

    @IntentArgs(key = "add_reg_id")
    protected String id;

    @IntentArgs(key = "add_reg_detail")
    protected AddRegDetail detail;

    private StepsFragment stepsFragment;

    @IntentArgs(key = "ARG_FROM_PUSH")
    protected boolean mFromPush = false;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // The steps fragment is found and labelled before any render, because the panel builders
        // change its visibility and current step.
        stepsFragment = (StepsFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_steps);
        stepsFragment.setTexts(getResources().getStringArray(R.array.add_reg_steps));
        // Hidden by default, so the rejected panel and any unrecognised status leave it hidden.
        stepsFragment.getView().setVisibility(View.GONE);

        // A detail passed in the intent skips the network fetch entirely.
        if (null != detail) {
            renderView(detail);
        } else {
            loadDetailAndRenderView();
        }
    }

    private void loadDetailAndRenderView() {
        // Failures go to ToastFailureCallback, and only success is overridden. The result is
        // stored in the detail field because the panel builders read the field, not renderView's
        // parameter.
        GetAddRegDetailOperation operation = new GetAddRegDetailOperation(id,
                new ToastFailureCallback(this) {

            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                detail = (AddRegDetail)result.getData();
                renderView(detail);
            }
        });
        operation.sendOperation(getScheduler());
    }

    private void renderView(final AddRegDetail detail) {
        // The action-bar title and the doctor-name line use the same format string.
        getCYSupportActionBar().setTitle(getString(R.string.add_reg_pay_doc_name, detail.doctor.mDoctorName));

        portraitView.setImageURL(detail.doctor.mAvatar, this);
        docNameView.setText(getString(R.string.add_reg_pay_doc_name, detail.doctor.mDoctorName));
        hospitalView.setText(detail.doctor.mHospital);

        // Clearing first keeps a re-render after a refetch from stacking a second panel.
        statusContainerLayout.removeAllViews();
        // "n" adds the waiting panel, "r" the failed panel and "a" the accept panel. Any other
        // value, including null, leaves the container empty.
        if ("n".equals(detail.status)) {
            statusContainerLayout.addView(getWaitingView());
        } else if ("r".equals(detail.status)) {
            statusContainerLayout.addView(getFailedView());
        } else if ("a".equals(detail.status)) {
            statusContainerLayout.addView(getAcceptView());
        }
    }

    private View getWaitingView() {
        stepsFragment.getView().setVisibility(View.VISIBLE);
        // Waiting marks step 2; the accept panel marks step 3.
        stepsFragment.setCurrentStep(2);
        return getLayoutInflater().inflate(R.layout.layout_add_reg_status_new, null);
    }

    private View getAcceptView() {
        stepsFragment.getView().setVisibility(View.VISIBLE);
        stepsFragment.setCurrentStep(3);
        View view = getLayoutInflater().inflate(R.layout.layout_add_reg_status_accept, null);

        TextView codeView = (TextView)view.findViewById(R.id.add_reg_tv_code);
        View expired = view.findViewById(R.id.add_reg_iv_expired);
        TextView datetimeView = (TextView)view.findViewById(R.id.add_reg_tv_datetime);
        TextView addressView = (TextView)view.findViewById(R.id.add_reg_tv_address);
        View divider = view.findViewById(R.id.divider2);
        TextView tips = (TextView)view.findViewById(R.id.add_reg_tv_tips);
        final Button sendCodeButton = (Button)view.findViewById(R.id.add_reg_btn_send_code);

        codeView.setText(getString(R.string.add_reg_code, detail.serviceCode));
        datetimeView.setText(getString(R.string.add_reg_datetime, detail.availableTime));
        addressView.setText(getString(R.string.add_reg_address, detail.address));

        // By default the button composes an SMS with the doctor name, time, service code and
        // address, and passes an empty recipient.
        sendCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String content = getString(R.string.add_reg_sms_content, detail.doctor.mDoctorName,
                        detail.availableTime, detail.serviceCode, detail.address);
                ForegroundChecker.sendSms(AddRegStatusActivity.this, "", content);
            }
        });

        // Expired.
        if (detail.isExpired) {
            // An expired code is greyed out, the divider and tips are hidden, and the button is
            // relabelled. Its second setOnClickListener replaces the SMS listener with a call to
            // the feedback phone.
            expired.setVisibility(View.VISIBLE);
            codeView.setTextColor(getResources().getColor(R.color.text_gray));
            divider.setVisibility(View.GONE);
            tips.setVisibility(View.GONE);
            sendCodeButton.setText(R.string.add_reg_contact_cy);

            sendCodeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onFeedbackPhoneClicked(sendCodeButton);
                }
            });
        }

        return view;
    }

    private View getFailedView() {
        View view = getLayoutInflater().inflate(R.layout.layout_add_reg_status_failed, null);

        TextView reason = (TextView)view.findViewById(R.id.add_reg_tv_reason);
        // A null or empty reason falls back to a generic message naming the doctor.
        if (TextUtils.isEmpty(detail.reason)) {
            reason.setText(getString(R.string.add_reg_status_failed_tips, detail.doctor.mDoctorName));
        } else {
            reason.setText(detail.reason);
        }

        view.findViewById(R.id.add_reg_tv_contact_cy).setOnClickListener(
                new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // onFeedbackPhoneClicked ignores its view argument, so null is passed.
                onFeedbackPhoneClicked(null);
            }
        });
        return view;
    }

    @ClickResponder(idStr = "add_reg_tv_view_detail")
    protected void onViewDetailClicked(View view) {
        // Opens the edit screen for a result, with request code 0. It passes the doctor id and
        // name, the whole detail and its timeslots; an OK result from there triggers the refetch
        // in onActivityResult.
        NV.or(this, 0, AddRegEditInfoActivity.class,
                "f4", detail.doctor.mDoctorId,
                "f5", detail.doctor.mDoctorName,
                "add_reg_detail", detail,
                "arg_add_reg_time", detail.mAddRegTimeslots);
    }

    @ClickResponder(idStr = "add_reg_tv_contact_cy")
    protected void onFeedbackPhoneClicked(View view) {
        // The phone number comes from the locally held DailyRequestManager data; the view argument
        // is unused.
        ForegroundChecker.makeCall(this,
                DailyRequestManager.getInstance().getLocalData().getFeedbackPhone());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever its request code, refetches the detail and re-renders.
        if (resultCode == Activity.RESULT_OK) {
            // Refresh UI.
            loadDetailAndRenderView();
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from a push, back opens the my-service screen and finishes this activity,
        // rather than relying on the default back navigation.
        if (mFromPush){
            NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE");
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
