/*
 * Binds one service-history card to a list cell, choosing between a doctor card and an
 * other-services card from the card's type. isDoctor drives all three hooks: getViewLayout picks
 * the layout to inflate, fitObject accepts a given view only if its id matches that choice, and
 * setData routes to setDoctorData or setNormalData. The setters only set text, icons, colors and
 * visibility on the @ViewBinding fields, so they need those fields bound first. Most visibility
 * checks set both the shown and the hidden outcome, because a reused cell keeps whatever state its
 * previous item left.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.DoctorService.AskDoctor.History.ServiceCardData;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.g7anno.annotation.ViewBinding;

public class ServiceCardViewHolder extends G7ViewHolder<ServiceCardData> {
    /**
     * These fields are filled by ServiceCardViewHolder$$Processor from the R.id values whose names
     * match each idStr.
     */
    @ViewBinding(idStr = "type_tag_tv")
    TextView mPersonalTypeTv;
    @ViewBinding(idStr = "myservice_doctor_detail_layout")
    View mPersonalDefaultLayout;
    @ViewBinding(idStr = "my_personal_card_top_divider")
    View mTopDivider;
    @ViewBinding(idStr = "myservice_doctor_title")
    TextView mTitleDes;
    @ViewBinding(idStr = "myservice_doc_image")
    RoundedImageView mDocImage;
    @ViewBinding(idStr = "my_personal_doc_badge")
    View mDocBadge;
    @ViewBinding(idStr = "doc_name")
    TextView mDocName;
    @ViewBinding(idStr = "doc_clinc")
    TextView mDocClinc;
    @ViewBinding(idStr = "doc_title")
    TextView mDocTitle;
    @ViewBinding(idStr = "doc_hospital")
    TextView mDocHospital;
    @ViewBinding(idStr = "doc_service_time")
    TextView mTimeLeft;
    @ViewBinding(idStr = "doc_service_open")
    View mOpen;

    @ViewBinding(idStr = "doc_service_try_personal")
    View mTryPersonalTipInfo;

    @ViewBinding(idStr = "myservice_doctor_no_selected_layout")
    View mPersonalNoSelLayout;

    @ViewBinding(idStr = "myservice_name")
    TextView mServiceName;
    @ViewBinding(idStr = "myservice_status_layout")
    ViewGroup mMyServiceStatusLayout;
    @ViewBinding(idStr = "myservice_badge")
    ImageView mMyServiceBadge;
    @ViewBinding(idStr = "myservice_status")
    TextView mMyServiceStatus;
    @ViewBinding(idStr = "myservice_content")
    TextView mMyServiceContent;

    @ViewBinding(idStr = "myservice_graph_layout")
    View mGraphLayout;
    @ViewBinding(idStr = "myservice_graph_layout_datetime")
    TextView mGraphDatetime;
    @ViewBinding(idStr = "myservice_graph_layout_clinc")
    TextView mGraphClinc;
    @ViewBinding(idStr = "myservice_graph_layout_type_or_name")
    TextView mGraphTypeOrName;
    @ViewBinding(idStr = "myservice_graph_layout_extrainfo_divider")
    View mOthersExtraInfoDivider;
    @ViewBinding(idStr = "myservice_graph_layout_extrainfo")
    TextView mOthersExtraInfo;

    @ViewBinding(idStr = "myservice_others_layout")
    View mOthesLayout;
    @ViewBinding(idStr = "myservice_othes_time")
    TextView mOthesTime;
    @ViewBinding(idStr = "myservice_othes_doctorname")
    TextView mOthesDoctorName;
    @ViewBinding(idStr = "myservice_othes_clinic_name")
    TextView mOthesClinicName;
    @ViewBinding(idStr = "myservice_othes_address")
    TextView mOthesAddress;

    /**
     * True only for the four types that get the doctor card. Any other type, null included, goes
     * to the other-services card, since each equals is called on the literal and not on data.type.
     */
    private boolean isDoctor(ServiceCardData data) {
        return ("family_doctor".equals(data.type) || "personal_doctor".equals(data.type) || "family_doctor_trial".equals(data.type) || "hospital_guide".equals(data.type));
    }

    /**
     * Uses the same isDoctor test as fitObject and setData, so the inflated layout and the setter
     * chosen later agree.
     */
    @Override
    public int getViewLayout(ServiceCardData serviceCardData) {
        if (isDoctor(serviceCardData))
            return R.layout.cell_myservice_doc_detail;
        else
            return R.layout.cell_myservice_othes_services;
    }

    /**
     * Accepts a view only when its id is the root id for the card kind isDoctor picks:
     * myservice_doc_detail_layout for doctor types, myservices_others otherwise. A null view never
     * fits. For example, a graph card offered a myservice_doc_detail_layout view returns false.
     */
    @Override
    public boolean fitObject(ServiceCardData data, View v) {
        if (v == null)
            return false;
        if (v.getId() == R.id.myservice_doc_detail_layout && isDoctor(data))
            return true;
        if (v.getId() == R.id.myservices_others && !isDoctor(data))
            return true;
        return false;
    }

    /**
     * Routing must match getViewLayout, because each setter touches only views that exist in its
     * own layout.
     */
    @Override
    protected void setData(Context context, ServiceCardData data) {
        if (isDoctor(data))
            setDoctorData(context, data);
        else
            setNormalData(context, data);
    }

    /**
     * Fills the other-services card in a fixed order: title and icon by type, a status dot, status
     * text and color, the extra-info slot, then either the graph layout or the appointment layout.
     */
    private void setNormalData(Context context, ServiceCardData data) {
        // An unknown type gets an empty title and a null icon, which
        // setCompoundDrawablesWithIntrinsicBounds treats as no left drawable.
        mServiceName.setText(getString(data.type, context));
        mServiceName.setCompoundDrawablesWithIntrinsicBounds(getDrawable(data.type, context), null, null, null);

        //set Red point behind specification row
        if ("graph".equals(data.type) && "已回复".equals(data.status) && data.badge) {
            // A red dot appears only for a graph card whose status is 已回复 and whose badge is set.
            // Otherwise an orange dot appears when the status equals the localized waiting-access
            // string.
            mMyServiceBadge.setVisibility(View.VISIBLE);
            mMyServiceBadge.setImageResource(R.drawable.problem_history_round_red_icon);
        } else if (context.getString(R.string.current_service_status_waitting_access).equals(data.status)) {
            mMyServiceBadge.setVisibility(View.VISIBLE);
            mMyServiceBadge.setImageResource(R.drawable.orange_dot_shape);
        } else {
            // INVISIBLE rather than GONE keeps the dot's space, so the row keeps the same width
            // whether or not the dot shows.
            mMyServiceBadge.setVisibility(View.INVISIBLE);
        }

        // A null or empty status hides the whole status row. The text and color below are still
        // set on the hidden views.
        if (TextUtils.isEmpty(data.status)) {
            mMyServiceStatusLayout.setVisibility(View.GONE);
        } else {
            mMyServiceStatusLayout.setVisibility(View.VISIBLE);
        }
        mMyServiceStatus.setText(data.status);
        // getColor maps 已回复 to red. The check just below turns it black for a graph card without a
        // badge, so a replied card with a badge is red and one without is black.
        mMyServiceStatus.setTextColor(getColor(context, data.status));

        //replied graph without badge shows a black status
        if ("graph".equals(data.type) && "已回复".equals(data.status) && !data.badge)
            mMyServiceStatus.setTextColor(context.getResources().getColor(R.color.myservice_status_black));

        mMyServiceContent.setText(data.content);//set content

        // The online-referral tag and the price share one text view and one divider.
        if (data.extraInfo != null && data.extraInfo.isOnlineReferral) {
            mOthersExtraInfo.setVisibility(View.VISIBLE);
            mOthersExtraInfoDivider.setVisibility(View.VISIBLE);
            mOthersExtraInfo.setText(context.getString(R.string.tag_online_referral));
        } else {
            mOthersExtraInfo.setVisibility(View.GONE);
            mOthersExtraInfoDivider.setVisibility(View.GONE);
        }

        //设置价格
        if (data.price < 0) {
            // This price block runs after the referral block and sets the same two views, so its
            // outcome is the one left on screen. A negative price hides the slot; a price of zero
            // or more shows PriceFormatter's text in place of the referral tag.
            mOthersExtraInfo.setVisibility(View.GONE);
            mOthersExtraInfoDivider.setVisibility(View.GONE);
        } else {
            mOthersExtraInfo.setVisibility(View.VISIBLE);
            mOthersExtraInfoDivider.setVisibility(View.VISIBLE);
            mOthersExtraInfo.setText(PriceFormatter.formatPrice(data.price));
        }

        // Graph and special-service cards show time, clinic and name in the graph layout. Every
        // other non-doctor type uses the appointment layout.
        if ("graph".equals(data.type) || "special_service".equals(data.type)) {
            mGraphLayout.setVisibility(View.VISIBLE);
            mOthesLayout.setVisibility(View.GONE);

            mGraphDatetime.setText(data.time);
            mGraphClinc.setText(data.clinic);
            mGraphTypeOrName.setText(data.name);
        } else {
            mGraphLayout.setVisibility(View.GONE);
            mOthesLayout.setVisibility(View.VISIBLE);

            // The prefixes are literals and not resources. A null time or name prints as "null"
            // through string concatenation.
            mOthesTime.setText("预约时间：" + data.time);
            mOthesDoctorName.setText("预约医生：" + data.name + "   " + data.clinic);
            // The address row appears only for register_apply and personal_appointment; every
            // other type hides it.
            if ("register_apply".equals(data.type) || "personal_appointment".equals(data.type)) {
                mOthesAddress.setVisibility(View.VISIBLE);
                boolean isAddReg = "register_apply".equals(data.type);
                // A personal appointment shows its address only once its status is no longer 待预约;
                // while it is 待预约 the subscribe tip shows instead. register_apply always shows the
                // address.
                boolean isPersonalOffline = "personal_appointment".equals(data.type) && !"待预约".equals(data.status);
                if (isAddReg || isPersonalOffline) {
                    mOthesAddress.setText("预约地点：" + data.address);
                } else {
                    mOthesAddress.setText(context.getString(R.string.myservice_subscribe_tip));
                }
            } else {
                mOthesAddress.setVisibility(View.GONE);
            }

            //个人医生线下预约
            if ("personal_appointment".equals(data.type)) {
                mOthesClinicName.setVisibility(View.VISIBLE);
                // Joins a resource prefix, the offline clinic name and the clinic number, with a
                // space before the number.
                String clinicName = context.getString(R.string.other_service_appoint_clinic_name) + data.mOfflineClinicName + " " + data.mClinicNo;
                mOthesClinicName.setText(clinicName);
            } else {
                mOthesClinicName.setVisibility(View.GONE);
            }

            //待预约设置
            if ("personal_appointment".equals(data.type) && "待预约".equals(data.status)) {
                // For a personal appointment still in 待预约, the time row is hidden and the doctor
                // row is overwritten with a formatted tip, replacing the text set earlier in this
                // method.
                mOthesTime.setVisibility(View.GONE);
                String tip = context.getString(R.string.myservice_switch_tip, data.name, data.clinic);
                mOthesDoctorName.setText(tip);
            } else {
                mOthesTime.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Fills the doctor card. The header row shows only for the first personal or family doctor
     * card or for any hospital_guide card. The body switches between the doctor details and the
     * no-doctor-selected layout.
     */
    private void setDoctorData(Context context, ServiceCardData data) {
        mDocBadge.setVisibility(data.badge ? View.VISIBLE : View.INVISIBLE);
        // The portrait is set only when an image URL exists. With an empty URL the view keeps
        // whatever image it last showed.
        if ((!TextUtils.isEmpty(data.image))) {
            mDocImage.setDefaultResourceId(R.drawable.default_doc_portrait);
            mDocImage.setImageURL(data.image, context);
        }

        mDocName.setText(data.name);
        mDocTitle.setText(data.title);
        mDocClinc.setText(data.clinic);
        mDocHospital.setText(data.hospital);
        mTimeLeft.setText(data.timeLeft);

        if (data.isFirstPersonalDoc || data.isFirstFamilyDoc || "hospital_guide".equals(data.type)) {
            mTopDivider.setVisibility(View.VISIBLE);
            mTitleDes.setVisibility(View.VISIBLE);
        } else {
            mTopDivider.setVisibility(View.GONE);
            mTitleDes.setVisibility(View.GONE);
        }

        // Title and icon by type: hospital_guide, the two family types, and anything else, which
        // in practice is personal_doctor, gets the personal-doctor title.
        if ("hospital_guide".equals(data.type)) {
            mTitleDes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.history_icon_hospital_guide, 0, 0, 0);
            mTitleDes.setText(R.string.myservice_hospital_guide);
        } else if ("family_doctor".equals(data.type) || "family_doctor_trial".equals(data.type)) {
            mTitleDes.setText(context.getResources().getString(R.string.consult_set));
            mTitleDes.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.consult_set_icon), null, null, null);
        } else {
            mTitleDes.setText(context.getResources().getString(R.string.mypersonal_doctor));
            mTitleDes.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.history_icon_personal), null, null, null);
        }

        // Status to_select_doctor swaps in the no-selection layout and skips initPersonalTag, so
        // mPersonalTypeTv keeps its previous visibility in that case.
        if ("to_select_doctor".equals(data.status)) {
            mPersonalDefaultLayout.setVisibility(View.GONE);
            mPersonalNoSelLayout.setVisibility(View.VISIBLE);
        } else {
            mPersonalDefaultLayout.setVisibility(View.VISIBLE);
            mPersonalNoSelLayout.setVisibility(View.GONE);
            initPersonalTag(data);
        }
        // Runs for both layouts, so mOpen and mTimeLeft are toggled even while the detail layout
        // is hidden.
        initPersonalOpen(data);

        // The trial tip shows only for family_doctor_trial.
        mTryPersonalTipInfo.setVisibility("family_doctor_trial".equals(data.type) ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the open entry in place of the remaining time only when the status is to_create_record
     * and verticalType is not quanke. A null verticalType counts as not quanke.
     */
    private void initPersonalOpen(ServiceCardData data) {
        if ("to_create_record".equals(data.status) && !"quanke".equals(data.verticalType)) {
            mOpen.setVisibility(View.VISIBLE);
            mTimeLeft.setVisibility(View.GONE);
        } else {
            mOpen.setVisibility(View.GONE);
            mTimeLeft.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only personal_doctor cards show verticalTypeText as a tag.
     */
    private void initPersonalTag(ServiceCardData data) {
        if ("personal_doctor".equals(data.type)) {
            mPersonalTypeTv.setVisibility(View.VISIBLE);
            mPersonalTypeTv.setText(data.verticalTypeText);
        } else {
            mPersonalTypeTv.setVisibility(View.GONE);
        }
    }

    /**
     * Static and needing only a Context. Eight statuses map to orange, four map to red, and
     * anything else, null included, maps to black. For example, 待支付 gives orange and 已过期 gives
     * red.
     */
    public static int getColor(Context context, String status) {
        if ("服务中".equals(status) ||
                "待评价".equals(status) ||
                "待确认".equals(status) ||
                "待预约".equals(status) ||
                "未就诊".equals(status) ||
                "就诊中".equals(status) ||
                "待支付".equals(status) ||
                "被转诊".equals(status))
            return context.getResources().getColor(R.color.myservice_status_orange);
        else if ("已拒绝".equals(status) ||
                "未接通".equals(status) ||
                "已过期".equals(status) ||
                "已回复".equals(status))
            return context.getResources().getColor(R.color.myservice_status_red);
        else return context.getResources().getColor(R.color.myservice_status_black);
    }

    /**
     * Returns null for any type without an icon, so the title is drawn with no left drawable.
     */
    private Drawable getDrawable(String type, Context context) {
        if ("graph".equals(type))
            return context.getResources().getDrawable(R.drawable.history_icon_graph);
        else if ("inquiry".equals(type))
            return context.getResources().getDrawable(R.drawable.history_icon_phone);
        else if ("video".equals(type))
            return context.getResources().getDrawable(R.drawable.history_icon_video);
        else if ("register_apply".equals(type))
            return context.getResources().getDrawable(R.drawable.history_icon_addreg);
        else if ("personal_appointment".equals(type))
            return context.getResources().getDrawable(R.drawable.history_icon_swich);
        else if ("hospital_guide".equals(type))
            return context.getResources().getDrawable(R.drawable.history_icon_hospital_guide);
        else if ("special_service".equals(type))
            return context.getResources().getDrawable(R.drawable.history_icon_special_service);
        return null;
    }

    /**
     * Covers the same type list as getDrawable. An unknown type gives an empty title rather than
     * null.
     */
    private String getString(String type, Context context) {
        if ("graph".equals(type))
            return context.getString(R.string.myservice_graph);
        else if ("inquiry".equals(type))
            return context.getString(R.string.myservice_inquriy);
        else if ("video".equals(type))
            return context.getString(R.string.myservice_video);
        else if ("register_apply".equals(type))
            return context.getString(R.string.myservice_addreg);
        else if ("personal_appointment".equals(type))
            return context.getString(R.string.offline_clinic);
        else if ("hospital_guide".equals(type))
            return context.getString(R.string.myservice_hospital_guide);
        else if ("special_service".equals(type))
            return context.getString(R.string.myservice_special_service);

        return "";
    }
}
