/*
 * Shows one entry's doctor header and a status panel. The entry comes from the intent under
 * "add_reg_detail" when present; otherwise it is requested by the "add_reg_id" id through a v
 * operation with a q callback. renderView fills the header and swaps a single panel into
 * statusContainerLayout according to the status code. The steps header stays hidden unless the "n"
 * or "a" panel is built. onViewDetailClicked leads to AddRegEditInfoActivity, and a RESULT_OK
 * return from it requests the entry again.
 */
package me.garsavio.GarsavioDoctor.Modules.AddReg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.View.StepsFragment;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;

@ContentView(id = R.layout.activity_add_reg_status)
public class AddRegStatusActivity extends CYSupportNetworkActivity {

    private StepsFragment stepsFragment;

    @ViewBinding(id = R.id.add_reg_iv_portrait)
    private WebImageView portraitView;
    @ViewBinding(id = R.id.add_reg_tv_doc_name)
    private TextView docNameView;
    @ViewBinding(id = R.id.add_reg_tv_hospital)
    private TextView hospitalView;

    @ViewBinding(id = R.id.add_reg_layout_status_container)
    private ViewGroup statusContainerLayout;

    @IntentArgs(key = "add_reg_id")
    private String id;

    @IntentArgs(key = "add_reg_detail")
    a_2 detail;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        stepsFragment = (StepsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_steps);
        stepsFragment.setTexts(getResources().getStringArray(R.array.add_reg_steps));
        // Hidden by default; only getWaitingView and getAcceptView make it visible, so status "r"
        // shows no steps.
        stepsFragment.getView().setVisibility(View.GONE);

        if (detail != null) {
            renderView(detail);
        } else {
            loadDetailAndRenderView();
        }
    }

    /**
     * Also called after a RESULT_OK return, requesting the entry again with the same id.
     */
    private void loadDetailAndRenderView() {
        v op = new v(id,
                new q(this, this));

        op.sendOperation(getScheduler());
    }

    final void renderView(a_2 result) {
        getCYSupportActionBar().setTitle(
                getString(R.string.add_reg_pay_doc_name, result.doctor.mDoctorName));
        portraitView.setImageURL(result.doctor.mAvatar, this);
        docNameView.setText(getString(R.string.add_reg_pay_doc_name, result.doctor.mDoctorName));
        hospitalView.setText(result.doctor.mHospital);
        // Clearing first lets a reload replace the panel instead of stacking a second one; a
        // status other than "n", "r" or "a" leaves the container empty.
        statusContainerLayout.removeAllViews();
        if ("n".equals(result.status)) {
            statusContainerLayout.addView(getWaitingView());
        } else if ("r".equals(result.status)) {
            statusContainerLayout.addView(getFailedView());
        } else if ("a".equals(result.status)) {
            statusContainerLayout.addView(getAcceptView());
        }
    }

    private View getAcceptView() {
        stepsFragment.getView().setVisibility(View.VISIBLE);
        // Step 3 for status "a", versus step 2 for "n" in getWaitingView.
        stepsFragment.setCurrentStep(3);

        View view = getLayoutInflater().inflate(R.layout.layout_add_reg_status_accept, null);
        TextView docNameView = (TextView) view.findViewById(R.id.add_reg_tv_code);
        View expiredView = view.findViewById(R.id.add_reg_iv_expired);
        TextView datetimeView = (TextView) view.findViewById(R.id.add_reg_tv_datetime);
        TextView addressView = (TextView) view.findViewById(R.id.add_reg_tv_address);
        View divider = view.findViewById(R.id.divider2);
        TextView tipsView = (TextView) view.findViewById(R.id.add_reg_tv_tips);
        Button viewDetailBtn = (Button) view.findViewById(R.id.add_reg_btn_send_code);

        // Code, time and address come from the detail field, each filled into its own format
        // string.
        docNameView.setText(getString(R.string.add_reg_code, detail.serviceCode));
        datetimeView.setText(getString(R.string.add_reg_datetime, detail.availableTime));
        addressView.setText(getString(R.string.add_reg_address, detail.address));

        viewDetailBtn.setOnClickListener(new r(this));

        // An expired entry shows the expired marker, grays the code, hides the divider and tips,
        // and relabels the button; the s listener replaces the r listener set just above.
        if (detail.isExpired) {
            expiredView.setVisibility(View.VISIBLE);
            docNameView.setTextColor(getResources().getColor(R.color.text_gray));
            divider.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
            viewDetailBtn.setText(R.string.add_reg_contact_cy);
            viewDetailBtn.setOnClickListener(new s(this, viewDetailBtn));
        }
        return view;
    }

    private View getFailedView() {
        View view = getLayoutInflater().inflate(R.layout.layout_add_reg_status_failed, null);
        TextView reasonView = (TextView) view.findViewById(R.id.add_reg_tv_reason);

        // An empty or null reason falls back to a message built from the doctor's name.
        if (TextUtils.isEmpty(detail.reason)) {
            reasonView
                    .setText(getString(R.string.add_reg_status_failed_tips, detail.doctor.mDoctorName));
        } else {
            reasonView.setText(detail.reason);
        }

        view.findViewById(R.id.add_reg_tv_contact_cy).setOnClickListener(new t(this));

        return view;
    }

    private View getWaitingView() {
        stepsFragment.getView().setVisibility(View.VISIBLE);
        stepsFragment.setCurrentStep(2);
        return getLayoutInflater().inflate(R.layout.layout_add_reg_status_new, null);
    }

    @ClickResponder(id = R.id.feedback_tv_phone)
    protected void onFeedbackPhoneClicked(View v) {
        me.garsavio.GarsavioDoctor.Utility.w.makeCall(this,
                me.garsavio.GarsavioDoctor.f.g.getInstance().getLocalData().getFeedbackPhone());
    }

    @ClickResponder(idStr = "add_reg_tv_view_detail")
    private void onViewDetailClicked(View v) {
        // Keys "f4", "f5" and "add_reg_detail" match the docId, docName and addRegDetail fields of
        // AddRegEditInfoActivity, so it receives this entry and starts in edit mode; request code
        // 0 is passed.
        NV.or(
                this,
                0,
                AddRegEditInfoActivity.class,
                "f4",
                detail.doctor.mDoctorId,
                "f5",
                detail.doctor.mDoctorName,
                "add_reg_detail",
                detail);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK return triggers a fresh load by id.
        if(resultCode == RESULT_OK){
            loadDetailAndRenderView();
        }
    }
}
