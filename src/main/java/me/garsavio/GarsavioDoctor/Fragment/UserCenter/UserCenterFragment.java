/*
 * Renders the user-center screen and sends taps on its rows to other screens. refreshViews is the
 * central redraw: it queues a coin refresh, then branches on the login state, and on the logged-in
 * path showLoginedView fills in the name, photo and VIP area, handing the badge to showVipView or
 * showNotVipView. onResume redraws, sets the title and navigation button, and requests VIP info
 * only when VIP is enabled and the user is logged in; logout redraws the same way.
 * onActivityCreated wires the fixed navigation rows and applies resource flags for the recharge
 * and update rows, and initView sets the default photo and the vendor-gated row.
 */
package me.garsavio.GarsavioDoctor.Fragment.UserCenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.tauth.c_2;

import me.garsavio.GarsavioApp.GarsavioApp;
import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Activities.Account.ModifyPasswordActivity;
import me.garsavio.GarsavioDoctor.Activities.MediaCenter.RechargeActivity;
import me.garsavio.GarsavioDoctor.Activities.UserCenter.PinCodeActivity;
import me.garsavio.GarsavioDoctor.Activities.UserCenter.Profile.PatientProfileInfoActivity40;
import me.garsavio.GarsavioDoctor.Activities.UserCenter.SettingsActivity;
import me.garsavio.GarsavioDoctor.Activities.UserCenter.UserFavorsActivity40;
import me.garsavio.GarsavioDoctor.Activities.UserCenter.Vip.VipCardActivity;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.GarsavioDoctor.Modules.CoinModule.MyTaskActivity;
import me.garsavio.GarsavioDoctor.Modules.CoinModule.u;
import me.garsavio.wear.Activity.WearMainActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.ax;
import me.garsavio.GarsavioDoctor.Utility.bb;
import me.garsavio.GarsavioDoctor.Utility.w;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.GarsavioDoctor.m.z;
import me.garsavio.GarsavioDoctor.r.a_2;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

@ContentView(id = R.layout.fragment_user_center)
public class UserCenterFragment extends CYDoctorNetworkFragment {

    /**
     * Handed to MyTaskActivity under the "arg_2" key when the account row is tapped, so that
     * screen receives whatever value is held at tap time, including null.
     */
    me.garsavio.GarsavioDoctor.Modules.CoinModule.s mCoinTaskInfo;
    @ViewBinding(id = R.id.coin_usercenter_coin_num)
    TextView mCoinNumView;
    @ViewBinding(id = R.id.user_center_linear_layout_login)
    protected View mLoginLayout;
    @ViewBinding(id = R.id.user_center_button_logout)
    private View mLogoutButton;
    @ViewBinding(id = R.id.user_center_linear_layout_logout)
    protected View mLogoutLayout;
    @ViewBinding(id = R.id.usercenter_tv_name)
    protected TextView mNameText;
    @ViewBinding(id = R.id.usercenter_iv_photo)
    private WebImageView mPhotoView;
    @ViewBinding(id = R.id.coin_usercenter_unfinished_task_num)
    TextView mUnfinishedTaskNumView;
    @ViewBinding(id = R.id.user_center_vip_how)
    protected TextView mVipHowBtn;
    @ViewBinding(id = R.id.user_center_linear_layout_vip)
    protected View mVipLayout;
    @ViewBinding(id = R.id.usercenter_tv_vip_status)
    protected TextView mVipStatus;
    @ViewBinding(id = R.id.user_center_view_wear_separator)
    private View mYitikangSeparator;
    @ViewBinding(id = R.id.user_center_textview_wear)
    private TextView mYitikangView;
    /**
     * Set in onActivityCreated from the vendor check and read in onResume, so the softwares button
     * depends on onActivityCreated having run before the first resume.
     */
    private boolean mForbidSoftwares = false;

    /**
     * Appends the fixed path "/webapp/received_comments/" to the online host string, with no extra
     * separator added between the two.
     */
    private String buildCommentReplyUrl() {
        return String.format("%s/webapp/received_comments/", z.getInstance(getAppContext()).onlineHost());
    }

    @ClickResponder(idStr = "usercenter_layout_account")
    private void onAccountLaoutClicked(View view) {
        NV.o(this, MyTaskActivity.class, "arg_2", this.mCoinTaskInfo);
    }

