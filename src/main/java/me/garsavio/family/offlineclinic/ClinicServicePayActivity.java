/*
 * Runs the pay screen for a clinic appointment: it shows the booking details from payParam, asks
 * the server for payment info (price, coupon, balance and enabled platforms), then on confirm
 * creates an order and pays it through the channel picked in FamilyPaymentFragment. Control runs
 * onCreate → queryPaymentInfo → refreshPrice/refreshCouponView, and onPayment → CreateClinicOrder
 * → pay → a channel or the WeChat/UnionPay path → checkOrderStatus. mGoods, mCoupon, mPaymentInfo
 * and mOrder carry state between these steps, and whether mOrder is null decides if a click
 * creates an order or pays the existing one. A non-empty appointId hides the coupon row, switches
 * both requests to their appointment-id variants and skips the exit dialog.
 */
package me.garsavio.family.offlineclinic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cyutil.os.DateTimeUtils;
import me.garsavio.family.AppResources;
import me.garsavio.family.vip.FamilyPaymentFragment;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.CouponContent;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.PostOperation;
import me.garsavio.payment.channel.AlipayChannel;
import me.garsavio.payment.channel.BalanceChannel;
import me.garsavio.payment.channel.PaymentChannel;
import me.garsavio.payment.channel.WeixinChannel;
import me.garsavio.payment.data.BalancePayResult;
import me.garsavio.payment.data.OrderInfo;
import me.garsavio.payment.data.OrderStatus;
import me.garsavio.payment.data.PaymentInfo;
import me.garsavio.payment.operations.WeixinPrepayInfo;
import me.garsavio.payment.operations.GetPaymentInfoOperation;
import me.garsavio.payment.operations.OrderStatusOperation;
import me.garsavio.payment.operations.WeixinPrepayOperation;
import me.garsavio.payment.wechat.WeixinPayHelper;
import me.garsavio.unionpay_helper.UnionPayHelper;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

