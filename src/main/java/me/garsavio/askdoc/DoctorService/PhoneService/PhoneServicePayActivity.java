/*
 * Lets a logged-in user buy a phone consultation with a doctor by picking direct or appointment
 * type, a service duration, a phone number and, for appointment types, a time, then opens
 * DoctorServicePayActivity with those details. onContinueCreate hides the content and requests the
 * doctor's time set; that response settles mType when none was given, then initViewByType loads
 * doctor detail and payment info. The content becomes visible only after both mDoctorDetail and
 * mPaymentInfo are present. The selected duration item, replaced by broadcast, drives getDuration
 * and getPayMoney. The start button validates input, confirms the number in a dialog and, for
 * appointment types, validates the time with the server before navigating.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.ServicePay.DoctorServicePayActivity;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.garsavio.AccountUtils;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.docservice.model.doctor.DoctorInfoManager;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.data.CouponContent;
import me.garsavio.model.data.PhoneHour;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.user.User;
import me.garsavio.widget.dialog.CYAlertDialogFragment;
import me.garsavio.widget.widget.InsetGridView;

/**
 * 购买电话问诊
 */
@ContentView(idStr = "activity_phone_service_pay")
@LoginRequired
public class PhoneServicePayActivity extends CYSupportNetworkActivity {

    private ViewGroup mContentLayout;
    private RoundedImageView mDocAvatar;
    private TextView mDocNameView;
    private TextView mDoctorClinicAndTitleView;
    private EditText mPhoneNumView;
    private ViewGroup mAppointTimeLayout;
    private TextView mAppointTimeView;
    private TextView mTipsView;
    /**
     * Date-time strings in the "date time" form built by the picker. A picked time found here is
     * rejected as a repeat by matchPointTime.
     */
    private ArrayList<String> mPointTimeList;
    /**
     * Clinic hours from the time set, handed to the picker fragment as its selectable times.
     */
    public ArrayList<PhoneHour> mInquiryHour;
    private CouponInfo myCoupon;
    private ValidatePhoneTimeLoader mAppointTimeModel;
    /**
     * Configs are cached per type, so switching between the two type buttons reuses a loaded
     * config instead of fetching it again.
     */
    private PhoneServiceInquiryConfigOperation.InquiryConfig mInquiryConfigForAppoint;
    private PhoneServiceInquiryConfigOperation.InquiryConfig mInquiryConfigForDirect;
    protected InsetGridView mServiceDurationListView;
    private PhoneServicePaymentInfo mPaymentInfo;
    /**
     * Stays null until payment info arrives with a non-empty duration list. Until then,
     * getDuration returns 0 and getPayMoney returns 0.
     */
    private PhoneServicePaymentInfo.PhoneServiceInfo mCurrentSelectedService;
    /**
     * Expected in "yyyy-MM-dd HH:mm" form, because onRecentTimeSelected parses it with that
     * pattern.
     */
    private String mRecentAvailableTime = "";

    private G7BaseAdapter mServiceDurationListAdapter;

    public static final String PHONE_PAY_FROM_GUIDE = "guide";
    public static final String PHONE_PAY_FROM_H5 = "h5";


    /**
     * The first payment-info request shows the submitting text in its blocking dialog; every later
     * request passes an empty text.
     */
    private boolean mIsFirstVisit = true;


    @IntentArgs(key = "z4")
    protected String mType;

    @IntentArgs(key = "f4")
    protected String mDoctorId;

    //医生详情
    @IntentArgs(key = "z13")
    protected ClinicDoctorDetail mDoctorDetail;

    @IntentArgs(key = "z0")
    protected String mProblemId = "";

    @IntentArgs(key = "k1")          //跳转来源，h5, guide
    protected String mFromPage = "";

    @IntentArgs(key = "arg_coupon")
    protected CouponContent mExtrenCoupon;  //外部传进来的优惠券信息

    @IntentArgs(key = "famous_doctor_from_type")
    protected String mFamousDoctorFromType = "";

    @ViewBinding(idStr = "phone_service_tv_price")
    protected TextView mPriceView;
    @ViewBinding(idStr = "phone_service_direct")
    protected TextView mDirectServiceButton;
    @ViewBinding(idStr = "phone_service_appoint")
    protected TextView mAppointServiceButton;

    @ViewBinding(idStr = "phone_service_tv_appoint_time_select")
    protected TextView mChooseTimeTv;

