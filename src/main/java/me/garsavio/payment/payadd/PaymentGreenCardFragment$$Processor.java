/*
 * Binds the membership-card fragment to its layout. layoutResource names the layout to inflate.
 * bindViewsInternal looks up each id in the inflated view and stores the result, cast to the
 * matching widget type, in the fragment field of the same role. The ids match the idStr values in
 * the fragment's @ViewBinding annotations. If the layout declares a different widget type for an
 * id, the cast throws ClassCastException when views are bound.
 */
package me.garsavio.payment.payadd;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.payment.PaymentResources;

public class PaymentGreenCardFragment$$Processor<T extends PaymentGreenCardFragment> extends V4FragmentProcessor<T>{

  @Override
  protected int layoutResource(T t, Context context) {
    return PaymentResources.LayoutRes2.fragment_payment_green_card;
  }

  @Override
  protected void bindViewsInternal(T t, View view) {
    // Each lookup also receives the field's current value.
    t.vCard = (RelativeLayout) getView(view, PaymentResources.IdRes2.ll_card, t.vCard);
    t.vTitle = (TextView) getView(view, PaymentResources.IdRes2.tv_title, t.vTitle);
    t.vSubTitle = (TextView) getView(view, PaymentResources.IdRes2.tv_sub_title, t.vSubTitle);
    t.vTagIcon = (WebImageView) getView(view, PaymentResources.IdRes2.tag_icon, t.vTagIcon);
    t.vPay = (TextView) getView(view, PaymentResources.IdRes2.tv_pay, t.vPay);
    t.vSel = (CheckBox) getView(view, PaymentResources.IdRes2.cbx_sel, t.vSel);
    t.vList = (ListView) getView(view, PaymentResources.IdRes2.lst_info, t.vList);
    t.vOriginPrice = (TextView) getView(view, PaymentResources.IdRes2.tv_origin_price, t.vOriginPrice);
    t.vFinalPrice = (TextView) getView(view, PaymentResources.IdRes2.tv_final_price, t.vFinalPrice);
    t.vOrderName = (TextView) getView(view, PaymentResources.IdRes2.tv_order_name, t.vOrderName);
    t.vNeedPay = (TextView) getView(view, PaymentResources.IdRes2.tv_need_pay, t.vNeedPay);
  }

}
