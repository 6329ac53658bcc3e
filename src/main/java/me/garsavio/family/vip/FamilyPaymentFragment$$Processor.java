/*
 * Binds FamilyPaymentFragment's views. It supplies the fragment_payment_family layout id and,
 * given a root view, looks up each payment row and radio button by its AppResources id, storing
 * each one in the matching package-private field of the fragment. The ids match the idStr values
 * on the fragment's @ViewBinding fields one to one, so renaming a layout id means changing both
 * places. The fragment's show, hide and check methods read these fields, so they depend on
 * bindViewsInternal having filled them.
 */
package me.garsavio.family.vip;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class FamilyPaymentFragment$$Processor<T extends FamilyPaymentFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return AppResources.Layout2.fragment_payment_family;
    }

    @Override
    protected void bindViewsInternal(T target, View root) {
        // Each lookup passes the field's current value as the third argument. Radio buttons are
        // cast to RadioButton, so an id that points at another widget type fails here with a
        // ClassCastException.
        target.mBalancepayView =
                getView(root, AppResources.IdRes2.payment_layout_balance, target.mBalancepayView);
        target.mBalanceRadioButton =
                (RadioButton) getView(root, AppResources.IdRes2.payment_radiobutton_balance, target.mBalanceRadioButton);
        target.mBalanceUnsupportView =
                getView(root, AppResources.IdRes2.payment_layout_balance_unsupport, target.mBalanceUnsupportView);
        target.mAlipayView =
                getView(root, AppResources.IdRes2.payment_layout_alipay, target.mAlipayView);
        target.mAlipayRadioButton =
                (RadioButton) getView(root, AppResources.IdRes2.payment_radiobutton_alipay, target.mAlipayRadioButton);
        target.mUnionPayView =
                getView(root, AppResources.IdRes2.payment_layout_unionpay, target.mUnionPayView);
        target.mUnionPayRadioButton =
                (RadioButton) getView(root, AppResources.IdRes2.payment_radiobutton_unionpay, target.mUnionPayRadioButton);
        target.mWeixinpayView =
                getView(root, AppResources.IdRes2.payment_layout_weixin, target.mWeixinpayView);
        target.mWeixinRadioButton =
                (RadioButton) getView(root, AppResources.IdRes2.payment_radiobutton_weixin, target.mWeixinRadioButton);
        target.mPhoneChargeCardView =
                getView(root, AppResources.IdRes2.payment_layout_phone_charge_card, target.mPhoneChargeCardView);
        target.mPhoneChargeCardRadioButton =
                (RadioButton) getView(root, AppResources.IdRes2.payment_radiobutton_phone_charge_card, target.mPhoneChargeCardRadioButton);
    }
}
