/*
 * Places a telephone consultation order and pays for it on top of PaymentBaseActivity. On creation
 * it attaches a DoctorPhoneAskSelectTimeFragment, which collects the phone number, date and time,
 * and it queries the doctor's phone pay info. The overrides supply the payment flow with its data:
 * preCheckPayment validates the form and may first change an existing order,
 * getCreateOrderOperation builds a new order, and didPaidByBalance copies the returned ids and
 * amount due into fields. paymentSuccess then closes the screen and opens the question screen for
 * the paid problem.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import java.util.Locale;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.askdoc.R;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.UrlHelper;
import me.garsavio.model.network.weboperations.ApiOperation;
import me.garsavio.model.network.weboperations.ChangePhoneOperation;
import me.garsavio.model.utils.StatisticsHelper;
import me.garsavio.payment.PaymentBaseActivity;
import me.garsavio.payment.PaymentFragment44;
import me.garsavio.payment.data.PaymentInfoResult;
import me.garsavio.payment.data.PaymentOrder.PaymentOrderTypes;
import me.garsavio.payment.operations.PutNewOrderOperation;

@ContentView(idStr = "activity_doctor_phone_pay_470")
@LoginRequired
@URLRegister(url = "garsavio://clinic/doctor/ask/phone/pay")
/**
 * 由该Activity完成 电话咨询的下单以及支付， 具体时间的选择通过 {@link DoctorPhoneAskSelectTimeFragment} 完成
 */
public class DoctorPhoneAskPayActivity extends PaymentBaseActivity {

    @IntentArgs(key = "f4")
    protected String mDoctorId;

    /**
     * Non-empty when an order already exists, in which case a changed form makes preCheckPayment
     * send modifyOrder. didPaidByBalance replaces it with the returned id.
     */
    @IntentArgs(key = "h14")
    protected String mOrderId;

    /**
     * While this is empty, needCreateNewOrder asks for a new order. didPaidByBalance fills it, and
     * paymentSuccess passes it on.
     */
    @IntentArgs(key = "f1")
    protected String mProblemId;

    protected PaymentFragment44 mFragment;

    protected DoctorPhoneAskSelectTimeFragment mSelectTimeFragment;

    @IntentArgs(key = "f5")
    public String mDoctorName;

    protected int mNeedPay;

    protected int mVipCost;

    int mPhonePrice;

    @Override
    protected boolean checkPrerequisite() {
        // If resources disable both payment channels, a toast is shown and the base checks are
        // skipped.
        if(isTelAskDisabled()) {
            showToast("该版本目前不支持电话咨询");
            return false;
        }

        return super.checkPrerequisite();
    }

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = getClass().getName();