    private void refreshCoinLayout() {
        // A new operation is queued on the fragment's scheduler on every call, so each
        // refreshViews triggers its own coin refresh.
        getScheduler().sendOperation(new u(new f(this, getActivity())));
    }

    /**
     * Visibility values follow Android's View constants: 0 is VISIBLE and 8 is GONE, as used
     * throughout this class.
     */
    final void refreshViews() {
        int visibility = 0;
        refreshCoinLayout();
        boolean isLoggedIn = a_2.getUser(getAppContext()).isLoggedIn();
        // Logged in shows the login layout and VIP area; logged out shows only the logout layout
        // and hides the VIP area and logout button.
        if (isLoggedIn) {
            this.mLogoutButton.setVisibility(0);
            showLoginedView();
        } else {
            this.mLoginLayout.setVisibility(8);
            this.mLogoutLayout.setVisibility(0);
            this.mVipLayout.setVisibility(8);
            this.mLogoutButton.setVisibility(8);
        }
        // The logout button is set again through a lookup, from the same login flag: VISIBLE when
        // logged in, GONE otherwise.
        View logoutButton = findViewById(R.id.user_center_button_logout);
        if (!isLoggedIn) {
            visibility = 8;
        }
        logoutButton.setVisibility(visibility);
    }

    /**
     * Both the status badge and the action button are made visible before their text is chosen, so
     * a badge hidden by an earlier pass shows again.
     */
    private void showNotVipView(a_2 instance) {
        this.mVipStatus.setVisibility(0);
        this.mVipHowBtn.setVisibility(0);
        // A user who has never been VIP gets the how-to text on a gray badge; any other non-VIP
        // user gets the expired and renew texts on a yellow badge.
        if (instance.isNotVip()) {
            this.mVipHowBtn.setText(R.string.usercenter_vip_tip_how);
            this.mVipStatus.setText(R.string.usercenter_not_vip);
            this.mVipStatus.setTextColor(getResources().getColor(R.color.text_black));
            this.mVipStatus.setBackgroundResource(R.drawable.button_bkg_light_gray_pressed);
        } else {
            this.mVipHowBtn.setText(R.string.usercenter_vip_goto_renew);
            this.mVipStatus.setText(R.string.usercenter_vip_expire);
            this.mVipStatus.setTextColor(getResources().getColor(R.color.text_white));
            this.mVipStatus.setBackgroundResource(R.drawable.badge_yellow);
        }
        // The listener is attached in both branches, so the button always responds regardless of
        // which text it shows.
        this.mVipHowBtn.setOnClickListener(new k(this));
    }

    @Deprecated
    private void showPhoneNumIfBinded(a_2 instance, boolean isPasswordSet) {
    }

    @Deprecated
    private void showPrivilegesOrBindView(a_2 instance, boolean isPasswordSet) {
        // Sets the default privileges label and its listener; showVipView relies on this running
        // first.
        this.mVipHowBtn.setText(R.string.usercenter_vip_my_privileges);
        this.mVipHowBtn.setOnClickListener(new j(this));
    }

    /**
     * isPasswordSet receives the isGarsavioAccount flag from showLoginedView.
     */
    private void showVipView(a_2 instance, boolean isPasswordSet) {
        // Runs first so that the label and click listener are in place, and the server-supplied
        // text below replaces only the label, leaving the listener unchanged.
        showPrivilegesOrBindView(instance, isPasswordSet);
        this.mVipStatus.setVisibility(0);
        this.mVipStatus.setBackgroundResource(R.drawable.badge_red);
        this.mVipStatus.setText(R.string.usercenter_vip);
        this.mVipStatus.setTextColor(getResources().getColor(R.color.text_white));
        // An empty or missing button text from the user data keeps the default privileges label.
        if (!TextUtils.isEmpty(instance.getVipButtonText())) {
            this.mVipHowBtn.setText(instance.getVipButtonText());
        }
    }

    @ClickResponder(id = R.id.user_center_linear_layout_security_info)
    protected void checkUpdate(View container) {
        ax.searchUpdate(this, true, true);
    }

    @ClickResponder(id = R.id.user_center_linear_layout_appbar)
    protected void gotoAppBar(View container) {
        c_2.a("YOUR_QQ_APP_ID", getActivity()).a(getActivity(), "siteIndex");
    }

    @ClickResponder(idStr = "user_center_text_view_vip_card")
    protected void gotoClickVipCard(View view) {
        NV.o(this, VipCardActivity.class, "c000", getString(R.string.register_selection_reg_vipcard));
    }

