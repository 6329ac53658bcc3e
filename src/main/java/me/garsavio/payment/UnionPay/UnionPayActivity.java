/*
 * Screen for paying an order with a stored bank card. It loads the user's card info when none
 * arrived in the intent, inflates the content layout, preselects the first card, and posts the
 * chosen card number with the last four phone digits. The layout, hint, parameters, submit URL and
 * button title come from overridable methods, which UnionPayAddCardActivity replaces to reuse this
 * flow for new cards. The selected card number lives in the tag of mAddCardLayout:
 * initContentViews and unionCardSelected write it, and getSubmitParams reads it. paymentReturned
 * finishes the screen and opens the waiting screen, and a payment_succeed broadcast for the same
 * order id also closes it.
 */
package me.garsavio.payment.UnionPay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.fragment.GarsavioLoadingFragment.RetryCallback;
import me.garsavio.model.network.weboperations.ApiOperation;
import me.garsavio.payment.PaymentIdRes;
import me.garsavio.payment.PaymentLayoutRes;
import me.garsavio.payment.PaymentStringRes;
import me.garsavio.payment.data.OrderType;
import me.garsavio.payment.data.OrderTypeUtils;
import me.garsavio.payment.data.UnionCard;
import me.garsavio.payment.data.UnionCardInfo;

@ContentView(idStr = "activity_union_main")
@URLRegister(url = "garsavio://pay/union/pay")
public class UnionPayActivity extends CYSupportNetworkActivity implements RetryCallback, UnionCardListener {

    public static final String ORDER_TYPE_BALANCE = "balance";
    public static final String ORDER_TYPE_ASK = "ask";
    public static final String ORDER_TYPE_VIP = "vip";

    /**
     * Opens the card picker when clicked. Its tag stores the selected card number as a String.
     */
    @ViewBinding(click = "showAddCardLayout", idStr = "unionmain_linearlayout_card")
    protected View mAddCardLayout;

    @ViewBinding(idStr = "unionpay_linearlayout_content")
    protected LinearLayout mContentLayout;

    @ViewBinding(click = "pay", idStr = "unionpay_button_confirm")
    protected Button mSubmit;

    @IntentArgs(key = "h14")
    protected String mOrderId;

    @ViewBinding(idStr = "unionmain_edittext_mobile_last_4_digits")
    protected EditText mMobileLast4Digits;

    @IntentArgs(key = "hw19")
    protected OrderType mOrderType;

    @IntentArgs(key = "hw23")
    protected boolean mPaymentNeedSuccBroadcast;

    /**
     * Null until the intent supplies it or fetchData's callback fills it. onResume uses null to
     * choose between loading and rendering.
     */
    @IntentArgs(key="hw20")
    protected UnionCardInfo mUserUnionCardInfo = null;

    @Override
    public void addUnionCardClicked() {
        // Forwards the order type, order id, card info and success-broadcast flag under the same
        // intent keys this class reads, so the add-card screen continues the same order.
        NV.o(UnionPayActivity.this, UnionPayAddCardActivity.class,
            "hw19", mOrderType, "h14", mOrderId, "hw20", mUserUnionCardInfo,
            "hw23", mPaymentNeedSuccBroadcast);
    }

    protected void fetchData() {
        // Shows the loading view. The response is parsed as UnionCardInfo and handed to a
        // BankCardCallback built with this activity.
        getLoadingFragment().showLoading();
        new ApiOperation("/ssl/api/vip/user/bank_card", UnionCardInfo.class,
                new BankCardCallback(this)).sendOperation(getScheduler());
    }

    protected int getContentLayout() {
        return PaymentLayoutRes.view_union_pay_main;
    }

    protected String getPayHint() {
        // Called from updateViews, so the card info must already be loaded.
        return mUserUnionCardInfo.getFastPayHint();
    }

    protected String[] getSubmitParams() {
        String[] params = null;
        // Set by initContentViews or unionCardSelected. It stays null when the user has no card
        // and has picked none.
        String unionCardNum = (String) mAddCardLayout.getTag();
        String mobile4 = mMobileLast4Digits.getText().toString().trim();
        // The checks run in order, and only the first one that fails shows a toast. Null is then
        // returned, so pay sends nothing. For example, "12a4" passes the empty check but fails the
        // digits test.
        if (TextUtils.isEmpty(mobile4)) {
            showToast("\u8bf7\u8f93\u5165\u624b\u673a\u540e\u56db\u4f4d");
        } else if (!TextUtils.isDigitsOnly(mobile4) || mobile4.length() != 4) {
            showToast("\u8bf7\u8f93\u5165\u60a8\u624b\u673a\u53f7\u7801\u540e\u56db\u4f4d");
        } else if (TextUtils.isEmpty(unionCardNum)) {
            showToast("\u8bf7\u9009\u62e9\u94f6\u884c\u5361");
        } else {
            // Flat key/value pairs: each key sits at an even index with its value right after it.
            params = new String[]{
                    "order_id", mOrderId,
                    "order_type", OrderTypeUtils.getOrderType(mOrderType),
                    "cellphone4", mobile4,
                    "card_num", unionCardNum
            };
        }

        return params;
    }

