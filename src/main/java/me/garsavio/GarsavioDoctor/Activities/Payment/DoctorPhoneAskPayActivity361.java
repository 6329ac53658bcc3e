/*
 * Deprecated payment screen for a phone consultation with one doctor, driven by intent arguments
 * or by a serializable al item under h18 that overrides them. On start it seeds the amount due,
 * hides the payment fragment, fills doctor name, picture, price, time and phone, sends an et for
 * queryDoctorPhonePayInfoUrl of the doctor id, and hands any known order id to the fragment.
 * Before paying, preCheckPayment checks the phone and, when an order already exists under a
 * different phone, sends a phone-change request instead. Orders are made from the typed phone,
 * date and time; a nonzero error code stops the flow, and success finishes and makes three NV.o
 * calls.
 */
package me.garsavio.GarsavioDoctor.Activities.Payment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Activities.AskDoctor.MineProblemDetailActivity;
import me.garsavio.GarsavioDoctor.Activities.Clinic.ClinicDoctorDetailActivity;
import me.garsavio.GarsavioDoctor.Activities.MainActivity2;
import me.garsavio.GarsavioDoctor.Fragment.Payment.PaymentFragment44;
import me.garsavio.GarsavioDoctor.Modules.DoctorService.ServiceHisTabActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.GarsavioDoctor.e.al;
import me.garsavio.GarsavioDoctor.m.ag;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.GarsavioDoctor.m.aj;
import me.garsavio.GarsavioDoctor.m.b.eb;
import me.garsavio.GarsavioDoctor.m.b.ec;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;

@ContentView(id = R.layout.activity_doc_phone_ask_pay)
@URLRegister(url = "garsavio://pay/phone_problem/")
@LoginRequired(entry=GarsavioLoginActivity40.class)
@Deprecated
public class DoctorPhoneAskPayActivity361  extends PaymentBaseActivity {

    @IntentArgs(key = "f4")
    private String mDoctorId;

    @IntentArgs(key = "f5")
    private String mDoctorName;

    @IntentArgs(key = "g8")
    private String mDoctorImageUrl;

    /**
     * Date of the slot; joined with mTime as "date time" wherever mTime is non-empty.
     */
    @IntentArgs(key = "h12")
    private String mDate;

    @IntentArgs(key = "h13")
    private String mTime;

    /**
     * Must hold a decimal integer, since setPayInfo passes it to Integer.valueOf; forced to "15"
     * when h18 is given.
     */
    @IntentArgs(key = "h15")
    private String mDuration = "15";

    @ViewBinding(id = R.id.phonepay_webimageview_portrait)
    private WebImageView mPortrait;

    @ViewBinding(id = R.id.phonepay_textview_name)
    private TextView mNameView;

    @ViewBinding(id = R.id.phonepay_textview_price)
    private TextView mPriceView;
    
    @ViewBinding(id = R.id.phonepay_textview_time)
    private TextView mTimeView;

    @ViewBinding(id = R.id.phonepay_textview_vip_price)
    TextView mVipPriceView;

    @ViewBinding(id = R.id.phonepay_edittext_phone)
    EditText mPhoneView;

    /**
     * Assigned in onContentViewSet; onContinueCreate calls hide and setOrderId on it, so that
     * lookup must have run first.
     */
    PaymentFragment44 mFragment;

    /**
     * Read for the starting amount due, the price line and paymentSuccess; setPayInfo writes the
     * price line only when this is positive.
     */
    int mPhonePrice;
    
    protected int mNeedPay;

    private String mOrderId;

    private String mProblemId;

    /**
     * Phone tied to the current order; preCheckPayment compares the typed phone against it to spot
     * a change.
     */
    String mCellPhone;

    protected int mVipCost;
    
