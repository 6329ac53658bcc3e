/*
 * Pays for a doctor service of type graph or inquiry through the shared payment fragment and
 * routes to a follow-up screen on success. On create it hides the fragment and the doctor info.
 * init then builds an InquiryPayGoods from the extras plus coupon arguments and starts the
 * fragment with this activity as listener. The price query callback either reveals the price and
 * the fragment or closes the screen on an error message. The payment callback broadcasts the
 * success, opens a screen chosen by service type and famous-doctor checks, and finishes.
 */
package me.garsavio.askdoc.DoctorService.ServicePay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.askdoc.DoctorService.AskDoctor.StartAskFamousActivity;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneOrderStatus;
import me.garsavio.askdoc.DoctorService.PhoneService.PhonePaySuccessActivity;
import me.garsavio.askdoc.R;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.CouponContent;
import me.garsavio.payment.CommonPaymentFragment;
import me.garsavio.payment.data.OrderStatus;
import me.garsavio.payment.data.PaymentGoods;
import me.garsavio.payment.data.PaymentInfo;

@LoginRequired
@URLRegister(url = "garsavio://pay/doc_text_problem/")
@ContentView(idStr = "activity_doc_text_ask_pay")
public class DoctorServicePayActivity extends CYSupportNetworkActivity implements CommonPaymentFragment.PayListener {

    /**
     * Compared against mFrom to mark a famous-doctor graph order.
     */
    public static final String FAMOUS_DOCTOR_GRAPH_TYPE = "famous_doctor_diagnosis";
    /**
     * Compared against mPhoneType to mark a famous-doctor inquiry order.
     */
    public static final String FAMOUS_DOCTOR_INQUIRY_TYPE = "famous_doctor";

    @IntentArgs(key = "arg_service_type")
    public String mServiceType = "graph";
    @IntentArgs(key = "f4")
    protected String mDoctorId;
    @IntentArgs(key = "f5")
    protected String mDoctorName;
    @IntentArgs(key = "g8")
    protected String mImageUrl;
    @IntentArgs(key = "g9")
    protected double mPrice;
    @IntentArgs(key = "k1")
    protected String mFrom;
    @IntentArgs(key = "famous_doctor_from_type")
    protected String mFamousDoctorFromType;
    @IntentArgs(key = "arg_phone_type")
    protected String mPhoneType;
    @IntentArgs(key = "arg_inquiry_minutes")
    protected int mInquiryMinutes;
    @IntentArgs(key = "g12")
    protected String mPhoneNo;
    @IntentArgs(key = "clinic_appoint_time")
    protected String mAppointTime;
    @IntentArgs(key = "arg_coupon")
    protected CouponContent mMyCoupon;
    @IntentArgs(key = "fc")
    protected String mPreProblemId;
    @IntentArgs(key = "is_special_service")
    protected boolean mIsSpecialService = false;

    @ViewBinding(idStr = "text_pay_doc_info")
    protected View mDocInfoView;
    @ViewBinding(idStr = "doctor_name")
    protected TextView mNameView;
    @ViewBinding(idStr = "price")
    protected TextView mPriceView;
    @ViewBinding(idStr = "title")
    protected TextView mServiceName;
    @ViewBinding(idStr = "textask_fragment_pay")
    CommonPaymentFragment mPaymentFragment;

    private InquiryPayGoods mGoods;
    private String mProblemId;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(getString(R.string.pay_for_service));