    @ClickResponder(idStr = "user_center_text_view_rate")
    protected void gotoRateApp(View view) {
        w.openAppInMarket(getActivity());
    }

    @ClickResponder(id = R.id.user_center_linear_layout_yitikang)
    protected void gotoYitikang(View view) {
        NV.o(this, WearMainActivity.class, new Object[0]);
    }

    protected void initView(View rootView) {
        super.initView(rootView);
        this.mPhotoView.setDefaultResourceId(R.drawable.icon_default_user_photo);
        // The app-bar row is VISIBLE only when the vendor check passes, and GONE otherwise.
        rootView.findViewById(R.id.user_center_linear_layout_appbar).setVisibility(bb.isVendorQQYYB(getActivity()) ? 0 : 8);
    }

    @ClickResponder(idStr = "user_center_button_logout")
    protected void logout(View container) {
        // The user is logged out before refreshViews runs, so the redraw takes the logged-out
        // branch.
        a_2.getUser(getAppContext()).logout();
        c_2.a("YOUR_QQ_APP_ID", getAppContext()).a();
        refreshViews();
    }

    /**
     * Returns true only when all three payment flags (phone card, alipay, unionpay) are false;
     * onActivityCreated then hides the recharge row and its separator.
     */
    protected boolean needShowRechare() {
        return (getResources().getBoolean(R.bool.show_phone_card_pay) || getResources().getBoolean(R.bool.show_alipay) || getResources().getBoolean(R.bool.show_unionpay)) ? false : true;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each call pairs a row id with the activity class to open; the login and register buttons
        // below use the cr variant with extra arguments.
        me.garsavio.GarsavioDoctor.Utility.i.c(getActivity(), R.id.user_center_text_view_personal_info, PatientProfileInfoActivity40.class);
        me.garsavio.GarsavioDoctor.Utility.i.c(getActivity(), R.id.user_center_text_view_favor, UserFavorsActivity40.class);
        me.garsavio.GarsavioDoctor.Utility.i.c(getActivity(), R.id.user_center_text_view_recharge, RechargeActivity.class);
        me.garsavio.GarsavioDoctor.Utility.i.c(getActivity(), R.id.user_center_text_view_modify_password, ModifyPasswordActivity.class);
        me.garsavio.GarsavioDoctor.Utility.i.c(getActivity(), R.id.user_center_text_view_favor_2, UserFavorsActivity40.class);
        me.garsavio.GarsavioDoctor.Utility.i.cr(getActivity(), R.id.user_center_linear_layout_login_button, 0, GarsavioLoginActivity40.class, "j8", Boolean.valueOf(false));
        me.garsavio.GarsavioDoctor.Utility.i.cr(getActivity(), R.id.user_center_linear_layout_register_button, 0, GarsavioLoginActivity40.class, new Object[0]);
        me.garsavio.GarsavioDoctor.Utility.i.c(getActivity(), R.id.user_center_text_view_setting, SettingsActivity.class);
        this.mForbidSoftwares = bb.isNoSoftVendor(getAppContext());
        // For example, with every payment flag false, needShowRechare is true and both the
        // recharge row and its separator are set to GONE.
        if (needShowRechare()) {
            findViewById(R.id.user_center_text_view_recharge).setVisibility(8);
            findViewById(R.id.user_center_view_recharge_separator).setVisibility(8);
        } else {
            findViewById(R.id.user_center_text_view_recharge).setVisibility(0);
            findViewById(R.id.user_center_view_recharge_separator).setVisibility(0);
        }
        // The early return after showing the update rows means that only the disabled case reaches
        // the two lines that hide them.
        if (getResources().getBoolean(R.bool.enable_manual_update)) {
            findViewById(R.id.user_center_view_update_divider).setVisibility(0);
            findViewById(R.id.user_center_text_view_update).setVisibility(0);
            return;
        }
        findViewById(R.id.user_center_view_update_divider).setVisibility(8);
        findViewById(R.id.user_center_text_view_update).setVisibility(8);
    }

    @ClickResponder(idStr = "user_center_text_view_password")
    public void onClickPinCode(View v) {
        NV.o(getActivity(), PinCodeActivity.class);
    }

    @ClickResponder(id = R.id.user_center_linear_layout_feedback_phone)
    protected void onFeedbackPhoneClicked(View view) {
        w.makeCall(getActivity(), me.garsavio.GarsavioDoctor.f.g.getInstance().getLocalData().getFeedbackPhone());
    }