    /**
     * Sends the typed phone, the existing order id and the slot text (just the date when mTime is
     * empty) as an m.b.i with an e callback, under a progress dialog tagged "order".
     */
    private void changePhone() {
        ProgressDialogFragment dlgFragment = new ProgressDialogFragment();
        dlgFragment.setTitle(getString(R.string.generating_order));
        this.showDialog(dlgFragment, "order");
        
        String newPhone = mPhoneView.getText().toString();
        getScheduler().sendOperation(
                new me.garsavio.GarsavioDoctor.m.b.i(newPhone, mOrderId,
                        TextUtils.isEmpty(mTime) ? mDate : mDate + " " + mTime, new e(this)));
    }

    private boolean isValidPhoneNumber(String phone) {
        // Exactly 11 characters are needed, so a 10-digit entry fails here with the
        // invalid_phone_not_11 toast.
        if (phone.length() != 11) {
            Toast.makeText(this, R.string.invalid_phone_not_11, Toast.LENGTH_SHORT).show();
            return false;
        }

        // Only '0' to '9' pass; the first space, dash or plus sign ends the check with the
        // invalid_phone toast.
        for (int i = 0; i < phone.length(); i++) {
            if (phone.charAt(i) < '0' || phone.charAt(i) > '9') {
                Toast.makeText(this, R.string.invalid_phone, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private void queryBalance() {
        ProgressDialogFragment dlgFragment = new ProgressDialogFragment();
        dlgFragment.setTitle(getString(R.string.loading));
        this.showDialog(dlgFragment, "loading");
        
        f payCallback = new f(this);
        getScheduler().sendOperation(
                new et(ag.queryDoctorPhonePayInfoUrl(mDoctorId),
                        me.garsavio.GarsavioDoctor.Data40.d.c_2.class, payCallback));
    }

    @Override
    protected void onContentViewSet() {
        super.onContentViewSet();
        
        mFragment = (PaymentFragment44)getSupportFragmentManager().findFragmentById(R.id.phoneask_fragment_pay);
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();
        
        // getExtras() is used without a null check; when h18 is present its values replace those
        // set by super.parseExtras, including order and problem ids, which changes
        // needCreateNewOrder and preCheckPayment.
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("h18")) {
            al phonePayItem = (al) extras.getSerializable("h18");
            mDoctorId = phonePayItem.getDoctorId();
            mDoctorName = phonePayItem.getDoctorName();
            mDoctorImageUrl = phonePayItem.getDoctorImageUrl();
            mOrderId = phonePayItem.getOrderId();
            mProblemId = phonePayItem.getProblemId();
            mDuration = "15";
            mDate = phonePayItem.getTime();
            mVipCost = phonePayItem.getCost();
        }
    }

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        
        mNeedPay = mPhonePrice;

        mFragment.hide();
        
        setPayInfo();
        queryBalance();
        setTitle(R.string.doc_phone_pay_title);
        
        // Passes the order id from h18, or null when that extra was absent.
        mFragment.setOrderId(mOrderId);
    }

    final void setPayInfo() {
        mPortrait.setImageURL(mDoctorImageUrl, false, this);
        mNameView.setText(mDoctorName + "医生");
        // The joined format must take an int price, then an int duration, e.g. mPhonePrice and
        // Integer.valueOf("15").
        String priceFormat = getString(R.string.phonepay_price) + getString(R.string.phonepay_price_unit);
        if (mPhonePrice > 0) {
            mPriceView.setText(String.format(priceFormat, mPhonePrice, Integer.valueOf(mDuration)));
        }
        
        if (TextUtils.isEmpty(mTime)) {
            mTimeView.setText(mDate);
        } else {
            mTimeView.setText(mDate + " " + mTime);
        }

        // The phone saved under preference p2 comes first; with none saved, account type 0 uses
        // the username as the phone, and any other type leaves mCellPhone null and the field
        // unfilled.
        String cellPhone = (String) PreferenceUtils.get(this, "p2", "");
        if (TextUtils.isEmpty(cellPhone)) {
            if (me.garsavio.GarsavioDoctor.r.a_2.getUser(this).getAccountType() == 0) {
                mCellPhone = me.garsavio.GarsavioDoctor.r.a_2.getUser(this)
                        .getUsername();
                mPhoneView.setText(me.garsavio.GarsavioDoctor.r.a_2.getUser(this).getUsername());
            }
        } else {
            mCellPhone = cellPhone;
            mPhoneView.setText(cellPhone);
        }
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    protected boolean didPaidByBalance(Object result) {
        ec orderResult = (ec) result;
        // Records the phone this order was made with, for later change checks in preCheckPayment.
        mCellPhone = mPhoneView.getText().toString();
        mProblemId = orderResult.problemId;
        mOrderId = orderResult.orderId;
        mNeedPay = orderResult.needPay;

        return orderResult.paidByBalance;
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected ai getBalancePayOperation(aj callback) {
        return null;
    }

    @Override
    protected ai getCreateOrderOperation(String payMethod, aj callback) {
        // The phone is read from the field at order time, so edits made before paying are used.
        mCellPhone = mPhoneView.getText().toString();
        return new eb(payMethod, mDoctorId,
                mDate, mTime, mCellPhone, callback);
    }

    @Override
    protected int getNeedPay() {
        return mNeedPay;
    }

    @Override
    protected String getOrderId() {
        return mOrderId;
    }

    @Override
    protected String getOrderTitle() {
        return String.format(Locale.getDefault(), getString(R.string.doctor_phone_order_title), mDoctorName);
    }

    @Override
    protected me.garsavio.GarsavioDoctor.Data40.d.b_2 getOrderType() {
        return me.garsavio.GarsavioDoctor.Data40.d.b_2.ORDER_TYPE_TELEPHONE;
    }

    @Override
    protected PaymentFragment44 getPaymentFragment() {
        return mFragment;
    }

    @Override
    protected boolean needCreateNewOrder(int payMethod) {
        // Saves the typed phone under p2 for the next prefill; a new order is needed only while
        // mProblemId is empty, so not after h18 or an earlier result gave one.
        PreferenceUtils.set(this, "p2", mPhoneView.getText().toString());
        return TextUtils.isEmpty(mProblemId);
    }

    @Override
    protected boolean shouldGotoPay(Object result) {
        // The result must be an ec instance; error code 0 lets payment go on, any other value
        // shows generate_order_failed and stops.
        int errCode = ((ec)result).errCode;
        if (errCode != 0) {
            showToast(R.string.generate_order_failed);
            return false;
        } else {
            return true;
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected boolean shouldPayByBalance(Object result) {
        return false;
    }

    /**
     * finish() runs first, then NV.o gets MainActivity2 with f0=0, ServiceHisTabActivity with
     * f0="p", and the detail activity with the problem id, h0=8 and the price under g9.
     */
    @Override
    protected void paymentSuccess() {
        finish();

        NV.o(this, MainActivity2.class, "f0", 0);
        NV.o(this, ServiceHisTabActivity.class, "f0", "p");
        NV.o(this, MineProblemDetailActivity.class, "f1", mProblemId, "h0", 8,
                "g9", mPhonePrice);
    }

    @ClickResponder(idStr = "phonepay_webimageview_portrait")
    protected void gotoDoctorDetail(View v) {
        NV.o(this, ClinicDoctorDetailActivity.class, "f4", mDoctorId);
    }

    @Override
    protected boolean preCheckPayment() {
        String phone = mPhoneView.getText().toString();
        // An invalid phone has already shown its toast and falls through to return false. A valid
        // phone that differs from the one on an existing order calls changePhone and also returns
        // false, so payment waits. Only a valid phone with no order yet, or the same phone,
        // returns true.
        if (!isValidPhoneNumber(phone)) {
        } else if (!TextUtils.isEmpty(mOrderId) && !TextUtils.isEmpty(mCellPhone)
                && !mCellPhone.equals(phone)) {
            changePhone();
        } else {
            return true;
        }
        return false;
    }
    /**
     * Union, phone-balance and phone payment options are all turned off for this screen.
     */
    @Override
    protected boolean canShowUnionPay(){
        return false;
    }
    @Override
    protected boolean canShowPhoneBalancePay(){
        return false;
    }
    @Override
    protected boolean canShowPhonePay() {
        return false;
    }
    
}
