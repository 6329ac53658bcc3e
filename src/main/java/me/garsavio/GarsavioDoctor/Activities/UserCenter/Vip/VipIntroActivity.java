/*
 * Presents the membership offer and starts payment. Each onResume first sets the login header and
 * both pay buttons to gone. A logged-in user then gets a title and pay-button text that depend on
 * membership, plus either the cached mVipIntro or a fetch of /api/vip/payment_info/ through
 * callback f; a logged-out user sees only the login prompt. payVip opens VipPayActivity with
 * request 773, and a success there calls vipAccountOpened. finishAndJump either shows a dialog, or
 * opens MainActivity2 and finishes. Subclasses override the entry-number, name and origin getters.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter.Vip;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Activities.MainActivity2;
import me.garsavio.GarsavioDoctor.Dialog.AlertDialogFragment;
import me.garsavio.GarsavioDoctor.Fragment.UserCenter.s;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.f.ac;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

@ContentView(id = R.layout.activity_vip_intro)
@URLRegister(url = "garsavio://mediacenter/vip_intro/")
public class VipIntroActivity extends CYSupportNetworkActivity implements me.garsavio.GarsavioDoctor.Fragment.Base.b_2, s {
    protected static final String DIALOG_SUBMITING = "submitting";
    @ViewBinding(id = R.id.vip_intro_layout_content)
    private LinearLayout mContentLayout;
    private View mHeaderView;
    /**
     * Read from the launching intent; when false, finishAndJump finishes without opening
     * MainActivity2.
     */
    @IntentArgs(key = "goto_usercenter")
    private boolean mGotoUsercenter = true;
    @ViewBinding(id = R.id.vip_intro_btn_pay)
    private Button mPayBtn;
    @ViewBinding(id = R.id.vip_intro_privilege)
    private TextView mPrivilegeTextView;
    protected String mOrderId;
    protected int mPrice;
    /**
     * Origin value read from the intent key hw26 and initialized to 0; getViewFrom forwards it to
     * VipPayActivity.
     */
    @IntentArgs(key = "hw26")
    protected int mViewFrom = 0;
    @ViewBinding(id = R.id.vip_intro_btn_unlogin_pay)
    private View mUnloginPayBtn;
    @ViewBinding(id = R.id.vip_intro_layout_unlogined_header)
    private View mUnloginedHeaderView;
    /**
     * Forwarded to VipPayActivity as vip_use_phone; it starts as true and parseExtrasFromUri can
     * change it.
     */
    private boolean mUsePhone = true;
    /**
     * Cached payment info; once set, onResume skips the network fetch, and payVip forwards it.
     */
    protected me.garsavio.GarsavioDoctor.Data40.g.d mVipIntro = null;

    @ClickResponder(id = R.id.vip_intro_btn_unlogin_pay)
    private void onUnloginPayBtnClicked(View view) {
        NV.o(this, GarsavioLoginActivity40.class);
    }

    /**
     * Only the last path segment counts: use_phone and not_use_phone set the flag, and any other
     * segment keeps the current value.
     */
    private void parseExtrasFromUri() {
        Uri data = getIntent().getData();
        if (data != null) {
            String lastPathSegment = data.getLastPathSegment();
            if (lastPathSegment.equals("use_phone")) {
                this.mUsePhone = true;
            } else if (lastPathSegment.equals("not_use_phone")) {
                this.mUsePhone = false;
            }
        }
    }

    /**
     * Expects mHeaderView to have been inflated by updateVipInfo; for a logged-out user nothing
     * changes.
     */
    private void updateVipIntro() {
        me.garsavio.GarsavioDoctor.r.a_2 user = me.garsavio.GarsavioDoctor.r.a_2.getUser(this);
        if (user.isLoggedIn()) {
            if (user.isNotVip()) {
                ((TextView) this.mHeaderView.findViewById(R.id.vip_intro_privilege)).setText(getString(R.string.vip_intro_privileges_not_vip));
            } else {
                ((TextView) this.mHeaderView.findViewById(R.id.vip_intro_privilege)).setText(getString(R.string.vip_intro_privileges));
            }
        }
    }

    protected void fetchAndUpdateVipIntro() {
        et operation = new et("/api/vip/payment_info/", me.garsavio.GarsavioDoctor.Data40.g.d.class, new String[0], G7HttpMethod.GET, new f(this, getApplication()));
        // Sent through sendBlockOperation with the submitting string as its message, rather than
        // through the loading fragment.
        getScheduler().sendBlockOperation(this, operation, getString(R.string.submitting));
    }

    protected void finishAndJump() {
        updateVipIntro();
        // An empty local list from ac leads to dialog h, whose buttons go to listener i; any
        // entries skip the dialog.
        if (ac.getInstance().getLocalData().size() == 0) {
            AlertDialogFragment fragment = new h(this);
            fragment.setButtons("现在去", getString(R.string.cancel)).setTitle("开通成功").setMessage("您已成功开通会员，马上去创建家人的健康资料吧");
            fragment.setOnButtonClickListener(new i(this));
            showDialog(fragment, "");
        } else {
            if (this.mGotoUsercenter) {
                NV.of(this, 67108864, MainActivity2.class, "f0", Integer.valueOf(0));
            }
            finish();
        }
    }

    /**
     * Gives 1 when isVipAlipay is true and 2 otherwise; VipIntroForProblemActivity shifts these to
     * 2 and 3.
     */
    protected int getPayFlurryEntryNum() {
        return me.garsavio.GarsavioDoctor.r.a_2.getUser(this).isVipAlipay() ? 1 : 2;
    }

    protected String getPayFlurryName() {
        return "BuyVipInUCenter";
    }

    protected int getViewFrom() {
        return this.mViewFrom;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // While mOrderId is empty, i.sharedInstance() is skipped; otherwise it receives every
        // result before the checks below, including 773.
        if (!TextUtils.isEmpty(this.mOrderId)) {
            me.garsavio.GarsavioDoctor.o.a.i.sharedInstance().onActivityResult(requestCode, intent, this, this.mOrderId);
        }
        // 773 is the request code used when starting VipPayActivity in payVip
        if (requestCode == 773) {
            // Only RESULT_OK (-1) opens the account; any other result for 773 is consumed without
            // reaching super.
            if (resultCode == -1) {
                vipAccountOpened();
                return;
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @ClickResponder(id = R.id.vip_intro_btn_pay_by_unlock_code)
    protected void onClickUseVipCard(View view) {
        // Opens MainActivity2 with f0 set to 0 before opening VipCardActivity with the
        // registration label under c000.
        NV.of(this, 67108864, MainActivity2.class, "f0", Integer.valueOf(0));
        NV.o(this, VipCardActivity.class, "c000", getString(R.string.register_selection_reg_vipcard));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three views start out gone on every resume, so a login or logout since the last
        // resume is reflected.
        this.mUnloginedHeaderView.setVisibility(8);
        this.mUnloginPayBtn.setVisibility(8);
        this.mPayBtn.setVisibility(8);
        me.garsavio.GarsavioDoctor.r.a_2 user = me.garsavio.GarsavioDoctor.r.a_2.getUser(this);
        if (user.isLoggedIn()) {
            if (user.isNotVip()) {
                setTitle(R.string.usercenter_vip_intro_upgrade_title);
                this.mPayBtn.setText(R.string.usercenter_create_vip_other_methods);
            } else {
                setTitle(R.string.usercenter_vip_intro_prerogative_title);
                this.mPayBtn.setText(R.string.usercenter_renew_vip);
            }
            // A cached mVipIntro skips the request; without one, every resume fetches again.
            if (this.mVipIntro != null) {
                updateVipInfo(this.mVipIntro);
            } else {
                fetchAndUpdateVipIntro();
            }
        } else {
            this.mUnloginedHeaderView.setVisibility(0);
            this.mUnloginPayBtn.setVisibility(0);
        }
        // Runs for every user, after the branches above, so the privilege text always ends up as
        // the non-member wording.
        this.mPrivilegeTextView.setText(getString(R.string.vip_intro_privileges_not_vip));
    }

    @Override
    public void onRetryClicked() {
        fetchAndUpdateVipIntro();
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();
        parseExtrasFromUri();
    }

    @ClickResponder(id = R.id.vip_intro_btn_pay)
    public void payVip(View view) {
        NV.or(this, 773, VipPayActivity.class, "vip1", this.mVipIntro, "vip_use_phone", Boolean.valueOf(this.mUsePhone), "z4", Integer.valueOf(getViewFrom()));
    }

    protected void updateVipInfo(me.garsavio.GarsavioDoctor.Data40.g.d vipIntro) {
        // Inflated once and inserted at index 0, so it sits above the layout's existing children.
        if (this.mHeaderView == null) {
            this.mHeaderView = getLayoutInflater().inflate(R.layout.view_vip_benefit, null);
            this.mContentLayout.addView(this.mHeaderView, 0);
        }
        this.mVipIntro = vipIntro;
        // The pay button becomes visible only here, after mVipIntro has been assigned, so payVip
        // is reachable by that button only once there is info to forward.
        this.mPayBtn.setVisibility(0);
    }

    @Override
    public void vipAccountOpened() {
        // Posts g on the main looper after a 20 ms delay rather than running it at once.
        new Handler(getMainLooper()).postDelayed(new g(this), 20L);
    }
}
