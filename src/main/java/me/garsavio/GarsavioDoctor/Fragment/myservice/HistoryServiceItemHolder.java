/*
 * Binds one service-history entry to a list row, choosing between two row layouts by service type.
 * getViewLayout and fitObject use the same test, serviceType equal to "personal_doctor": such
 * entries get the pd layout and only reuse a view whose root id is the pd root, and every other
 * type gets the standard layout. setData first puts colors and visibilities into a default state,
 * then runs at most one branch keyed on serviceType plus a non-null payload. Each branch fills the
 * title, status, lines and cells and hides what it does not use. The view fields are assigned by
 * HistoryServiceItemHolder$$Processor from the same ids.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.cycommon.third.glide.GlideApp;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.cyutil.os.DateTimeUtils;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * serviceType is dereferenced without a null check in getViewLayout, fitObject and setData, so
 * every item must carry a non-null serviceType.
 */
public class HistoryServiceItemHolder extends G7ViewHolder<ServiceHistoryRequest.ServiceHistoryItem> {

    @ViewBinding(id = R.id.cell_service_history_tv_title)
    TextView mTitleView;

    @ViewBinding(id = R.id.cell_service_history_iv_label_text)
    TextView mStatusView;

    @ViewBinding(id = R.id.cell_service_history_iv_label_icon)
    ImageView mStatusIconView;

    @ViewBinding(id = R.id.cell_service_history_tv_line1)
    TextView mLine1;

    @ViewBinding(id = R.id.cell_service_history_tv_line2)
    TextView mLine2;

    /**
     * Each divider pairs with an outer cell: every branch that hides mCell1 also hides
     * mFirstDivider, and every branch that hides mCell4 also hides mLastDivider.
     */
    @ViewBinding(id = R.id.cell_service_history_tv_cell1)
    TextView mCell1;

    @ViewBinding(id = R.id.cell_service_history_tv_cell2)
    TextView mCell2;

    @ViewBinding(id = R.id.cell_service_history_tv_cell3)
    TextView mCell3;

    @ViewBinding(id = R.id.cell_service_history_tv_cell4)
    TextView mCell4;

    /**
     * Hidden by showAllCells; only the special_service branch shows it, holding a price.
     */
    @ViewBinding(id = R.id.cell_service_history_tv_right)
    TextView mCellRight;

    @ViewBinding(id = R.id.cell_service_history_v_last_divider)
    View mLastDivider;

    @ViewBinding(id = R.id.cell_service_history_v_first_divider)
    View mFirstDivider;

    @ViewBinding(id = R.id.cell_service_history_ll_cells)
    LinearLayout mCells;

    /**
     * Hidden by showAllCells; only the personal_appointment branch shows mLine3 and mLine4.
     */
    @ViewBinding(id = R.id.cell_service_history_tv_line3)
    TextView mLine3;

    @ViewBinding(id = R.id.cell_service_history_tv_line4)
    TextView mLine4;

    /**
     * setData null-checks this view before hiding it; it is shown only for a closed graph entry
     * that needs no assessment, holding its assessment level.
     */
    @ViewBinding(id = R.id.cell_service_history_tv_comment_str)
    TextView mCommentView;

    /**
     * The mPD fields are written only in the personal_doctor branch.
     */
    @ViewBinding(id = R.id.cell_service_history_pd_tv_title)
    TextView mPDTitleView;

    @ViewBinding(id = R.id.cell_service_history_pd_riv_portrait)
    ImageView mPDPortraitView;

    @ViewBinding(id = R.id.cell_service_history_pd_tv_name)
    TextView mPDNameView;

    @ViewBinding(id = R.id.cell_service_history_pd_tv_clinic)
    TextView mPDClinicView;

    @ViewBinding(id = R.id.cell_service_history_pd_tv_doc_title)
    TextView mPDDocTitleView;

    @ViewBinding(id = R.id.cell_service_history_pd_tv_hospital)
    TextView mPDHospitalView;

    @ViewBinding(id = R.id.cell_service_history_pd_tv_status)
    TextView mPDStatusView;

    @ViewBinding(id = R.id.cell_service_history_pd_tv_again)
    TextView mPDAgainView;

    public HistoryServiceItemHolder() {
        super();
    }

