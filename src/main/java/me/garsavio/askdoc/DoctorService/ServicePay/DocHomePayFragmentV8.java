/*
 * Shows the bottom purchase bar of a doctor's home page for one service type, plus a follow toggle
 * and a thank-the-doctor entry. Launch arguments fill the doctor detail, service type and flags,
 * and then onViewCreated renders the follow state and the buy button label from the matching
 * service entry. A buy or reserve tap runs clickPurchase, which picks a pay or booking screen by
 * service type, or a same-department doctor list when the service is closed. Follow changes go
 * through a network operation on the scheduler created in onViewCreated and are written back into
 * the shared doctor detail. The registered purchase listener is told after most purchase taps.
 */
package me.garsavio.askdoc.DoctorService.ServicePay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AddReg.AddRegEditInfoActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.StartAskFamousActivity;
import me.garsavio.askdoc.DoctorService.DoctorList.FindDoctorFilterInfo;
import me.garsavio.askdoc.DoctorService.DoctorList.FindDoctorListActivity;
import me.garsavio.askdoc.DoctorService.FamilyDoctor.FamilyDocPayActivity;
import me.garsavio.askdoc.DoctorService.HospitalGuide.HospGuidePrePayActivity;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneServicePayActivity;
import me.garsavio.askdoc.DoctorService.ThankDoctor.ThankDoctorActivity;
import me.garsavio.askdoc.DoctorService.video.VideoServicePayActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.base.utils.WebUtils;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.docservice.model.doctor.DoctorInfoManager;
import me.garsavio.docservice.model.doctor.follow.DoctorFollowOperation;
import me.garsavio.docservice.model.doctor.personal.PersonalDocTypeInfo;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.ClinicInfo;
import me.garsavio.model.data.CouponContent;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.data.clinic.DoctorHomeServiceListItem;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

/**
 * Views and arguments are filled by the generated processor before onViewCreated runs, so the
 * fields below are ready there.
 */
@ContentView(idStr = "fragment_doc_home_pay")
public class DocHomePayFragmentV8 extends CYDoctorFragment {

    /**
     * Also used as the bundle key in newInstance and read back by the processor under the same
     * string.
     */
    public static final String ARG_HAS_ANIMATION = "ARG_HAS_ANIMATION";

    /**
     * Its background shows the button state: a famous or normal drawable when the service is
     * available, yellow when it is not.
     */
    @ViewBinding(idStr = "doc_home_tv_pay_buy_container")
    protected LinearLayout mTvPayButContainer;

    @ViewBinding(idStr = "doc_home_tv_pay_buy")
    protected TextView mTvPayBuy;

    @ViewBinding(idStr = "frag_service_purchase_ll_pd_type_container")
    protected LinearLayout mPDTypeContainer;

    /**
     * When true, refreshBuyAndReserve plays a 150 ms ButtonAnimation on the buy text once it is
     * set.
     */
    @IntentArgs(key = ARG_HAS_ANIMATION)
    protected boolean mHasAnimation;

    @IntentArgs(key = "f4")
    protected String mDoctorId;

    /**
     * onViewCreated and setFollowStatus read doctorType and mHasFollowed from it directly, so
     * callers must supply it in the arguments.
     */
    @IntentArgs(key = "clinic_doc_detail")
    protected ClinicDoctorDetail mDoctorDetail;

    /**
     * Picks both the service entry shown on the button and the branch clickPurchase takes.
     */
    @IntentArgs(key = "arg_service_type")
    protected String mServiceType;

    /**
     * Starts true; setServiceNotAvailable clears it, which sends the next purchase tap to the
     * same-department doctor list instead of a pay screen.
     */
    @IntentArgs(key = "arg_is_service_open")
    protected boolean mServiceOpen = true;

    @IntentArgs(key = "fc")
    protected String mPreProblemID;

    @IntentArgs(key = "arg_coupon")
    protected CouponContent mCouponContent;

    /**
     * When true, getServicePrice shows the graph service's special price, and the flag is
     * forwarded to the text-service pay screen.
     */
    @IntentArgs(key = "is_special_service")
    protected boolean mIsSpecialService = false;

