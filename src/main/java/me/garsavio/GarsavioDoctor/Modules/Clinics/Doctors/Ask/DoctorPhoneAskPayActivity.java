/*
 * Runs the payment screen for booking a phone consultation with one doctor, and works together
 * with DoctorPhoneAskSelectTimeFragment, which holds the chosen call slot and phone number. On
 * creation it adds or reuses that fragment, then requests the doctor's phone pay info;
 * didPaidByBalance copies the problem id, order id and amount due out of the result. Before
 * paying, preCheckPayment validates the fragment's input, and when an existing order's selection
 * has changed it sends a modify request and stops. Otherwise needCreateNewOrder and
 * getCreateOrderOperation build a new order from the fragment's current selection. After a
 * successful payment the screen closes and opens the main, service history and ask screens.
 */
package me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.Ask;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import java.util.Locale;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Activities.MainActivity2;
import me.garsavio.GarsavioDoctor.Activities.Payment.PaymentBaseActivity;
import me.garsavio.GarsavioDoctor.Fragment.Base.GarsavioLoadingFragment;
import me.garsavio.GarsavioDoctor.Fragment.Payment.PaymentFragment44;
import me.garsavio.GarsavioDoctor.Modules.DoctorService.ServiceHisTabActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.x;
import me.garsavio.GarsavioDoctor.m.ag;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.GarsavioDoctor.m.aj;
import me.garsavio.GarsavioDoctor.m.b.eb;
import me.garsavio.GarsavioDoctor.m.b.ec;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;

@ContentView(id = R.layout.activity_doctor_phone_pay_470)
@LoginRequired(entry = GarsavioLoginActivity40.class)
@URLRegister(url = "garsavio://clinic/doctor/ask/phone/pay")
public class DoctorPhoneAskPayActivity extends PaymentBaseActivity {
    /**
     * The key "f4" matches the fragment's own mDoctorId key, so both read the same intent extra.
     * It is used for the pay info URL and for new orders.
     */
    @IntentArgs(key = "f4")
    protected String mDoctorId;
    @IntentArgs(key = "f5")
    public String mDoctorName;
    /**
     * Filled from the pay info result. While it is empty, needCreateNewOrder always asks for a new
     * order. After payment it is handed to StartDoctorAskActivity.
     */
    @IntentArgs(key = "f1")
    private String mProblemId;
    /**
     * When this is non-empty, preCheckPayment treats the order as existing and can route to
     * modifyOrder instead of paying.
     */
    @IntentArgs(key = "h14")
    private String mOrderId;
    protected PaymentFragment44 mFragment;
    /**
     * The pay method used for the last order request. It starts at 0 and is updated only by
     * needCreateNewOrder.
     */
    protected int mMethod;
    protected int mNeedPay;

    int mPhonePrice;
    protected int mVipCost;

    protected DoctorPhoneAskSelectTimeFragment mSelectTimeFragment;

    /**
     * Each call creates a new fragment and stores it in mSelectTimeFragment.
     * getCreateOrderOperation, needCreateNewOrder and preCheckPayment read that field, so
     * onContinueCreate sets it, either through this call or from the fragment already added.
     */
    public DoctorPhoneAskSelectTimeFragment getSelectTimeFragment() {
        mSelectTimeFragment = new DoctorPhoneAskSelectTimeFragment();
        return mSelectTimeFragment;
    }

    protected boolean canShowPhonePay() {
        return false;
    }

    protected boolean canShowPhoneBalancePay() {
        return false;
    }

    protected boolean canShowUnionPay() {
        return true;
    }

    /**
     * Shows the "loading" progress dialog, then sends a request for this doctor's phone pay info.
     * The result is parsed as c_2 and handed to callback e.
     */
    protected void queryBalance() {
        showDialog(new ProgressDialogFragment().setTitle(getString(R.string.loading)), "loading");
        e callback = new e(this);
        getScheduler().sendOperation(new et(ag.queryDoctorPhonePayInfoUrl(mDoctorId),
                me.garsavio.GarsavioDoctor.Data40.d.c_2.class, callback));
    }

    /**
     * The cast requires an ec result. The problem id, order id and amount due are copied into
     * fields so that later order and payment steps use the server's values.
     */
    protected boolean didPaidByBalance(Object result) {
        ec payInfo = (ec) result;
        this.mProblemId = payInfo.problemId;
        this.mOrderId = payInfo.orderId;
        this.mNeedPay = payInfo.needPay;
        return payInfo.paidByBalance;
    }

    protected ai getBalancePayOperation(aj callback) {
        return null;
    }

    /**
     * The phone number is read before orderModified runs. That call stores the current selection
     * as the fragment's baseline, so dataNotChanged later compares against this order. The
     * fragment's getTime needs a selected slot, which preCheckPayment checks.
     */
    protected ai getCreateOrderOperation(String payType, aj callback) {
        String phoneNum = this.mSelectTimeFragment.getPhoneNum();
        this.mSelectTimeFragment.orderModified();
        return new eb(payType, this.mDoctorId, this.mSelectTimeFragment.getDate(), this.mSelectTimeFragment.getTime(), phoneNum, callback);
    }

    protected int getNeedPay() {
        return this.mNeedPay;
    }

    protected String getOrderId() {
        return this.mOrderId;
    }

