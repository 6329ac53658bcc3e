/*
 * Connects a PaymentFragment500 to the fragment_payment_520 layout. layoutResource resolves that
 * layout by name in the app package. bindViewsInternal runs against the inflated root: it first
 * attaches a PaymentFragment500PayClickListener to the pay button, then fills each of the
 * fragment's view fields by id name. The id strings here must match the fragment's @ContentView
 * and @ViewBinding values, so renaming a layout id means changing both places.
 */
package me.garsavio.payment;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class PaymentFragment500$$Processor<T extends PaymentFragment500> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T injectedSource, Context context) {
        // getIdentifier returns 0 when no layout of that name exists in the package, so a renamed
        // layout file shows up at run time rather than at compile time.
        return injectedSource.getResources().getIdentifier("fragment_payment_520", "layout", context.getPackageName());
    }

    @Override
    protected void bindViewsInternal(T injectedSource, View root) {
        // The click wiring looks up the button on its own with a null fallback, and is skipped
        // when the layout has no payment_button_pay view.
        View res = this.getView(root, "payment_button_pay", (View)null);
        if(res != null) {
            res.setOnClickListener(new PaymentFragment500PayClickListener(this, injectedSource));
        }

        // Each lookup passes the field's current value as the third argument, and the field takes
        // whatever getView returns; each cast must agree with the view type in the layout, or a
        // ClassCastException is thrown here.
        injectedSource.mPaymentGroup = (RadioGroup)this.getView(root, "payment_radiogroup_all", injectedSource.mPaymentGroup);
        injectedSource.mTVTips = (TextView)this.getView(root, "payment_tv_tips", injectedSource.mTVTips);
        injectedSource.mBalancepayView = this.getView(root, "payment_layout_balance", injectedSource.mBalancepayView);
        injectedSource.mBalanceRadioButton = (RadioButton)this.getView(root, "payment_radiobutton_balance", injectedSource.mBalanceRadioButton);
        injectedSource.mAlipayView = this.getView(root, "payment_layout_alipay", injectedSource.mAlipayView);
        injectedSource.mAlipayRadioButton = (RadioButton)this.getView(root, "payment_radiobutton_alipay", injectedSource.mAlipayRadioButton);
        injectedSource.mUnionPayView = this.getView(root, "payment_layout_unionpay", injectedSource.mUnionPayView);
        injectedSource.mUnionPayRadioButton = (RadioButton)this.getView(root, "payment_radiobutton_unionpay", injectedSource.mUnionPayRadioButton);
        injectedSource.mWeixinpayView = this.getView(root, "payment_layout_weixin", injectedSource.mWeixinpayView);
        injectedSource.mWeixinRadioButton = (RadioButton)this.getView(root, "payment_radiobutton_weixin", injectedSource.mWeixinRadioButton);
        injectedSource.mRemainTimesPayView = this.getView(root, "payment_layout_remain_times", injectedSource.mRemainTimesPayView);
        injectedSource.mRemainTimesPayImageView = (WebImageView)this.getView(root, "payment_remain_times_imageview_icon", injectedSource.mRemainTimesPayImageView);
        injectedSource.mRemainTimesPayRadioButton = (RadioButton)this.getView(root, "payment_radiobutton_remain_times", injectedSource.mRemainTimesPayRadioButton);
        injectedSource.mRemainTimesPayDetailView = (TextView)this.getView(root, "payment_remain_times_textview_detail", injectedSource.mRemainTimesPayDetailView);
        // payment_button_pay is looked up a second time so that the same button is also stored in
        // mPayButton, separately from the click wiring above.
        injectedSource.mPayButton = (Button)this.getView(root, "payment_button_pay", injectedSource.mPayButton);
        injectedSource.mMainView = this.getView(root, "payment_view_main", injectedSource.mMainView);
        injectedSource.mWxPromotion = (TextView)this.getView(root, "payment_weixin_promotion", injectedSource.mWxPromotion);
    }
}
