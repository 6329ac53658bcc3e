/*
 * Binds one ServiceDetail.ServiceData entry into a current-services row laid out by
 * cell_current_service_list_item. setData fills the avatar, name, type label, status, badge,
 * doctor lines, price and content lines from the entry. Personal and family-trial services swap
 * the plain type label for a tag icon with sub-type text. showTextView hides any line whose text
 * is empty and passes the rest through EmojiManager. setTextColor applies either a colour string
 * sent with the data or an app colour resource as fallback.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.GarsavioDoctorApp;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.emoji.EmojiManager;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ViewBinding;

public class CurrentServiceListHolder extends G7ViewHolder<ServiceDetail.ServiceData> {

    @ViewBinding(idStr = "doctor_avatar")
    protected RoundedImageView doctorAvatarView;
    @ViewBinding(idStr = "doctor_name")
    protected TextView doctorNameView;
    @ViewBinding(idStr = "service_type")
    protected TextView serviceTypeView;
    @ViewBinding(idStr = "service_status")
    protected TextView serviceStatusView;
    @ViewBinding(idStr = "service_badge")
    protected TextView serviceBadgeView;
    @ViewBinding(idStr = "personal_tag")
    protected ImageView personalTagView;
    @ViewBinding(idStr = "personal_type")
    protected TextView personalTypeView;
    @ViewBinding(idStr = "doctor_info1")
    protected TextView doctorInfoView1;
    @ViewBinding(idStr = "doctor_info2")
    protected TextView doctorInfoView2;
    @ViewBinding(idStr = "doctor_info3")
    protected TextView doctorInfoView3;
    @ViewBinding(idStr = "service_price")
    protected TextView servicePriceView;
    @ViewBinding(idStr = "service_content1")
    protected TextView serviceContentView1;
    @ViewBinding(idStr = "service_content2")
    protected TextView serviceContentView2;
    @ViewBinding(idStr = "service_content3")
    protected TextView serviceContentView3;
    @ViewBinding(idStr = "personal_bottom_line")
    protected View personalBottomLine;
    @ViewBinding(idStr = "iv_famous_logo")
    protected ImageView mFamousLogo;

    @Override
    protected void setData(Context context, ServiceDetail.ServiceData data) {
        // Null data or missing doctorInfo returns before any view is touched, so the row keeps
        // whatever it showed before.
        if (data == null || data.doctorInfo == null) {
            return;
        }
        mFamousLogo.setVisibility(data.doctorInfo.isFamousDoc ? View.VISIBLE : View.GONE);
        // The default image is set before any URL load, so an entry without an image still shows
        // the expert or the plain doctor portrait.
        if ("expert_consultation".equals(data.serviceType)) {
            doctorAvatarView.setDefaultResourceId(R.drawable.expert_consultation);
        } else {
            doctorAvatarView.setDefaultResourceId(R.drawable.default_doc_portrait);
        }

        if (!TextUtils.isEmpty(data.doctorInfo.image)) {
            doctorAvatarView.setImageURL(data.doctorInfo.image, context);
        }
        // A 0.5dp border appears only when the doctor has an id.
        if (TextUtils.isEmpty(data.doctorInfo.id)) {
            doctorAvatarView.setBorderWidth(0);
        } else {
            doctorAvatarView.setBorderWidth(AppUtils.dpToPx(context, 0.5f));
        }
        doctorNameView.setText(data.doctorInfo.name);
        // personal_doctor and family_doctor_trial show the tag icon with serviceSubTypeText; every
        // other type shows serviceTypeText instead. Each branch sets the visibility of all three
        // views, so no view keeps a state from an earlier bind.
        if (!"personal_doctor".equals(data.serviceType) && !"family_doctor_trial".equals(data.serviceType)) {
            personalTagView.setVisibility(View.GONE);
            personalTypeView.setVisibility(View.GONE);
            serviceTypeView.setText(data.serviceTypeText);
            serviceTypeView.setVisibility(View.VISIBLE);
        } else {
            personalTagView.setVisibility(View.VISIBLE);
            personalTypeView.setText(data.serviceSubTypeText);
            personalTypeView.setVisibility(View.VISIBLE);
            serviceTypeView.setVisibility(View.GONE);
        }
        // The colour is applied first; showTextView then decides the text and whether the line is
        // visible.
        setServiceStatusColor(data);
        showTextView(serviceStatusView, data.statusText);
        serviceBadgeView.setVisibility(data.badge ? View.VISIBLE : View.GONE);
        doctorInfoView1.setText(data.createdTime);
        showTextView(doctorInfoView2, data.doctorInfo.clinic);
        // These four types show the hospital in A4. Other types fall back to serviceSubTypeText,
        // coloured by serviceSubTypeTextColor when it is given and by A4 otherwise, and the line
        // is hidden when neither applies. Every branch that shows the line sets its colour, so no
        // earlier custom colour carries over.
        if ("personal_doctor".equals(data.serviceType) || "family_doctor_trial".equals(data
                .serviceType) || "hospital_guide".equals(data.serviceType) || "family_doctor"
                .equals(data.serviceType)) {
            doctorInfoView3.setText(data.doctorInfo.hospital);
            doctorInfoView3.setTextColor(context.getResources().getColor(R.color.A4));
            doctorInfoView3.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(data.serviceSubTypeText)) {
            doctorInfoView3.setText(data.serviceSubTypeText);
            doctorInfoView3.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.serviceSubTypeTextColor)) {
                doctorInfoView3.setTextColor(Color.parseColor(data.serviceSubTypeTextColor));
            } else {
                doctorInfoView3.setTextColor(context.getResources().getColor(R.color.A4));
            }
        } else {
            doctorInfoView3.setVisibility(View.GONE);
        }
        showTextView(servicePriceView, data.priceText);
        setPersonalDescColor(data);
        showTextView(serviceContentView1, data.desc);
        showTextView(serviceContentView2, data.serviceTime);
        showTextView(serviceContentView3, data.address);
    }

    private boolean isFamousInquiry(ServiceDetail.ServiceData data) {
        return TextUtils.equals("inquiry", data.serviceType) && TextUtils.equals("famous_doctor", data.subType);
    }

    /**
     * Null or empty text hides the view but leaves its old text in place. Otherwise the text goes
     * through EmojiManager.getExpressionString before it is displayed.
     */
    private void showTextView(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(EmojiManager.getInstance().getExpressionString(textView.getContext(), text));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Passing 0 as the default makes setTextColor start from A4.
     */
    private void setServiceStatusColor(ServiceDetail.ServiceData data) {
        setTextColor(serviceStatusView, data.statusColor, 0);
    }

    /**
     * The description defaults to A2 unless descColor parses to a nonzero colour.
     */
    private void setPersonalDescColor(ServiceDetail.ServiceData data) {
        setTextColor(serviceContentView1, data.descColor, GarsavioDoctorApp.getInstance()
                .getResources().getColor(R.color.A2));
    }

    /**
     * Applies defColor, or A4 when defColor is 0, then overrides it with colorStr when that parses
     * to a nonzero value. "#FF0000" turns the text red. "#00000000" parses to 0 and is skipped, so
     * the default stays. An unparsable string makes Color.parseColor throw; the exception is
     * caught and printed, and the default stays as well.
     */
    private void setTextColor(TextView textView, String colorStr, int defColor) {
        try {
            int color = GarsavioDoctorApp.getInstance().getResources()
                    .getColor(R.color.A4);
            if (defColor == 0) {
                textView.setTextColor(color);
            } else {
                color = defColor;
                textView.setTextColor(defColor);
            }
            if (!TextUtils.isEmpty(colorStr)) {
                color = Color.parseColor(colorStr);
            }
            if (color != 0) {
                textView.setTextColor(color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every entry uses the same row layout, whatever its data.
     */
    @Override
    public int getViewLayout(ServiceDetail.ServiceData data) {
        return R.layout.cell_current_service_list_item;
    }
}