    /**
     * Returns an empty title until the fragment and its doctor detail exist. After that the title
     * is formatted with the doctor's name.
     */
    protected String getOrderTitle() {
        if ((this.mSelectTimeFragment == null) || (this.mSelectTimeFragment.mDoctorDetail == null)) {
            return "";
        }
        return String.format(Locale.getDefault(), getString(R.string.doctor_phone_order_title), mSelectTimeFragment.mDoctorDetail.mDoctorName);
    }

    protected me.garsavio.GarsavioDoctor.Data40.d.b_2 getOrderType() {
        return me.garsavio.GarsavioDoctor.Data40.d.b_2.ORDER_TYPE_TELEPHONE;
    }

    /**
     * Looked up once by view id and cached in mFragment.
     */
    protected PaymentFragment44 getPaymentFragment() {
        if (this.mFragment == null) {
            this.mFragment = ((PaymentFragment44) this.getSupportFragmentManager().findFragmentById(R.id.phoneask_fragment_pay));
        }
        return this.mFragment;
    }

    /**
     * Phone asking counts as disabled only when both the alipay and the unionpay resource flags
     * are false. For example, alipay false and unionpay true gives false.
     */
    protected boolean isTelAskDisabled() {
        if (this.getResources().getBoolean(R.bool.show_alipay)) {
            return false;
        }

        if (this.getResources().getBoolean(R.bool.show_unionpay)) {
            return false;
        }
        return true;
    }

    /**
     * The phone number is saved under "p2" on every call, and the fragment reads that key as its
     * default phone. With problem id set and a stored method of 0, a call with 1 returns true and
     * stores 1. A second call with 1 returns false.
     */
    protected boolean needCreateNewOrder(int method) {
        PreferenceUtils.set(this, "p2", this.mSelectTimeFragment.getPhoneNum());
        if ((method != this.mMethod) || (TextUtils.isEmpty(this.mProblemId))) {
            this.mMethod = method;
            return true;
        }
        return false;
    }

    public void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        String tag = this.getClass().getName();
        // The tag is the activity class name, so a fragment that already exists after recreation
        // is found and reused instead of being added again.
        this.mSelectTimeFragment = (DoctorPhoneAskSelectTimeFragment) fragmentManager.findFragmentByTag(tag);
        if (this.mSelectTimeFragment == null) {
            DoctorPhoneAskSelectTimeFragment fragment = this.getSelectTimeFragment();
            // The fragment gets the intent extras as arguments so that its IntentArgs fields (f4,
            // z13, g12, h13, h12) read the same values.
            fragment.setArguments(this.getIntent().getExtras());
            // The loading fragment is handed over directly because the fragment calls into it from
            // onResume.
            fragment.mLoadingFragment = (GarsavioLoadingFragment) fragmentManager.findFragmentById(R.id.fragment_loading);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.doctor_phone_pay_linearlayout_select_time, fragment, tag);
            transaction.commit();
        }
        this.mFragment.hide();
        this.queryBalance();
        // At this point mOrderId still holds the intent's "h14" value. didPaidByBalance may
        // replace the field later.
        this.mFragment.setOrderId(this.mOrderId);
        x.getInstance(this).addEvent("购买电话咨询");
    }

    /**
     * The last navigation passes the problem id under "f1" and the title under "d5", the keys
     * StartDoctorAskActivity reads.
     */
    protected void paymentSuccess() {
        finish();
        x.getInstance(this).addEvent("电话咨询支付成功");
        NV.o(this, MainActivity2.class, "f0", Integer.valueOf(0));
        NV.o(this, ServiceHisTabActivity.class, "f0", "p");
        NV.o(this, StartDoctorAskActivity.class, "f1", this.mProblemId, "d5", String.format(Locale.getDefault(), "向%s医生提问", mDoctorName));
    }

    /**
     * Returning false blocks payment in two cases: the input is invalid, or an order modification
     * has just been sent.
     */
    protected boolean preCheckPayment() {
        if (!this.mSelectTimeFragment.preCheckPayment()) {
            return false;
        }
        // An existing order whose phone or time was changed gets modified first
        if ((!TextUtils.isEmpty(this.mOrderId))
                && (!this.mSelectTimeFragment.dataNotChanged())) {
            modifyOrder();
            return false;
        }
        return true;
    }

    /**
     * Sends operation i with the phone number, the order id, and the date and time joined by a
     * single space. Callback f receives the result, under the "order" progress dialog.
     */
    private void modifyOrder() {
        showDialog(new ProgressDialogFragment().setTitle(getString(R.string.generating_order)), "order");
        String phoneNum = this.mSelectTimeFragment.getPhoneNum();
        String date = this.mSelectTimeFragment.getDate();
        String time = this.mSelectTimeFragment.getTime();
        me.garsavio.GarsavioDoctor.m.b.i operation = new me.garsavio.GarsavioDoctor.m.b.i(phoneNum, this.mOrderId, date + " " + time, new f(this));
        getScheduler().sendOperation(operation);
    }

    /**
     * An errCode of 0 lets payment continue. Any other value shows a toast and stops.
     */
    protected boolean shouldGotoPay(Object result) {
        ec payInfo = (ec) result;
        if (payInfo.errCode != 0) {
            showToast(R.string.generate_order_failed);
            return false;
        }
        return true;
    }

    protected boolean shouldPayByBalance(Object payInfo) {
        return false;
    }

    @Override
    protected boolean checkPrerequisite() {
        // The disabled check runs before the base prerequisites, so a build without alipay or
        // unionpay stops here with a toast.
        if (isTelAskDisabled()) {
            showToast("该版本目前不支持电话咨询");
            return false;
        }

        return super.checkPrerequisite();
    }
}
