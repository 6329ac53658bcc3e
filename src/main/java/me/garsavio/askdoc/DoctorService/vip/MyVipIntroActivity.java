/*
 * Drives the VIP intro screen on top of the views VipBaseActivity provides. At creation it sets
 * the title and the pay texts from the cached User's VIP state. Each onResume and each retry
 * fetches /api/vip/info/ behind the loading fragment, writes the returned VIP status and type back
 * to the User, then refreshes the view. When the response turns on the member section, refreshView
 * changes the title, styles both introduction lines and wires the member button to
 * GarsavioMemberChooseActivity before it shows the section. A failed fetch shows the loading
 * fragment's error state, whose retry calls onRetryClicked.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.AppResources;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.cycommon.bean.MyVipInfo;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;

/**
 * Shows VIP benefits. When the server sets isShowGarsavioMember, it also shows the member purchase
 * section.
 */
public class MyVipIntroActivity extends VipBaseActivity {
    /**
     * Member-section views, changed only by refreshView when the response sets
     * is_show_garsavio_member.
     */
    @ViewBinding(idStr ="business_garsavio_member_introduction")
    protected TextView businessIntroduction;
    @ViewBinding(idStr ="normal_garsavio_member_introduction")
    protected TextView normalIntroduction;
    @ViewBinding(idStr ="vip_pay_garsavio_member_layout")
    protected LinearLayout garsavioMemberLayout;
    @ViewBinding(idStr ="vip_pay_garsavio_member_button")
    protected Button garsavioMemberButton;
    @ViewBinding(idStr ="vip_pay_garsavio_member_renew_tip")
    protected TextView garsavioMemberRenewTip;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // initView reads only the cached User, so its texts appear before any fetch returns.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume refreshes the status each time the screen comes back, for example
        // after returning from GarsavioMemberChooseActivity.
        fetchVipIntro();
    }

    protected void initView() {
        User user = User.getUser(getApplicationContext());
        // isVip is checked first; the else branch covers users who are not VIP or whose VIP has
        // expired. If none of the three checks holds, the layout's default texts stay.
        if (user.isVip()) {
            setTitle(AppResourceIds.StringRes2.usercenter_vip_intro_prerogative_title);
            vipPayTipHead.setText(AppResourceIds.StringRes2.use_cyvip_card_type_renew);
            vipPayBottomTip.setVisibility(View.VISIBLE);
            vipPayBottomTip.setText(AppResourceIds.StringRes2.use_cyvip_card_renew_introduction);
        } else if (user.isNotVip() || user.isVipExpire()) {
            // Only this branch logs the event and changes the pay button text; for VIPs the button
            // keeps the layout's text.
            EventTracker.getInstance(getApplicationContext()).addEvent("UserCenterBuyVip");
            setTitle(AppResourceIds.StringRes2.usercenter_vip_intro_upgrade_title);
            vipPayTipHead.setText(AppResourceIds.StringRes2.use_cyvip_card_type_open);
            vipPayButton.setText(AppResourceIds.StringRes2.use_cyvip_card_open_tip);
            vipPayBottomTip.setVisibility(View.VISIBLE);
            vipPayBottomTip.setText(AppResourceIds.StringRes2.use_cyvip_card_open_introduction);
        }
    }

    @Override
    public void onRetryClicked() {
        fetchVipIntro();
    }

    protected void fetchVipIntro() {
        // Registering the activity before showing the loading state lets the error view's retry
        // reach onRetryClicked, which calls back into this method.
        getLoadingFragment().setCallback(this);
        getLoadingFragment().showLoading();
        getScheduler().sendOperation(new ObjectRequestOperation("/api/vip/info/", MyVipInfo.class, new String[]{}, HttpMethod.GET, new ToastFailureCallback(getApplication()) {
            @Override
            public void operationExecutedSuccess(NetworkOperation paramNetworkOperation, NetworkOperation.OperationResult paramOperationResult) {
                // Loading is hidden first, so a null result then goes to the failure path, which
                // replaces it with the error view.
                getLoadingFragment().hide();
                if (paramOperationResult == null || paramOperationResult.getData() == null) {
                    operationExecutedFailed(paramNetworkOperation, null);
                    return;
                }
                MyVipInfo vipInfo = (MyVipInfo) paramOperationResult.getData();
                final User user = User.getUser(getApplicationContext());
                // Status and type are stored before refreshView, so its isVip check and later
                // initView calls see the server's values.
                user.setVipStatus(vipInfo.getVipStatus());
                user.setVipType(vipInfo.getVipType());
                refreshView(vipInfo);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation paramNetworkOperation, Exception e) {
                // ToastFailureCallback's own failure handling runs before the error view is shown.
                super.operationExecutedFailed(paramNetworkOperation, e);
                getLoadingFragment().showError(getString(AppResourceIds.StringRes2.listview_load_data_failed_and_retry), AppResourceIds.DrawableRes2.icon_load_error);
            }
        }));
    }

    protected void refreshView(MyVipInfo vipInfo) {
        // The subscription time is shown only for VIPs, judged by the status just stored.
        if (User.getUser(getApplicationContext()).isVip()) {
            PriceFormatter.showTextViewContent(vipHeadTip, vipInfo.getSubscribeTimeInfo(), false);
        }

        // When the flag is false, nothing in the member section changes and its layout keeps the
        // visibility it already had.
        if (vipInfo.is_show_garsavio_member) {
            setTitle(AppResourceIds.StringRes2.usercenter_vip_intro_upgrade_title_new);
            setMemberIntroduction();
            setOpenButton(vipInfo);
            garsavioMemberLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setOpenButton(MyVipInfo vipInfo) {
        // The pay heading is hidden; the bottom tip is hidden only for non-VIPs, so VIPs keep the
        // renew introduction.
        vipPayTipHead.setVisibility(View.GONE);
        if (!User.getUser(getApplicationContext()).isVip()) {
            vipPayBottomTip.setVisibility(View.GONE);
        }
        // Margins are converted from dp, giving 15dp sides and a 20dp top; the cast requires the
        // button's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vipPayButton.getLayoutParams();
        int marginLeft = AppUtils.dpToPx(this, 15.0f);
        int marginTop = AppUtils.dpToPx(this, 20.0f);
        lp.setMargins(marginLeft, marginTop, marginLeft, 0);
        vipPayButton.setLayoutParams(lp);

        // Existing members see the renew text with the renew tip; others see the open text and the
        // tip is gone.
        if (vipInfo.is_garsavio_member) {
            garsavioMemberButton.setText(AppResourceIds.StringRes2.use_vip_garsavio_member_renew_tip);
            garsavioMemberRenewTip.setVisibility(View.VISIBLE);
        } else {
            garsavioMemberButton.setText(AppResourceIds.StringRes2.use_vip_garsavio_member_open_tip);
            garsavioMemberRenewTip.setVisibility(View.GONE);
        }
        // setOnClickListener replaces the previous listener, so repeated refreshes do not stack
        // handlers.
        garsavioMemberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NV.o(MyVipIntroActivity.this, GarsavioMemberChooseActivity.class);
            }
        });
    }

    private void setMemberIntroduction() {
        businessIntroduction.setText(AppResourceIds.StringRes2.vip_intro_tips_for_business);
        businessIntroduction.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(AppResourceIds.DrawableRes2.vip_dot_gray), null, null, null);
        businessIntroduction.setCompoundDrawablePadding(AppUtils.dpToPx(this, 5.0f));

        normalIntroduction.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(AppResourceIds.DrawableRes2.vip_dot_gray), null, null, null);
        normalIntroduction.setCompoundDrawablePadding(AppUtils.dpToPx(this, 5.0f));
        
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                NV.o(MyVipIntroActivity.this, GarsavioMemberIntroductionActivity.class);
            }
        };
        String textString = getString(AppResourceIds.StringRes2.vip_intro_tips_for_normal);
        String clickString = getString(AppResourceIds.StringRes2.vip_intro_tips_for_normal_click);
        int clickLen = clickString.length();
        // The span covers the first occurrence of the click text. Example: a 4-char click text
        // starting at index 8 gives both spans the range [8, 12). The click string must occur in
        // the full text, because indexOf would return -1, which setSpan rejects as a start.
        int clickStartIndex = textString.indexOf(clickString) ;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(textString);
        spannableString.setSpan(clickSpan, clickStartIndex, clickStartIndex+clickLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(AppResources.ColorIds.A3)), clickStartIndex, clickStartIndex+clickLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        normalIntroduction.setMovementMethod(LinkMovementMethod.getInstance());
        normalIntroduction.setText(new SpannableString(spannableString));
        normalIntroduction.setVisibility(View.VISIBLE);
    }
}
