/*
 * Pays for a phone consultation with one doctor at one time slot. The booking data comes from the
 * intent extras, or from a serialized PhoneOrder under "h18", which also supplies existing order
 * and problem ids. On create it shows the doctor, price, time and a contact number, then requests
 * payment info for the doctor. shouldPayByBalance and getBalancePayOperation turn balance payment
 * off. preCheckPayment checks the typed number and, when an order already exists and the number
 * differs, sends a phone change instead of paying. After an order is created, didPaidByBalance
 * stores the returned problem id, order id and amount. paymentSuccess closes this screen and opens
 * the service screens.
 */
package me.garsavio.askdoc.DoctorService.ServicePay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorDetailActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.History.ServiceHistoryActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.MineProblemDetailActivity;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneOrder;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.ApiUrls;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ApiOperation;
import me.garsavio.model.network.weboperations.ChangePhoneOperation;
import me.garsavio.model.user.User;
import me.garsavio.payment.PaymentBaseActivity;
import me.garsavio.payment.PaymentFragment44;
import me.garsavio.payment.data.PaymentInfoResult;
import me.garsavio.payment.operations.PutNewOrderOperation;
import me.garsavio.payment.data.OrderTypes;

@Deprecated
@ContentView(idStr = "activity_doc_phone_ask_pay")
@LoginRequired
@URLRegister(url = "garsavio://pay/phone_problem/")
public class DoctorPhoneAskPayActivity361 extends PaymentBaseActivity {

    @IntentArgs(key = "f4")
    protected String mDoctorId;

    @IntentArgs(key = "f5")
    protected String mDoctorName;

    @IntentArgs(key = "g8")
    protected String mDoctorImageUrl;

    @IntentArgs(key = "h12")
    protected String mDate;

    @IntentArgs(key = "h13")
    protected String mTime;

    /**
     * The value must parse as a decimal integer, because setPayInfo passes it through
     * Integer.valueOf.
     */
    @IntentArgs(key = "h15")
    protected String mDuration = "15";

    protected String mProblemId;
    protected String mOrderId;
    protected int mNeedPay;
    /**
     * The price is shown only when it is above zero, and onContinueCreate copies it into mNeedPay
     * as the starting amount.
     */
    protected int mPhonePrice;
    protected int mVipCost;

    /**
     * Last number saved or used for the order. preCheckPayment compares it with the typed text to
     * decide whether a phone change is needed.
     */
    protected String mCellPhone;

    @ViewBinding(idStr = "phonepay_webimageview_portrait")
    protected WebImageView mPortrait;

    @ViewBinding(idStr = "phonepay_textview_name")
    protected TextView mNameView;

    @ViewBinding(idStr = "phonepay_textview_price")
    protected TextView mPriceView;

    @ViewBinding(idStr = "phonepay_textview_vip_price")
    protected TextView mVipPriceView;

    @ViewBinding(idStr = "phonepay_textview_time")
    protected TextView mTimeView;

    @ViewBinding(idStr = "phonepay_edittext_phone")
    protected EditText mPhoneView;

    @ViewBinding(idStr = "phoneask_fragment_pay")
    PaymentFragment44 mFragment;

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // This is only the starting amount; didPaidByBalance replaces it with needPay from the
        // order reply.
        mNeedPay = mPhonePrice;
        mFragment.hide();