    protected String getSubmitTitle() {
        return "\u4e00\u952e\u652f\u4ed8";
    }

    protected String getSubmitUrl() {
        return "/ssl/api/vip/paid/unionpay/fast";
    }

    protected void initContentViews(View rootView) {
        // Preselects the first card only when the list is non-empty. Otherwise the tag stays unset
        // and getSubmitParams rejects the submit.
        if (mUserUnionCardInfo.getCards().size() != 0) {
            mAddCardLayout.setTag(mUserUnionCardInfo.getCards().get(0).getCardNum());

            TextView num = (TextView) rootView.findViewById(PaymentIdRes.unionmain_textview_card_num);
            num.setText(mUserUnionCardInfo.getCards().get(0).getCardNumMask());
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // title
        setTitle(PaymentStringRes.union_card_pay);
        // Hooks this activity to the loading view's retry action, which calls onRetryClicked and
        // fetches again.
        getLoadingFragment().setCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen re-renders from the held card
        // info instead of fetching again.
        if (mUserUnionCardInfo == null) {
            fetchData();
        } else {
            updateViews();
        }
    }

    @Override
    public void onRetryClicked() {
        fetchData();
    }

    public void pay(View view) {
        String url = getSubmitUrl();
        String[] params = getSubmitParams();
        if (params != null) {
            // Disabled before the request so repeated taps cannot send a second payment. The
            // non-cancelable progress dialog keeps the user on this screen while the request is in
            // flight.
            mSubmit.setEnabled(false);
            ProgressDialogFragment dialog = new ProgressDialogFragment().setTitle(getString(PaymentStringRes.submitting));
            dialog.setCancelable(false);
            showDialog(dialog, "submitting");
            // Posts to getSubmitUrl, so a subclass changes the endpoint by overriding that method.
            ApiOperation<PaymentResponse> operation = new ApiOperation<PaymentResponse>(
                    url, PaymentResponse.class, params, G7HttpMethod.POST, new PaymentCallback(this));
            operation.sendOperation(getScheduler());
        }
    }

    protected void paymentReturned() {
        // Finishes this screen before opening the waiting screen, and passes along the same order
        // data.
        finish();
        NV.o(UnionPayActivity.this, UnionPayWaittingActivity.class, "hw19", mOrderType,
                "h14", mOrderId, "hw20", mUserUnionCardInfo, "hw23", mPaymentNeedSuccBroadcast);
    }

    @BroadcastResponder(action = "payment_succeed")
    public void paymentReturned(Context context, Intent intent) {
        String orderId = intent.getStringExtra("h14");
        // Only a broadcast for this order closes the screen; other ids are ignored. The extra is
        // dereferenced directly, so senders must include it.
        if (orderId.equals(mOrderId)) {
            finish();
        }
    }

    public void showAddCardLayout(View view) {
        // Passes the held card info, with this activity as the listener for the dialog's add-card
        // action.
        SelectUnionCardDialogFragment fragment = new SelectUnionCardDialogFragment(mUserUnionCardInfo, this);
        showDialog(fragment, "");
    }

    @Override
    public void unionCardSelected(UnionCard card) {
        // Updates the same tag and label as initContentViews, so getSubmitParams submits the newly
        // picked card.
        mAddCardLayout.setTag(card.getCardNum());

        TextView num = (TextView) findViewById(PaymentIdRes.unionmain_textview_card_num);
        num.setText(card.getCardNumMask());
    }

    protected void updateViews() {
        getLoadingFragment().hide();
        // Clears old content first, so repeated resumes do not stack copies of the layout. Binding
        // runs on the new views because the submit fields live in this inflated layout.
        mContentLayout.removeAllViews();
        View contentView = getLayoutInflater().inflate(getContentLayout(), mContentLayout);
        ViewBinder.bindView(contentView, this);
        ClickUtils.p(contentView, this);

        initContentViews(contentView);

        // The hint text depends on the subclass: the fast-pay hint here, and the normal-pay hint
        // for new cards.
        TextView hintsLabel = (TextView) findViewById(PaymentIdRes.unionpay_textview_hints);
        hintsLabel.setText(getPayHint());

        mSubmit.setText(getSubmitTitle());
    }
}
