/*
 * Shows the purchase page for one service of one doctor, with the service chosen by the
 * mServiceType string. Arguments fill the doctor detail and flags, and onViewCreated calls
 * refreshView. refreshView builds the name, icon, intro, price, purchase count and buttons through
 * the getService* helpers. For "personal_doc", refreshView also lays out selectable plan cells,
 * and the chosen plan is kept in mSelectedType. onNowClick reads that state and the service type,
 * opens the matching payment screen, and then notifies an optional listener.
 */
package me.garsavio.askdoc.DoctorService.ServicePay;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AddReg.AddRegEditInfoActivity;
import me.garsavio.askdoc.DoctorService.FamilyDoctor.FamilyDocPayActivity;
import me.garsavio.askdoc.DoctorService.HospitalGuide.HospGuidePrePayActivity;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneServicePayActivity;
import me.garsavio.askdoc.DoctorService.video.VideoServicePayActivity;
import me.garsavio.askdoc.R;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.docservice.model.doctor.personal.PersonalDocTypeInfo;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.dailyreq.DailyRequestData;
import me.garsavio.model.dailyreq.DailyRequestManager;
import me.garsavio.model.data.CouponContent;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.utils.EventTracker;

/**
 * 医生服务购买
 */
@ContentView(idStr = "fragment_service_purchase")
public class ClinicDoctorPayFragment extends CYDoctorFragment {

    /**
     * Read by almost every method here; a null detail, or a null service object inside it for the
     * current type, fails on first use in refreshView.
     */
    @IntentArgs(key = "clinic_doc_detail")
    protected ClinicDoctorDetail mDoctorDetail;

    @IntentArgs(key = "arg_service_type")
    protected String mServiceType;

    /**
     * When false, refreshView shows the closed message and hides the buy button, price and
     * purchase count.
     */
    @IntentArgs(key = "arg_is_service_open")
    protected boolean mServiceOpen = true;

    /**
     * Passed on to the graph payment screen under the same "fc" key.
     */
    @IntentArgs(key = "fc")
    protected String mPreProblemID;

    @IntentArgs(key = "arg_coupon")
    protected CouponContent mCouponContent;

    @IntentArgs(key = "is_re_checkup")
    protected boolean mIsReCheckupFlag;

    @IntentArgs(key = "is_special_service")
    protected boolean mIsSpecialService = false;

    protected boolean mIsFromServiceIntro = true;

    @ViewBinding(idStr = "frag_service_purchase_iv_service")
    protected ImageView mIVService;

    @ViewBinding(idStr = "frag_service_purchase_tv_name")
    protected TextView mTVName;

    @ViewBinding(idStr = "frag_service_purchase_tv_price")
    protected TextView mTVPrice;

    @ViewBinding(idStr = "frag_service_purchase_tv_original_price")
    protected TextView mTVOriginalPrice;

    @ViewBinding(idStr = "frag_service_purchase_tv_intro")
    protected TextView mTVIntro;

    @ViewBinding(idStr = "frag_service_purchase_tv_number")
    protected TextView mTVPayNums;

    @ViewBinding(idStr = "frag_service_purchase_tv_now")
    protected TextView mTVNow;

    @ViewBinding(idStr = "frag_service_purchase_tv_appoint")
    protected TextView mTVAppoint;

    @ViewBinding(idStr = "frag_service_purchase_ll_pd_type_container")
    protected LinearLayout mPDTypeContainer;

    @ViewBinding(idStr = "frag_service_purchase_v_divider")
    protected View mDivider;

    /**
     * Set from outside through setPDTypeInfo; it is used only for the "personal_doc" type and must
     * be set before refreshView runs to produce cells.
     */
    protected PersonalDocTypeInfo mPDTypeInfo;
    /**
     * The plan that a "personal_doc" purchase will use; it stays null until inflatePDCells or a
     * cell click sets it.
     */
    protected PersonalDocTypeInfo.PersonalDocTypeDetail mSelectedType;
    private OnPayClickListener mListener;

    /**
     * A negative value means no override, so getServicePrice falls back to the add-registration
     * price from the doctor detail.
     */
    private int mOfflineClinicPrice = -1;

    public void setIsFromServiceIntro(boolean isFromServiceIntro) {
        mIsFromServiceIntro = isFromServiceIntro;
    }

    public void setPDTypeInfo(PersonalDocTypeInfo pdTypeInfo) {
        mPDTypeInfo = pdTypeInfo;
    }

