/*
 * Wires MyVipIntroActivity's annotations. It returns the same activity_my_vip_intro layout that
 * VipBaseActivity uses and binds the five member-section views declared in MyVipIntroActivity to
 * their fields.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class MyVipIntroActivity$$Processor<T extends MyVipIntroActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return AppResourceIds.LayoutRes2.activity_my_vip_intro;
    }

    @Override
    protected void bindViewsInternal(T t) {
        // Only the fields declared in MyVipIntroActivity are bound here. The inherited vipHeadTip,
        // vipPayTipHead, vipPayButton and vipPayBottomTip, and the pay button click, are handled
        // in VipBaseActivity$$Processor.
        t.businessIntroduction = (TextView) getView(t, AppResourceIds.IdRes2.business_garsavio_member_introduction, t.businessIntroduction);
        t.normalIntroduction = (TextView) getView(t, AppResourceIds.IdRes2.normal_garsavio_member_introduction, t.normalIntroduction);
        t.garsavioMemberLayout = (LinearLayout) getView(t, AppResourceIds.IdRes2.vip_pay_garsavio_member_layout, t.garsavioMemberLayout);
        t.garsavioMemberButton = (Button) getView(t, AppResourceIds.IdRes2.vip_pay_garsavio_member_button, t.garsavioMemberButton);
        t.garsavioMemberRenewTip = (TextView) getView(t, AppResourceIds.IdRes2.vip_pay_garsavio_member_renew_tip, t.garsavioMemberRenewTip);
    }
}