    @ViewBinding(idStr = "phone_service_direct_tip_layout")
    protected View mDirectTipLayout;
    @ViewBinding(idStr = "phone_service_direct_tip_icon")
    protected WebImageView mDirectTipIcon;
    @ViewBinding(idStr = "phone_service_direct_tip_content")
    protected TextView mDirectTipText;

    @ViewBinding(idStr = "service_choice_container")
    protected View mServiceChoiceContainer;

    @ViewBinding(idStr = "ll_time_area")
    protected View timeRelatedLayout;

    /**
     * Clears the selected flag on the old item and adopts the item carried in the "duration_info"
     * extra. Later price and duration reads then come from the new item, and the adapter redraws
     * the list.
     */
    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_CHANGE_PHONE_SERVICE_DURATION")
    protected void onServiceDurationChanged(Context context, Intent intent) {
        PhoneServicePaymentInfo.PhoneServiceInfo info =
                (PhoneServicePaymentInfo.PhoneServiceInfo)intent.getSerializableExtra("duration_info");

        mCurrentSelectedService.isSelected = false;
        mCurrentSelectedService = info;
        if (mServiceDurationListAdapter != null) {
            mServiceDurationListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();

        Uri uri = getIntent().getData();
        if (uri != null) {
            mFromPage = PHONE_PAY_FROM_H5;
            String doctor_id = uri.getQueryParameter("doctor_id");
            if (!TextUtils.isEmpty(doctor_id)) {
                mDoctorId = doctor_id;
            }
            String type = uri.getQueryParameter("type");
            if (!TextUtils.isEmpty(type)) {
                mType = type;
            }
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("");

        mContentLayout = (ViewGroup) findViewById(android.R.id.content);
        // The content stays invisible until both the doctor detail and the payment info have
        // rendered.
        mContentLayout.setVisibility(View.INVISIBLE);

        mDocAvatar = (RoundedImageView) findViewById(AppResourceIds.IdRes2.phone_service_iv_doc_avatar);
        mDocNameView = (TextView) findViewById(AppResourceIds.IdRes2.phone_service_tv_doc_name);
        mDoctorClinicAndTitleView = (TextView)findViewById(AppResourceIds.IdRes2.phone_service_tv_clinic_and_title);

        mPhoneNumView = (EditText) findViewById(AppResourceIds.IdRes2.phone_service_edit_phone_num);
        mAppointTimeLayout = (ViewGroup) findViewById(AppResourceIds.IdRes2.phone_service_layout_appoint_time);
        mAppointTimeView = (TextView) findViewById(AppResourceIds.IdRes2.phone_service_tv_appoint_time);
        mTipsView = (TextView)findViewById(AppResourceIds.IdRes2.phone_service_pay_tv_tips);
        mServiceDurationListView = ((InsetGridView) findViewById(AppResourceIds.IdRes2.phone_service_duration_select_list_view));

        // 初始化服务时长view
        if (mServiceDurationListAdapter == null) {
            // The adapter is created only once and maps each PhoneServiceInfo item to a
            // PhoneServiceInfoListHolder row.
            mServiceDurationListAdapter = new G7BaseAdapter(this);
            mServiceDurationListAdapter.setHolderForObject(PhoneServicePaymentInfo.PhoneServiceInfo.class, PhoneServiceInfoListHolder.class);
            mServiceDurationListView.setAdapter(mServiceDurationListAdapter);
        }


        initTypeButtonUI();

        if (mDoctorDetail != null) {
            // A detail passed in the intent decides the doctor id before getPointTimeSet below
            // sends it.
            mDoctorId = mDoctorDetail.mDoctorId;
        }
        initPhoneNum();

        initBottomConfig();
        // This is a silent first load with no toast and no picker, so its success runs the setup
        // branch. The duration sent is 0 because no service is selected yet.
        getPointTimeSet(false, false);
    }

    /**
     * Sets the tip text by type, and the famous type also sets the title and fetches its config at
     * once. A null or unknown type leaves the layout's default tip.
     */
    private void initBottomConfig() {
        if (PhoneOrderStatus.isAppoint(mType)) {
            mTipsView.setText(AppResourceIds.StringRes2.phone_pay_appoint_hint);
        } else if(PhoneOrderStatus.isDirect(mType)) {
            mTipsView.setText(AppResourceIds.StringRes2.phone_pay_direct_hint);
        } else if(PhoneOrderStatus.isFamous(mType)) {
            setTitle(AppResourceIds.StringRes2.famous_inquiry);
            mTipsView.setText(AppResourceIds.StringRes2.phone_pay_famous_hint);
            getInquiryConfig();
        }
    }

    private void initTypeButtonUI() {
        Resources resources = getResources();
        int screenWidth = AppUtils.getScreenWidth(getApplicationContext());
        int marginRigth = resources.getDimensionPixelSize(AppResourceIds.DimenRes.phone_pay_type_layout_margin_right);
        int buttonMarginRight = resources.getDimensionPixelSize(AppResourceIds.DimenRes.phone_pay_type_button_margin_right);
        // Splits the width left after both side margins and the gap between the buttons. For
        // example, a screen 1080 wide with margin 30 and gap 20 gives (1080 - 60 - 20) / 2 = 500
        // per button.
        int buttonWidth = (screenWidth - marginRigth * 2 - buttonMarginRight) / 2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAppointServiceButton.setLayoutParams(layoutParams);
        layoutParams = new LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the direct button carries the right margin, which forms the gap counted in
        // buttonWidth.
        layoutParams.setMargins(0, 0, getResources().getDimensionPixelSize(AppResourceIds.DimenRes.phone_pay_type_button_margin_right), 0);
        mDirectServiceButton.setLayoutParams(layoutParams);
    }

    private void showDoctorLayout() {
        if (mDoctorDetail == null) {
            getDoctorDetailAndRender();
        } else {
            renderDoctorDetail(mDoctorDetail);
            mDoctorId = mDoctorDetail.mDoctorId;
        }
    }

    /**
     * Resets the coupon holder and reloads payment info for the current mType. Both type buttons
     * call this after each switch.
     */
    private void initViewByType() {
        showDoctorLayout();
        myCoupon = new CouponInfo();

        getPaymentInfoAndRender();
    }

    private void initPhoneNum() {
        String phoneNum = "";
        User u = User.getUser(getApplicationContext());
        if (u.isHasBindPhone()) {
            phoneNum = u.getBindPhone();
        }
        mPhoneNumView.setText(phoneNum);
        // Moves the cursor after the prefilled bound number.
        mPhoneNumView.setSelection(mPhoneNumView.length());

        //手机号为空时自动显示输入框
        if (TextUtils.isEmpty(phoneNum)) {
            AppUtils.showSoftKeyBoard(this, mPhoneNumView);
        }
    }

    /**
     * Shows a network toast on an exception, but a non-null detail is still stored and rendered.
     */
    private void getDoctorDetailAndRender() {
        DoctorInfoManager doctorInfoManager = new DoctorInfoManager(this, mDoctorId);
        doctorInfoManager.updateDoctorDetail(new DoctorInfoManager.OnDoctorDetailLoadedListener() {
            @Override
            public void onDoctorDetailLoadedListener(ClinicDoctorDetail doctorDetail, Exception e) {
                if (e != null) {
                    showToast(AppResourceIds.StringRes2.default_network_error);
                }
                if (doctorDetail != null) {
                    mDoctorDetail = doctorDetail;
                    renderDoctorDetail(mDoctorDetail);
                }
            }
        });
    }

    private void renderDoctorDetail(ClinicDoctorDetail doctorDetail) {
        if (PhoneOrderStatus.isFamous(mType)) {
            setTitle("名医电话");
        } else {
            setTitle(getString(AppResourceIds.StringRes2.telphone_service_title));
        }
        mDocAvatar.setImageURL(doctorDetail.mAvatar, this);
        mDocNameView.setText(doctorDetail.mDoctorName);
        mDoctorClinicAndTitleView.setText(mDoctorDetail.mClinicName + " " + mDoctorDetail.mDoctorTitle);
        // The appointment-time row is shown only for types that can take an appointment.
        mAppointTimeLayout.setVisibility(PhoneOrderStatus.isCanAppoint(mType) ? View.VISIBLE : View.GONE);

        // Paired with the check in renderPaymentInfo, so the content is revealed by whichever of
        // the two requests finishes second.
        if (mPaymentInfo != null) {
            mContentLayout.setVisibility(View.VISIBLE);
        }
    }

    private void getPaymentInfoAndRender() {
        ToastFailureCallback listener = new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation request, NetworkOperation.OperationResult result) {
                mIsFirstVisit = false;
                mPaymentInfo = (PhoneServicePaymentInfo)result.getData();
                if (null != mPaymentInfo) {
                    if (!mPaymentInfo.success) {
                        if (!TextUtils.isEmpty(mPaymentInfo.errorMsg)) {
                            ToastManager.getInstance(GarsavioApp.getAppContext()).showToast(mPaymentInfo.errorMsg);
                        }
                        finish();
                    }
                    initServiceDurationList();
                    renderPaymentInfo();
                }
            }
        };

        CouponContent extrenCoupon = mExtrenCoupon;
        // 0 is sent when no external coupon was passed in.
        int couponId = (extrenCoupon != null) ? extrenCoupon.id : 0;
        // Appointment-capable types request "inquiry" pricing, and all others request
        // "direct_phone".
        String type = PhoneOrderStatus.isCanAppoint(mType) ? "inquiry" : "direct_phone";

        String url = PhonePaymentInfoOperation.buildInfo(type, mDoctorId, couponId);

        PhonePaymentInfoOperation operation = new PhonePaymentInfoOperation(url, listener);
        String text = mIsFirstVisit ? getString(AppResourceIds.StringRes2.submitting) : "";
        getScheduler().sendBlockOperation(this, operation, text);
    }