    /**
     * Only the exact string "personal_doctor" gets the pd layout; any other value, including an
     * unrecognized type, gets the standard item layout.
     */
    @Override
    public int getViewLayout(ServiceHistoryRequest.ServiceHistoryItem t) {
        if (!t.serviceType.equals("personal_doctor")) {
            return R.layout.cell_service_history_item;
        } else {
            return R.layout.cell_service_history_pd;
        }
    }

    /**
     * A row view fits only if its root id matches the layout getViewLayout would pick for the same
     * serviceType. Example: a "video" item and a view with id cell_service_history_pd_ll_root give
     * false, so that view is not used for it. A null view yields false.
     */
    @Override
    public boolean fitObject(ServiceHistoryRequest.ServiceHistoryItem object, View view) {
        if (view == null) {
            return false;
        }
        if(view.getId() == R.id.cell_service_history_pd_ll_root && object.serviceType.equals("personal_doctor")) {
            return true;
        } else if (view.getId() == R.id.cell_service_history_ll_root && !object.serviceType.equals("personal_doctor")) {
            return true;
        }
        return false;
    }

    /**
     * Formats as year-month-day hours:minutes in the default locale, or returns an empty string
     * for null so the line shows blank. A new SimpleDateFormat is built per call because that
     * class holds mutable state and is not thread-safe.
     */
    private String getDisplayTime(Date date) {

        if (date == null) {
            return "";
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return format.format(date);
    }

    /**
     * Default state of the standard layout: status, first two lines, four cells and both dividers
     * visible; the extra lines and the right cell hidden. If the same views are bound to another
     * item, anything an earlier branch hid becomes visible again, so each branch only has to hide
     * what it does not use.
     */
    private void showAllCells() {
        mCells.setVisibility(View.VISIBLE);
        mStatusView.setVisibility(View.VISIBLE);
        mLine1.setVisibility(View.VISIBLE);
        mLine2.setVisibility(View.VISIBLE);
        mLine3.setVisibility(View.GONE);
        mLine4.setVisibility(View.GONE);
        mFirstDivider.setVisibility(View.VISIBLE);
        mCell1.setVisibility(View.VISIBLE);
        mCell2.setVisibility(View.VISIBLE);
        mLastDivider.setVisibility(View.VISIBLE);
        mCell3.setVisibility(View.VISIBLE);
        mCell4.setVisibility(View.VISIBLE);
        mCellRight.setVisibility(View.GONE);
    }

    /**
     * A branch runs only if serviceType matches and its payload field is non-null. When the
     * payload is null no branch runs, and the row keeps the defaults plus whatever text its views
     * already held.
     */
    @Override
    protected void setData(final Context context, final ServiceHistoryRequest.ServiceHistoryItem item) {
        if (mCommentView != null) {
            mCommentView.setVisibility(View.GONE);
        }
        // Skipped for personal_doctor, whose branch writes only the mPD views.
        if (!item.serviceType.equals("personal_doctor")) {
            showAllCells();
            // Reset to black because the graph branch may turn the title gray.
            mTitleView.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        // Status color defaults to black; the graph, register_apply, personal_appointment and
        // special_service branches may switch it to red or orange.
        if (mStatusView != null) {
            mStatusView.setTextColor(context.getResources().getColor(R.color.myservice_status_black));
        }
        // Hidden by default; graph and special_service are the only branches that show it.
        if (mStatusIconView != null) {
            mStatusIconView.setVisibility(View.GONE);
        }
        // Phone entries use three cells, so the fourth cell and its divider are hidden. A
        // phoneHistory type of "general" reads the time, doctor, department and status from the
        // phone order; any other type reads them from the emergency call.
        if (item.serviceType.equals("inquiry") && item.phoneHistory != null) {
            mTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.history_icon_phone, 0, 0, 0);
            mTitleView.setText("电话预约");
            mCell3.setText(context.getString(R.string.myservice_inquriy));
            mCell4.setVisibility(View.GONE);
            mLastDivider.setVisibility(View.GONE);
            mStatusView.setVisibility(View.VISIBLE);
            if (item.phoneHistory.getType().equals("general")) {
                mLine1.setText(String.format(context.getString(R.string.phone_service_appoint_time), item.phoneHistory.getPhoneOrder().getTime()));
                mCell1.setText(item.phoneHistory.getPhoneOrder().getDoctorName());
                mCell2.setText(item.phoneHistory.getPhoneOrder().getDepartment());
                mStatusView.setText(item.phoneHistory.getPhoneOrder().getStatusText());
            } else {
                mLine1.setText(String.format(context.getString(R.string.phone_service_appoint_time), item.phoneHistory.getEmergencyCall().createTime));
                mCell1.setText(item.phoneHistory.getEmergencyCall().doctor.mDoctorName);
                mCell2.setText(item.phoneHistory.getEmergencyCall().doctor.mClinicName);
                mStatusView.setText(item.phoneHistory.getEmergencyCall().getStatusText());
            }
            mLine2.setVisibility(View.GONE);

        } else if (item.serviceType.equals("graph") && item.textHistory != null) {
            mStatusIconView.setVisibility(View.GONE);
            mTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.history_icon_graph, 0, 0, 0);
            // An empty problem title is replaced by the not_ask_tip string and drawn in gray; a
            // non-empty title is drawn in black.
            mTitleView.setText(TextUtils.isEmpty(item.textHistory.getProblemTitle()) ? context.getResources()
                    .getString(R.string.not_ask_tip) : item.textHistory.getProblemTitle());
            mTitleView.setTextColor(TextUtils.isEmpty(item.textHistory.getProblemTitle()) ?
                    context.getResources().getColor(R.color.text_gray_8) : context.getResources().getColor(R.color.text_black));
            mStatusView.setVisibility(View.VISIBLE);
            mLine1.setText(getDisplayTime(item.textHistory.getCreatedTime()));

            // An unviewed entry overrides the problem status: the red dot and the new-reply text
            // are shown whatever the status code is.
            if (!item.textHistory.isViewed()) {
                mStatusIconView.setVisibility(View.VISIBLE);
                mStatusIconView.setImageResource(R.drawable.problem_history_round_red_icon);
                mStatusView.setText(R.string.new_reply);
                mStatusView.setTextColor(context.getResources().getColor(R.color.myservice_status_red));
            } else {

                // Each listed status code maps to one status string. Unlisted codes, such as 3 or
                // 14, set no text, so the status view keeps the text it held before this call.
                if (item.textHistory.getProblemStatus() == 4) {
                    mStatusView.setText(R.string.status_answered);
                } else if (item.textHistory.getProblemStatus() == 2) {
                    mStatusView.setText(R.string.status_not_reported);
                } else if (item.textHistory.getProblemStatus() == 5 || item.textHistory.getProblemStatus() == 7) {

                    // Codes 5 and 7 split on isNeedAssess. When assessment is needed, an orange
                    // dot and to-assess text are shown. Otherwise the entry is shown as closed in
                    // black, with its assesLevel in the comment view.
                    if (item.textHistory.isNeedAssess()) {
                        mStatusIconView.setVisibility(View.VISIBLE);
                        mStatusIconView.setImageResource(R.drawable.orange_dot_shape);
                        mStatusView.setTextColor(context.getResources().getColor(R.color.myservice_status_orange));
                        mStatusView.setText(R.string.status_to_assess);
                    } else {
                        mStatusIconView.setVisibility(View.GONE);
                        mStatusView.setTextColor(context.getResources().getColor(R.color.myservice_status_black));
                        mStatusView.setText(R.string.status_closed);

                        //设置评分
                        mCommentView.setVisibility(View.VISIBLE);
                        mCommentView.setText(item.textHistory.assesLevel);
                    }
                } else if (item.textHistory.getProblemStatus() == 1) {
                    mStatusView.setText(R.string.status_not_reported);
                } else if (item.textHistory.getProblemStatus() == 6) {
                    mStatusView.setText(R.string.status_viewed);
                } else if (item.textHistory.getProblemStatus() == 8) {
                    mStatusView.setText(R.string.status_empty);
                } else if (item.textHistory.getProblemStatus() == 9) {
                    mStatusView.setText(R.string.status_waiting);
                } else if (item.textHistory.getProblemStatus() == 10) {
                    mStatusView.setText(R.string.status_forbidden);
                } else if (item.textHistory.getProblemStatus() == 11) {
                    mStatusView.setText(R.string.status_modify_clinic);
                } else if (item.textHistory.getProblemStatus() == 12) {
                    mStatusView.setText(R.string.status_refund);
                } else if (item.textHistory.getProblemStatus() == 13) {
                    mStatusView.setText(R.string.status_reported);
                } else if (item.textHistory.getProblemStatus() == 15) {
                    // Code 15 is the only plain status code that also turns the status text
                    // orange.
                    mStatusView.setTextColor(context.getResources().getColor(R.color.myservice_status_orange));
                    mStatusView.setText(R.string.status_recommend);
                } else if (item.textHistory.getProblemStatus() == 16) {
                    mStatusView.setText(R.string.status_reported);
                }
            }
            // Without a clinic name, mCell1 and mFirstDivider are hidden together.
            if (!TextUtils.isEmpty(item.textHistory.getProblemClinicName())) {
                mCell1.setText(item.textHistory.getProblemClinicName());
            } else {
                mCell1.setVisibility(View.GONE);
                mFirstDivider.setVisibility(View.GONE);
            }

            mCell2.setText(R.string.myservice_graph);
            mLine2.setVisibility(View.GONE);
            // The doctor's name fills the third cell only when the question went to a doctor and
            // the name is non-empty. Otherwise the price decides: 0 shows the free string, a
            // positive price shows getPriceInfo, and a negative price leaves the cell's earlier
            // text.
            if (item.textHistory.isToDoctor() && !TextUtils.isEmpty(item.textHistory.getDoctorName())) {
                mCell3.setText(item.textHistory.getDoctorName());
            } else {
                if (item.textHistory.getProblemPrice() == 0) {
                    mCell3.setText(R.string.free);
                } else if (item.textHistory.getProblemPrice() > 0) {
                    mCell3.setText(item.textHistory.getPriceInfo());
                }
            }
            // The fourth cell and last divider appear only for an online referral; extraInfo may
            // be null.
            if (item.textHistory.extraInfo != null && item.textHistory.extraInfo.isOnlineReferral) {
                mLastDivider.setVisibility(View.VISIBLE);
                mCell4.setVisibility(View.VISIBLE);
                mCell4.setText(R.string.tag_online_referral);
            } else {
                mLastDivider.setVisibility(View.GONE);
                mCell4.setVisibility(View.GONE);
            }
        } else if (item.serviceType.equals("hospital_guide") && item.hospitalGuide != null) {
            // Hospital guide rows have no status text and use all four cells for the doctor name,
            // clinic, title and hospital.
            mTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.history_icon_hospital_guide, 0, 0, 0);
            mTitleView.setText(R.string.myservice_hospital_guide);
            mStatusView.setVisibility(View.GONE);
            mLine1.setText(String.format("服务时间：%s", item.hospitalGuide.mTimeInfo));
            mLine2.setVisibility(View.GONE);
            mCell1.setText(item.hospitalGuide.mDocName);
            mCell2.setText(item.hospitalGuide.mClinic);
            mCell3.setText(item.hospitalGuide.mDocTitle);
            mCell4.setText(item.hospitalGuide.mHospital);

        } else if (item.serviceType.equals("family_doctor") && item.serviceCard != null) {
            mTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hospital_history_fd, 0, 0, 0);
            mTitleView.setText(R.string.myservice_famliy_doctor);
            mLine1.setText(item.serviceCard.timeLeft);
            mLine2.setVisibility(View.GONE);
            mCell1.setText(item.serviceCard.name);
            mCell2.setText(item.serviceCard.clinic);
            mCell3.setText(item.serviceCard.title);
            mCell4.setText(item.serviceCard.hospital);
            mStatusView.setVisibility(View.GONE);
        } else if (item.serviceType.equals("register_apply") && item.addRegDetail != null) {
            mTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.history_icon_addreg, 0, 0, 0);
            mTitleView.setText(R.string.myservice_addreg);
            mLine1.setText("预约时间：" + item.addRegDetail.createTime);
            mStatusView.setVisibility(View.VISIBLE);
            mStatusView.setText("" + item.addRegDetail.getStatusText());
            // A non-empty address goes on the second line. With no address, a status text equal to
            // the literal "待确认" turns the status orange and shows a placeholder location; any
            // other status hides the line.
            if (!TextUtils.isEmpty(item.addRegDetail.address)) {
                mLine2.setText("预约地点：" + item.addRegDetail.address);
            } else {
                if ("待确认".equals(item.addRegDetail.getStatusText())) {
                    mStatusView.setTextColor(context.getResources().getColor(R.color.myservice_status_orange));
                    mLine2.setText("预约地点：待确认");
                } else {
                    mLine2.setVisibility(View.GONE);
                }
            }
            mCell1.setText(item.addRegDetail.doctor.mDoctorName);
            mCell2.setVisibility(View.VISIBLE);
            mFirstDivider.setVisibility(View.VISIBLE);
            mCell3.setText(item.addRegDetail.doctor.mDoctorTitle);
            mCell4.setVisibility(View.GONE);
            mLastDivider.setVisibility(View.GONE);
        } else if (item.serviceType.equals("video") && item.videoServiceDetail != null) {
            mTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.history_icon_video, 0, 0, 0);
            mTitleView.setText(R.string.myservice_video);
            // resetStatus is called on the payload on every bind, before getStatusStr is read for
            // the status text.
            item.videoServiceDetail.resetStatus();
            mStatusView.setVisibility(View.VISIBLE);
            mStatusView.setText(item.videoServiceDetail.getStatusStr());
            // The first-line prefix depends on whether problemTile equals one exact literal; any
            // other value, including null, gets the other prefix.
            if ("直拨视频".equals(item.videoServiceDetail.problemTile)) {
                mLine1.setText("发起时间：" + item.videoServiceDetail.inquiryTime);
            } else {
                mLine1.setText("预约时间：" + item.videoServiceDetail.inquiryTime);
            }
            mLine2.setVisibility(View.GONE);
            mCell1.setText(item.videoServiceDetail.doctor.name);
            mCell2.setText(item.videoServiceDetail.doctor.clinic);
            mCell3.setText(R.string.myservice_video);
            mCell4.setVisibility(View.GONE);
            mLastDivider.setVisibility(View.GONE);
        } else if (item.serviceType.equals("personal_doctor") && item.serviceCard != null) {
            mPDTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hospital_history_pd, 0, 0, 0);
            mPDTitleView.setText(R.string.myservice_personal_title);
            // With no image URL, any pending Glide request on the portrait is cleared before the
            // default portrait is set, so a late load for an earlier item cannot replace it.
            // Otherwise the URL is loaded with the default portrait as placeholder.
            if (item.serviceCard == null || TextUtils.isEmpty(item.serviceCard.image)) {
                GlideApp.with(context.getApplicationContext()).clear(mPDPortraitView);
                mPDPortraitView.setImageResource(R.drawable.default_doc_portrait);
            } else {
                GlideApp.with(context.getApplicationContext()).load(item.serviceCard.image)
                        .placeholder(R.drawable.default_doc_portrait)
                        .into(mPDPortraitView);
            }
            mPDNameView.setText(item.serviceCard.name);
            mPDClinicView.setText(item.serviceCard.clinic);
            mPDDocTitleView.setText(item.serviceCard.title);
            mPDHospitalView.setText(item.serviceCard.hospital);
            // A new listener is set on every bind and captures this call's item and context, so a
            // click acts on the entry now shown. A verticalType of "quanke" opens the general
            // purchase entry; any other value opens ACTION_VIEW_SUBDOC_PAY with the doctor id and
            // vertical type as extras.
            mPDAgainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("quanke".equals(item.serviceCard.verticalType)) {
                        NV.o(context, "me.garsavio.GarsavioIntent.ACTION_GENERAL_PURCHASE_ENTRY");
                    } else {
                        NV.o(context, "me.garsavio.GarsavioIntent.ACTION_VIEW_SUBDOC_PAY",
                                "f4", item.serviceCard.doctorId,
                                "z4", item.serviceCard.verticalType
                        );
                    }
                }
            });
            // Only the exact status "vip_expired" counts as expired. In that case the status line
            // shows the personal title plus an expiry suffix and the again button appears; any
            // other status shows timeLeft and hides the button.
            if (item.serviceCard.status.equals("vip_expired")) {//已过期
                mPDStatusView.setText(context.getString(R.string.myservice_personal_title) + "已过期");
                mPDAgainView.setVisibility(View.VISIBLE);
            } else {//继续维持
                mPDStatusView.setText(item.serviceCard.timeLeft);
                mPDAgainView.setVisibility(View.GONE);
            }
        } else if (item.serviceType.equals("personal_appointment") && item.seeDoctorData != null) {
            // Appointment rows hide the whole cell row and use the four text lines instead.
            mTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hospital_history_pd, 0, 0, 0);
            mTitleView.setText(R.string.hospital_clinic);
            mStatusView.setVisibility(View.VISIBLE);
            mStatusView.setText(item.seeDoctorData.status);
            mCells.setVisibility(View.GONE);
            // Three literal statuses take the short form: mLine3 and mLine4 are hidden and mLine2
            // carries a tip chosen by status. mLine1 is shown only for the first of these
            // statuses, holding the doctor name and clinic.
            if ("待预约".equals(item.seeDoctorData.status) || "已过期".equals(item.seeDoctorData.status) || "已取消".equals(item.seeDoctorData.status)) {
                mLine3.setVisibility(View.GONE);
                mLine4.setVisibility(View.GONE);
                if ("待预约".equals(item.seeDoctorData.status)) {
                    mLine1.setVisibility(View.VISIBLE);
                    mLine1.setText(context.getString(R.string.myservice_switch_tip, item.seeDoctorData.name, item.seeDoctorData.clinic));
                } else {
                    mLine1.setVisibility(View.GONE);
                }
                String tip = "";
                if ("已取消".equals(item.seeDoctorData.status)) {
                    tip = context.getString(R.string.myservice_seedoc_cancled);
                } else if ("已过期".equals(item.seeDoctorData.status)) {
                    tip = context.getString(R.string.myservice_no_subscribe_tip);
                } else if ("待预约".equals(item.seeDoctorData.status)) {
                    tip = context.getString(R.string.myservice_subscribe_tip);
                }
                mLine2.setText(tip);
            } else {
                // Every other status shows the full appointment. Two literal statuses turn the
                // status orange, and the four lines carry the time, the doctor and clinic, the
                // offline clinic name and number, and the address.
                if ("待评价".equals(item.seeDoctorData.status) || "未就诊".equals(item.seeDoctorData.status)) {
                    mStatusView.setTextColor(context.getResources().getColor(R.color.myservice_status_orange));
                }
                mLine3.setVisibility(View.VISIBLE);
                mLine4.setVisibility(View.VISIBLE);
                mLine1.setText("预约时间：" + DateTimeUtils.getDisplayedTimestamp4(item.seeDoctorData.time));
                mLine2.setText("预约医生：" + item.seeDoctorData.name + "    " + item.seeDoctorData.clinic);
                String clinicNo = context.getString(R.string.other_service_appoint_clinic_name)
                        + item.seeDoctorData.offlineClinicName + " " + item.seeDoctorData.clinicNo;

                mLine3.setText(clinicNo);
                mLine4.setText("预约地点：" + item.seeDoctorData.address);
            }

        } else if (item.serviceType.equals("special_service") && item.mSpecialServiceData != null) {
            mTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.history_icon_special_service, 0, 0, 0);
            mTitleView.setText(R.string.myservice_special_service);
            mStatusView.setVisibility(View.VISIBLE);
            mStatusView.setText(item.mSpecialServiceData.mStatus);
            mLine1.setText("服务名称：" + item.mSpecialServiceData.mContent);
            mLine2.setText("订单支付时间：" + item.mSpecialServiceData.mPayTime);
            mCell1.setText(item.mSpecialServiceData.mDoctorClinic);
            mCell2.setText(R.string.myservice_special_service);
            mCell3.setText(item.mSpecialServiceData.mDoctorName);
            mCell4.setVisibility(View.GONE);
            mLastDivider.setVisibility(View.GONE);

            // A price of zero or more is formatted into the right cell; a negative price leaves
            // that cell hidden, as showAllCells set it.
            if (item.mSpecialServiceData.mPrice >= 0) {
                mCellRight.setVisibility(View.VISIBLE);
                mCellRight.setText(PriceFormatter.formatPrice(item.mSpecialServiceData.mPrice));
            }

            // mHasBadge shows an orange dot beside the status.
            if (item.mSpecialServiceData.mHasBadge) {
                mStatusIconView.setVisibility(View.VISIBLE);
                mStatusIconView.setImageResource(R.drawable.orange_dot_shape);
            }
        }
    }
}
