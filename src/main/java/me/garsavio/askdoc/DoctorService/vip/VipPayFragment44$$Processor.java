/*
 * Supplies VipPayFragment44's layout id by looking up "fragment_vip_pay_44" by name at run time.
 * It binds the two views mRoot and mPhonePayHintView by resource name, passing each field's
 * current value to getView.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class VipPayFragment44$$Processor<T extends VipPayFragment44> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T fragment, Context context) {
        return fragment.getResources().getIdentifier("fragment_vip_pay_44", "layout", context.getPackageName());
    }

    @Override
    protected void bindViewsInternal(T fragment, View view) {
        fragment.mRoot = (ViewGroup) getView(view, "vip_pay_linear_layout_main", fragment.mRoot);
        fragment.mPhonePayHintView = getView(view, "vip_pay_fragment_payment_layout_hint", fragment.mPhonePayHintView);
    }
}
