/*
 * Shows the account balance and the exchange balance, and leads to screens for withdrawing,
 * account detail, the second detail list, InterrogationCardActivity and ExchangeCoupon. The view
 * fields, click routing and the two red-dot flags come from the annotations and are filled in
 * before onContinueCreate uses them. onContinueCreate shows or hides the dots and makes links in
 * the tip text open a customer choice dialog. loadBalance runs on every onResume and on any
 * RESULT_OK returned from a started activity. It shows the loading fragment, fetches BalanceInfo,
 * stores it in mBalance and writes the formatted amounts. A failed fetch shows an error, and its
 * retry comes back through onRetryClicked.
 */
package me.garsavio.payment.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.base.fragment.CustomerChoiceFragment;
import me.garsavio.cyutil.garsavio.ClickableUrlSpan;
import me.garsavio.cyutil.garsavio.HtmlSpanHelper;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.badge.BadgeManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.payment.PaymentResources;
import me.garsavio.payment.data.BalanceInfo;
import me.garsavio.payment.interrogation.InterrogationCardActivity;
import me.garsavio.ticket.coupon.view.ExchangeCoupon;
import me.garsavio.widget.dialog.AlertDialog;

@ContentView(idStr = "activity_recharge_8516")
public class RechargeActivity extends CYSupportNetworkActivity implements GarsavioLoadingFragment.RetryCallback {
    @IntentArgs(key = "ARG_BALANCE_RED_DOT")
    protected boolean redDot; // 余额提现 小红点
    @IntentArgs(key = "ARG_ASK_CARD_RED_DOT")
    protected boolean askCardRedDot; // 问诊名额 小红点

    @ViewBinding(idStr = "recharge_tv_balance")
    protected TextView mBalanceView;
    @ViewBinding(idStr = "recharge_tip")
    protected TextView mRechargeTip;
    @ViewBinding(idStr = "tv_recharge_symbols")
    protected TextView mRechargeSymbol;
    @ViewBinding(idStr = "tv_noun_recharge_symbols")
    protected TextView mNounRechargeSymbol;
    @ViewBinding(idStr = "tv_noun_balance")
    protected TextView mNounBalance;
    @ViewBinding(idStr = "tv_trade_detail")
    protected TextView mTradeDetail;
    @ViewBinding(idStr = "tv_noun_detail")
    protected TextView mNounTradeDetail;
    @ViewBinding(idStr = "img_trade_dot")
    protected ImageView mTradeDot;
    @ViewBinding(idStr = "img_noun_trade_dot")
    protected ImageView mNounTradeDot;
    @ViewBinding(idStr = "layout_noun_exchange")
    protected View mLayoutNoun;