    /**
     * Derived in onViewCreated from doctorType equal to "famous"; it changes the telephone and
     * text-service launch extras.
     */
    private boolean mIsFamous = false;

    /**
     * Updated by the personal-doctor type cells when one is tapped.
     */
    protected PersonalDocTypeInfo.PersonalDocTypeDetail mSelectedType;

    @IntentArgs(key = "k1")
    protected String mFrom;

    protected boolean mIsFromServiceIntro = true;

    public void setIsFromServiceIntro(boolean mIsFromServiceIntro) {
        this.mIsFromServiceIntro = mIsFromServiceIntro;
    }

    /**
     * The coupon, previous problem id and special-service keys are not put here, so those fields
     * keep their defaults unless the arguments are set another way.
     */
    public static DocHomePayFragmentV8 newInstance(ClinicDoctorDetail cliDoc,
                                                   String serviceType, boolean isServiceOpen, String pDocId, String from, boolean hasAnimation) {
        DocHomePayFragmentV8 frag = new DocHomePayFragmentV8();
        Bundle bundle = new Bundle();
        bundle.putSerializable("clinic_doc_detail", cliDoc);
        bundle.putString("arg_service_type", serviceType);
        bundle.putBoolean("arg_is_service_open", isServiceOpen);
        bundle.putString("f4", pDocId);
        bundle.putString("k1", from);
        bundle.putBoolean(ARG_HAS_ANIMATION, hasAnimation);
        frag.setArguments(bundle);

        return frag;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The scheduler must exist before any follow toggle, because toggleDoctorFollowStatus
        // sends through it.
        mScheduler = new OperationScheduler(getAppContext());
        // Passing false draws the current follow state without a toast.
        setFollowStatus(false);
        mIsFamous = "famous".equals(mDoctorDetail.doctorType);
        // Runs after mIsFamous is set, though the button background reads doctorType again on its
        // own.
        refreshBuyAndReserve();
    }

    @ClickResponder(idStr = "doc_home_ll_pay_regard")
    protected void onLlPayRegardClick(View view) {
        EventTracker.getInstance(getActivity()).addEvent("DocHomePageRewardClick", getSourceCommonStatisticMap());

        NV.o(this, ThankDoctorActivity.class, "k1", "DocHomePage", "thank_doc_is_pay",
                true, "f4", mDoctorId);
    }

    /**
     * Returns an empty map when no doctor detail is set, so events still log without doctor
     * fields.
     */
    private Map getSourceCommonStatisticMap() {
        Map args = new HashMap();
        if (mDoctorDetail != null) {
            args.put("doctor_name", mDoctorDetail.mDoctorName);
            args.put("doctor_id", mDoctorId);
            args.put("source_type", "garsavio_app");
        }
        return args;
    }

    /**
     * The star icon and text are enabled when followed and disabled otherwise; showToast is true
     * only after a user-initiated change.
     */
    protected void setFollowStatus(boolean showToast) {
        TextView starIcon = (TextView) findViewById(AppResourceIds.IdRes.doc_home_tv_pay_star_icon);
        TextView starText = (TextView) findViewById(AppResourceIds.IdRes.doc_home_tv_pay_star_text);
        if (mDoctorDetail.mHasFollowed) {
            starIcon.setEnabled(true);
            starText.setEnabled(true);
            starText.setText("已关注");

            if (showToast) {
                showToast(AppResourceIds.StringRes.doctor_follow_success);
            }
        } else {
            starIcon.setEnabled(false);
            starText.setEnabled(false);
            starText.setText("关注");
            if (showToast) {
                showToast(AppResourceIds.StringRes.doctor_home_unfollow);
            }
        }
    }