    public void onResume() {
        // The member-center title is the default; the user-center title replaces it only when VIP
        // is disabled.
        String title = "会员中心";
        super.onResume();
        refreshViews();
        if (!GarsavioApp.getInstance().isVipEnabled()) {
            title = "用户中心";
        }
        getGarsavioActionBar().setTitle(title);
        // The test flag takes priority: on test builds, the test-settings button is shown even
        // when softwares are forbidden.
        if (getAppContext().getResources().getBoolean(R.bool.on_test)) {
            getGarsavioActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_green_40, "测试设置", new g(this));
            getGarsavioActionBar().showNaviBtn(true);
        } else if (!this.mForbidSoftwares) {
            getGarsavioActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_green_40, getString(R.string.softwares), new h(this));
            getGarsavioActionBar().showNaviBtn(true);
        }
        // The VIP info request is skipped both when VIP is disabled and when no user is logged in,
        // so logged-out users trigger no request.
        if (GarsavioApp.getInstance().isVipEnabled() && a_2.getUser(getActivity()).isLoggedIn()) {
            updateVipStatus();
        }
    }

    protected void showLoginedView() {
        boolean isGarsavioAccount;
        String name;
        int visibility = 0;
        a_2 user = a_2.getUser(getAppContext());
        this.mLoginLayout.setVisibility(0);
        this.mLogoutLayout.setVisibility(8);
        this.mVipLayout.setVisibility(0);
        // Account type 0 counts as a Garsavio account. Only such accounts keep the modify-password
        // row visible.
        if (user.getAccountType() == 0) {
            isGarsavioAccount = true;
        } else {
            isGarsavioAccount = false;
        }
        // Account types 1 and 2 fall back to a provider-specific string when the nickname is
        // empty; any other type uses the nickname as is, even if it is empty.
        if (user.getAccountType() == 1) {
            if (TextUtils.isEmpty(user.getNick())) {
                name = getText(R.string.logged_in_by_sina).toString();
            } else {
                name = user.getNick();
            }
        } else if (user.getAccountType() == 2) {
            if (TextUtils.isEmpty(user.getNick())) {
                name = getText(R.string.logged_in_by_qq).toString();
            } else {
                name = user.getNick();
            }
        } else {
            name = user.getNick();
        }
        this.mNameText.setText(name);
        // The hint is cleared only for a non-empty name, so an empty name still shows the layout's
        // hint text.
        if (!TextUtils.isEmpty(name)) {
            this.mNameText.setHint("");
        }
        // Without an image URL, the photo falls back to the same default resource that initView
        // registers.
        if (!TextUtils.isEmpty(user.getImage())) {
            this.mPhotoView.setImageURL(user.getImage(), getActivity());
        } else {
            this.mPhotoView.setImageResource(R.drawable.icon_default_user_photo);
        }
        // With VIP disabled, only the status badge and button are hidden; the wearable rows and
        // the modify-password row keep whatever visibility they had before.
        if (!GarsavioApp.getInstance().isVipEnabled()) {
            this.mVipHowBtn.setVisibility(8);
            this.mVipStatus.setVisibility(8);
        } else {
            if (user.isVip()) {
                showVipView(user, isGarsavioAccount);
            } else {
                showNotVipView(user);
            }
            if (user.isShowWearableEquip()) {
                this.mYitikangView.setVisibility(0);
                this.mYitikangSeparator.setVisibility(0);
            } else {
                this.mYitikangView.setVisibility(8);
                this.mYitikangSeparator.setVisibility(8);
            }
            // Modify-password is VISIBLE for account type 0 and GONE for every other type, but
            // this is decided only on the VIP-enabled path.
            View modifyPasswordView = findViewById(R.id.user_center_text_view_modify_password);
            if (!isGarsavioAccount) {
                visibility = 8;
            }
            modifyPasswordView.setVisibility(visibility);
        }
    }

    protected void updateVipStatus() {
        // Sends a GET to /api/vip/info/ on the fragment's scheduler; the result is parsed into the
        // given data class and handled by the callback.
        new et("/api/vip/info/", me.garsavio.GarsavioDoctor.Data40.g.a_2.class, new String[0], G7HttpMethod.GET, new i(this, getActivity().getApplication())).sendOperation(getScheduler());
    }

    protected boolean useDefaultActionBar() {
        return false;
    }
}
