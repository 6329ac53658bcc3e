/*
 * Shows the outcome of a union pay order as success, failure or processing, chosen from the
 * CheckPaidResult passed in the intent. It then offers navigation back toward the screen that
 * started the order. showContentView inflates the result layout, fills it through one of the three
 * show methods, and then binds the views and click responders. Back-button labels and targets both
 * depend on the order type, so showBackButtons and the two click handlers must stay in step. After
 * a success or failure, pressing back sends a local payment_succeed broadcast with the order id,
 * which UnionPayActivity uses to close itself.
 */
package me.garsavio.payment.UnionPay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.model.network.weboperations.BalanceOperation;
import me.garsavio.model.user.User;
import me.garsavio.payment.PaymentDrawableRes;
import me.garsavio.payment.PaymentIdRes;
import me.garsavio.payment.PaymentLayoutRes;
import me.garsavio.payment.PaymentStringRes;
import me.garsavio.payment.data.OrderType;
import me.garsavio.payment.data.UnionCardInfo;

@ContentView(idStr = "activity_union_main")
@URLRegister(url = "garsavio://pay/union/pay")
public class UnionPayResultActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "unionpay_linearlayout_content")
    protected LinearLayout mContentLayout;

    /**
     * A value of -1 means the balance is not loaded yet. Any value of zero or below is displayed
     * as 0.
     */
    protected int mBalance = -1;

    @IntentArgs(key = "h14")
    protected String mOrderId;

    /**
     * Must be present, because showContentView and onBackPressed read it without a null check.
     */
    @IntentArgs(key = "hw21")
    protected CheckPaidResult mOrderState;

    @IntentArgs(key = "hw19")
    protected OrderType mOrderType;

    @IntentArgs(key = "hw20")
    protected UnionCardInfo mUserUnionCardInfo;

    @ClickResponder(idStr = "unionpayresult_button_back0")
    public void firBackButtonClicked(View view) {
        // First button. Question orders return to UnionPayActivity with the same order and clear
        // the activities above it. Balance orders open the RechargeActivity action, and VIP orders
        // go home.
        if (mOrderType == OrderType.ORDER_TYPE_PROBLEM || mOrderType == OrderType.ORDER_TYPE_PROBLEM_TO_DOCTOR) {
            NV.of(UnionPayResultActivity.this, Intent.FLAG_ACTIVITY_CLEAR_TOP, UnionPayActivity.class,
                    "hw19", mOrderType, "h14", mOrderId, "hw20", mUserUnionCardInfo);
        } else if (mOrderType == OrderType.ORDER_TYPE_BALANCE) {
            Intent intent = new Intent("RechargeActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            UnionPayResultActivity.this.startActivity(intent);
        } else if (mOrderType == OrderType.ORDER_TYPE_VIP) {
            NV.of(UnionPayResultActivity.this, Intent.FLAG_ACTIVITY_CLEAR_TOP, "me.garsavio.GarsavioIntent.ACTION_HOME");
        }
    }

    @Override
    public void onBackPressed() {
        // An mHint of 1 marks failure, as in showContentView. In both the success and failure
        // cases the screen closes, and the broadcast, which also carries the success flag, lets
        // UnionPayActivity finish when its order id matches. While the order is processing, back
        // behaves normally.
        if (mOrderState.mSuccess || mOrderState.mHint == 1) {
            finish();
            Intent intent = new Intent();
            intent.setAction("payment_succeed");
            intent.putExtra("h14", mOrderId);
            intent.putExtra("hw22", mOrderState.mSuccess);
            LocalBroadcastManager.getInstance(UnionPayResultActivity.this).sendBroadcast(intent);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // title
        setTitle(PaymentStringRes.union_card_pay);
        // The confirm button and the hints area of the shared activity layout are hidden, since
        // this screen only reports a result.
        findViewById(PaymentIdRes.unionpay_button_confirm).setVisibility(View.GONE);
        findViewById(PaymentIdRes.unionpay_linearlayout_hints).setVisibility(View.GONE);
        // Content is built at once from the intent's result, with no network load first.
        showContentView();
    }

    @ClickResponder(idStr = "unionpayresult_textview_payviaalipay")
    public void payViaAlipay(View view) {
        // Finishes this screen, then opens the RechargeInputAmountActivity action with CLEAR_TOP,
        // so an existing instance in the task comes forward with the activities above it removed.
        finish();
        Intent intent = new Intent("RechargeInputAmountActivity");
        intent.putExtra("hp17", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        UnionPayResultActivity.this.startActivity(intent);
    }

    protected void queryBalance() {
        // Also called by the refresh button. Each call sends a new balance request handled by a
        // BalanceCallback built with this activity.
        new BalanceOperation(new BalanceCallback(this)).sendOperation(getScheduler());
    }

    @ClickResponder(idStr = "unionpayresult_button_refresh_balance")
    public void refreshBalance(View view) {
        queryBalance();
    }

    @ClickResponder(idStr = "unionpayresult_button_back1")
    public void secBackButtonClicked(View view) {
        // Second button. Its targets match the second labels in showBackButtons, and VIP orders
        // never show this button.
        if (mOrderType == OrderType.ORDER_TYPE_PROBLEM) {
            Intent intent = new Intent("ProblemLimitActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            UnionPayResultActivity.this.startActivity(intent);
        } else if (mOrderType == OrderType.ORDER_TYPE_PROBLEM_TO_DOCTOR) {
            NV.of(UnionPayResultActivity.this, Intent.FLAG_ACTIVITY_CLEAR_TOP, "me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME");
        } else if (mOrderType == OrderType.ORDER_TYPE_BALANCE) {
            NV.of(UnionPayResultActivity.this, Intent.FLAG_ACTIVITY_CLEAR_TOP, "me.garsavio.GarsavioIntent.ACTION_HOME");
        }
    }

    protected void showBackButtons(View rootView) {
        // Chooses labels per order type. For any other type nothing is changed, and the button row
        // keeps its layout default.
        if (mOrderType == OrderType.ORDER_TYPE_PROBLEM) {
            showBackButtons(rootView, "\u8fd4\u56de\u94f6\u8054\u652f\u4ed8\u9996\u9875", "\u8fd4\u56de\u63d0\u95ee\u6392\u961f\u9875\u9762");
        } else if (mOrderType == OrderType.ORDER_TYPE_PROBLEM_TO_DOCTOR) {
            showBackButtons(rootView, "\u8fd4\u56de\u94f6\u8054\u652f\u4ed8\u9996\u9875", "\u8fd4\u56de\u5411\u533b\u751f\u63d0\u95ee\u9875\u9762");
        } else if (mOrderType == OrderType.ORDER_TYPE_BALANCE) {
            showBackButtons(rootView, "\u8fd4\u56de\u8d26\u6237\u4f59\u989d\u9875", "\u8fd4\u56de\u4e3b\u9875");
        } else if (mOrderType == OrderType.ORDER_TYPE_VIP) {
            showBackButtons(rootView, "\u8fd4\u56de\u4e3b\u9875");
        }
    }

    protected void showBackButtons(View rootView, String... backBtnText) {
        // The first text labels back0. An optional second text shows and labels back1; with only
        // one text, back1 is hidden. For example, VIP passes one label, so only back0 appears. A
        // null or empty array hides the whole row.
        if (backBtnText != null && backBtnText.length != 0) {
            rootView.findViewById(PaymentIdRes.unionpayresult_linearlayout_navi_buttons).setVisibility(View.VISIBLE);

            if (backBtnText.length > 1) {
                rootView.findViewById(PaymentIdRes.unionpayresult_button_back1).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(PaymentIdRes.unionpayresult_button_back1)).setText(backBtnText[1]);
            } else {
                rootView.findViewById(PaymentIdRes.unionpayresult_button_back1).setVisibility(View.GONE);
            }

            ((TextView) rootView.findViewById(PaymentIdRes.unionpayresult_button_back0)).setText(backBtnText[0]);

        } else {
            rootView.findViewById(PaymentIdRes.unionpayresult_linearlayout_navi_buttons).setVisibility(View.GONE);
        }
    }

    protected void showContentView() {
        getLoadingFragment().hide();

        mContentLayout.removeAllViews();
        View rootView = getLayoutInflater().inflate(PaymentLayoutRes.view_union_pay_result, mContentLayout);
        // Success wins over mHint. Otherwise an mHint of 1 means failure and any other value means
        // processing.
        if (mOrderState.mSuccess) {
            showSuccessView(rootView);
        } else if (mOrderState.mHint == 1) {
            showFailedView(rootView);
        } else {
            showProcessingView(rootView);
        }

        // Binding and click wiring run after the show methods, which look up their views through
        // rootView or findViewById directly.
        ViewBinder.bindView(rootView, this);
        ClickUtils.p(rootView, this);
    }

    protected void showFailedView(View rootView) {
        showTitle(PaymentDrawableRes.icon_close_red, "\u652f\u4ed8\u5931\u8d25", rootView);
        showOrderDetail(String.format("\u8ba2\u5355\u53f7: %s", mOrderId), mOrderState.getOrderStatus(), rootView);
        showBackButtons(rootView);

        // Looked up through the activity. Inflating with a parent returns that parent, so rootView
        // here is mContentLayout, inside the same window.
        findViewById(PaymentIdRes.unionpayresult_linearlayout_failed).setVisibility(android.view.View.VISIBLE);
        rootView.findViewById(PaymentIdRes.unionpayresult_linearlayout_balance).setVisibility(View.GONE);
    }

    protected void showOrderDetail(String orderId, String orderStatus, View rootView) {
        ((TextView) rootView.findViewById(PaymentIdRes.unionpayresult_textview_order)).setText(orderId);
        ((TextView) rootView.findViewById(PaymentIdRes.unionpayresult_textview_order_status)).setText(orderStatus);
    }

    protected void showProcessingView(View rootView) {
        showTitle(PaymentDrawableRes.icon_processing, "\u4ea4\u6613\u6b63\u5728\u5904\u7406\u4e2d", rootView);
        showOrderDetail(String.format("\u8ba2\u5355\u53f7: %s", mOrderId), mOrderState.getOrderStatus(), rootView);
        showBackButtons(rootView);

        if (mOrderType == OrderType.ORDER_TYPE_BALANCE) {
            // user info
            User user = User.getUser(this);
            String username;
            // Account types 1 and 2 show a fixed logged-in string resource; any other type shows
            // the nickname.
            if (user.getAccountType() == 1) {
                username = UnionPayResultActivity.this.getText(PaymentStringRes.logged_in_by_sina).toString();
            } else if (user.getAccountType() == 2) {
                username = UnionPayResultActivity.this.getText(PaymentStringRes.logged_in_by_qq).toString();
            } else {
                username = user.getNick();
            }
            ((TextView) findViewById(PaymentIdRes.unionpayresult_textview_balance_username)).setText(username);

            // account value
            ((TextView) findViewById(PaymentIdRes.unionpayresult_textview_balance)).setText(String.format("%d\u5143", mBalance > 0 ? mBalance : 0));
            // Shows the current mBalance first, as 0 when unknown, and then queryBalance requests
            // a fresh value.
            rootView.findViewById(PaymentIdRes.unionpayresult_linearlayout_balance).setVisibility(View.VISIBLE);

            queryBalance();
        } else {
            rootView.findViewById(PaymentIdRes.unionpayresult_linearlayout_balance).setVisibility(View.GONE);
        }
    }

    protected void showSuccessView(View rootView) {
        showTitle(PaymentDrawableRes.icon_done_green, "\u5145\u503c\u6210\u529f", rootView);
        showOrderDetail(String.format("\u8ba2\u5355\u53f7: %s", mOrderId), "\u8ba2\u5355\u72b6\u6001: \u652f\u4ed8\u6210\u529f", rootView);
        rootView.findViewById(PaymentIdRes.unionpayresult_linearlayout_balance).setVisibility(View.GONE);

        // Question orders get no back buttons on success, so they leave through onBackPressed,
        // which broadcasts the result.
        if (mOrderType != OrderType.ORDER_TYPE_PROBLEM && mOrderType != OrderType.ORDER_TYPE_PROBLEM_TO_DOCTOR) {
            showBackButtons(rootView);
        }
    }

    protected void showTitle(int iconId, String title, View rootView) {
        TextView titleView = ((TextView) rootView.findViewById(PaymentIdRes.unionpayresult_textview_title));
        // Draws the icon to the left of the title text; the zeros leave the other sides empty.
        titleView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        titleView.setText(title);
    }
}