    @ClickResponder(idStr = "doc_home_ll_pay_star")
    protected void onLlPayStar(View v) {
        // Without a doctor detail there is no follow state to flip.
        if (mDoctorDetail == null) {
            return;
        }

        User user = User.getUser(getAppContext());
        // Users who are not logged in are routed to the login action and nothing is sent.
        if (!user.isLoggedIn()) {
            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            return;
        }

        // Requests the opposite of the current state; on success the detail is already updated
        // when the listener runs, so the event label and redraw reflect the new state.
        toggleDoctorFollowStatus(!mDoctorDetail.mHasFollowed, new DoctorInfoManager.OnDoctorFollowChangedListener() {

            @Override
            public void onDoctorFollowChanged(boolean success, Exception error) {
                // On failure the stored state was not touched, so the star display stays as it
                // was.
                if (error != null) {
                    showToast(AppResourceIds.StringRes.default_network_error);
                } else {
                    EventTracker.getInstance(getActivity()).addEvent("DocHomePageFollowDoctor", "focus_cancel",
                            mDoctorDetail.mHasFollowed ? "Focus" : "Cancel");
                    setFollowStatus(true);
                }

            }
        });
    }

    /**
     * Created in onViewCreated; used only to send follow operations.
     */
    private OperationScheduler mScheduler;

