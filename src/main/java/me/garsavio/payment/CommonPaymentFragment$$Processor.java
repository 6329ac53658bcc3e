/*
 * Supplies the layout and view wiring for CommonPaymentFragment and its subclasses. layoutResource
 * returns the payment layout, and bindViewsInternal takes the inflated root as source. It first
 * attaches click listeners that forward to the fragment's pay, coupon and tip handlers, then
 * assigns each looked-up view to the matching fragment field. The ids and handlers match the
 * fragment's @ViewBinding and @ClickResponder annotations, so adding a bound field there needs a
 * matching lookup here.
 */
package me.garsavio.payment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class CommonPaymentFragment$$Processor<T extends CommonPaymentFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        // The same layout is named in the fragment's @ContentView annotation; the view ids below
        // must exist in it.
        return PaymentResources.LayoutRes2.fragment_payment_520;
    }

    @Override
    protected void bindViewsInternal(T target, View source) {
        // One local is reused for the three listener targets, and each is null-checked before a
        // listener is attached.
        View view;
        // Passing null as the third argument means a missing view yields nothing to attach to, and
        // the null check skips it. The pay button is looked up again below to fill mPayButton.
        view = getView(source, PaymentResources.IdRes2.payment_button_pay, null);
        if( view != null )
        {
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // Forwards to the fragment, where repeat clicks within two seconds and clicks
                    // with no network are ignored before payment starts.
                    target.onPayButtonClick(v);
                }
            });
        }
        // The coupon row is looked up here for its listener and again below for mChooseCoupon.
        view = getView(source, PaymentResources.IdRes2.choose_coupon, null);
        if( view != null )
        {
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // The fragment dereferences its goods directly in this handler, so goods must
                    // be set before the row can be clicked.
                    target.onChooseCouponClick(v);
                }
            });
        }
        // The tips text view gets a listener here and is also stored as mTVTips below. The
        // fragment's handler shows a dialog only when no static tip text is set.
        view = getView(source, PaymentResources.IdRes2.payment_tv_tips, null);
        if( view != null )
        {
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    target.onClickTip(v);
                }
            });
        }
        // From here on each field's current value is passed as the third argument of getView,
        // unlike the null used for the listener lookups.
        target.mPaymentGroup =
                (RadioGroup) getView(source, PaymentResources.IdRes2.payment_radiogroup_all, target.mPaymentGroup);
        target.mTVTips =
                (TextView) getView(source, PaymentResources.IdRes2.payment_tv_tips, target.mTVTips);
        // Row containers such as this one stay plain View because the fragment only toggles their
        // visibility.
        target.mBalancepayView =
                getView(source, PaymentResources.IdRes2.payment_layout_balance, target.mBalancepayView);
        target.mBalanceMoneyTip =
                (TextView) getView(source, PaymentResources.IdRes2.payment_balance_money_tip, target.mBalanceMoneyTip);
        target.mBalanceRadioButton =
                (RadioButton) getView(source, PaymentResources.IdRes2.payment_radiobutton_balance, target.mBalanceRadioButton);
        target.mAlipayView =
                getView(source, PaymentResources.IdRes2.payment_layout_alipay, target.mAlipayView);
        target.mAlipayRadioButton =
                (RadioButton) getView(source, PaymentResources.IdRes2.payment_radiobutton_alipay, target.mAlipayRadioButton);
        target.mUnionPayView =
                getView(source, PaymentResources.IdRes2.payment_layout_unionpay, target.mUnionPayView);
        target.mUnionPayRadioButton =
                (RadioButton) getView(source, PaymentResources.IdRes2.payment_radiobutton_unionpay, target.mUnionPayRadioButton);
        target.mWeixinpayView =
                getView(source, PaymentResources.IdRes2.payment_layout_weixin, target.mWeixinpayView);
        target.mWeixinRadioButton =
                (RadioButton) getView(source, PaymentResources.IdRes2.payment_radiobutton_weixin, target.mWeixinRadioButton);
        // Same id as the first listener lookup, now kept as a Button so the fragment can enable
        // and disable it.
        target.mPayButton =
                (Button) getView(source, PaymentResources.IdRes2.payment_button_pay, target.mPayButton);
        target.mMainView =
                getView(source, PaymentResources.IdRes2.payment_view_main, target.mMainView);
        target.mChooseCoupon =
                getView(source, PaymentResources.IdRes2.choose_coupon, target.mChooseCoupon);
        target.mCouponLayout =
                getView(source, PaymentResources.IdRes2.coupon_layout, target.mCouponLayout);
        target.mCouponHintIndroductionView =
                (TextView) getView(source, PaymentResources.IdRes2.coupon_hint_indroduction, target.mCouponHintIndroductionView);
        target.mCouponHint =
                (TextView) getView(source, PaymentResources.IdRes2.coupon_hint, target.mCouponHint);
        target.mMaxCoupons =
                (TextView) getView(source, PaymentResources.IdRes2.max_coupons, target.mMaxCoupons);
        target.mNeedPay =
                (TextView) getView(source, PaymentResources.IdRes2.need_pay, target.mNeedPay);
        target.mWxPromotion =
                (TextView) getView(source, PaymentResources.IdRes2.payment_weixin_promotion, target.mWxPromotion);
        target.mLayoutGroupPaymentBlance =
                (RadioGroup) getView(source, PaymentResources.IdRes2.payment_radio_group_balance, target.mLayoutGroupPaymentBlance);
        // The card deduction row, with its radio button and tip text below it, is hidden by the
        // fragment when only account balance applies.
        target.mLayoutPaymentCard =
                getView(source, PaymentResources.IdRes2.payment_layout_card, target.mLayoutPaymentCard);
        target.mBtnPaymentCard =
                (RadioButton) getView(source, PaymentResources.IdRes2.payment_radiobutton_card, target.mBtnPaymentCard);
        target.mTvPaymentCardTip =
                (TextView) getView(source, PaymentResources.IdRes2.payment_card_money_tip, target.mTvPaymentCardTip);
        target.mTvPaymentOther =
                (TextView) getView(source, PaymentResources.IdRes2.tv_other_pay_mount, target.mTvPaymentOther);
        target.mAcountSplidLine =
                getView(source, PaymentResources.IdRes2.v_acount_splid_line, target.mAcountSplidLine);
        target.v_splid_alipay_weixin =
                getView(source, PaymentResources.IdRes2.splid_alipay_weixin, target.v_splid_alipay_weixin);
        target.v_splid_weixin_union =
                getView(source, PaymentResources.IdRes2.splid_weixin_union, target.v_splid_weixin_union);
        // The container the fragment fills with an extra fragment when an order carries service
        // info.
        target.cPayTack =
                (ViewGroup) getView(source, PaymentResources.IdRes2.c_pay_tack, target.cPayTack);
    }
}
