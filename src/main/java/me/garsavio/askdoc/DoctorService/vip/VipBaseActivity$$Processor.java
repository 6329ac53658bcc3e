/*
 * Wires VipBaseActivity's annotations. It returns the activity_my_vip_intro layout, connects the
 * vip_pay_button click to onClickUseVipCard, and binds the four shared VIP views that
 * MyVipIntroActivity also uses.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class VipBaseActivity$$Processor<T extends VipBaseActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return AppResourceIds.LayoutRes2.activity_my_vip_intro;
    }

    @Override
    protected void bindViewsInternal(final T t) {
        View target;

        // A first lookup with a null fallback is used only to attach the click handler; if the
        // view is missing, no listener is set.
        target = getView(t, AppResourceIds.IdRes2.vip_pay_button, null);
        if (target != null) {
            target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calling through t runs any subclass override of onClickUseVipCard.
                    t.onClickUseVipCard(view);
                }
            });
        }

        t.vipHeadTip = (TextView) getView(t, AppResourceIds.IdRes2.vip_head_tip, t.vipHeadTip);
        t.vipPayTipHead = (TextView) getView(t, AppResourceIds.IdRes2.vip_pay_head, t.vipPayTipHead);
        t.vipPayButton = (TextView) getView(t, AppResourceIds.IdRes2.vip_pay_button, t.vipPayButton);
        t.vipPayBottomTip = (TextView) getView(t, AppResourceIds.IdRes2.vip_pay_bottom_tip, t.vipPayBottomTip);
    }
}