    /**
     * On success the shared detail takes the new state and its fan count moves by one in the
     * matching direction before the listener is called; on failure the listener gets !follow, the
     * state that still holds, together with the exception.
     */
    public void toggleDoctorFollowStatus(final boolean follow, final DoctorInfoManager.OnDoctorFollowChangedListener listener) {
        DoctorFollowOperation op = new DoctorFollowOperation(mDoctorId, follow, new NetworkOperation.OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                if (mDoctorDetail != null) {
                    mDoctorDetail.mHasFollowed = follow;
                    if (follow)
                        mDoctorDetail.mFansCount++;
                    else
                        mDoctorDetail.mFansCount--;
                }
                if (listener != null)
                    listener.onDoctorFollowChanged(follow, null);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                if (listener != null)
                    listener.onDoctorFollowChanged(!follow, exception);
            }
        });
        mScheduler.sendOperation(op);
    }

    /**
     * Turns the buy text into the query-other-doctor label on a yellow background and clears
     * mServiceOpen, so a later tap searches the same department instead.
     */
    private void setServiceNotAvailable() {
        mTvPayBuy.setText(AppResourceIds.StringRes.clinic_home_query_other_doctor);
        mTvPayBuy.setBackgroundResource(AppResourceIds.ColorRes.text_yellow_ffa800);
        mTvPayButContainer.setBackgroundResource(AppResourceIds.ColorRes.text_yellow_ffa800);
        mServiceOpen = false;
    }


    /**
     * Returns 0 when the detail, its service list or the type is empty, or when no entry matches;
     * pay screens receive that 0 as the price.
     */
    private double getServicePriceWithType(String serviceType, ClinicDoctorDetail doc) {
        if (doc == null || doc.serviceList == null || doc.serviceList.isEmpty()
                || TextUtils.isEmpty(serviceType)) {
            return 0;
        }
        DoctorHomeServiceListItem data = getServiceDataWithType(serviceType, doc);
        if (data != null)
            return data.price;

        return 0;
    }

    /**
     * Linear scan that returns the first entry whose serviceType equals the requested type, or
     * null when none matches.
     */
    private DoctorHomeServiceListItem getServiceDataWithType(String serviceType, ClinicDoctorDetail doc) {
        if (doc == null || doc.serviceList == null || doc.serviceList.isEmpty()
                || TextUtils.isEmpty(serviceType)) {
            return null;
        }

        ArrayList<DoctorHomeServiceListItem> serviceList = doc.serviceList;
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceType.equals(serviceList.get(i).serviceType)) {
                return serviceList.get(i);
            }
        }
        return null;
    }

    /**
     * An empty service type returns at once and leaves the button as laid out, without marking the
     * service unavailable.
     */
    public void refreshBuyAndReserve() {
        if (TextUtils.isEmpty(mServiceType)) {
            return;
        }
        DoctorHomeServiceListItem data = getServiceDataWithType(mServiceType, mDoctorDetail);
        if (data == null) {
            setServiceNotAvailable();
            return;
        }
        // An entry with no name or a price of zero or less is treated the same as a missing one.
        if (TextUtils.isEmpty(data.name) || data.price <= 0) {
            setServiceNotAvailable();
            return;
        }

        if (mDoctorDetail != null && "famous".equals(mDoctorDetail.doctorType)) {
            mTvPayButContainer.setBackgroundResource(AppResourceIds.DrawableRes.bkg_doc_home_pay_button_famous);
        } else {
            mTvPayButContainer.setBackgroundResource(AppResourceIds.DrawableRes.bkg_doc_home_pay_button);
        }

        String buyBtnStr = null;
        String priceStr = data.priceStr;
        String serviceName = data.name;
        // A volunteer discount with places left shows the discounted price followed by the
        // struck-through old price.
        if (data.volunteerInfo != null && data.volunteerInfo.mLeftNum > 0) {
            // Both prices use one decimal in the default locale; a price of 9.9 gives the
            // discounted part as 义诊价9.9元.
            String disPriceStr = String.format("义诊价%s元", String.format(Locale.getDefault(), "%.1f", data.price));
            String oldPriceStr = String.format(
                    "¥%s元/次", String.format(Locale.getDefault(), "%.1f", data.volunteerInfo.oldPrice));

            buyBtnStr = serviceName + "(" + disPriceStr + " " + oldPriceStr + ")";

            SpannableString sb = new SpannableString(buyBtnStr);

            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);

            StrikethroughSpan strikeSpan = new StrikethroughSpan();

            // The span runs from length minus oldPriceStr length minus 1 to length minus 1, which
            // covers exactly oldPriceStr and leaves the closing bracket plain. For a name of "X",
            // 9.9 and an old price of 30 the text is 19 characters and the span is 10 to 18.
            sb.setSpan(sizeSpan, buyBtnStr.length() - oldPriceStr.length() - 1, buyBtnStr.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.setSpan(strikeSpan, buyBtnStr.length() - oldPriceStr.length() - 1, buyBtnStr.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvPayBuy.setText(sb);
        } else {
            // Without a discount the server-formatted priceStr is shown in brackets after the
            // name.
            buyBtnStr = serviceName + "(" + priceStr + ")";
            mTvPayBuy.setText(String.valueOf(buyBtnStr));
        }

        // For registration, an empty or 免费 price shows only the service name, replacing whichever
        // text was set above.
        if (mServiceType.equals("register_apply")) {
            if (TextUtils.isEmpty(priceStr) || priceStr.equals("免费")) {
                mTvPayBuy.setText(serviceName);
            }
        }

        if (mHasAnimation) {
            ButtonAnimation mAnim = new ButtonAnimation();
            mAnim.setRepeatCount(0);
            mAnim.setDuration(150);
            mTvPayBuy.startAnimation(mAnim);
        }
    }

    /**
     * A closed service wins over every type and returns before the listener; a disabled telephone
     * service also returns early, while every other branch, including an unmatched type, notifies
     * the listener.
     */
    public void clickPurchase() {
        if (!mServiceOpen) {
            ClinicInfo clinicInfo = new ClinicInfo(
                    mDoctorDetail.mClinicNo,
                    mDoctorDetail.mClinicName
            );

            FindDoctorFilterInfo info = new FindDoctorFilterInfo();
            info.secondClinicNo = mDoctorDetail.mSecondClinicNo;
            // The list is filtered by the doctor's clinic and second clinic numbers, passed under
            // keys j7 and z13.
            NV.o(getContext(), FindDoctorListActivity.class, "j7", clinicInfo, "z13", info);
            EventTracker.getInstance(getActivity()).addEvent("SameDepartmentDoctor");
            return;
        } else if (TextUtils.equals(mServiceType, "graph")) {
            EventTracker.getInstance(getActivity()).addEvent("DoctorHomeBuyGraphClick");
            showUnclosedProblemTip();
        } else if (TextUtils.equals(mServiceType, "inquiry")) {
            // The telephone option is blocked when neither payment method is enabled in resources.
            if (isTelAskDisabled()) {
                showToast("该版本目前不支持电话咨询");
                return;
            } else {
                Intent intent = NV.buildIntent(getActivity(), PhoneServicePayActivity.class, "z13", mDoctorDetail);
                // Famous doctors get a famous_doctor marker and their id; others get the emergency
                // flag when hosted by ClinicDoctorHomeActivity, and the coupon when one was
                // passed.
                if (mIsFamous) {
                    //名医电话咨询
                    intent.putExtra("z4", "famous_doctor");
                    intent.putExtra("f4", mDoctorDetail.mDoctorId);
                } else {
                    if (getActivity() instanceof ClinicDoctorHomeActivity) {
                        intent.putExtra("ARG_IS_FROM_EMERGENCY", ((ClinicDoctorHomeActivity) getActivity()).isFromEmergency);
                    }

                    if (mCouponContent != null) {
                        intent.putExtra("arg_coupon", mCouponContent);
                    }
                }
                startActivity(intent);
            }
        } else if (TextUtils.equals(mServiceType, "register_apply")) {
            gotoPayAddReg();
        } else if (TextUtils.equals(mServiceType, "video")) {
            Intent intent = NV.buildIntent(getActivity(), VideoServicePayActivity.class, "z13", mDoctorDetail);
            intent.putExtra("z4", "appoint");
            startActivity(intent);
        } else if (TextUtils.equals(mServiceType, "family_doctor")) {
            Intent intent = NV.buildIntent(getActivity(), FamilyDocPayActivity.class, "f4", mDoctorDetail.mDoctorId, "f5", mDoctorDetail.mDoctorName);
            getActivity().startActivityForResult(intent, 1568);
        } else if (TextUtils.equals(mServiceType, "hospital_guide")) {
            NV.o(this, HospGuidePrePayActivity.class, "clinic_doc_detail", mDoctorDetail,
                    "g9", getServicePriceWithType("hospital_guide", mDoctorDetail));
        } else if (mServiceType.equals("personal_doc")) {
            EventTracker.getInstance(getActivity()).addEvent("DoctorHomeBuyPerDocClick");
            Intent intent = NV.buildIntent(getActivity(), "me.garsavio.GarsavioIntent.ACTION_VIEW_SUBDOC_PAY", "f4", mDoctorDetail.mDoctorId);
            if (mCouponContent != null) {
                intent.putExtra("arg_coupon_id", mCouponContent.id);
            }
            startActivity(intent);
        } else if (mServiceType.equals("famous_doctor_register")) {
            User user = User.getUser(getAppContext());
            if (!user.isLoggedIn()) {
                NV.o(this, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            } else {
                String urlPath = String.format("/api/famous_doctor/registration/?doctor_id=%s", mDoctorId);
                WebUtils.jumpWithNormalUrl(getActivity(), urlPath);
            }
        }

        // Lets the host react after the purchase flow has been started.
        if (mListener != null) {
            mListener.onClick();
        }
    }

    /**
     * Both buy and reserve views go through clickPurchase, so there is one purchase path.
     */
    @ClickResponder(idStr = {"doc_home_tv_pay_buy", "doc_home_tv_pay_reserve"})
    protected void onNowClick(View v) {
        clickPurchase();
    }

    /**
     * With no unclosed problem id the pay screen opens directly; otherwise a dialog lets the user
     * return to that problem or buy again.
     */
    private void showUnclosedProblemTip() {
        if (mDoctorDetail.mUnClosedProblem == null || TextUtils.isEmpty(mDoctorDetail.mUnClosedProblem.mUnclosedProblemId)) {
            payForTextService();
            return;
        }
        final String problemId = mDoctorDetail.mUnClosedProblem.mUnclosedProblemId;
        CYAlertDialogFragment dialog = new CYAlertDialogFragment();
        dialog.setMessage(getString(AppResourceIds.StringRes.doc_home_unclosed_problem_tip))
                .setButtons(getString(AppResourceIds.StringRes.doc_home_go_to_consultative),
                        getString(AppResourceIds.StringRes.doc_home_buy_again))
                .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A which of 1 is handled as the consult choice; any other value buys
                        // again.
                        if (which == 1) {
                            EventTracker.getInstance(getActivity()).addEvent("DoctorHomeBuyGraphPopupClick", "choose_type", "consult");
                            //去往问题详情页面
                            if (mDoctorDetail.mUnClosedProblem != null && ClinicDoctorDetail.isBlankProblem(mDoctorDetail.mUnClosedProblem.mProblemStatus)) {

                                if (mDoctorDetail.mUnClosedProblem != null && mDoctorDetail.mUnClosedProblem.mIsFamousGraph) {
                                    NV.o(getActivity(), StartAskFamousActivity.class, "f1", problemId);
                                } else {
                                    String url = String.format("/clinic/v4/questionnaire/detail_user/?problem_id=%s", problemId);
                                    Intent intent = new Intent(getContext(), CommonWebViewActivity40.class);
                                    intent.putExtra("z5", url);
                                    intent.putExtra("ARG_AUTO_SET_TITLE", true);
                                    startActivity(intent);
                                }
                            } else {
                                NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "myservice_tab", true, "f1", problemId);
                            }
                        } else {
                            //再次购买
                            EventTracker.getInstance(getActivity()).addEvent("DoctorHomeBuyGraphPopupClick", "choose_type", "buyagain");
                            payForTextService();
                        }
                    }
                });
        dialog.show(getFragmentManager(), "unclosed_problem_tip");
    }

    /**
     * The network check only shows a toast; the pay screen still opens afterwards.
     */
    private void payForTextService() {
        if (!NetworkUtils.getNetworkState(getActivity())) {
            showToast(AppResourceIds.StringRes.network_not_available);
        }

        // Famous doctors also pass the graph service type and a fixed famous_doctor_diagnosis
        // source in place of mFrom.
        if (mIsFamous) {
            NV.o(this, DoctorServicePayActivity.class, "f4", mDoctorDetail.mDoctorId, "f5", mDoctorDetail.mDoctorName, "g8", mDoctorDetail.mAvatar, "g9", getServicePriceWithType("graph", mDoctorDetail), "fc", mPreProblemID, "arg_coupon", mCouponContent, "is_special_service", mIsSpecialService, "arg_service_type", "graph", "k1", "famous_doctor_diagnosis");
        } else {
            NV.o(this, DoctorServicePayActivity.class, "f4", mDoctorDetail.mDoctorId, "f5", mDoctorDetail.mDoctorName, "g8", mDoctorDetail.mAvatar, "g9", getServicePriceWithType("graph", mDoctorDetail), "fc", mPreProblemID, "arg_coupon", mCouponContent, "is_special_service", mIsSpecialService, "k1", mFrom);
        }
    }

    /**
     * Passes the doctor, the registration price from the service list (0 when absent) and the
     * doctor's time slots.
     */
    private void gotoPayAddReg() {
        NV.o(getActivity(), AddRegEditInfoActivity.class, "f4", mDoctorDetail.mDoctorId, "f5", mDoctorDetail.mDoctorName, "g9", getServicePriceWithType("register_apply", mDoctorDetail), "arg_add_reg_time", mDoctorDetail.mAddRegTimeslots);
    }

    /**
     * Maps a service key to its display string; unlisted keys, such as family_doctor, give "".
     */
    public String getServiceName(String key) {
        int contentId = -1;
        switch (key) {
            case "graph":
                contentId = AppResourceIds.StringRes.clinic_home_service_problem;
                break;
            case "inquiry":
                contentId = AppResourceIds.StringRes.clinic_home_service_phone;
                break;
            case "video":
                contentId = AppResourceIds.StringRes.clinic_home_service_video;
                break;
            case "register_apply":
                contentId = AppResourceIds.StringRes.clinic_home_service_add_reg;
                break;
            case "hospital_guide":
                contentId = AppResourceIds.StringRes.clinic_home_service_hospital_guide;
                break;
            case "personal_doc":
                contentId = AppResourceIds.StringRes.clinic_home_service_personal;
                break;

        }
        if (contentId != -1) {
            return getString(contentId);
        }
        return "";
    }

    /**
     * Builds a per-unit price label from the doctor's service fields, per visit, minute or day; a
     * negative price yields "", and personal_doc formats the server price string instead of a
     * number.
     */
    public String getServicePrice(String key) {
        String priceContent = "";
        String serviceUnit = "";
        double price;
        switch (key) {
            case "graph":
                price = mDoctorDetail.mGraphService.mPrice;
                // Special pricing replaces the normal graph price before the sign check, so a
                // negative special price also gives "".
                if (mIsSpecialService) {
                    price = mDoctorDetail.mGraphService.spceial_price;
                }

                if (price >= 0) {
                    serviceUnit = "次";
                    priceContent = PriceFormatter.formatPrice(price, serviceUnit);
                }
                break;
            case "inquiry":
                price = mDoctorDetail.mTelephoneService.mPricePerMin;
                if (price >= 0) {
                    serviceUnit = "分钟";
                    priceContent = PriceFormatter.formatPrice(price, serviceUnit);
                }
                break;
            case "video":
                price = mDoctorDetail.mVideoService.mPrice;
                if (price >= 0) {
                    serviceUnit = "分钟";
                    priceContent = PriceFormatter.formatPrice(price, serviceUnit);
                }
                break;
            case "register_apply":
                // Negative prices become -1, which then fails the check below just as the original
                // value would.
                price = mDoctorDetail.mAddRegService.mPrice >= 0 ? mDoctorDetail.mAddRegService.mPrice : -1;
                if (price >= 0) {
                    serviceUnit = "次";
                    priceContent = PriceFormatter.formatPrice(price, serviceUnit);
                }
                break;
            case "hospital_guide":
                price = mDoctorDetail.mHospitalService.mPrice;
                if (price >= 0) {
                    serviceUnit = "天";
                    priceContent = PriceFormatter.formatPrice(price, serviceUnit);
                }
                break;
            case "personal_doc":
                String pricestr = mDoctorDetail.personalDoctor.priceStr;
                if (!TextUtils.isEmpty(pricestr)) {
                    priceContent = PriceFormatter.formatPrice(pricestr);
                }
                break;
        }
        return priceContent;
    }

    /**
     * 电话支持与否
     */
    protected boolean isTelAskDisabled() {
        if (!getResources().getBoolean(AppResourceIds.BoolRes.show_alipay)
                && !getResources().getBoolean(AppResourceIds.BoolRes.show_unionpay)) {
            return true;
        }
        return false;
    }

    /**
     * Implemented by the host to hear about purchase taps; see clickPurchase for when it fires.
     */
    public interface OnPurchaseClickListener {
        void onClick();
    }

    /**
     * Null means no one is told about purchase taps.
     */
    private OnPurchaseClickListener mListener = null;

    public void setListener(OnPurchaseClickListener listener) {
        this.mListener = listener;
    }

    private ArrayList<TextView> mServiceReserveCells;
    private int mServiceReserveIndex = 0;

    /**
     * The chosen cell is disabled and coloured as selected, all others are re-enabled in black,
     * and the index is remembered.
     */
    private void chooseReserveCell(int index) {
        for (int i = 0; i < mServiceReserveCells.size(); i++) {
            TextView cell = mServiceReserveCells.get(i);
            if (index == i) {
                cell.setEnabled(false);
                cell.setTextColor(getResources().getColor(AppResourceIds.ColorRes.doc_home_color_for_normal));
            } else {
                cell.setEnabled(true);
                cell.setTextColor(getResources().getColor(AppResourceIds.ColorRes.text_black_3));
            }
        }
        mServiceReserveIndex = index;
    }

    /**
     * A tap re-enables every cell and then disables this one, so the single disabled cell marks
     * the chosen type stored in mSelectedType.
     */
    private void setPDTypeCell(final TextView cell, final PersonalDocTypeInfo.PersonalDocTypeDetail type) {
        cell.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                enableAllPDTypeCells();
                cell.setEnabled(false);
                mSelectedType = type;
            }
        });
        cell.setText(type.name);
    }

    /**
     * Looks two levels deep: each row child of the container that is a ViewGroup has its TextView
     * cells enabled, and other children are skipped.
     */
    private void enableAllPDTypeCells() {
        for (int i = 0; i < mPDTypeContainer.getChildCount(); i++) {
            View line = mPDTypeContainer.getChildAt(i);
            if (line instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) line;
                for (int j = 0; j < viewGroup.getChildCount(); j++) {
                    View cell = viewGroup.getChildAt(j);
                    if (cell instanceof TextView) {
                        ((TextView) cell).setEnabled(true);
                    }
                }
            }
        }
    }
}
