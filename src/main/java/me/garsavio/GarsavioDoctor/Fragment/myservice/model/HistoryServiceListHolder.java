/*
 * Binds one ServiceDetail.ServiceData entry into a history row laid out by
 * cell_history_service_list_item. setData fills the creation time, status, assessment, price,
 * content, doctor lines and type labels. It also wires the repeat-service button to a call that
 * passes ClinicDoctorHomeActivity and the doctor's id. The isHistoryLisrFirst flag hides the
 * spacer and top divider on the row that carries it. Its showTextView sets plain text; emoji
 * conversion is applied only to the description.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice.model;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.base.emoji.EmojiManager;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ViewBinding;

public class HistoryServiceListHolder extends G7ViewHolder<ServiceDetail.ServiceData> {
    @ViewBinding(idStr = "service_space_holder")
    protected View serviceSpaceHolder;

    @ViewBinding(idStr = "service_top_divider")
    protected View mServiceTopDivider;

    @ViewBinding(idStr = "service_create_time")
    protected TextView createTimeView;
    @ViewBinding(idStr = "service_status")
    protected TextView serviceStatusView;
    @ViewBinding(idStr = "service_assess")
    protected TextView serviceAssessView;
    @ViewBinding(idStr = "service_price")
    protected TextView servicePriceView;
    @ViewBinding(idStr = "service_again")
    protected TextView serviceagainView;
    @ViewBinding(idStr = "service_content1")
    protected TextView serviceContentView1;
    @ViewBinding(idStr = "service_content2")
    protected TextView serviceContentView2;
    @ViewBinding(idStr = "service_content3")
    protected TextView serviceContentView3;
    @ViewBinding(idStr = "service_type")
    protected TextView serviceTypeView;
    @ViewBinding(idStr = "service_info_other")
    protected TextView serviceInfoOtherView;

    @ViewBinding(idStr = "doctor_avatar")
    protected RoundedImageView doctorAvatarView;
    @ViewBinding(idStr = "doctor_info1")
    protected TextView doctorInfoView1;
    @ViewBinding(idStr = "doctor_info2")
    protected TextView doctorInfoView2;
    @ViewBinding(idStr = "doctor_info3")
    protected TextView doctorInfoView3;

    @Override
    protected void setData(final Context context, final ServiceDetail.ServiceData data) {
        // Null data or doctorInfo returns early, so the row keeps its views and any earlier click
        // listener as they were.
        if (data == null || data.doctorInfo == null) {
            return;
        }
        // The spacer and the divider follow the same flag, so a row marked first has neither above
        // it.
        serviceSpaceHolder.setVisibility(data.isHistoryLisrFirst ? View.GONE : View.VISIBLE);
        mServiceTopDivider.setVisibility(data.isHistoryLisrFirst ? View.GONE : View.VISIBLE);
        createTimeView.setText(data.createdTime);
        serviceStatusView.setText(data.statusText);
        showTextView(serviceAssessView, data.assess);
        showTextView(servicePriceView, data.priceText);
        serviceagainView.setVisibility(data.serviceAgain ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind and captures this call's data, so a click uses the
        // doctor id from the latest bind.
        serviceagainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context triggers the call; with any other context the click
                // does nothing.
                if (context instanceof Activity) {
                    NV.o(context, ClinicDoctorHomeActivity.class,
                            "arg_service_type", "personal_doc", "f4", data.doctorInfo.id);
                }
            }
        });
        // The description skips the empty check used for the other lines, so its visibility is
        // never changed here.
        SpannableString spanText = EmojiManager.getInstance().getExpressionString(context, data.desc);
        serviceContentView1.setText(spanText);
        showTextView(serviceContentView2, data.serviceTime);
        showTextView(serviceContentView3, data.address);
        // Same avatar rules as the current list: the default portrait depends on the service type,
        // the URL loads only when present, and the 0.5dp border appears only with a doctor id.
        if ("expert_consultation".equals(data.serviceType)) {
            doctorAvatarView.setDefaultResourceId(R.drawable.expert_consultation);
        } else {
            doctorAvatarView.setDefaultResourceId(R.drawable.default_doc_portrait);
        }
        if (!TextUtils.isEmpty(data.doctorInfo.image)) {
            doctorAvatarView.setImageURL(data.doctorInfo.image, context);
        }
        if (TextUtils.isEmpty(data.doctorInfo.id)) {
            doctorAvatarView.setBorderWidth(0);
        } else {
            doctorAvatarView.setBorderWidth(AppUtils.dpToPx(context, 0.5f));
        }
        doctorInfoView1.setText(data.doctorInfo.name);
        showTextView(doctorInfoView2, data.doctorInfo.clinic);
        // The hospital shows only for these four types, and even then it is hidden when empty,
        // through showTextView.
        if ("personal_doctor".equals(data.serviceType) || "family_doctor_trial".equals(data
                .serviceType) || "hospital_guide".equals(data.serviceType) || "family_doctor"
                .equals(data.serviceType)) {
            showTextView(doctorInfoView3, data.doctorInfo.hospital);
        } else {
            doctorInfoView3.setVisibility(View.GONE);
        }
        serviceTypeView.setText(data.serviceTypeText);
        showTextView(serviceInfoOtherView, data.serviceSubTypeText);
    }

    /**
     * Plain-text variant with no emoji conversion. Empty text hides the view without clearing its
     * old text.
     */
    private void showTextView(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getViewLayout(ServiceDetail.ServiceData data) {
        return R.layout.cell_history_service_list_item;
    }
}