        // The fragment is looked up by the class-name tag so that, when the activity is recreated,
        // the instance restored by the FragmentManager is reused instead of a second one being
        // added.
        DoctorPhoneAskSelectTimeFragment selectTimeFragment = (DoctorPhoneAskSelectTimeFragment)fragmentManager.findFragmentByTag(tag);
        if(selectTimeFragment == null) {
            selectTimeFragment = getSelectTimeFragment();
            // Gives the fragment the same intent extras, so it sees the doctor and order arguments
            // this activity received.
            selectTimeFragment.setArguments(getIntent().getExtras());
            selectTimeFragment.mLoadingFragment = (GarsavioLoadingFragment)fragmentManager.findFragmentById(R.id.fragment_loading);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.doctor_phone_pay_linearlayout_select_time, selectTimeFragment, tag);
            transaction.commit();
        }
        mSelectTimeFragment = selectTimeFragment;

        mFragment.hide();
        queryBalance();

        mFragment.setOrderId(mOrderId);

        StatisticsHelper.getInstance(this).addEvent("购买电话咨询");
    }

    public DoctorPhoneAskSelectTimeFragment getSelectTimeFragment() {
        mSelectTimeFragment = new DoctorPhoneAskSelectTimeFragment();
        return mSelectTimeFragment;
    }

    protected void queryBalance() {
        // Shows a progress dialog tagged "loading" and requests the doctor's phone pay info.
        // PaymentInfoCallback receives the resulting PaymentInfoResult.
        this.showDialog(new ProgressDialogFragment().setTitle(getString(R.string.loading)), "loading");
        getScheduler().sendOperation(new ApiOperation(UrlHelper.queryDoctorPhonePayInfoUrl(mDoctorId), PaymentInfoResult.class,
                new PaymentInfoCallback(this)));
    }

    private void modifyOrder() {
        this.showDialog(new ProgressDialogFragment().setTitle(getString(R.string.generating_order)), "order");
        String phone = mSelectTimeFragment.getPhoneNum();
        // The time string is the fragment's date and time joined by one space: a date D and a time
        // T give "D T".
        String time = mSelectTimeFragment.getDate() + " " + mSelectTimeFragment.getTime();
        getScheduler().sendOperation(new ChangePhoneOperation(phone, mOrderId, time, new OrderCreateCallback(this)));
    }

    @Override
    protected String getOrderId() {
        return mOrderId;
    }

    @Override
    protected int getOrderType() {
        return PaymentOrderTypes.ORDER_TYPE_TELEPHONE;
    }

    @Override
    protected String getOrderTitle() {
        if (mSelectTimeFragment != null && mSelectTimeFragment.mDoctorDetail != null) {
            // Uses the doctor name from the fragment's loaded detail, and gives an empty title
            // until that detail exists.
            return String.format(Locale.getDefault(), getString(R.string.doctor_phone_order_title), mSelectTimeFragment.mDoctorDetail.mDoctorName);
        } else {

            return "";
        }
    }

    @Override
    protected boolean canShowUnionPay() {
        return true;
    }

    @Override
    protected float getNeedPay() {
        return mNeedPay;
    }

    @Override
    protected NetworkOperation getBalancePayOperation(NetworkOperation.OperationCallback listener) {
        return null;
    }

    @Override
    protected NetworkOperation getCreateOrderOperation(String paykey, NetworkOperation.OperationCallback listener) {
        // Calls orderModified on the fragment before building the order from the pay key, doctor
        // id, date, time and phone number.
        String phoneNum = mSelectTimeFragment.getPhoneNum();
        mSelectTimeFragment.orderModified();
        return new PutNewOrderOperation(paykey, mDoctorId, mSelectTimeFragment.getDate(), mSelectTimeFragment.getTime(), phoneNum, listener);
    }

    @Override
    protected boolean shouldPayByBalance(Object result) {
        return false;
    }

    @Override
    protected boolean didPaidByBalance(Object result) {
        // The result must be a PutNewOrderOperation.OrderInfo, or the cast throws. Its problem id,
        // order id and amount due overwrite the fields that paymentSuccess and getNeedPay read.
        PutNewOrderOperation.OrderInfo orderInfo = (PutNewOrderOperation.OrderInfo) result;
        mProblemId = orderInfo.problemId;
        mOrderId = orderInfo.orderId;
        mNeedPay = orderInfo.needPay;
        return orderInfo.paidByBalance;
    }

    @Override
    protected boolean shouldGotoPay(Object result) {
        PutNewOrderOperation.OrderInfo orderInfo = (PutNewOrderOperation.OrderInfo) result;
        // Only an errCode of 0 lets payment go on; any other code shows a failure toast.
        if (orderInfo.errCode == 0) {
            return true;
        } else {
            showToast(R.string.generate_order_failed);
            return false;
        }
    }

    @Override
    protected boolean preCheckPayment() {
        // There are three outcomes. If the form check fails, this returns false. If an order
        // exists and the form changed, modifyOrder sends the change and this returns false.
        // Otherwise it returns true.
        if (mSelectTimeFragment.preCheckPayment()) {
            if (!TextUtils.isEmpty(mOrderId) && !mSelectTimeFragment.dataNotChanged()) {
                modifyOrder();
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean needCreateNewOrder(int orderId) {
        // Saves the entered phone number to preferences as a side effect. A new order is needed
        // only while no problem id is known.
        PreferenceUtils.set(this, "me.garsavio.model.app.PK.KEY_ASK_PHONE", mSelectTimeFragment.getPhoneNum());
        return TextUtils.isEmpty(mProblemId);
    }

    @Override
    protected PaymentFragment44 getPaymentFragment() {
        if(mFragment == null) {
            mFragment = (PaymentFragment44)getSupportFragmentManager().findFragmentById(R.id.phoneask_fragment_pay);
        }
        return mFragment;
    }

    @Override
    protected void paymentSuccess() {
        // Closes this screen and opens StartDoctorAskActivity for the paid problem, with a title
        // built from the doctor name: a name X gives 向X医生提问.
        finish();
        StatisticsHelper.getInstance(this).addEvent("电话咨询支付成功");
        NV.o(this, StartDoctorAskActivity.class, "f1", mProblemId, "d5", String.format(Locale.getDefault(), "向%s医生提问", mDoctorName), "f6", true);
    }

    protected boolean isTelAskDisabled() {
        boolean showAlipay = this.getResources().getBoolean(R.bool.show_alipay);
        boolean showUnionPay = this.getResources().getBoolean(R.bool.show_unionpay);
        // True only when both flags are false. For example, alipay false and unionpay true still
        // allows phone consultation.
        return !showAlipay && !showUnionPay;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 10 is forwarded, and only once the payment fragment
        // has been found.
        if (resultCode == Activity.RESULT_OK
                && requestCode == 10) {
            if (mFragment != null) {
                mFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
