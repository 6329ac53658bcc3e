/*
 * Drives one purchase through the server and a payment channel: it can query price information,
 * create an order (with an extra prepay request when the channel's platform is "weixin"), hand the
 * order to the channel for payment, and then check the order's status. Each network step is sent
 * through a lazily created OperationScheduler, and each result goes back through the single
 * PaymentCallback, with a toast or dialog on failure. The fields act as shared state across steps:
 * mGoods and mPaymentMethod must be set before an order is created, and mOrderInfo is written by
 * order creation, prepay or queryOrderInfo and then read by payment and the status check. With
 * mAutoFinishOrder on, a successful order creation starts payment, and a completed payment starts
 * the status check.
 */
package me.garsavio.payment;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.payment.channel.PaymentChannel;
import me.garsavio.payment.channel.PaymentChannel.BalanceResultCallback;
import me.garsavio.payment.data.BalancePayResult;
import me.garsavio.payment.data.CustomGoods;
import me.garsavio.payment.data.OrderInfo;
import me.garsavio.payment.data.OrderStatus;
import me.garsavio.payment.data.PaymentGoods;
import me.garsavio.payment.data.PaymentInfo;
import me.garsavio.payment.operations.WeixinPrepayInfo;
import me.garsavio.payment.operations.CreateOrderOperation;
import me.garsavio.payment.operations.GetPaymentInfoOperation;
import me.garsavio.payment.operations.OrderStatusOperation;
import me.garsavio.payment.operations.WeixinPrepayOperation;
import me.garsavio.widget.dialog.AlertDialog;

/**
 * Holds the state of a single purchase in mutable fields that the asynchronous callbacks
 * overwrite, so starting a second order on the same instance replaces mOrderInfo and mGoods for
 * the first.
 */
public class PaymentFlow {

    /**
     * startPayment passes the full balance result to this extra method only when the registered
     * callback implements this subinterface; plain PaymentCallback receivers get no balance
     * result.
     */
    public interface BalancePaymentCallback extends PaymentCallback {

        void onPaymentReturn(BalancePayResult payResult);
    }

    /**
     * Each operation reports through exactly one of these methods; on failure the flag is false
     * and the data argument is null.
     */
    public interface PaymentCallback {

        void onQueryPaymentInfoReturn(boolean success, PaymentInfo paymentInfo);

        void onCreateOrderReturn(boolean success, OrderInfo orderInfo);

        void onPaymentReturn(boolean success);

        /**
         * Receives the server's status string on success; when the check fails or returns no data,
         * it receives "f" with a null OrderStatus.
         */
        void onCheckOrderStatusReturn(String status, OrderStatus orderStatus);

        void onQueryOrderInfo(boolean success, OrderInfo orderInfo);
    }

    /**
     * May stay null; every call site checks it before use, so results are then dropped silently
     * apart from toasts and dialogs.
     */
    private PaymentCallback mPaymentCallback;
    /**
     * Dereferenced without a null check in createOrder, createGreenCardOrder and startPayment, so
     * it must be set before any of them.
     */
    private PaymentChannel mPaymentMethod;
    /**
     * createOrder checks this for null, but queryPaymentInfo, fetchWeixinPrepayInfo and the
     * one-argument startPayment read it directly. createGreenCardOrder and startWeixinPayment
     * replace it with a CustomGoods.
     */
    private PaymentGoods mGoods;
    /**
     * Overwritten by every successful queryPaymentInfo response, including with null.
     */
    private PaymentInfo mPaymentInfo;

    /**
     * The order being paid. It is replaced on each create, prepay or detail query, and must be
     * non-null before startPayment's channel call, fetchWeixinPrepayInfo or checkOrderStatus.
     */
    private OrderInfo mOrderInfo;
    /**
     * Created on first use with the first context passed in; later contexts are ignored.
     */
    private OperationScheduler mOperationScheduler;

    /**
     * If true, start payment once the order is created and check order status when the payment returns.
     */
    private boolean mAutoFinishOrder = true;

