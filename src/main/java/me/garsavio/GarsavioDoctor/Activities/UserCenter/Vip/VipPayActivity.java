/*
 * Activity for the VIP subscription purchase screen. It configures the embedded pay fragment from
 * intent extras, then charges the subscription through the user's phone carrier. The carrier check
 * in payByPhoneBalance picks an order type. While mOrderId is empty it creates an order on the
 * server; once an order id is set, the same call pays with mPrice and mOrderId instead. Results
 * come back through onActivityResult, paymentReturned and vipAccountOpened, and the last two post
 * their follow-up work to the main looper.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter.Vip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import me.garsavio.GarsavioApp.GarsavioApp;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Dialog.AlertDialogFragment;
import me.garsavio.GarsavioDoctor.Fragment.UserCenter.VipPayFragment44;
import me.garsavio.GarsavioDoctor.Fragment.UserCenter.s;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.GarsavioDoctor.o.a.u;
import me.garsavio.GarsavioDoctor.o.a.z;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

/**
 * The activity is registered for the vip_pay URL route, so it can be opened by URL as well as by
 * explicit intent.
 */
@ContentView(id = R.layout.activity_vip_pay)
@URLRegister(url = "garsavio://mediacenter/vip_pay/")
public class VipPayActivity extends CYSupportNetworkActivity implements s, u {
    /**
     * Must be non-null: update, createOrder and shouldUseBeijingUnicom all read it without a
     * check.
     */
    @IntentArgs(key = "vip1")
    private me.garsavio.GarsavioDoctor.Data40.g.d mVipIntro;
    @IntentArgs(key = "vip_use_phone")
    private boolean mUsePhone;
    /**
     * Zero and non-zero select different analytics event names and whether the fragment sends a
     * payment-success broadcast.
     */
    @IntentArgs(key = "z4")
    private int mViewFrom;
    /**
     * Price handed to every carrier pay call together with mOrderId.
     */
    protected int mPrice;
    /**
     * Empty means no order exists yet, so payByPhoneBalance creates one; non-empty means the next
     * call pays against this order.
     */
    protected String mOrderId;
    private static final String PHONE_PAY_FAILD_DIALOG_TAG = "phone_pay_faild";
    protected static final String DIALOG_SUBMITING = "submitting";
    /**
     * Kept in a field so onResume can show it again.
     */
    private AlertDialogFragment mPhonePayFailedDialog;