        // Both stay hidden until onQueryPaymentInfoReturn succeeds; if the query fails they are
        // never shown.
        mPaymentFragment.hide();
        mDocInfoView.setVisibility(View.GONE);
        init();
    }

    private void init() {
        mGoods = new InquiryPayGoods(mServiceType);
        mGoods.doctorId = mDoctorId;
        // Without a coupon the id sent is 0.
        mGoods.couponId = (mMyCoupon != null) ? mMyCoupon.id : 0;
        mGoods.mPreProblemId = mPreProblemId;
        mGoods.mIsSpecialService = mIsSpecialService;
        mGoods.mFrom = mFrom;
        mGoods.mFamousDoctorFromType = mFamousDoctorFromType;
        // Only graph and inquiry set a coupon type (1042 and 1043); any other service type keeps 0
        // and leaves the title label and phone fields untouched. Example: type inquiry with phone
        // type famous_doctor gives 1043 and the famous inquiry label.
        int couponType = 0;
        if (TextUtils.equals(mServiceType, "graph")) {
            couponType = 1042;
            // Only the graph path sets showPay; the inquiry path leaves it unset here.
            mGoods.showPay = mPrice;
            mServiceName.setText(isFamousGraph() ? R.string.famous_graph : R.string.text_problem);
        } else if (TextUtils.equals(mServiceType, "inquiry")) {
            couponType = 1043;
            mServiceName.setText(isFamousInquiry() ? R.string.famous_inquiry : R.string.phone_problem);
            mGoods.inquiryMinutes = mInquiryMinutes;
            mGoods.phone = mPhoneNo;
            mGoods.appointTime = mAppointTime;
            // Phone types that PhoneOrderStatus.isCanAppoint accepts are sent as inquiry, and all
            // others as direct_phone.
            mGoods.phoneType = PhoneOrderStatus.isCanAppoint(mPhoneType) ? "inquiry" : "direct_phone";
        }

        // The coupon args carry the coupon type chosen above, the price, the service type and the
        // doctor id; without a coupon the title is an empty string.
        final PaymentGoods.CouponArgs couponArgs = new PaymentGoods.CouponArgs(couponType, mPrice, mServiceType, mDoctorId);
        couponArgs.setReCheckUp(isReCheckup());
        couponArgs.couponTitle = mMyCoupon != null ? mMyCoupon.title : "";
        mGoods.setCouponArgs(couponArgs);

        mPaymentFragment.setGarsavioGoods(mGoods);
        mPaymentFragment.setPayListener(this);
        mPaymentFragment.start();
        mNameView.setText(mDoctorName);
    }

    /**
     * Famous inquiry is judged from mPhoneType, while famous graph is judged from mFrom.
     */
    private boolean isFamousInquiry() {
        return TextUtils.equals(mPhoneType, FAMOUS_DOCTOR_INQUIRY_TYPE);
    }

    private boolean isFamousGraph() {
        return TextUtils.equals(mFrom, FAMOUS_DOCTOR_GRAPH_TYPE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike the clinic screen, this one forwards request code 10 to the fragment only when
        // the result is RESULT_OK, so cancelled results are not passed on.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    if (mPaymentFragment != null) {
                        mPaymentFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }

    @Override
    public void onQueryPaymentInfoReturnFinish(boolean isSuccess, PaymentInfo info) {

    }

    @Override
    public void onQueryPaymentInfoReturn(boolean isSuccess, PaymentInfo info) {
        // On success the cost is formatted and followed by the yuan string, then the hidden views
        // are revealed.
        if (isSuccess) {
            mPriceView.setText(PriceFormatter.formatDoublePrice(info.cost) + getString(R.string.yuan));
            mGoods.mIsSpecialService = mIsSpecialService;
            mDocInfoView.setVisibility(View.VISIBLE);
            mPaymentFragment.show();
        } else if (!TextUtils.isEmpty(info.errorMsg)) {
            ToastManager.getInstance(GarsavioApp.getAppContext()).showToast(info.errorMsg);
            finish();
        }
    }

    @Override
    public void onPaymentReturn(boolean isSuccess, OrderStatus status) {
        if (isSuccess) {
            // A local broadcast announces the purchase before any navigation; the problem id for
            // the next screen comes from the returned order status.
            final Intent serviceIntent = new Intent("me.garsavio.GarsavioIntent.ACTION_DOCTOR_BUY_SERVICE_SUCCESS");
            LocalBroadcastManager.getInstance(this).sendBroadcast(serviceIntent);
            mProblemId = status.mProblemId;
            // Graph orders open StartAskFamousActivity for famous doctors, and otherwise a web
            // view on the questionnaire path with the problem id filled into the query. Inquiry
            // orders open PhonePaySuccessActivity, and other types open nothing.
            if (TextUtils.equals(mServiceType, "graph")) {
                if (isFamousGraph()) {
                    NV.o(this, StartAskFamousActivity.class, "f1", mProblemId);
                } else {
                    String uriString = String.format("/clinic/v4/questionnaire/detail_user/?problem_id=%s", mProblemId);
                    final Intent intent = new Intent(this, CommonWebViewActivity40.class);
                    intent.putExtra("z5", uriString);
                    intent.putExtra("ARG_AUTO_SET_TITLE", true);
                    startActivity(intent);
                }

            } else if (TextUtils.equals(mServiceType, "inquiry")) {
                NV.o(this, PhonePaySuccessActivity.class, "h14", mProblemId, "arg_phone_type", mPhoneType);
            }
            // Coupon lists are told to refresh after every successful payment, whichever screen
            // was opened.
            final Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_REFRESH_COUPON_LIST");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            // The next screen is started first, then this one sets its result and finishes. The
            // toast shows 500 ms later.
            setResult(RESULT_OK);
            finish();
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    showToast("支付成功！");
                }
            }, 500);
        } else {
            showToast(getString(R.string.payment_finished_failed), Toast.LENGTH_SHORT, Gravity.CENTER,
                    R.drawable.toast_status_failed);
        }
    }

    /**
     * True only for a stored coupon with a positive id whose service type contains re_checkup; no
     * coupon gives false.
     */
    private boolean isReCheckup() {
        return mMyCoupon != null && mMyCoupon.id > 0 && mMyCoupon.serviceType.contains("re_checkup");
    }
}