    /**
     * Stores only the three keys that parseExtrasInternal reads back; the problem id, coupon and
     * checkup flags keep their field defaults.
     */
    public static ClinicDoctorPayFragment newInstance(ClinicDoctorDetail clinicDoctorDetail,
            String serviceType,
            boolean serviceOpen) {
        ClinicDoctorPayFragment fragment = new ClinicDoctorPayFragment();
        Bundle bundle = new Bundle(3);
        bundle.putSerializable("clinic_doc_detail", clinicDoctorDetail);
        bundle.putString("arg_service_type", serviceType);
        bundle.putBoolean("arg_is_service_open", serviceOpen);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Treats the service as open.
     */
    public static ClinicDoctorPayFragment newInstance(ClinicDoctorDetail clinicDoctorDetail, String serviceType) {
        return newInstance(clinicDoctorDetail, serviceType, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the original price with a strike-through and hides it.
        mTVOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTVOriginalPrice.setVisibility(View.GONE);
        refreshView();
    }

    public void refreshView() {
        // The name is "label-doctor": a label "X" for doctor "Y" gives "X-Y".
        mTVName.setText(this.getServiceName(mServiceType));
        mIVService.setImageResource(this.getServiceIcon(mServiceType));
        mIVService.setEnabled(mServiceOpen);
        // For a hospital guide, the intro from the server wins when it is non-empty; otherwise the
        // built-in description for the type is used.
        if("hospital_guide".equals(mServiceType) && !TextUtils.isEmpty(mDoctorDetail.mHospitalService.mIntroInfo)){
            mTVIntro.setText(mDoctorDetail.mHospitalService.mIntroInfo);
        }else{
            mTVIntro.setText(this.getServiceDesc(mServiceType));
        }
        // A closed service swaps in the closed message with the doctor's name (or an empty string)
        // and returns early, so cells, price, buttons and count are not refreshed.
        if (!mServiceOpen) {
            String docName = mDoctorDetail.mDoctorName;
            mTVIntro.setText(getResources().getString(R.string.doctor_service_close, TextUtils.isEmpty(docName) ? "" : docName));
            mTVNow.setVisibility(View.GONE);
            mTVPrice.setVisibility(View.GONE);
            mTVPayNums.setVisibility(View.GONE);
            return;
        } else {
            mTVNow.setVisibility(View.VISIBLE);
            mTVPrice.setVisibility(View.VISIBLE);
            mTVPayNums.setVisibility(View.VISIBLE);
        }
        // Each call appends rows to the container.
        inflatePDCells();
        // Only the graph, phone, video, add-registration and hospital-guide types fill in a price
        // here. The other types keep whatever the price view already holds.
        if ("graph".equals(mServiceType) || "inquiry".equals(mServiceType) || "video".equals(mServiceType)
                || "register_apply".equals(mServiceType) || "hospital_guide".equals(mServiceType)) {
            mTVPrice.setText(getServicePrice(mServiceType));
        }

        // For phone service with live calling available, two buttons show: "预约" (appoint) and call
        // now. Otherwise only the main button shows, with the appoint-now text.
        if (mServiceType.equals("inquiry")) {

            if (mDoctorDetail.mTelephoneService.mIsAvailable) {
                mTVAppoint.setVisibility(View.VISIBLE);
                mTVAppoint.setText("预约");
                mTVNow.setText(R.string.phone_service_call_now);
            } else {
                mTVNow.setText(R.string.phone_service_appoint_now);
                mTVAppoint.setVisibility(View.GONE);
            }
        } else if (mServiceType.equals("video")){
            mTVNow.setText(R.string.video_appoint);
            mTVAppoint.setVisibility(View.GONE);
        }

        // Fills the count into the format resource through String.format.
        mTVPayNums.setText(String.format(
                this.getString(R.string.dialog_clinic_pay_paynums), getServicePayNums(mServiceType)));
    }

    /**
     * Builds rows of three plan cells from mPDTypeInfo.serviceTypes and preselects the first plan.
     * Any other type, or a missing or empty list, hides the container and divider.
     */
    private void inflatePDCells() {
        if (!mServiceType.equals("personal_doc") || mPDTypeInfo == null || mPDTypeInfo.serviceTypes.size() <= 0) {
            mPDTypeContainer.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
            return;
        }

        mPDTypeContainer.setVisibility(View.VISIBLE);
        mDivider.setVisibility(View.VISIBLE);

        // With 5 plans, i=0 makes one row for plans 0, 1 and 2, and i=3 makes a row for plans 3
        // and 4. The third cell of that row gets no text and keeps its inflated visibility.
        for (int i = 0; i < mPDTypeInfo.serviceTypes.size(); i = i + 3) {
            View cellsLine = getActivity().getLayoutInflater().inflate(R.layout.layout_line_pd_types, null);

            TextView cell1 = (TextView) cellsLine.findViewById(R.id.layout_pd_type_tv_1);
            TextView cell2 = (TextView) cellsLine.findViewById(R.id.layout_pd_type_tv_2);
            TextView cell3 = (TextView) cellsLine.findViewById(R.id.layout_pd_type_tv_3);

            // A disabled cell in orange marks the selected plan. Because a disabled view does not
            // fire its click listener, the selected cell cannot be clicked again.
            if (i == 0) {
                //设置第一个服务类型为选中
                cell1.setEnabled(false);
                cell1.setTextColor(getResources().getColor(R.color.orange));
                mSelectedType = mPDTypeInfo.serviceTypes.get(0);
            }

            setPDTypeCell(cell1, mPDTypeInfo.serviceTypes.get(i));
            if (i + 1 < mPDTypeInfo.serviceTypes.size()) {
                setPDTypeCell(cell2, mPDTypeInfo.serviceTypes.get(i + 1));
                cell2.setVisibility(View.VISIBLE);
            }
            if (i + 2 < mPDTypeInfo.serviceTypes.size()) {
                setPDTypeCell(cell3, mPDTypeInfo.serviceTypes.get(i + 2));
                cell3.setVisibility(View.VISIBLE);
            }
            mPDTypeContainer.addView(cellsLine);
        }
    }

    /**
     * On click, the cell clears every other selection, then marks itself and records its plan as
     * mSelectedType.
     */
    private void setPDTypeCell(final TextView cell, final PersonalDocTypeInfo.PersonalDocTypeDetail type) {
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableAllPDTypeCells();
                cell.setEnabled(false);
                cell.setTextColor(getResources().getColor(R.color.orange));
                mSelectedType = type;
            }
        });
        cell.setText(type.name);
    }

    /**
     * Walks two levels only: each row in the container, then that row's direct TextView children.
     * It re-enables each cell and resets its grey text colour.
     */
    private void enableAllPDTypeCells() {
        for (int i = 0; i < mPDTypeContainer.getChildCount(); i++) {
            View childView = mPDTypeContainer.getChildAt(i);

            if (childView instanceof ViewGroup) {
                ViewGroup childViewGroup = (ViewGroup) childView;
                for (int j = 0; j < childViewGroup.getChildCount(); j++) {
                    View view = childViewGroup.getChildAt(j);
                    if (view instanceof TextView) {
                        view.setEnabled(true);
                        ((TextView) view).setTextColor(getResources().getColor(R.color.color_666666));
                    }
                }
            }
        }
    }

    /**
     * The handler for both buttons. ret decides whether the listener runs at the end; an unknown
     * type leaves it true.
     */
    @ClickResponder(idStr = {"frag_service_purchase_tv_now", "frag_service_purchase_tv_appoint"})
    protected void onNowClick(View v) {
        boolean ret = true;

        // When offline, a toast is shown, and the navigation below runs either way.
        if (TextUtils.equals(mServiceType, "graph")) {
            if (!NetworkUtils.getNetworkState(getActivity())) {
                showToast(R.string.network_not_available);
            }

            NV.o(this, DoctorServicePayActivity.class,
                    "f4", mDoctorDetail.mDoctorId,
                    "f5",mDoctorDetail.mDoctorName,
                    "g8", mDoctorDetail.mAvatar,
                    "g9", mDoctorDetail.mGraphService.mPrice,
                    "fc", mPreProblemID,
                    "arg_coupon", mCouponContent,
                    "is_re_checkup", mIsReCheckupFlag,
                    "is_special_service", mIsSpecialService);
            EventTracker.createBuilder()
                    .clickEvent()
                    .pageReadableName("graph_single_buy_page")
                    .clickPosition("buy_button")
                    .doctorId(mDoctorDetail.mDoctorId)
                    .doctorName(mDoctorDetail.mDoctorName)
                    .build(getContext());

        } else if (TextUtils.equals(mServiceType, "inquiry")) {
            // Returns before the listener when neither payment option is turned on in resources.
            if (isTelAskDisabled()) {
                showToast("该版本目前不支持电话咨询");
                return;
            } else {
                Intent intent = NV.buildIntent(getActivity(), PhoneServicePayActivity.class,
                        "z13", mDoctorDetail);
                // When live calling is available, the pressed button sets the mode: appoint gives
                // "inquiry" and now gives "direct_phone". Otherwise the mode is always "inquiry".
                if(mDoctorDetail.mTelephoneService.mIsAvailable){
                    if(v.getId() == R.id.frag_service_purchase_tv_appoint){
                        intent.putExtra("z4", "inquiry");
                    } else if(v.getId() == R.id.frag_service_purchase_tv_now){
                        intent.putExtra("z4", "direct_phone");
                    }
                }else{
                    intent.putExtra("z4", "inquiry");
                }

                startActivity(intent);
            }
        } else if (TextUtils.equals(mServiceType, "register_apply")) {
            gotoPayAddReg();
        } else if (TextUtils.equals(mServiceType, "video")) {
            Intent intent = NV.buildIntent(getActivity(), VideoServicePayActivity.class,
                    "z13", mDoctorDetail);
            intent.putExtra("z4", "appoint");
            startActivity(intent);
        } else if (TextUtils.equals(mServiceType, "family_doctor")) {
            Intent intent = NV.buildIntent(getActivity(), FamilyDocPayActivity.class,
                    "f4", mDoctorDetail.mDoctorId,
                    "f5",mDoctorDetail.mDoctorName);
            // The request is started from the activity, so request code 1568 reaches the
            // activity's onActivityResult, not this fragment's.
            getActivity().startActivityForResult(intent, 1568);
        } else if (TextUtils.equals(mServiceType, "hospital_guide")) {
            NV.o(this, HospGuidePrePayActivity.class,"clinic_doc_detail", mDoctorDetail);
        } else if (mServiceType.equals("personal_doc")) {
            // mSelectedType is set only by inflatePDCells or a cell click. When it is null,
            // nothing happens.
            if (mSelectedType == null) {
                ret = false;
            } else if (!mSelectedType.isAvailable()) {
                showToast(mSelectedType.chooseMsg);
                ret = false;
            } else {
                // Opens the plan payment screen through an intent action string instead of a
                // class, passing the doctor id and the selected plan's type.
                NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_VIEW_SUBDOC_PAY",
                        "f4", mDoctorDetail.mDoctorId, "z4", mSelectedType.type);
            }
        }

        // The listener runs only after a purchase path did not clear ret; the early return for
        // phone service skips it as well.
        if (mListener != null && ret) {
            mListener.onClick();
        }
    }

    private void gotoPayAddReg() {
        NV.o(getActivity(),
                AddRegEditInfoActivity.class,
                "f4", mDoctorDetail.mDoctorId,
                "f5",mDoctorDetail.mDoctorName,
                "g9", mDoctorDetail.mAddRegService.mPrice);
    }

    public String getServiceName(String serviceType) {
        return String.format("%s-%s", getResources().getString(getServiceStringRes(serviceType)),
                mDoctorDetail.mDoctorName);
    }

    /**
     * Returns -1 for an unknown type, and a null type throws NullPointerException in the switch.
     * The "family_doctor" and "personal_doc" types share one label.
     */
    private int getServiceStringRes(String serviceType) {
        int strId = -1;
        switch (serviceType) {
            case "graph":
                strId = R.string.clinic_home_service_problem;
                break;
            case "inquiry":
                strId = R.string.clinic_home_service_phone;
                break;
            case "video":
                strId = R.string.clinic_home_service_video;
                break;
            case "family_doctor":
                strId = R.string.clinic_home_service_personal;
                break;
            case "register_apply":
                strId = R.string.clinic_home_service_add_reg;
                break;
            case "hospital_guide":
                strId = R.string.clinic_home_service_hospital_guide;
                break;
            case "personal_doc":
                strId = R.string.clinic_home_service_personal;
                break;
        }
        return strId;
    }

    public String getServiceDesc(String serviceType) {
        switch (serviceType) {
            case "graph":
                return getString(R.string.problem_service_introduce);
            case "inquiry":
                return getString(R.string.phone_service_introduce);
            case "video":
                return getString(R.string.video_service_introduce);
            case "family_doctor":
                return getString(R.string.family_service_introduce);
            case "register_apply":
                // The add-registration intro comes from locally cached daily request data, not
                // from a string resource.
                DailyRequestManager dailyRequestManager = DailyRequestManager.getInstance();
                DailyRequestData drData = (DailyRequestData) dailyRequestManager.loadLocalData();
                return drData.mAddRegIntro;
            case "hospital_guide":
                return getString(R.string.hospital_guide_service_introduce);
            case "personal_doc":
                return getString(R.string.family_service_introduce);
        }
        // Unknown types get an empty description.
        return "";
    }

    public int getServiceIcon(String serviceType) {
        switch (serviceType) {
            case "graph":
                return R.drawable.doc_service_problem;
            case "inquiry":
                return R.drawable.doc_service_phone;
            case "video":
                return R.drawable.btn_video_problem;
            case "family_doctor":
                return R.drawable.doc_service_personal;
            case "register_apply":
                return R.drawable.doc_service_add_reg;
            case "hospital_guide":
                return R.drawable.doc_service_hospital_guide;
            case "personal_doc":
                return R.drawable.doc_service_personal;
        }
        // -1 is returned for unknown types and is then passed straight to setImageResource.
        return -1;
    }

    /**
     * Each price carries its unit, so graph and add-registration are priced per time, phone and
     * video per minute, and hospital guide per day. "personal_doc" uses the one-argument formatter
     * on a price string.
     */
    public String getServicePrice(String serviceType) {
        switch (serviceType) {
            case "graph":
                double mPrice = mDoctorDetail.mGraphService.mPrice;
                return PriceFormatter.formatPrice(mPrice, "次");
            case "inquiry":
                return PriceFormatter.formatPrice(mDoctorDetail.mTelephoneService.mPricePerMin, "分钟");
            case "video":
                return PriceFormatter.formatPrice(mDoctorDetail.mVideoService.mPrice, "分钟");
            case "register_apply":
                // A non-negative override wins, so 0 is a valid override price; only a negative
                // value falls back to the detail's price.
                double price  = mOfflineClinicPrice >= 0 ? mOfflineClinicPrice:
                        mDoctorDetail.mAddRegService.mPrice;
                return PriceFormatter.formatPrice(price, "次");
            case "hospital_guide":
                return PriceFormatter.formatPrice(mDoctorDetail.mHospitalService.mPrice, "天");
            case "personal_doc":
                return PriceFormatter.formatPrice(mDoctorDetail.personalDoctor.priceStr);
        }
        return "";
    }

    /**
     * Returns the purchase count as a string for the count label. "family_doctor" and unknown
     * types give "0".
     */
    public String getServicePayNums(String serviceType) {
        switch (serviceType) {
            case "graph":
                ClinicDoctorDetail.ClinicService graph = (ClinicDoctorDetail.ClinicService) mDoctorDetail.mGraphService;
                return graph.mPurchaseNum;
            case "inquiry":
                ClinicDoctorDetail.PhoneService phone = (ClinicDoctorDetail.PhoneService) mDoctorDetail.mTelephoneService;
                return phone.mPurchaseNum;
            case "register_apply":
                ClinicDoctorDetail.ClinicService addRegService = (ClinicDoctorDetail.ClinicService) mDoctorDetail.mAddRegService;
                return addRegService.mPurchaseNum;
            case "hospital_guide":
                ClinicDoctorDetail.HospGuideService hospitalService = (ClinicDoctorDetail.HospGuideService) mDoctorDetail.mHospitalService;
                return hospitalService.mPurchaseNum;
            case "video":
                return mDoctorDetail.mVideoService.mPurchaseNum;
            case "personal_doc":
                // For plans, the count comes from mPDTypeInfo.selectNum, or "0" when no plan info
                // is set.
                return mPDTypeInfo == null ? "0" : mPDTypeInfo.selectNum + "";
        }
        return "0";
    }

    /**
     * True only when both the alipay and unionpay resource flags are false.
     */
    protected boolean isTelAskDisabled() {
        return !getResources().getBoolean(R.bool.show_alipay) &&
                !getResources().getBoolean(R.bool.show_unionpay);
    }

    /**
     * Notified after onNowClick has started a purchase without clearing its ret flag.
     */
    public interface OnPayClickListener {
        public void onClick();
    }

    /**
     * Holds a single listener, and a later call replaces the earlier one.
     */
    public void setListener(OnPayClickListener listener) {
        mListener = listener;
    }
}