    public VipPayActivity() {
        super();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The payment helpers receive the result only after an order exists, because each needs
        // the order id.
        if (!TextUtils.isEmpty(this.mOrderId)) {
            me.garsavio.GarsavioDoctor.o.a.i.sharedInstance().onActivityResult(requestCode, data, this, this.mOrderId);
            me.garsavio.GarsavioDoctor.o.a.o.sharedInstance().onActivityResult(requestCode, resultCode, data, this, this.mOrderId, "vip");
        }

        // With request code 773 and resultCode -1 (Activity.RESULT_OK), the VIP account is treated
        // as opened. Request 773 never reaches super; every other code does.
        if (requestCode == 773) {
            if (resultCode == -1) {
                this.vipAccountOpened();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle(R.string.usercenter_vip_tip_how_create);
        // Fills the screen from the intent-supplied VIP intro once creation continues.
        this.update(this.mVipIntro);
    }

    protected void onNewIntent(Intent intent) {
        // A new intent delivered to this running activity makes the pay fragment re-check its
        // order status.
        super.onNewIntent(intent);
        ((VipPayFragment44) this.getSupportFragmentManager().findFragmentById(R.id.vip_pay_fragment_pay)).checkOrderStatus();
    }

    protected void onResume() {
        super.onResume();
        // Re-shows the China Mobile failure dialog under the same tag when hasLostShow reports
        // true.
        if ((this.mPhonePayFailedDialog != null) && (this.mPhonePayFailedDialog.hasLostShow())) {
            this.showDialog(this.mPhonePayFailedDialog, "phone_pay_faild");
        }
    }

    @ClickResponder(idStr = "vip_intro_button_create")
    public void payByPhoneBalance(View view) {
        // For China Mobile the order id is cleared, so every button press creates a fresh order
        // rather than reusing the old one.
        if (me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(this).isChinaMobile()) {
            this.mOrderId = "";
        }

        this.payByPhoneBalance();
    }

    @Override
    public void paymentReturned(boolean succeeded, String message) {
        // A China Mobile failure shows the failure dialog and closes the submitting dialog. Every
        // other result is handed on 20 ms later on the main thread.
        if ((me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(this).isChinaMobile()) && !succeeded) {
            this.showChinaMobileFaildDialog();
            this.dismissDialog("submitting");
        } else {
            new Handler(this.getMainLooper()).postDelayed(new q(this, message, succeeded), 20);
        }
    }

    public void vipAccountOpened() {
        // Deferred by 20 ms on the main looper, as paymentReturned does.
        new Handler(this.getMainLooper()).postDelayed(new k(this), 20);
    }

    private void update(me.garsavio.GarsavioDoctor.Data40.g.d vipIntro) {
        int entryOffset;
        // 0 is View.VISIBLE.
        this.findViewById(R.id.vip_pay_scroll_view).setVisibility(0);
        VipPayFragment44 fragment = (VipPayFragment44) this.getSupportFragmentManager().findFragmentById(R.id.vip_pay_fragment_pay);
        // The success broadcast is requested only when the screen was not opened from the user
        // center (mViewFrom 0).
        fragment.setPaymentNeedSuccBroadcast(this.mViewFrom != 0);
        fragment.setVipAccountCallback(this);
        fragment.setShowPhoneBalance(this.mUsePhone);
        fragment.update(vipIntro);
        fragment.setPhoneBalancePayListener(new j(this));
        // Example: mViewFrom 1 for an Alipay VIP gives event BuyVipWhenAsk with entry_num "2"; for
        // a non-Alipay user it is "3".
        String eventName = this.mViewFrom == 0 ? "BuyVipInUCenter" : "BuyVipWhenAsk";
        String[] params = new String[6];
        params[0] = "type";
        params[1] = (me.garsavio.GarsavioDoctor.r.a_2.getUser(this).isNotVip()) ? "first" : "again";
        params[2] = "entry_num";
        int viewFrom = this.mViewFrom;
        if (me.garsavio.GarsavioDoctor.r.a_2.getUser(this).isVipAlipay()) {
            entryOffset = 1;
        } else {
            entryOffset = 2;
        }

        params[3] = String.valueOf(viewFrom + entryOffset);
        params[4] = "clicked_entry";
        params[5] = "by_alipay";
        fragment.setFlurryParams(eventName, params);
    }

    /**
     * Carriers are checked in this order: China Mobile, China Telecom, Beijing Unicom (when
     * allowed), then China Unicom. The first match either creates an order of its type or pays. If
     * no carrier matches, nothing happens.
     */
    final void payByPhoneBalance() {
        me.garsavio.GarsavioDoctor.r.a_2.getUser(this).isVipExpire();
        if (me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(this).isChinaMobile()) {
            if (TextUtils.isEmpty(this.mOrderId)) {
                this.createOrder("mobile");
            } else {
                me.garsavio.GarsavioDoctor.o.a.b_2.sharedInstance(this).pay(this.mPrice, this.mOrderId, this.mOrderId, new m(this), this);
            }

        } else if (me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(this).isChinaTelecom()) {
            if (TextUtils.isEmpty(this.mOrderId)) {
                this.createOrder("telecom");
            } else {
                // The payment info for this order gets the VIP app code before pay is called.
                me.garsavio.GarsavioDoctor.o.a.i.sharedInstance().getOrCreatePaymentInfo(this, this.mPrice, this.mOrderId, this.mOrderId, this).mAppCode = me.garsavio.GarsavioDoctor.o.a.n.getAppCodeForVip();
                this.showDialog("正在订阅", "submitting");
                me.garsavio.GarsavioDoctor.o.a.i.sharedInstance().pay(this.mPrice, this.mOrderId, this.mOrderId, this, this);
            }

        } else if (this.shouldUseBeijingUnicom(this.mVipIntro)) {
            if (TextUtils.isEmpty(this.mOrderId)) {
                this.createOrder("unicom");
            } else {
                // Beijing Unicom asks for confirmation of the monthly charge first; what follows
                // is left to the dialog's button listener.
                this.showDialog(new AlertDialogFragment().setTitle("开通会员").setMessage("确定每月支付8元话费开通包月会员服务？").setButtons("确定", "取消").setOnButtonClickListener(new p(this)), "");
            }

        } else {
            if (me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(this).isChinaUnicom()) {
                if (TextUtils.isEmpty(this.mOrderId)) {
                    this.createOrder("unicomwo");
                } else {
                    z.sharedInstance(this).pay(this.mPrice, this.mOrderId, this.mOrderId, this, this);
                }
            }

        }
    }

    protected boolean shouldUseBeijingUnicom(me.garsavio.GarsavioDoctor.Data40.g.d vipIntro) {
        // True only when the intro allows Unicom and the app is set to show Unicom VIP.
        boolean useUnicom = (!vipIntro.canUseUnicom()) || (!GarsavioApp.getInstance().showUnicomVip()) ? false : true;
        return useUnicom;
    }

    private void showChinaMobileFaildDialog() {
        this.mPhonePayFailedDialog = new AlertDialogFragment();
        this.mPhonePayFailedDialog.setTitle(this.getString(R.string.payment_china_mobile_failed_title)).setMessage(this.getString(R.string.payment_china_mobile_failed_msg)).setButtons(this.getString(R.string.payment_china_mobile_failed_btn));
        this.showDialog(this.mPhonePayFailedDialog, "phone_pay_faild");
    }

    protected void createOrder(String orderType) {
        // The price comes from the intro's telephone cost info, and the order always covers one
        // month.
        int price = this.mVipIntro.getTelCostInfo().getPrice();
        this.showDialog(R.string.loading, "loading");
        String[] params = new String[6];
        params[0] = "price";
        params[1] = String.valueOf(price);
        params[2] = "month_num";
        params[3] = "1";
        params[4] = "order_type";
        params[5] = orderType;
        // A POST to the subscribe-order endpoint is sent on the activity's scheduler while the
        // loading dialog shows; the response goes to the listener built here.
        new et("/api/vip/subscribe_order/create/", me.garsavio.GarsavioDoctor.e.b_2.class, params, G7HttpMethod.POST, new l(this, this.getApplication())).sendOperation(this.getScheduler());
    }
}