@ContentView(idStr = "activity_clinic_pay")
public class ClinicServicePayActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "clinic_doctor_name")
    protected TextView doctorName;

    @ViewBinding(idStr = "clinic_name")
    protected TextView clinicName;

    @ViewBinding(idStr = "appointment_time")
    protected TextView appointTime;

    @ViewBinding(idStr = "appointment_address")
    protected TextView appointAddress;

    @ViewBinding(idStr = "price")
    protected TextView price;

    /**
     * Starts from the "arg_coupon" extra. refreshCouponView swaps a null or non-positive-id coupon
     * for an empty CouponContent, so after any refresh it is non-null, which the coupon result
     * handler relies on when it reads mCoupon.id.
     */
    @IntentArgs(key = "arg_coupon")
    protected CouponContent mCoupon;
    @ViewBinding(idStr = "coupon_hint")
    protected TextView mCouponHintView;
    @ViewBinding(idStr = "select_coupon")
    protected View mCouponView;
    @ViewBinding(idStr = "need_pay")
    protected TextView mNeedPayView;

    /**
     * When non-empty, it selects the appointment-id variants of the payment-info query and order
     * creation.
     */
    @IntentArgs(key = "z0")
    String appointId;

    @IntentArgs(key = "z13")
    OfflineClinicInfoCreateActivity.PayParam payParam;
    @ViewBinding(idStr = "payment_metheod_fragment")
    FamilyPaymentFragment mFragment;

    @ViewBinding(idStr = "payment_confirm")
    TextView payButton;

    /**
     * Null until the first successful query; while it is null, the coupon row re-queries instead
     * of opening the coupon list.
     */
    private PaymentInfo mPaymentInfo;
    private boolean isWxInstall;
    private UnionPayHelper mUnionPayHelper;

    private ClinicAppointmentGoods mGoods;
    /**
     * Null until an order is created; once set, confirm pays it again instead of creating another,
     * and coupon changes are refused. The WeChat path replaces it with the prepay info object.
     */
    private OrderInfo mOrder;

    // minimum interval between two accepted payment clicks, in milliseconds
    private static int MIN_RESPONSE_TIME = 2000;
    /**
     * Static, so every instance of this activity in the process shares it and the click window
     * carries over when the screen is reopened.
     */
    private static long lastResponse = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(AppResources.StringRes2.clinic_pay_for_service);
        // payParam is used unguarded here, so the "z13" extra is required; mGoods must exist
        // before queryPaymentInfo builds its request from it.
        mGoods = new ClinicAppointmentGoods(payParam.clinicInfoId, payParam.clinicDoctorId, payParam.date);
        queryPaymentInfo();
        // Alipay and UnionPay are always offered, and WeChat only when the app check passes; the
        // server result can still hide WeChat or add balance.
        mFragment.showAlipay(true);
        if (WeixinPayHelper.isWXAppSupported(this)) {
            mFragment.showWeinxinPay(true);
            isWxInstall = true;
        } else {
            mFragment.showWeinxinPay(false);
            isWxInstall = false;
        }

        mFragment.showUnionPay(true);

        initView();
    }

    private void initView() {

        if (!TextUtils.isEmpty(appointId)) {
            mCouponView.setVisibility(View.GONE);
        }

        // The button stays unclickable until refreshPrice runs on the first successful
        // payment-info result.
        this.payButton.setClickable(false);
        // Shows the raw needPay string until refreshPrice replaces it with a formatted server
        // amount.
        price.setText(payParam.needPay != null ? payParam.needPay : "");
        refreshCouponView();
        doctorName.setText(payParam.doctorName);

        if (!TextUtils.isEmpty(payParam.clinicName)) {
            clinicName.setText(payParam.clinicName);
        }

        appointTime.setText(String.format(Locale.getDefault(), getString(AppResources.StringRes2.clinic_appoint_time), payParam.date));
        appointAddress.setText(getString(AppResources.StringRes2.appoint_address) + payParam.address);
    }

    protected void refreshCouponView(){
        // Example: a coupon with id 5 colours the hint A3, sets mGoods.couponId to 5 and, once
        // payment info has loaded, shows its needPay, e.g. "80.0元"; before that, the amount line
        // is left untouched.
        if (mCoupon != null && mCoupon.id > 0) {
            this.mCouponHintView.setTextColor(this.getResources().getColor(AppResources.ColorRes2.A3));
            mGoods.couponId = mCoupon.id;
            this.mCouponHintView.setText(mCoupon.title);
            if (this.mPaymentInfo != null) {
                mNeedPayView.setText(Double.toString(this.mPaymentInfo.needPay)+"元");
            }
        }else{
            mCoupon = new CouponContent();
            mCouponHintView.setTextColor(this.getResources().getColor(AppResources.ColorRes2.A6));
            mCouponHintView.setText(getString(AppResources.StringRes2.choose_coupon));
            // parseDouble normalises the text, so "80" shows as "80.0元"; a non-numeric needPay
            // throws NumberFormatException.
            if (payParam != null && !TextUtils.isEmpty(payParam.needPay)) {
                mNeedPayView.setText(Double.parseDouble(payParam.needPay)+"元");
            }
        }
    }

    private void queryPaymentInfo() {
        NetworkOperation.OperationCallback callback = new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // refreshPrice runs first because it rewrites payParam.needPay and the coupon.
                // Default selection then goes to balance if paidByBalance, else WeChat if the
                // server offers it and the app is installed, else Alipay.
                mPaymentInfo = (PaymentInfo) result.getData();
                refreshPrice();

                mFragment.showBalancePay(mPaymentInfo.paidByBalance);

                if(mPaymentInfo.payPlatforms.weixinPay == null) {
                    mFragment.showWeinxinPay(false);
                }

                if(mPaymentInfo.paidByBalance) {
                    mFragment.checkBalance(true);
                } else if(mPaymentInfo.payPlatforms.weixinPay != null && isWxInstall) {
                    mFragment.setWeinxinPay(true);
                } else {
                    mFragment.showAlipay(true, true);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                // The button stays unclickable after a failure; since mPaymentInfo is still null,
                // the coupon row becomes the way to re-query.
                String message = getString(AppResources.StringRes2.default_network_error);
                if (exception != null) {
                    message = exception.toString();
                }
                showToast(message);
            }
        };

        GetPaymentInfoOperation operation = null;
        // The only difference between the two requests is whether the appointment id is sent.
        if (TextUtils.isEmpty(appointId)) {
            operation = new GetPaymentInfoOperation(mGoods.getGoodsType(), mGoods.getQueryJSONInfo(), callback);
        } else {
            operation = new GetPaymentInfoOperation(mGoods.getGoodsType(), mGoods.getQueryJSONInfo(), appointId, callback);
        }
        getScheduler().sendBlockOperation(this, operation, "正在查询订单信息");
    }

    private void refreshPrice() {
        // The server amount is written back as text so that refreshCouponView's fallback branch
        // parses it; e.g. 80.0 becomes "80.0".
        String needPay = String.valueOf(mPaymentInfo.needPay);
        payParam.needPay = needPay;
        // A null server coupon is turned into an empty placeholder by the refresh that follows.
        mCoupon = mPaymentInfo.mCouponInfo;
        refreshCouponView();

        // The price label shows needPay when an appointment id is present and cost otherwise; the
        // coupon row's amount line shows needPay in both cases.
        if(!TextUtils.isEmpty(appointId)) {
            price.setText(Double.toString(mPaymentInfo.needPay)+"元");
        } else {
            price.setText(Double.toString(mPaymentInfo.cost)+"元");
        }
        this.payButton.setClickable(true);
    }

    @ClickResponder(idStr = "choose_coupon")
    protected void toSelectCoupon(View view) {
        // The coupon id is fixed into the order when it is created, so a later coupon change would
        // not reach it.
        if(this.mOrder != null) {
            this.showToast(AppResources.StringRes2.coupon_can_not_use);
        } else if(this.mPaymentInfo == null) {
            queryPaymentInfo();
        } else {
            // The coupon list gets the full cost and the doctor id; its result comes back to
            // onActivityResult under request code 1568.
            Intent intent = NV.buildIntent(this, "me.garsavio.GarsavioIntent.ACTION_COUPONS_LIST",
                    "activity_from", Integer.valueOf(1046),
                    "g9", Double.valueOf(mPaymentInfo.cost),
                    "f4", payParam.clinicDoctorId,
                    "z4", "clinic_appointment");
            this.startActivityForResult(intent, 1568);
        }
    }

    @ClickResponder(idStr = "payment_confirm")
    protected void onPayment(View view) {
        // Example: clicks at 10000 and 11500 ms: the second is ignored (1500 < 2000); a click at
        // 12000 is accepted because the gap is not below 2000.
        long currentTime = DateTimeUtils.getCurrentTimeMillis();
        if (currentTime - lastResponse < MIN_RESPONSE_TIME) {
            return;
        }
        lastResponse = currentTime;

        // A payment retried after a failed return reuses the existing order instead of creating a
        // second one.
        if(mOrder == null) {
            CreateClinicOrder();
        } else {
            pay();
        }
    }

    private void CreateClinicOrder() {
        ClinicOrderParam param = new ClinicOrderParam();
        param.ClinicInfoId = this.payParam.clinicInfoId;
        param.ClinicDoctorId = this.payParam.clinicDoctorId;
        param.AppointmentTime = this.payParam.date;
        param.Name = this.payParam.userName;
        param.Identity = this.payParam.identity;
        param.Cellphone = this.payParam.cellphone;
        param.source = this.payParam.source;
        param.channel = this.payParam.channel;
        param.platform = this.payParam.platform;
        // The empty placeholder coupon has no positive id, so no coupon id is sent for it.
        if(mCoupon != null && mCoupon.id > 0) {
            param.couponId = String.valueOf(mCoupon.id);
        }

        ToastFailureCallback callback = new ToastFailureCallback(this){
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult operationResult) {
                if(operationResult != null && operationResult.getData() != null) {
                    CreateClinicOrderResult result = (CreateClinicOrderResult)operationResult.getData();
                    // "-1" means creation failed. Otherwise mOrder is set before redirect is read,
                    // so after "service" or "fail" a later click goes straight to pay(); a null or
                    // unknown redirect does nothing further.
                    if("-1".equals(result.mOrderId))
                    {
                        showCreateOrderFailed(null, result.errorMsg);
                    } else{
                        mOrder = new OrderInfo();
                        mOrder.orderId = result.mOrderId;
                        mOrder.needPay = Double.parseDouble(result.needPay);
                        if("service".equals(result.redirect))
                        {
                            showToast("您已预约成功");
                            NV.o(ClinicServicePayActivity.this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE", "myservice_tab_index", Integer.valueOf(0));
                        } else if("pay".equals(result.redirect)) {
                            pay();
                        } else if("fail".equals(result.redirect)) {
                            if(!"".equals(result.errorMsg))
                            {
                                showToast(result.errorMsg);
                            } else {
                                showToast("预约失败");
                            }
                        }
                    }
                } else {
                    // A missing result or empty data goes down the failure path, which shows the
                    // generic create-order message.
                    this.operationExecutedFailed(operation, null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception){
                showCreateOrderFailed(exception, null);
            }
        };

        PostOperation postOperation;
        if (!TextUtils.isEmpty(appointId)) {
            // With an appointment id, the server returns the order directly and payment starts at
            // once, with no coupon or redirect handling.
            postOperation = new CreateOrderByServiceOperation(appointId, new NetworkOperation.OperationCallback() {
                @Override
                public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                    mOrder = (OrderInfo) result.getData();
                    pay();
                }

                @Override
                public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                    showCreateOrderFailed(exception, null);
                }
            });

        } else {
            // The regular path posts the order fields as a JSON body.
            postOperation = new CreateClinicOrderRequest(param.toJSONObject().toString(), callback);
        }

        getScheduler().sendBlockOperation(this, postOperation, getString(AppResources.StringRes2.submitting));
    }

    private void showCreateOrderFailed(Exception exception, String errorMsg) {
        // A server message wins over the exception text; with neither, only the generic
        // create-failed message is shown.
        if(!TextUtils.isEmpty(errorMsg)) {
            showToast(errorMsg);
        } else if (exception != null && exception.toString() != null) {
            showToast(getString(AppResources.StringRes2.create_order_failed) + "," + exception.toString());
        } else {
            showToast(getString(AppResources.StringRes2.create_order_failed));
        }
    }

    private void pay() {
        PaymentChannel channel;

        // Types 1 and 2 pay at once through balance or Alipay; 3 needs WeChat prepay info first; 4
        // hands off to UnionPay; any other value does nothing.
        switch (mFragment.getPaymentType()) {
            case 1:
                channel = new BalanceChannel();
                startPayment(channel);
                break;
            case 2:
                channel = new AlipayChannel();
                startPayment(channel);
                break;
            case 3:
                this.fetchWeixinPrepayInfo(this);
                break;
            case 4:
                // UnionPay bypasses startPayment; its outcome is read in onActivityResult when the
                // request code is 10 and this helper exists.
                mUnionPayHelper = new UnionPayHelper(this, mOrder.orderId);
                mUnionPayHelper.pay();
                break;
            default:
                break;
        }
    }

    public void startPayment(PaymentChannel channel) {
        // The balance, Alipay and WeChat channels all finish through this callback, which always
        // ends in a status check.
        channel.payOrder(this, mGoods.getGoodsTitle(), mGoods.getGoodsType(), mOrder, new PaymentChannel.BalanceResultCallback() {
            @Override
            public void onPaymentResult(BalancePayResult balanceResult) {
                // The balance channel answers here alone, as it does PaymentFlow's callback.
                onPaymentReturn(balanceResult.success);
            }

            @Override
            public void onPaymentReturn(boolean result) {
                // The order status is checked even after a failed return, so a failure toast can
                // still be followed by navigation if the server reports "s". A paid order's
                // button stays off, as the other pay screens leave it.
                payButton.setEnabled(!result);
                if (!result) {
                    showToast("订单支付失败");
                }

                checkOrderStatus();
            }
        });
    }

    public void checkOrderStatus() {

        // Requires mOrder to be set. Only status "s" opens the service list; any other status
        // returns silently, and null data falls through to the failure toast.
        OrderStatusOperation orderStatusOperation = new OrderStatusOperation(mOrder.orderId, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                OrderStatus info = (OrderStatus) result.getData();
                if(info == null) {
                    operationExecutedFailed(operation, null);
                }
                else if("s".equals(info.status)) {
                    NV.o(ClinicServicePayActivity.this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE", "myservice_tab_index", Integer.valueOf(0));
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                showToast("订单支付失败");
            }
        });
        getScheduler().sendBlockOperation(this, orderStatusOperation, getString(AppResources.StringRes2.payment_finished_ok));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UnionPay result 0 goes to the server status check; 2 shows a cancel message; any other
        // value shows a failure message.
        if(requestCode == 10) {
            if(this.mUnionPayHelper != null) {
                int result = this.mUnionPayHelper.onUnionPayResult(data);
                if(result == 0) {
                    checkOrderStatus();
                } else if(result == 2) {
                    this.showToast("支付已取消");
                } else {
                    this.showToast("支付失败");
                }
            }
        } else if(requestCode == 1568 && resultCode == Activity.RESULT_OK) {
            // The chosen coupon comes back under "z4". Re-querying lets the server recompute
            // needPay with the new coupon id.
            mCoupon = (CouponContent)data.getSerializableExtra("z4");
            refreshCouponView();
            mGoods.couponId = mCoupon.id;
            queryPaymentInfo();
        }
    }

    @Override
    public void onBackPressed() {
        // The confirm dialog appears only without an appointment id. Button index 0 closes the
        // screen, first opening the service list when an order exists; any other index does
        // nothing here.
        if(TextUtils.isEmpty(appointId)) {
            showDialog(new CYAlertDialogFragment()
                    .setTitle("提示")
                    .setMessage("服务还没有购买成功，是否退出？")
                    .setButtons("继续支付", "退出")
                    .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                if(mOrder == null) {
                                    finish();
                                } else {
                                    NV.o(ClinicServicePayActivity.this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE", "myservice_tab_index", Integer.valueOf(0));
                                    finish();
                                }
                            }
                        }
                    }), "");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fields default to "" so that missing keys compare and display without null checks; redirect
     * has no default and can be null, in which case no redirect branch matches.
     */
    public static class CreateClinicOrderResult extends JSONableObject {
        @JSONDict(key = "order_id")
        public String mOrderId = "";
        @JSONDict(key = "need_pay")
        public String needPay = "";
        @JSONDict(key = "error_msg")
        public String errorMsg = "";

        @JSONDict(key = "redirect")
        public String redirect;
    }

    private void fetchWeixinPrepayInfo(final FragmentActivity activity) {
        WeixinPrepayOperation operation = new WeixinPrepayOperation(mOrder.orderId, mGoods.getGoodsType(), new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation networkOperation, NetworkOperation.OperationResult result) {
                // The prepay info replaces mOrder but keeps orderId, needPay and errorMsg, so the
                // later status check and any retry use the same order id.
                String orderId = mOrder.orderId;
                WeixinPrepayInfo prepayInfo = (WeixinPrepayInfo) result.getData();
                prepayInfo.orderId = orderId;
                prepayInfo.needPay = mOrder.needPay;
                prepayInfo.errorMsg = mOrder.errorMsg;
                mOrder = prepayInfo;
                startPayment(new WeixinChannel());
            }

            @Override
            public void operationExecutedFailed(NetworkOperation networkOperation, Exception exception) {
                // The failure toast shows the exception text when there is one, else a default
                // network message; mOrder is left unchanged, so the user can retry.
                String message = activity.getString(AppResources.StringRes2.default_network_error);
                if(exception != null) {
                    message = exception.toString();
                }

                showToast(message);
            }
        });

        getScheduler().sendBlockOperation(activity, operation, activity.getString(AppResources.StringRes2.creating_order));
    }
}