    /**
     * Holds the last successful get_balance result. It stays null until the first load succeeds
     * and is replaced on each later success. The withdraw dialog reads its balance when the user
     * goes on.
     */
    private BalanceInfo mBalance;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(PaymentResources.StringRes2.recharge_own_balance);
        EventTracker.getInstance(getApplicationContext()).addEvent("UserCenterBalance");
        BadgeManager.loadBadge(getApplicationContext(), true);
        // Makes this activity the loading fragment's retry callback, so a failed balance load can
        // be retried through onRetryClicked.
        this.getLoadingFragment().setCallback(this);
        // The dots depend only on the launch flags. Tapping the matching detail row hides them
        // again for the life of this screen.
        mTradeDot.setVisibility(redDot ? View.VISIBLE : View.GONE);
        mNounTradeDot.setVisibility(!askCardRedDot ? View.GONE : View.VISIBLE);
        setTipClick();
    }

    /**
     * The tip text is cast to Spanned, so it must already carry spans. Setting LinkMovementMethod
     * first lets its URL spans receive taps. The callback ignores both url arguments and always
     * shows a CustomerChoiceFragment dialog.
     */
    private void setTipClick() {
        mRechargeTip.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder stringBuilder = HtmlSpanHelper.setURLSpan(
                (Spanned)
                mRechargeTip.getText(), new ClickableUrlSpan.OnUrlClickListener() {

                    @Override
                    public void onClickUrl(String url, String url_name) {
                        CustomerChoiceFragment fragment = new CustomerChoiceFragment();
                        showDialog(fragment, "customerfragment");
                    }
                }, getResources().getColor(PaymentResources.ColorRes.backgroud_orange), false);
        mRechargeTip.setText(stringBuilder);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the amounts each time the user comes back from a detail or
        // withdraw screen, not only on the first show.
        loadBalance();
    }

    private void loadBalance() {
        this.getLoadingFragment().showLoading();
        getScheduler().sendBlockOperation(this, new ObjectRequestOperation("/api/v7/get_balance/", BalanceInfo.class, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                getLoadingFragment().hide();
                mBalance = (BalanceInfo) result.getData();
                // Both amounts are shown with two decimals, so 12.5 becomes 12.50. String.format
                // uses the default locale, so the decimal separator can differ between devices.
                String balance = String.format("%.2f", mBalance.balance);
                mBalanceView.setText(balance);
                String nounBalance = String.format("%.2f", mBalance.exchange_balance);
                mNounBalance.setText(nounBalance);
                // The exchange section is visible only when has_exchange is true. Its amount is
                // still written when the section stays hidden.
                mLayoutNoun.setVisibility(!mBalance.has_exchange ? View.GONE : View.VISIBLE);
                mRechargeSymbol.setText(getResources().getString(PaymentResources.StringRes2.RMB));
                mNounRechargeSymbol.setText(getResources().getString(PaymentResources.StringRes2.RMB));
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception error) {
                // On failure, mBalance and the views keep their previous values, and the error
                // view's retry leads to onRetryClicked.
                getLoadingFragment().showError(
                        getString(PaymentResources.StringRes2.listview_load_data_failed_and_retry),
                        PaymentResources.DrawableResources.icon_load_error
                );
            }
        }), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that ends with RESULT_OK triggers a reload, whatever the request
        // code. RechargeInputAmountActivity sets RESULT_OK after a successful recharge.
        if (resultCode == Activity.RESULT_OK) {
            loadBalance();
        }
    }

    @ClickResponder(idStr = "tv_withdraw")
    protected void onWithdrawBtnClick(View target) {
        AlertDialog dialog = new AlertDialog(this)
                .setTitle("提示")
                .setMessage(getResources().getString(PaymentResources.StringRes2.recharge_time_tip))
                .setButtons(
                        getString(PaymentResources.StringRes2.go_on),
                        getString(PaymentResources.StringRes2.cancel))
                .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only which == 1 does anything: it passes the current mBalance.balance
                        // under the hp18 key to NV.o. Any other button value takes no action here.
                        switch (which) {
                            case 1:
                                NV.o(RechargeActivity.this, WithdrawInputActivity.class, "hp18", mBalance.balance);
                                break;
                        }
                    }
                });
        dialog.show();
    }

    @ClickResponder(idStr = "tv_trade_detail")
    protected void onNounTradeDetailClick(View target) {
        // Hiding the dot changes only this view. redDot keeps its value, so a new launch with the
        // flag set shows the dot again.
        mTradeDot.setVisibility(View.GONE);
        NV.o(RechargeActivity.this, AccountDetailActivity.class);
    }

    @ClickResponder(idStr = "tv_noun_detail")
    protected void onTradeDetailClick(View target) {
        // As with the trade dot, this change lasts only while this screen is alive and does not
        // touch askCardRedDot.
        mNounTradeDot.setVisibility(View.GONE);
        NV.o(RechargeActivity.this, NounTradeDetailActivity.class);
    }

    @ClickResponder(idStr = "tv_noun_look")
    protected void onNounLookClick(View target) {
        NV.o(RechargeActivity.this, InterrogationCardActivity.class);
    }

    @ClickResponder(idStr = "tv_exchange_card")
    protected void onExchangeCardClick(View target) {
        NV.o(RechargeActivity.this, ExchangeCoupon.class);
    }

    @Override
    public void onRetryClicked() {
        // Calling onResume reruns loadBalance, which already calls showLoading. showLoading is
        // then called again on the same fragment.
        onResume();
        getLoadingFragment().showLoading();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Move events are reported as unhandled before the superclass sees them. All other actions
        // get the default handling.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
