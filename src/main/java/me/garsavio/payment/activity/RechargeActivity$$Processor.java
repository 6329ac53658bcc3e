/*
 * Connects RechargeActivity to its layout and launch extras. It returns the layout resource named
 * in the activity's @ContentView and routes taps on five ids to the activity's @ClickResponder
 * methods. It also fills the activity's view fields by id and copies two boolean flags from the
 * extras bundle. RechargeActivity.onContinueCreate reads those fields and flags, so both binding
 * steps must run before it.
 */
package me.garsavio.payment.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.payment.PaymentResources.IdRes2;
import me.garsavio.payment.PaymentResources.LayoutRes2;

public class RechargeActivity$$Processor<T extends RechargeActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        return LayoutRes2.activity_recharge_8516;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        // One local is reused for each clickable id. A listener is attached only when getView
        // returns a non-null view, so an id that is absent from the layout leaves that tap
        // unhandled instead of throwing.
        View view;

        view = getView(activity, IdRes2.tv_withdraw, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onWithdrawBtnClick(v);
                }
            });
        }

        // A tap on tv_trade_detail goes to onNounTradeDetailClick, which hides the trade dot and
        // goes to AccountDetailActivity. The next block sends tv_noun_detail to
        // onTradeDetailClick, which matches each handler's @ClickResponder id.
        view = getView(activity, IdRes2.tv_trade_detail, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onNounTradeDetailClick(v);
                }
            });
        }

        view = getView(activity, IdRes2.tv_noun_detail, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onTradeDetailClick(v);
                }
            });
        }

        view = getView(activity, IdRes2.tv_noun_look, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onNounLookClick(v);
                }
            });
        }

        view = getView(activity, IdRes2.tv_exchange_card, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onExchangeCardClick(v);
                }
            });
        }

        // Each field is passed back as getView's third argument and cast to the type the activity
        // declares. tv_trade_detail and tv_noun_detail are bound here as fields and also get the
        // listeners above.
        activity.mBalanceView = (TextView) getView(activity, IdRes2.recharge_tv_balance, activity.mBalanceView);
        activity.mRechargeTip = (TextView) getView(activity, IdRes2.recharge_tip, activity.mRechargeTip);
        activity.mRechargeSymbol = (TextView) getView(activity, IdRes2.tv_recharge_symbols, activity.mRechargeSymbol);
        activity.mNounRechargeSymbol = (TextView) getView(activity, IdRes2.tv_noun_recharge_symbols, activity.mNounRechargeSymbol);
        activity.mNounBalance = (TextView) getView(activity, IdRes2.tv_noun_balance, activity.mNounBalance);
        activity.mTradeDetail = (TextView) getView(activity, IdRes2.tv_trade_detail, activity.mTradeDetail);
        activity.mNounTradeDetail = (TextView) getView(activity, IdRes2.tv_noun_detail, activity.mNounTradeDetail);
        activity.mTradeDot = (ImageView) getView(activity, IdRes2.img_trade_dot, activity.mTradeDot);
        activity.mNounTradeDot = (ImageView) getView(activity, IdRes2.img_noun_trade_dot, activity.mNounTradeDot);
        activity.mLayoutNoun = getView(activity, IdRes2.layout_noun_exchange, activity.mLayoutNoun);

    }


    @Override
    protected void parseExtrasInternal(T activity, Bundle params) {

        // With no extras bundle, both flags keep their current values, which are false unless they
        // were set earlier.
        if (params == null) {
            return;
        }

        // The keys match the @IntentArgs keys on the fields. A missing key falls back to the
        // field's present value instead of resetting it.
        activity.redDot = params.getBoolean("ARG_BALANCE_RED_DOT", activity.redDot);
        activity.askCardRedDot = params.getBoolean("ARG_ASK_CARD_RED_DOT", activity.askCardRedDot);

    }

}
