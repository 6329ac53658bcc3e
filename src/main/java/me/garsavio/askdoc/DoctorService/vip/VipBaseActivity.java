/*
 * Base activity for the VIP screens. It declares the shared header and pay views, and a tap on the
 * pay button opens VipCardActivity. It implements the loading fragment's retry callback with an
 * empty onRetryClicked, which MyVipIntroActivity overrides to fetch again.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr= "activity_my_vip_intro")
public class VipBaseActivity extends CYSupportNetworkActivity implements GarsavioLoadingFragment.RetryCallback {
    @ViewBinding(idStr = "vip_head_tip")
    protected TextView vipHeadTip;
    @ViewBinding(idStr = "vip_pay_head")
    protected TextView vipPayTipHead;
    @ViewBinding(idStr = "vip_pay_button")
    protected TextView vipPayButton;
    @ViewBinding(idStr = "vip_pay_bottom_tip")
    protected TextView vipPayBottomTip;

    @ClickResponder(idStr = "vip_pay_button")
    protected void onClickUseVipCard(View view) {
        // The register_selection_reg_vipcard string is passed to VipCardActivity under the key
        // "c000".
        NV.o(this, VipCardActivity.class, "c000", getString(AppResourceIds.StringRes2.register_selection_reg_vipcard));
    }

    @Override
    public void onRetryClicked() {
    }
}