        setPayInfo();
        queryBalance();
        setTitle(AppResourceIds.StringRes.doc_phone_pay_title);
        // mOrderId is set here only when parseExtras found a PhoneOrder; otherwise it is still
        // null.
        mFragment.setOrderId(mOrderId);
    }

    @Override
    protected void parseExtras() {
        // The annotated extras are read first, so a PhoneOrder under "h18" overrides the doctor,
        // order and date fields they set.
        super.parseExtras();
        Bundle bundle = getIntent().getExtras();
        if (!(bundle.containsKey("h18"))) {
            return;
        }

        PhoneOrder order = (PhoneOrder) bundle.getSerializable("h18");
        mDoctorId = order.getDoctorId();
        mDoctorName = order.getDoctorName();
        mDoctorImageUrl = order.getDoctorImageUrl();
        mOrderId = order.getOrderId();
        mProblemId = order.getProblemId();
        // The duration is reset to "15" whatever the extras held, and mDate takes the order's time
        // while mTime is left as it was.
        mDuration = "15";
        mDate = order.getTime();
        mVipCost = order.getCost();
    }

    final void setPayInfo() {
        mPortrait.setImageURL(mDoctorImageUrl, this); // 医生头像

        mNameView.setText(mDoctorName + "医生"); // 医生名字

        String phoneformat = getString(AppResourceIds.StringRes.phonepay_price);
        phoneformat += getString(AppResourceIds.StringRes.phonepay_price_unit);
        if (mPhonePrice > 0) { // 价格
            // Trace: mPhonePrice 30 and mDuration "15" format the combined price and unit string
            // with the arguments 30 and 15.
            mPriceView.setText(String.format(phoneformat, mPhonePrice, Integer.valueOf(mDuration)));
        }

        // With no separate time, only mDate is shown; otherwise the two are joined by one space.
        if (TextUtils.isEmpty(mTime)) { // 时间
            mTimeView.setText(mDate);
        } else {
            mTimeView.setText(mDate + " " + mTime);
        }

        // A number saved earlier by needCreateNewOrder wins. Without one, the username is used as
        // the number, but only for account type 0.
        String phoneStr = PreferenceUtils.get(this, "me.garsavio.model.app.PK.KEY_ASK_PHONE", "");
        if (TextUtils.isEmpty(phoneStr)) {
            if (User.getUser(this.getApplicationContext()).getAccountType() == 0) {
                mCellPhone = User.getUser(this.getApplicationContext()).getUsername();
                mPhoneView.setText(User.getUser(this.getApplicationContext()).getUsername());
            }
        } else {
            mCellPhone = phoneStr;
            mPhoneView.setText(phoneStr);
        }
    }

    @ClickResponder(idStr = "phonepay_webimageview_portrait")
    protected void gotoDoctorDetail(View v) {
        NV.o(this, ClinicDoctorDetailActivity.class, "f4", mDoctorId);
    }

    private boolean isValidPhoneNumber(String phone) {
        // A valid number has exactly 11 characters, all ASCII digits. For example, "1234567890a"
        // passes the length check but fails on its last character, and each failure shows its own
        // toast.
        if (phone.length() != 11) {
            Toast.makeText(this, AppResourceIds.StringRes.invalid_phone_not_11, Toast.LENGTH_SHORT).show();
            return false;
        }
        for (int i = 0; i < phone.length(); i++) {
            if ((phone.charAt(i) < '0') || (phone.charAt(i) > '9')) {
                Toast.makeText(this, AppResourceIds.StringRes.invalid_phone, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    private void changePhone() {

        // The progress dialog uses the tag "order", separate from the "loading" dialog of
        // queryBalance.
        showDialog(new ProgressDialogFragment().setTitle(getString(AppResourceIds.StringRes.generating_order)),
                "order");

        String phone = mPhoneView.getText().toString();
        // The edited number is sent with the existing order id and a single "date time" string,
        // or the date alone when there is no time.
        getScheduler().sendOperation(
                new ChangePhoneOperation(phone, mOrderId,
                        TextUtils.isEmpty(mTime) ? mDate : mDate + " " + mTime, new ChangePhoneCallback(this)));
    }

    private void queryBalance() {

        showDialog(new ProgressDialogFragment().setTitle(getString(AppResourceIds.StringRes.loading)), "loading");

        PhoneBalanceCallback callback = new PhoneBalanceCallback(this);
        // The payment info is requested per doctor, so mDoctorId must already be set from the
        // extras.
        getScheduler().sendOperation(new ApiOperation(ApiUrls.queryDoctorPhonePayInfoUrl(mDoctorId),
                PaymentInfoResult.class, callback));
    }

    @Override
    protected String getOrderId() {
        return mOrderId;
    }

    @Override
    protected int getOrderType() {
        return OrderTypes.PaymentOrderTypes.ORDER_TYPE_TELEPHONE;
    }

    @Override
    protected String getOrderTitle() {
        // The doctor's name is put into the localized order title using the default locale.
        String title = String.format(Locale.getDefault(),
                getString(AppResourceIds.StringRes.doctor_phone_order_title), mDoctorName);
        return title;
    }

    @Override
    protected boolean canShowUnionPay() {
        return false;
    }

    @Override
    protected float getNeedPay() {
        return mNeedPay;
    }

    @Override
    protected NetworkOperation getBalancePayOperation(NetworkOperation.OperationCallback listener) {
        return null; // Don't pay by balance
    }

    @Override
    protected boolean shouldPayByBalance(Object object) {
        return false; // Don't pay by balance
    }

    @Override
    protected NetworkOperation getCreateOrderOperation(String orderId,
                                                       NetworkOperation.OperationCallback listener) {
        // The number is read from the field at order creation, so the order carries what the user
        // typed last.
        mCellPhone = mPhoneView.getText().toString();
        return new PutNewOrderOperation(orderId, mDoctorId, mDate, mTime, mCellPhone, listener);
    }

    @Override
    protected boolean didPaidByBalance(Object object) {
        // The object must be a PutNewOrderOperation.OrderInfo, or this cast throws
        // ClassCastException.
        PutNewOrderOperation.OrderInfo orderInfo = (PutNewOrderOperation.OrderInfo) object;
        mCellPhone = mPhoneView.getText().toString();
        // Storing the problem id here makes needCreateNewOrder return false on later attempts, so
        // the order is reused.
        mProblemId = orderInfo.problemId;
        mOrderId = orderInfo.orderId;
        mNeedPay = orderInfo.needPay;
        return orderInfo.paidByBalance;
    }

    @Override
    protected boolean shouldGotoPay(Object object) {
        PutNewOrderOperation.OrderInfo orderInfo = (PutNewOrderOperation.OrderInfo) object;
        // Any non-zero errCode shows a toast and stops payment.
        if (orderInfo.errCode != 0) {
            showToast(AppResourceIds.StringRes.generate_order_failed);
            return false;
        }

        return true;
    }

    @Override
    protected boolean preCheckPayment() {
        String phoneStr = mPhoneView.getText().toString();
        // An invalid number has already shown its toast and falls through to false. If an order
        // exists and the typed number differs from mCellPhone, for example a saved "A" and a typed
        // "B", the phone change is sent and payment waits. Only the remaining case returns true.
        if (!isValidPhoneNumber(phoneStr)) {
        } else if (!TextUtils.isEmpty(mOrderId) && !TextUtils.isEmpty(mCellPhone)
                && !mCellPhone.equals(phoneStr)) {
            changePhone();
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected boolean needCreateNewOrder(int method) {
        // The typed number is saved on every call, so the next visit pre-fills it in setPayInfo.
        PreferenceUtils.set(this, "me.garsavio.model.app.PK.KEY_ASK_PHONE", mPhoneView.getText().toString());
        // A new order is needed only when no problem id is known yet, whether it would come from a
        // PhoneOrder or from an earlier order reply.
        return TextUtils.isEmpty(mProblemId);
    }

    @Override
    protected PaymentFragment44 getPaymentFragment() {
        return mFragment;
    }

    @Override
    protected void paymentSuccess() {
        // This screen finishes first, then three screens open in order, the last one with the new
        // problem id and the phone price.
        finish();
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE");
        NV.o(this, ServiceHistoryActivity.class, "SERVICE_FLAG", 2);
        NV.o(this, MineProblemDetailActivity.class, "f1", mProblemId, "h0",
                8, "g9",
                mPhonePrice);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only an OK result with request code 10 is passed on to the fragment, and only when
            // the fragment is bound.
            if (requestCode == 10 && mFragment != null) {
                mFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