    /**
     * Makes the first duration entry the default selection. A null or empty list leaves
     * mCurrentSelectedService unchanged.
     */
    private void initServiceDurationList() {
        if (null == mPaymentInfo.serviceDurationList || mPaymentInfo.serviceDurationList.isEmpty()) {
            return;
        }

        mCurrentSelectedService = mPaymentInfo.serviceDurationList.get(0);
        mPaymentInfo.serviceDurationList.get(0).isSelected = true;
    }

    /**
     * withToast adds a blocking progress dialog and an error toast. showTimeSelectedPopup only
     * refreshes the times and opens the picker. With both false, the success path also settles the
     * type, loads the page data and sets the button states.
     */
    private void getPointTimeSet(final boolean withToast, final boolean showTimeSelectedPopup) {
        PhoneServiceTimeSetOperation serviceTimeSetOperation = new PhoneServiceTimeSetOperation(mDoctorId, getDuration(), new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation request, NetworkOperation.OperationResult result) {
                if (result == null || result.getData() == null) {
                    operationExecutedFailed(request, null);
                    return;
                }
                PhoneServiceTimeSetOperation.TimeSet timeSet = (PhoneServiceTimeSetOperation.TimeSet) result.getData();
                if (null == timeSet && TextUtils.isEmpty(mType)) {
                    operationExecutedFailed(request, null);
                    return;
                }
                if (timeSet != null) {
                    mPointTimeList = timeSet.timeList;
                    mInquiryHour = timeSet.mClinicHours;
                    mRecentAvailableTime = timeSet.recentAvailableTime;

                    if (showTimeSelectedPopup) {
                        showSelectedTimeDialog();
                    } else {
                        // The direct button is hidden when the doctor has no direct service
                        // available.
                        mDirectServiceButton.setVisibility(timeSet.mIsDirectAvailable ? View.VISIBLE : View.GONE);
                        if (TextUtils.isEmpty(mType)) {
                            // With no type from the intent or URI, direct is chosen if available
                            // and appointment otherwise.
                            mType = timeSet.mIsDirectAvailable ? "direct_phone" : "inquiry";
                        }
                        initViewByType();
                        getInquiryConfig();
                        // The disabled button marks the active type, the same convention used by
                        // onDirectServiceClick and onAppointServiceClick. Unless direct is the
                        // active type, only the appoint button is disabled.
                        if (timeSet.mIsDirectAvailable && PhoneOrderStatus.isDirect(mType)) {
                            mDirectServiceButton.setEnabled(false);
                            mAppointServiceButton.setEnabled(true);
                        } else {
                            mDirectServiceButton.setEnabled(true);
                            mAppointServiceButton.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation request, Exception ex) {
                if (withToast) {
                    ToastManager.getInstance(GarsavioApp.getAppContext()).showToast(AppResourceIds.StringRes2.network_error);
                }
            }
        });

        if (withToast) {
            getScheduler().sendBlockOperation(this, serviceTimeSetOperation, getString(AppResourceIds.StringRes2.phone_appoint_time_loading));
        } else {
            getScheduler().sendOperation(serviceTimeSetOperation);
        }
    }

    /**
     * Compares by exact string equality with the "date time" strings, and returns false before the
     * list has loaded.
     */
    private boolean matchPointTime(String datetime) {
        if (null == mPointTimeList) {
            return false;
        }
        for (String pointTime : mPointTimeList) {
            if (TextUtils.equals(datetime, pointTime)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Failures are ignored, so the tips keep their current text.
     */
    private void getInquiryConfig() {
        PhoneServiceInquiryConfigOperation configOperation = new PhoneServiceInquiryConfigOperation(mType, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation request, NetworkOperation.OperationResult result) {
                if (result == null || result.getData() == null) {
                    operationExecutedFailed(request, null);
                    return;
                }
                PhoneServiceInquiryConfigOperation.InquiryConfig config = (PhoneServiceInquiryConfigOperation.InquiryConfig) result.getData();
                // mType is read when the response arrives, not when the request was sent, so the
                // cache slot follows the type that is current at that moment.
                if (PhoneOrderStatus.isDirect(mType)) {
                    mInquiryConfigForDirect = config;
                } else if (PhoneOrderStatus.isAppoint(mType)) {
                    mInquiryConfigForAppoint = config;
                }
                updateConfig(config);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation request, Exception ex) {
            }
        });
        getScheduler().sendOperation(configOperation);
    }

    private void updateConfig(PhoneServiceInquiryConfigOperation.InquiryConfig config) {
        if (config != null) {
            // HTML tips replace the type's default hint only when the config supplies them.
            if (!TextUtils.isEmpty(config.readme_before_buy)) {
                mTipsView.setText(Html.fromHtml(config.readme_before_buy));
            }
            if (PhoneOrderStatus.isDirect(mType) && config.phoneServiceInfo != null && !TextUtils.isEmpty(config.phoneServiceInfo.text)) {
                // The default drawable is set before any URL load, so it shows when the icon URL
                // is empty or still loading.
                mDirectTipIcon.setDefaultResourceId(AppResourceIds.DrawableRes2.icon_phone_direct_tip);
                if (!TextUtils.isEmpty(config.phoneServiceInfo.icon)) {
                    mDirectTipIcon.setImageURL(config.phoneServiceInfo.icon, getApplicationContext());
                }
                PriceFormatter.showTextViewContent(mDirectTipText, config.phoneServiceInfo.text, false);
                mDirectTipLayout.setVisibility(View.VISIBLE);
            } else {
                mDirectTipLayout.setVisibility(View.GONE);
            }
        }
    }

    private void renderPaymentInfo() {
        // The coupon is copied only for a positive id, and otherwise the freshly reset holder
        // keeps its defaults.
        if (mPaymentInfo.couponId > 0) {
            myCoupon.couponId = mPaymentInfo.couponId;
            myCoupon.couponPercent = mPaymentInfo.couponPercent;
        }

        if (null != mDoctorDetail) {
            mContentLayout.setVisibility(View.VISIBLE);
        }

        updateServiceDurationLayout();
    }

    private void updateServiceDurationLayout() {
        if(mPaymentInfo == null || mPaymentInfo.serviceDurationList == null || mPaymentInfo.serviceDurationList.isEmpty()) {
            return;
        }

        if(mServiceDurationListAdapter != null) {
            // Clearing before re-adding keeps rows from piling up when payment info reloads after
            // a type switch.
            mServiceDurationListAdapter.clearItems();
            mServiceDurationListAdapter.addGroup(mPaymentInfo.serviceDurationList, "");
            mServiceDurationListAdapter.notifyDataSetChanged();
        }
    }

    @ClickResponder(idStr = "phone_service_layout_appoint_time")
    protected void onAppointTimeSelectClick(View view) {
        // Refreshes the booked times with a blocking dialog, then opens the picker instead of
        // rerunning page setup.
        getPointTimeSet(true, true);
    }

    private void showSelectedTimeDialog() {
        PhoneServiceTimesNewFragment dateSelectFragment = new PhoneServiceTimesNewFragment();
        dateSelectFragment.setOnTimeSelectedListener(new PhoneServiceTimesNewFragment.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(PhoneHour phoneHour, PhoneHour.PhoneAskTime askTime) {
                // The tag value uses getDate and is what gets validated and sent. The visible text
                // uses getDateStr instead.
                String time = phoneHour.getDate() + " " + askTime.getTime();
                // A repeat pick keeps the previous text and tag and only shows a toast.
                if (matchPointTime(time)) {
                    ToastManager.getInstance(GarsavioApp.getAppContext()).showToast(AppResourceIds.StringRes2.phone_service_time_repeat);
                } else {
                    mAppointTimeView.setText(phoneHour.getDateStr() + " " + askTime.getTime());
                    mAppointTimeView.setTag(time);
                }
                boolean isDefaultText = TextUtils.isEmpty(mAppointTimeView.getText());
                // The placeholder prompt shows only while no time text is set.
                mChooseTimeTv.setVisibility(isDefaultText ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRecentTimeSelected(String time) {
                String displayText = "";
                String inputFormat = "yyyy-MM-dd HH:mm";
                SimpleDateFormat inputDateFormat = new SimpleDateFormat(inputFormat, Locale.getDefault());
                try {
                    // The field mRecentAvailableTime is parsed, not the time argument, and it is
                    // reshown as "MM月dd日 HH:mm". On a parse failure, the raw time argument is
                    // displayed instead.
                    Date inputDate = inputDateFormat.parse(mRecentAvailableTime);
                    if (inputDate != null) {
                        String outputFormat = "MM月dd日 HH:mm";
                        SimpleDateFormat outputDateFormat = new SimpleDateFormat(outputFormat, Locale.getDefault());
                        displayText = outputDateFormat.format(inputDate);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(displayText)) {
                    mAppointTimeView.setText(displayText);
                } else {
                    mAppointTimeView.setText(time);
                }
                // The tag always holds the raw time argument, whatever text is displayed.
                mAppointTimeView.setTag(time);
                boolean isDefaultText = TextUtils.isEmpty(mAppointTimeView.getText());
                mChooseTimeTv.setVisibility(isDefaultText ? View.VISIBLE : View.GONE);
            }
        });
        dateSelectFragment.setOnlineTimes(mInquiryHour);
        dateSelectFragment.setRecentAvailableTime(mRecentAvailableTime);
        showDialog(dateSelectFragment, PhoneServiceTimesNewFragment.class.getName());
    }

    @ClickResponder(idStr = "phone_service_btn_start")
    protected void onStartBtnClick(View view) {
        String phoneNum = mPhoneNumView.getText().toString();
        if (!isMobileNumber(phoneNum)) {
            showToast(AppResourceIds.StringRes2.phone_service_invalid_phonenum);
            return;
        }

        // A null tag means no time has been chosen. It is also reset to null after a failed server
        // check, which forces a new pick.
        String appointTime = (String)mAppointTimeView.getTag();
        if (null != mType && PhoneOrderStatus.isCanAppoint(mType) && null == appointTime) {
            showToast(AppResourceIds.StringRes2.phone_service_need_appointtime);
            return;
        }

        showChangePhoneNumerDialog(phoneNum, appointTime);
    }

    private void showChangePhoneNumerDialog(final String phoneNum, final String appointTime) {
        Context context = getBaseContext();

        CYAlertDialogFragment dialogFragment = new CYAlertDialogFragment();
        // The message is the prompt string followed by the entered number.
        dialogFragment.setMessage(context.getString(AppResourceIds.StringRes2.phone_pay_tip_title) + phoneNum)
                .setButtons(context.getString(AppResourceIds.StringRes2.phone_pay_tip_ok), context.getString(AppResourceIds.StringRes2.phone_pay_tip_cancel))
                .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the clicked button
                        if (which == 1) {
                            // Button index 1 goes on to payment, and index 0 reopens the keyboard
                            // so the number can be edited.
                            checkToPay(phoneNum, appointTime);
                        } else if (which == 0) {
                            mPhoneNumView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtils.showSoftKeyBoard(getApplicationContext(), mPhoneNumView);
                                }
                            }, 250);
                        }
                    }
                });
        dialogFragment.show(getSupportFragmentManager(), "refund");
    }


    /**
     * 有预约时间的服务，先校验时间是否可行，若可行则跳转到支付界面。
     * 不需要预约时间的服务，直接跳转到支付界面
     */
    private void checkToPay(final String phoneNum, final String appointTime) {
        // A null or empty type stops here without feedback.
        if (TextUtils.isEmpty(mType)) {
            return;
        }

        if (PhoneOrderStatus.isCanAppoint(mType)) {
            // A new loader is created on each tap, so the current time, phone and duration are checked.
            mAppointTimeModel = null;
            if (mAppointTimeModel == null) {
                mAppointTimeModel = new ValidatePhoneTimeLoader(mDoctorId, getDuration(), mPhoneNumView.getText().toString(), appointTime);
                mAppointTimeModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
                    @Override
                    public void onModelStatusChanged(BaseModel model, int status, Exception exception) {
                        // Only status 3 with data and status 5 dismiss the progress dialog. Any
                        // other status leaves it showing.
                        if (status == 3 && model.getData() != null) {
                            dismissProgressDialog();
                            CommonResult commonResult = (CommonResult) model.getData();
                            if (commonResult.success) {
                                goToPay(phoneNum, appointTime);
                            } else {
                                ToastManager.getInstance(getApplicationContext()).showErrorMsg(commonResult.errorMsg);
                                // Clearing both text and tag makes onStartBtnClick demand a new
                                // time.
                                mAppointTimeView.setText("");
                                mAppointTimeView.setTag(null);
                            }
                        } else if (status == 5) {
                            dismissProgressDialog();

                            showToast(AppResourceIds.StringRes2.phone_check_appoint_time_fail);
                        }
                    }
                });
                mAppointTimeModel.loadData();
            } else {
                mAppointTimeModel.loadData();
            }
            // The dialog is shown after loadData has been called, and it is dismissed only in the
            // listener above.
            showProgressDialog(getString(AppResourceIds.StringRes2.phone_check_appoint_time_loading));
        } else {
            goToPay(phoneNum, appointTime);
        }
    }

    private void goToPay(String phoneNum, String appointTime) {
        // The service type is always "inquiry", while arg_phone_type carries the actual mType.
        // Price and minutes come from the selected duration item, or 0 when none is selected.
        NV.o(this, DoctorServicePayActivity.class,
                "f4", mDoctorDetail.mDoctorId,
                "f5", mDoctorDetail.mDoctorName,
                "arg_service_type", "inquiry",
                "g8", mDoctorDetail.mAvatar,
                "arg_phone_type", mType,
                "arg_inquiry_minutes", getDuration(),
                "g9", getPayMoney(),
                "clinic_appoint_time", appointTime,
                "g12", phoneNum,
                "arg_coupon", mExtrenCoupon,
                "famous_doctor_from_type", mFamousDoctorFromType);
    }

    private double getPayMoney() {
        // With a selected item priced 30.0, the result is 30.0. With none selected, the result is
        // 0.
        return (mCurrentSelectedService == null) ? 0D : mCurrentSelectedService.price;
    }

    private int getDuration() {
        return (mCurrentSelectedService == null) ? 0 : mCurrentSelectedService.duration;
    }

    private boolean isMobileNumber(String number) {
        return AccountUtils.isCellphoneValid(number);
    }

    @ClickResponder(idStr = "phone_service_direct")
    protected void onDirectServiceClick(View view) {
        // Disabling the direct button marks it as the active type. The config is cached or
        // fetched, and then the page reloads for direct pricing.
        mAppointServiceButton.setEnabled(true);
        mDirectServiceButton.setEnabled(false);
        mType = "direct_phone";
        if(mInquiryConfigForDirect != null) {
            updateConfig(mInquiryConfigForDirect);
        } else {
            getInquiryConfig();
        }
        initViewByType();
    }

    @ClickResponder(idStr = "phone_service_appoint")
    protected void onAppointServiceClick(View view) {
        // The direct tip is hidden at once, because updateConfig shows it only for the direct
        // type.
        mDirectTipLayout.setVisibility(View.GONE);
        mAppointServiceButton.setEnabled(false);
        mDirectServiceButton.setEnabled(true);

        mType = "inquiry";
        if(mInquiryConfigForAppoint != null) {
            updateConfig(mInquiryConfigForAppoint);
        } else {
            getInquiryConfig();
        }
        initViewByType();
    }

    //======================内部类======================//

    private class CouponInfo {
        /**
         * Set only when the payment info carries a positive coupon id, and reset by initViewByType
         * on each type switch.
         */
        public int couponId;
        public double couponPercent;
    }
}