    /**
     * Read only by queryOrderInfo, both to build the request path and to stamp the returned order.
     */
    private String mOrderId;

    public void setPaymentCallback(PaymentCallback paymentCallback) {
        mPaymentCallback = paymentCallback;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        mPaymentInfo = paymentInfo;
    }

    public void setGoods(PaymentGoods goods) {
        mGoods = goods;
    }

    public PaymentGoods getGoods () {
        return mGoods;
    }

    public void setAutoFinishOrder(boolean autoFinishOrder) {
        mAutoFinishOrder = autoFinishOrder;
    }

    public void setPaymentMethod(Context context, PaymentChannel paymentChannel) {
        mPaymentMethod = paymentChannel;
    }

    /**
     * Any context given after the first call has no effect, because the scheduler is built once
     * and then reused.
     */
    protected OperationScheduler getOperationScheduler(Context context) {
        if (mOperationScheduler == null) {
            mOperationScheduler = new OperationScheduler(context);
        }

        return mOperationScheduler;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    // Operations
    public void queryPaymentInfo(Fragment fragment) {
        // fragment.getActivity() returns null for a detached fragment, so call this only while the
        // fragment is attached.
        queryPaymentInfo(fragment.getActivity());
    }

    public void queryPaymentInfo(final FragmentActivity activity) {
        // Sends goods type and query JSON from mGoods; the response data is cast to PaymentInfo.
        GetPaymentInfoOperation op = new GetPaymentInfoOperation(mGoods.getGoodsType(),
                mGoods.getQueryJSONInfo(), new OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, OperationResult result) {
                mPaymentInfo = (PaymentInfo) result.getData();
                // When the server asks for an alert on a successful query, a non-cancellable
                // dialog is shown instead of calling the callback. Its only button closes the
                // activity, so the caller never gets onQueryPaymentInfoReturn in this case.
                if (mPaymentInfo != null && mPaymentInfo.needAlert && mPaymentInfo.success) {
                    final AlertDialog dialog = new AlertDialog(activity);
                    dialog.setButtons("我知道了");
                    dialog.setMessage("很抱歉，当前义诊名额已抢完，医生已恢复原价。");
                    dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialog.dismiss();
                            activity.finish();
                        }
                    });
                    dialog.setCanCancel(false);
                    dialog.show();
                } else {
                    if (mPaymentCallback != null) {
                        // A response with no data counts as success: a null PaymentInfo gives
                        // onQueryPaymentInfoReturn(true, null).
                        boolean success = true;
                        if (mPaymentInfo != null) {
                            success = mPaymentInfo.success;
                        }
                        mPaymentCallback.onQueryPaymentInfoReturn(success, mPaymentInfo);
                    }
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception error) {
                if (mPaymentCallback != null) {
                    mPaymentCallback.onQueryPaymentInfoReturn(false, null);
                }

                // Exception.toString() includes the exception class name; a null error falls back
                // to the generic network error string.
                String e;
                if (error != null) {
                    e = error.toString();
                } else {
                    e = activity.getString(PaymentResources.StringRes2.default_network_error);
                }

                ToastManager.getInstance(activity).showToast(e);
            }
        });

        // The scheduler receives the activity and a progress message along with the operation.
        getOperationScheduler(activity).sendBlockOperation(activity, op, "正在查询订单信息");
    }

    public void createOrder(Fragment fragment) {
        createOrder(fragment.getActivity());
    }

    public void createOrder(final FragmentActivity activity) {
        // The platform is read before mGoods is checked, so mPaymentMethod must be non-null even
        // when the goods are missing.
        final String paymentPlatform = mPaymentMethod.getPaymentPlatform();
        if (mGoods == null) {
            ToastManager.getInstance(activity.getApplicationContext()).showToast(
                    PaymentResources.StringRes2.payment_system_error);
            return;
        }
        CreateOrderOperation op = new CreateOrderOperation(mGoods.getGoodsType(),
                paymentPlatform, mGoods.getGoodsJSONInfo(), new OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, OperationResult result) {
                mOrderInfo = (OrderInfo) result.getData();
                if (mOrderInfo == null) {
                    // A response without data is routed through the failure handler, so the
                    // callback and toast happen exactly once.
                    operationExecutedFailed(op, null);
                    return;
                }
                // A server-side error message is shown in a dialog whose button finishes the
                // activity, and creation is reported as failed.
                if (!TextUtils.isEmpty(mOrderInfo.errorMsg)) {
                    final AlertDialog alertDialog = new AlertDialog(activity);
                    alertDialog.setMessage(mOrderInfo.errorMsg);
                    alertDialog.setButtons("我知道了");
                    alertDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            alertDialog.dismiss();
                            activity.finish();
                        }
                    });
                    alertDialog.show();
                    if (mPaymentCallback != null) {
                        mPaymentCallback.onCreateOrderReturn(false, null);
                    }
                    return;
                }

                // An order on the "weixin" platform needs a prepay request before it can be paid;
                // other platforms go straight to createOrderSuccess.
                if (paymentPlatform.equals("weixin")) {
                    fetchWeixinPrepayInfo(activity);
                } else {
                    createOrderSuccess(activity);
                }
                // Recorded only after a successful creation, before any prepay result arrives, so
                // it is logged even if prepay later fails.
                EventTracker.getInstance(activity).addEvent("DoctorSearchProfessorOrderCreate");
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception error) {
                if (mPaymentCallback != null) {
                    mPaymentCallback.onCreateOrderReturn(false, null);
                }

                String e;
                if (error != null) {
                    e = error.toString();
                } else {
                    e = activity.getString(PaymentResources.StringRes2.default_network_error);
                }

                ToastManager.getInstance(activity).showToast(e);
            }
        });

        getOperationScheduler(activity).sendBlockOperation(activity, op,
                activity.getString(PaymentResources.StringRes2.creating_order));
    }

    /**
     * 创建绿卡升级订单
     */
    public void createGreenCardOrder(final FragmentActivity activity, final OrderInfo orderInfo) {
        // Goods type is fixed to "coop_wx_upgrade", and the body is info_dict serialized with Gson
        // rather than anything from mGoods, so mGoods may be unset here.
        final String paymentPlatform = mPaymentMethod.getPaymentPlatform();
        if (orderInfo == null || orderInfo.info_dict == null) {
            ToastManager.getInstance(activity.getApplicationContext()).showToast(
                    PaymentResources.StringRes2.payment_system_error);
            return;
        }
        CreateOrderOperation op = new CreateOrderOperation("coop_wx_upgrade",
                paymentPlatform, new Gson().toJson(orderInfo.info_dict), new OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, OperationResult result) {
                mOrderInfo = (OrderInfo) result.getData();
                if (mOrderInfo == null) {
                    operationExecutedFailed(op, null);
                    return;
                }
                if (!TextUtils.isEmpty(mOrderInfo.errorMsg)) {
                    // Unlike createOrder, a server error here only shows a toast and leaves the
                    // activity open.
                    ToastManager.getInstance(activity).showToast(mOrderInfo.errorMsg);
                    if (mPaymentCallback != null) {
                        mPaymentCallback.onCreateOrderReturn(false, null);
                    }
                    return;
                }

                // Replaces mGoods so that the prepay request and startPayment use the returned
                // order name as title and the fixed upgrade type.
                mGoods = new CustomGoods(mOrderInfo.name, "coop_wx_upgrade");

                if (paymentPlatform.equals("weixin")) {
                    fetchWeixinPrepayInfo(activity);
                } else {
                    createOrderSuccess(activity);
                }
                EventTracker.getInstance(activity).addEvent("DoctorSearchProfessorOrderCreate");
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception error) {
                if (mPaymentCallback != null) {
                    mPaymentCallback.onCreateOrderReturn(false, null);
                }

                String e;
                if (error != null) {
                    e = error.toString();
                } else {
                    e = activity.getString(PaymentResources.StringRes2.default_network_error);
                }

                ToastManager.getInstance(activity).showToast(e);
            }
        });

        getOperationScheduler(activity).sendBlockOperation(activity, op,
                activity.getString(PaymentResources.StringRes2.creating_order));
    }

    private void fetchWeixinPrepayInfo(final FragmentActivity activity) {
        // Needs mOrderInfo with an orderId and a non-null mGoods, so it may run only after an
        // order was created or loaded.
        WeixinPrepayOperation op = new WeixinPrepayOperation(mOrderInfo.orderId, mGoods.getGoodsType(), new OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation op,
                                                 OperationResult result) {
                // Saved before mOrderInfo is replaced, then copied onto the prepay object. For
                // example, an order with id A, needPay 30.0 and name N keeps A, 30.0 and N after
                // prepay, so the status check and its tracking event still see them.
                String orderId = mOrderInfo.orderId;
                double needPay = mOrderInfo.needPay;
                String name = mOrderInfo.name;

                // The prepay result becomes the current order, so payOrder receives the prepay
                // data. Without data the order is kept, so a retry prepays it again.
                if (result.getData() == null) {
                    operationExecutedFailed(op, null);
                    return;
                }
                mOrderInfo = (WeixinPrepayInfo) result.getData();

                if (!TextUtils.isEmpty(mOrderInfo.errorMsg)) {
                    // The server message is wrapped in an Exception so the failure handler reports
                    // and toasts it. The fields are not restored here, so mOrderInfo stays the
                    // prepay object.
                    operationExecutedFailed(op, new Exception(mOrderInfo.errorMsg));
                } else {
                    mOrderInfo.orderId = orderId;
                    mOrderInfo.needPay = needPay;
                    mOrderInfo.name = name;

                    createOrderSuccess(activity);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op,
                                                Exception error) {
                if (mPaymentCallback != null) {
                    mPaymentCallback.onCreateOrderReturn(false, null);
                }

                String e;
                if (error != null) {
                    // Plain exceptions, such as the wrapped server message, show only their
                    // message text; OperationException shows its full toString.
                    e = error instanceof NetworkOperation.OperationException ? error.toString() : error.getMessage();
                } else {
                    e = activity.getString(PaymentResources.StringRes2.default_network_error);
                }

                ToastManager.getInstance(activity).showToast(e);
            }
        });

        getOperationScheduler(activity).sendBlockOperation(activity, op,
                activity.getString(PaymentResources.StringRes2.creating_order));
    }

    /**
     * Reports the order first, then, when auto-finish is on, passes control directly to payment,
     * so the callback sees the order before the channel opens.
     */
    private void createOrderSuccess(FragmentActivity activity) {
        if (mPaymentCallback != null) {
            mPaymentCallback.onCreateOrderReturn(true, mOrderInfo);
        }

        if (mAutoFinishOrder) {
            this.startPayment(activity);
        }
    }

    /**
     * Skips order creation and prepays the current mOrderInfo, which must already be set, for
     * example by queryOrderInfo, using the given title and type as goods.
     */
    public void startWeixinPayment(FragmentActivity activity, String goodsTitle, String goodsType) {
        mGoods = new CustomGoods(goodsTitle, goodsType);
        fetchWeixinPrepayInfo(activity);
    }

    public void startPayment(final FragmentActivity activity, String goodsTitle, String goodsType) {
        // The channel answers through one of two methods: onPaymentResult for balance payments
        // carrying a BalancePayResult, and onPaymentReturn with a plain flag.
        mPaymentMethod.payOrder(activity, goodsTitle, goodsType, mOrderInfo, new BalanceResultCallback() {
            @Override
            public void onPaymentResult(BalancePayResult payResult) {
                if (mPaymentCallback != null &&  mPaymentCallback instanceof BalancePaymentCallback) {
                    ((BalancePaymentCallback)mPaymentCallback).onPaymentReturn(payResult);
                }

                // A failed balance payment shows the server's error message as a toast.
                if (!payResult.success) {
                    ToastManager.getInstance(activity).showToast(payResult.error_msg);
                }

                // The status check runs only when nothing remains to pay. For example, a result
                // with still_need_pay_fen 500 skips the check, whatever the success flag is.
                if (mAutoFinishOrder && payResult.still_need_pay_fen == 0) {
                    checkOrderStatus(activity);
                }
            }

            @Override
            public void onPaymentReturn(boolean paySucc) {
                if (mPaymentCallback != null) {
                    mPaymentCallback.onPaymentReturn(paySucc);
                }

                // Failed payments are reported but never trigger a status check.
                if (!paySucc) {
                    return;
                }

                if (mAutoFinishOrder) {
                    checkOrderStatus(activity);
                }
            }
        });
    }

    public void startPayment(FragmentActivity activity) {
        // Uses the title and type of the current mGoods, which must be non-null.
        startPayment(activity, mGoods.getGoodsTitle(), mGoods.getGoodsType());
    }

    public void checkOrderStatus(Fragment fragment) {
        checkOrderStatus(fragment.getActivity());
    }

    public void checkOrderStatus(final FragmentActivity activity) {
        // Requires mOrderInfo to be set; its orderId identifies the order to check.
        OrderStatusOperation op = new OrderStatusOperation(mOrderInfo.orderId, new OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation op, OperationResult result) {
                OrderStatus orderStatus = (OrderStatus) result.getData();
                if (orderStatus == null) {
                    operationExecutedFailed(op, null);
                    return;
                }

                // Only the "s" status records the update event, with the order id, the service
                // type from the status response and the cost from mOrderInfo. String.valueOf on a
                // double renders needPay 12.5 as "12.5".
                if ("s".equals(orderStatus.status)) {

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("order_id", mOrderInfo.orderId);
                    map.put("order_type", orderStatus.mServiceType);
                    map.put("order_cost", String.valueOf(mOrderInfo.needPay));
                    // The application context is used here instead of the activity.
                    EventTracker.getInstance(GarsavioApp.getAppContext()).addEvent("DoctorSearchProfessorOrderUpdate", map);
                }

                if (mPaymentCallback != null) {
                    mPaymentCallback.onCheckOrderStatusReturn(orderStatus.status, orderStatus);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception error) {
                if (mPaymentCallback != null) {
                    // Unlike the other failure handlers, this one shows no toast; the caller only
                    // gets "f" and null.
                    mPaymentCallback.onCheckOrderStatusReturn("f", null);
                }
            }
        });

        getOperationScheduler(activity).sendBlockOperation(activity, op, activity.getString(PaymentResources.StringRes2.redirecting_back));
    }

    /**
     * 需要传入orderId
     */
    public void queryOrderInfo(final FragmentActivity activity) {
        // The path is built from mOrderId, so setOrderId must be called first.
        ObjectRequestOperation op = new ObjectRequestOperation(
                String.format("/api/v5/order/%s/detail", mOrderId), OrderInfo.class,
                new OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(
                            NetworkOperation op, OperationResult result) {
                        mOrderInfo = (OrderInfo) result.getData();
                        if (mOrderInfo != null) {
                            // The requested id is written onto the returned order so that later
                            // prepay or status checks use it.
                            mOrderInfo.orderId = mOrderId;
                            if (mPaymentCallback != null) {
                                // Success comes from the order's own succ field, so a non-null
                                // response can still be reported as failed.
                                mPaymentCallback.onQueryOrderInfo(mOrderInfo.succ, mOrderInfo);
                            }
                        } else {
                            operationExecutedFailed(op, null);
                        }
                    }

                    @Override
                    public void operationExecutedFailed(
                            NetworkOperation op, Exception error) {
                        if (mPaymentCallback != null) {
                            mPaymentCallback.onQueryOrderInfo(false, null);
                        }

                        String e;
                        if (error != null) {
                            e = error.toString();
                        } else {
                            e = activity.getString(PaymentResources.StringRes2.default_network_error);
                        }

                        ToastManager.getInstance(activity).showToast(e);
                    }

        });

        // Like the other requests, this goes through the shared scheduler with the activity and a
        // progress message.
        getOperationScheduler(activity).sendBlockOperation(activity, op, "加载订单信息");
    }
}
