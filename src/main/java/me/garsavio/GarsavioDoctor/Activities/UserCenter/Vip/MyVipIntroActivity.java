/*
 * Shows the signed-in member's VIP details. Each onResume, and each retry from the loading
 * fragment, sends a GET to /api/vip/info/ with the loading view shown and an a_2 callback built
 * from this activity. initViews fills the page from an a_2 result. It adds the benefit header
 * once, sizes and shows the banner, picks which unsubscribe text to show, and reveals the scroll
 * view last. cancelVip is bound by name to the cancel TextView's click.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter.Vip;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Dialog.AlertDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.v;
import me.garsavio.GarsavioDoctor.Utility.w;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

@ContentView(id = R.layout.activity_my_vip_intro)
@URLRegister(url = "garsavio://mediacenter/my_vip_intro/")
public class MyVipIntroActivity extends CYSupportNetworkActivity implements me.garsavio.GarsavioDoctor.Fragment.Base.b_2 {

    @ViewBinding(click = "cancelVip", id = R.id.my_vip_intro_textview_cancel)
    protected TextView mCancelButton;
    @ViewBinding(id = R.id.my_vip_intro_layout_content)
    private LinearLayout mContentLayout;
    private View mHeaderView;
    @ViewBinding(id = R.id.usercenter_vip_banner)
    private WebImageView mVipBanner;

    private void fetchVipIntro() {
        // The activity registers itself as the loading fragment's callback so onRetryClicked can
        // resend this same request.
        getLoadingFragment().setCallback(this);
        getLoadingFragment().showLoading();
        getScheduler().sendOperation(new et("/api/vip/info/", me.garsavio.GarsavioDoctor.Data40.g.a_2.class, new String[0], G7HttpMethod.GET, new a_2(this, getApplication())));
    }

    final void initViews(me.garsavio.GarsavioDoctor.Data40.g.a_2 vipInfo) {
        try {
            // The header is built only once; because onResume refetches, later calls reuse it
            // instead of stacking a second copy in mContentLayout.
            if (this.mHeaderView == null) {
                this.mHeaderView = initVipBenefitView(vipInfo);
                this.mContentLayout.addView(this.mHeaderView);
            }
            // The banner keeps its laid-out state unless the response carries a banner with a
            // non-empty URL.
            if (!(vipInfo.getVipBanner() == null || TextUtils.isEmpty(vipInfo.getVipBanner().url))) {
                this.mVipBanner.setVisibility(0);
                this.mVipBanner.setImageURL(vipInfo.getVipBanner().url, this);
                ViewGroup.LayoutParams layoutParams = this.mVipBanner.getLayoutParams();
                layoutParams.width = -1;
                // The server height is halved with integer division, then scaled by screen
                // density: a height of 301 gives 150, which at density 2.0 becomes 300 pixels.
                layoutParams.height = (int) (((float) (vipInfo.getVipBanner().height / 2)) * getResources().getDisplayMetrics().density);
                this.mVipBanner.setLayoutParams(layoutParams);
            }
            String unsubscribeInfo = vipInfo.getDianxinUnsubscribeInfo();
            // China Telecom users get their own unsubscribe text, shown only while auto-renew is on
            if (me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(this).isChinaTelecom() && !TextUtils.isEmpty(unsubscribeInfo)) {
                // In this branch the cancel button is shown only while auto-renew is on, and the
                // text is blanked otherwise, which keeps the link below hidden; the other branch
                // leaves the button's visibility untouched.
                this.mCancelButton.setVisibility(vipInfo.getAutoRenew() ? 0 : 8);
                unsubscribeInfo = vipInfo.getAutoRenew() ? unsubscribeInfo : "";
            } else {
                unsubscribeInfo = vipInfo.getUnsubscribeInfo();
            }
            TextView textView = (TextView) findViewById(R.id.my_vip_intro_unsub_how);
            ((TextView) findViewById(R.id.my_vip_intro_text_view_unsub_info)).setText(unsubscribeInfo);
            // The link is only ever made visible here, never hidden, so it stays shown once any
            // response has supplied text.
            if (!TextUtils.isEmpty(unsubscribeInfo)) {
                textView.setVisibility(0);
                textView.setOnClickListener(new b_2(this));
            }
            // Shown last, so any exception above leaves the content hidden; the exception goes to
            // v.debug and is not rethrown.
            findViewById(R.id.my_vip_intro_scroll_view).setVisibility(0);
        } catch (Exception e) {
            v.debug(e);
        }
    }

    private View initVipBenefitView(me.garsavio.GarsavioDoctor.Data40.g.a_2 vipInfo) {
        // Inflated with no parent, so the caller must add the returned view to a container itself.
        View inflate = getLayoutInflater().inflate(R.layout.view_vip_benefit, null);
        ((TextView) inflate.findViewById(R.id.vip_intro_privilege)).setText(getString(R.string.vip_intro_privileges));
        TextView textView = (TextView) inflate.findViewById(R.id.vip_intro_tv_subscribe_time);
        textView.setVisibility(0);
        textView.setText(vipInfo.getSubscribeTimeInfo());
        return inflate;
    }

    public void cancelVip(View view) {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        // The listener is a c_2 built from this activity; the dialog offers only the ok and cancel
        // buttons.
        alertDialogFragment.setTitle("你确定取消订阅会员么？").setButtons(getString(R.string.ok), getString(R.string.cancel)).setOnButtonClickListener(new c_2(this));
        showDialog(alertDialogFragment, "");
    }

    public void contactGarsavio(View view) {
        // The clicked view must be a TextView; its displayed text is what gets passed to
        // w.makeCall.
        w.makeCall(this, ((TextView) view).getText().toString());
    }

    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        setTitle(R.string.usercenter_vip_intro_prerogative_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchVipIntro();
    }

    @Override
    public void onRetryClicked() {
        fetchVipIntro();
    }
}
