/*
 * Shows the user-center screen and keeps it in step with the user's login state. onResume switches
 * between logged-in and logged-out views and, when logged in, starts loadData. loadData fetches
 * the server summary into userInfo and fills counters, sign state and membership badges from it.
 * Badge counts arrive as BadgeChangedEvent through EventBus, which is registered in onCreate and
 * unregistered in onDestroy. Click handlers check User.isLoggedIn() or userInfo and send
 * logged-out users to the register or login action. They rely on mFragmentActivity, which
 * onActivityCreated sets before any of them can run. A login_out broadcast clears userInfo and
 * hides the signed-in-only views.
 */
package me.garsavio.GarsavioDoctor.View.UserCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import me.garsavio.GarsavioDoctor.Activities.TestSettingsActivity;
import me.garsavio.GarsavioDoctor.Activities.UserCenter.SettingHelpActivity;
import me.garsavio.GarsavioDoctor.Fragment.UserCenter.UserFavorsActivity40;
import me.garsavio.GarsavioDoctor.Modules.CoinModule.UserInfoActivity;
import me.garsavio.GarsavioDoctor.CoinPageRouter;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.base.sns.GarsavioShareDialog;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.cycommon.utils.LogUtil;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.family.launch.LaunchRequestDataManager;
import me.garsavio.family.vip.VipPrivilegeActivity;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.live.MyLivesActivity;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.badge.BadgeChangedEvent;
import me.garsavio.model.badge.BadgeManager;
import me.garsavio.model.data.CoinTask;
import me.garsavio.model.data.message.MessageDataStore;
import me.garsavio.model.datamanager.PushSettingManager;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.GetOperation;
import me.garsavio.model.network.weboperations.GetPushInfoOperation;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.network.weboperations.PushInfoOperation;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.payment.activity.RechargeActivity;
import me.garsavio.router.core.Router;
import me.garsavio.router.core.callback.RouterCallback;

@ContentView(id = R.layout.layout_usercenter)
public class UserCenterFragment extends CYDoctorNetworkFragment {

    /**
     * Scrolled back to the top on logout.
     */
    @ViewBinding(id = R.id.user_center_scrollview)
    protected ScrollView mScrollView;

    // 退出登录后显示的logo
    @ViewBinding(id = R.id.main_menu_logout_portrait_iv)
    ImageView mPortraitLogoutView;

    // 登录框
    @ViewBinding(id = R.id.main_menu_login_portrait_rl)
    RelativeLayout mPortraitLoginView;

    /**
     * Hidden until loadData succeeds, then shows either the signed or the not-signed style.
     */
    @ViewBinding(id = R.id.user_drawer_sign)
    TextView mTvSign;

    // 退出后背景
    @ViewBinding(id = R.id.main_menu_logout_portrait_rl)
    RelativeLayout mLoginLayout;

    //钱记分
    @ViewBinding(id = R.id.user_drawer_tv_coin)
    TextView mCoinTextView;

    //钱记分小红点
    @ViewBinding(id = R.id.user_center_my_coin_red_dot)
    ImageView myCoinRedDot;

    // 姓名
    @ViewBinding(id = R.id.user_drawer_username_tv)
    TextView mNickNameView;

    // 绿色会员标示
    @ViewBinding(id = R.id.img_green_vip_header)
    ImageView green_vip_header;

    // 头像
    @ViewBinding(id = R.id.user_drawer_portrait_wiv)
    WebImageView mPortraitView;

    /**
     * Shown only when the server vipStatus is neither "to_bind_card" nor "vip_expired". Hidden
     * when logged out.
     */
    @ViewBinding(id = R.id.main_menu_tv_family_privilege)
    TextView mPrivilegeViewLayout;

    // 优惠券数量
    @ViewBinding(id = R.id.account_coupons_tv)
    TextView myCouponsNum;

    // 优惠券小红点
    @ViewBinding(id = R.id.user_center_my_coupons_red_dot)
    ImageView myCouponsRedDot;

    // 余额小红点
    @ViewBinding(id = R.id.user_center_account_red_dot)
    ImageView mBalanceRedDot;

    // 我的直播
    @ViewBinding(id = R.id.usercenter_tv_my_live)
    View mMyLiveView;

    // 余额
    @ViewBinding(id = R.id.account_balance_tv)
    TextView mBalanceTv;

    // 留言红点
    @ViewBinding(idStr = "user_center_message_badge_tv")
    TextView mMessageBadgeTv;

    // 猴币商城副标题
    @ViewBinding(idStr = "coin_shop_activity_intro_tv")
    TextView mCoinShopIntroTv;

    //血压管理
    @ViewBinding(id = R.id.main_menu_tv_blood_pressure)
    TextView bloodPressureManager;
    /**
     * The text comes from wx_vip_name, and the row is visible only when wx_vip_url is non-empty.
     */
    @ViewBinding(id = R.id.main_menu_green_vip)
    TextView greenvip;
    /**
     * Set in onActivityCreated. Most handlers and onResume dereference it, so they depend on that
     * callback having run first.
     */
    private FragmentActivity mFragmentActivity;

    /**
     * Null until a loadData request succeeds, and reset to null by onLoginOut or by a null
     * response. Several handlers treat null as "not logged in" and send the user to the login or
     * register action.
     */
    private UserCenterInfo userInfo;

    /**
     * Both flags are set only by onEventMainThread and are read when opening recharge. Before any
     * badge event arrives they stay false.
     */
    private boolean isShowAskCardRedDot = false;
    private boolean isShowBalanceRedDot = false;

    /**
     * Tracks the avatar click, then hands UserInfoActivity to NV.o with the cached activity.
     */
    @ClickResponder(id = R.id.main_menu_login_portrait_rl)
    protected void onClickUserModule(View v) {
        EventTracker.getInstance(getActivity()).addEvent("UserCenterAvatar");
        NV.o(mFragmentActivity, UserInfoActivity.class);
    }

    @ClickResponder(id = R.id.main_menu_logout_portrait_rl)
    protected void onClickLoginButton(View v) {
        NV.o(mFragmentActivity, "me.garsavio.GarsavioIntent.ACTION_REGISTER");
    }

    //点击我的猴币
    @ClickResponder(id = R.id.main_menu_coin_shop_rl)
    protected void onClickCoinShop(View v) {
        gotoMyCoins();
    }

    /**
     * Shared by the coin-shop row and the coin counter. When userInfo has not loaded, null is
     * passed as the URL, and CoinPageRouter decides what that means.
     */
    private void gotoMyCoins() {
        EventTracker.getInstance(getAppContext()).addEvent("GoldMyCoin");
        CoinPageRouter.gotoCoinPage(getActivity(), this.userInfo != null ? this.userInfo.myGoldUrl : null);
    }

    // 点击余额前往充值
    @ClickResponder(id = R.id.account_balance_layout)
    protected void onClickRecharge(View view) {
        // Logged-in users reach RechargeActivity with the two red-dot flags as extras. For
        // example, a balanceBadge of 0 with an ask_card_badge of 2 passes false and true.
        if (User.getUser(mFragmentActivity.getApplicationContext()).isLoggedIn()) {
            NV.o(mFragmentActivity, RechargeActivity.class, "ARG_BALANCE_RED_DOT", isShowBalanceRedDot, "ARG_ASK_CARD_RED_DOT", isShowAskCardRedDot);
        } else {
            NV.o(mFragmentActivity, "me.garsavio.GarsavioIntent.ACTION_REGISTER");
        }
    }

    /**
     * A relative path that is appended to NetworkConfig's onlineHost(). It is used both for the
     * invite page and for the dialog shown after a successful sign-in.
     */
    public static final String INVITE_URL = "/api/gold/user/invite_page/";

    @ClickResponder(id = R.id.main_menu_recommend_tv)
    protected void onClickRecommend(View v) {
        // Uses userInfo rather than User.isLoggedIn() as the login test. A logged-in user whose
        // data failed to load is also sent to the login action.
        if (userInfo == null) {
            NV.o(getActivity(), "me.garsavio.GarsavioIntent.ACTION_LOGIN");
        } else {
            HashMap<String, String> dataMap = new HashMap<String, String>();
            dataMap.put("platform_source", "app");
            dataMap.put("click_position", "个人中心-邀请好友");
            EventTracker.getInstance(getActivity()).addEvent("AppClick", dataMap);
            NetworkConfig instance = NetworkConfig.getInstance();
            // The full URL is the online host plus INVITE_URL, passed under the "z5" key with
            // automatic page titling on.
            NV.o(getActivity(), CommonWebViewActivity40.class, "z5",
                    (instance.onlineHost() + INVITE_URL), "ARG_AUTO_SET_TITLE", true);
        }
    }

    @ClickResponder(id = R.id.main_menu_setting_tv)
    protected void onClickSetting(View v) {
        EventTracker.getInstance(getActivity()).addEvent("UserCenterSetting");
        NV.o(mFragmentActivity, SettingHelpActivity.class);
    }

    @ClickResponder(id = R.id.main_menu_news_collection_tv)
    protected void onClickCollect(View v) {
        if (User.getUser(getAppContext()).isLoggedIn()) {
            EventTracker.getInstance(getActivity()).addEvent("UserCenterFavorNews");
            NV.o(mFragmentActivity, UserFavorsActivity40.class);
        } else {
            NV.o(mFragmentActivity, "me.garsavio.GarsavioIntent.ACTION_REGISTER");
        }
    }

    /**
     * Opens the help page under "z5" with a relative path, then marks feedback messages as viewed.
     */
    @ClickResponder(id = R.id.main_menu_help_and_feedback)
    protected void onClickSuggestion(View v) {
        EventTracker.getInstance(getActivity()).addEvent("UserCenterFeedback");
        NV.o(mFragmentActivity, CommonWebViewActivity40.class,
                "z5", "/v_m_version870/app/help_feedback/index/",
                "ARG_AUTO_SET_TITLE", true);
        setMessageViewed();
    }

    private void setMessageViewed() {
        // Updates the stored view state for the "feedback" message type only.
        MessageDataStore.getInstance(getAppContext()).updateViewStateByType("feedback");
    }

    private void clearAllBadges(){
        // Uses INVISIBLE rather than GONE, so the dot keeps its space in the layout.
        myCoinRedDot.setVisibility(View.INVISIBLE);
    }

    private void showItemBadge(TextView targetView, boolean show){
        if(null == targetView){
            return;
        }
        // Always puts the gray arrow on the right. The red circle is drawn on the left only when
        // show is true; otherwise the left slot is cleared with null.
        targetView.setCompoundDrawablesWithIntrinsicBounds(show? getResources().getDrawable(R.drawable.circle_badge_red_for_usercenter):null,
                null,getResources().getDrawable(R.drawable.gray_right_arrow),null);
    }


    @ClickResponder(id = R.id.main_menu_tv_family_privilege)
    protected void onClickPrivilege(View v) {
        if (User.getUser(getAppContext()).isLoggedIn()) {
            // The URL comes from locally cached launch data. If it is empty, the click does
            // nothing even for a logged-in user.
            String url = new LaunchRequestDataManager().getLocalData().vipCenterUrl;
            if (!TextUtils.isEmpty(url)) {
                NV.o(mFragmentActivity, VipPrivilegeActivity.class, "z5", url);
            }
        } else {
            NV.o(mFragmentActivity, "me.garsavio.GarsavioIntent.ACTION_REGISTER");
        }
    }


    //血压管理
    @ClickResponder(id = R.id.main_menu_tv_blood_pressure)
    protected void onClickBloodPressure(View view) {
        if (User.getUser(getAppContext()).isLoggedIn()) {
            // userInfo can be null even after a login check passes, for example before loadData
            // returns. That case also goes to the register action, since cdmUrl is unavailable.
            if (userInfo != null) {
                // Passes the fragment itself to NV.o, with the title set explicitly under "z6" and
                // automatic titling turned off.
                NV.o(this, CommonWebViewActivity40.class, "z5",
                        userInfo.cdmUrl, "ARG_AUTO_SET_TITLE", false, "z6", "安心血压管理服务");
            } else {
                NV.o(mFragmentActivity, "me.garsavio.GarsavioIntent.ACTION_REGISTER");
            }

        } else {
            NV.o(mFragmentActivity, "me.garsavio.GarsavioIntent.ACTION_REGISTER");
        }
    }

    @ClickResponder(id = R.id.main_menu_green_vip)
    protected void onClickGreenVip(View view) {
        if (User.getUser(getAppContext()).isLoggedIn()) {
            // As in the blood-pressure handler, a logged-in user without loaded userInfo is sent
            // to register.
            if (userInfo != null) {
                NV.o(this, CommonWebViewActivity40.class, "z5",
                        userInfo.wx_vip_url, "ARG_AUTO_SET_TITLE", true);
            } else {
                NV.o(mFragmentActivity, "me.garsavio.GarsavioIntent.ACTION_REGISTER");
            }

        } else {
            NV.o(mFragmentActivity, "me.garsavio.GarsavioIntent.ACTION_REGISTER");
        }
    }


    //个人档案
    @ClickResponder(id = R.id.main_menu_tv_ehr)
    protected void onClickEHR(View view) {
        if (User.getUser(this.getAppContext()).isLoggedIn()) {
            EventTracker.getInstance(getActivity()).addEvent("UserCenterEhr");
            Map<String, Object> options = new HashMap<>();
            options.put("activity", getActivity());
            options.put("router", "archive_home");
            options.put("title", "健康档案");
            // Opens the archive_home route through Router with the activity and title in the
            // options map. A routing exception is only logged, so the user sees nothing happen.
            Router.build("garsavio://FlutterBridgeProvider/openFlutter",options).done(new RouterCallback() {
                @Override
                public void exception(Exception e) {
                    LogUtil.e("lx",e.getMessage());
                }
            });

        } else {
            NV.o(mFragmentActivity, "me.garsavio.GarsavioIntent.ACTION_REGISTER");
        }
    }

    @ClickResponder(id = R.id.usercenter_tv_my_live)
    protected void onMyLiveClick(View v){
        EventTracker.getInstance(getAppContext()).addEvent("UserCenterMyLive");
        NV.o(getActivity(), MyLivesActivity.class);
    }

    @ClickResponder(id = R.id.account_coupons_layout)
    protected void onClickCoupon(View v) {
        // Returns right after starting the register action, so logged-out clicks neither track the
        // event nor open coupons.
        if (!User.getUser(this.getAppContext()).isLoggedIn()) {
            NV.o(mFragmentActivity, "me.garsavio.GarsavioIntent.ACTION_REGISTER");
            return;
        }
        EventTracker.getInstance(getAppContext()).addEvent("UserCenterDiscount");

        // Builds the coupon-list intent with "activity_from" set to 1041 and starts it for a
        // result with request code 0.
        Intent intent = NV.buildIntent(getActivity(), "me.garsavio.GarsavioIntent.ACTION_COUPONS_LIST", "activity_from", 1041);
        startActivityForResult(intent, 0);
    }

    /**
     * 我的钱点击
     */
    @ClickResponder(id = R.id.account_coin_layout)
    protected void onClickCoin(View v) {
        // Navigates first, then asks the server to clear the coin badge. The local dot is not
        // hidden here.
        gotoMyCoins();
        clearCoinBadge();
    }

    /**
     * Restyles the base share dialog after its own styling runs: white layout background and black
     * title text.
     */
    public static class CustomShareDialog extends GarsavioShareDialog {
        @Override
        protected void setCustomStyle(View dialogView) {
            super.setCustomStyle(dialogView);
            dialogView.findViewById(R.id.dialog_dau_layout).setBackgroundResource(R.color.text_white);
            ((TextView) dialogView.findViewById(R.id.dialog_dau_title)).setTextColor(this.getResources().getColor(R.color.text_black));
        }
    }

    /**************************** lifecycle *********************************/
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached here because onResume and the click handlers use it. The fragment lifecycle calls
        // onActivityCreated before onResume.
        mFragmentActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not just while visible. This is why
        // onEventMainThread checks isShow() before touching views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy(), pairing with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read fresh on every resume, so a login or logout done on another screen is reflected
        // when the user returns.
        User user = User.getUser(mFragmentActivity.getApplicationContext());

        // Push settings are fetched when the user is logged out, or when the stored device setting
        // says doctor push is not being received.
        if (!user.isLoggedIn()
                || !PushSettingManager.getDeviceSetting(AppContextUtil.getAppContext()).getIsRevDocPush()) {
            getPushMessageSetting();
        }

        showLoginViews(user.isLoggedIn());


        // The test-server entry appears only when not ON_LINE. The listener is attached again on
        // every resume.
        if (!AppContextUtil.ON_LINE) {
            View minePlan = getCachedContentView().findViewById(R.id.main_menu_test_server);
            minePlan.setVisibility(View.VISIBLE);
            minePlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NV.o(mFragmentActivity, TestSettingsActivity.class);
                }
            });
        }

        if (user.isLoggedIn()) {
            // Badge loading and the message dot run only for logged-in users. Logged-out users
            // keep whatever dots were last shown.
            BadgeManager.loadBadge(getAppContext(), true);
            setMessageBadge();
        }

        // Records a PageView on every resume, not only the first.
        EventTracker.createBuilder().event("PageView").append("page_readable_name", "user_center").append("page_name", this.getClass().getName()).build(GarsavioApp.getAppContext());
    }

    private void getPushMessageSetting() {
        PushInfoOperation operation = new PushInfoOperation("s", 0,
                new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(
                            NetworkOperation operation, NetworkOperation.OperationResult result) {
                        GetPushInfoOperation.PushInfo pushInfo = (GetPushInfoOperation.PushInfo) result.getData();
                        // A successful response replaces the device push info. Failure is ignored,
                        // so the old setting stays until the next resume tries again.
                        PushSettingManager.getDeviceSetting(AppContextUtil.getAppContext()).setPushInfo(pushInfo);
                    }

                    @Override
                    public void operationExecutedFailed(
                            NetworkOperation operation, Exception exception) {
                        // do nothing
                    }
                });

        this.getScheduler().sendOperation(operation);
    }

    /**
     * 根据用户登录状态改变视图显示
     */
    private void showLoginViews(boolean isLoggedIn) {
        // 显示“未登录”状态的标识
        int logoutVisibility = isLoggedIn ? View.GONE : View.VISIBLE;
        mPortraitLogoutView.setVisibility(logoutVisibility);
        mLoginLayout.setVisibility(logoutVisibility);

        // 显示“已登录”状态的标识
        int loginVisibility = isLoggedIn ? View.VISIBLE : View.GONE;
        mPortraitLoginView.setVisibility(loginVisibility);
        // Hidden on every call and shown again only when loadData returns a non-empty cdmUrl, so
        // the row stays hidden until data arrives.
        bloodPressureManager.setVisibility(View.GONE);//默认是不显示的
        if (isLoggedIn) {
            User user = User.getUser(mFragmentActivity.getApplicationContext());

            // Starts the asynchronous fetch. The name and portrait below come from the locally
            // stored User, so they appear before the server data does.
            loadData();

            mPortraitView.setDefaultResourceId(R.drawable.icon_default_user_photo);

            String nickName = user.getNickname();

            // An empty or null nickname falls back to a string resource.
            if (TextUtils.isEmpty(nickName)) {
                nickName = mFragmentActivity.getString(R.string.usercenter_no_nickname);
            }
            mNickNameView.setText(nickName);

            if (!TextUtils.isEmpty(user.getPortraitUrl())) {
                mPortraitView.setImageURL(user.getPortraitUrl(), mFragmentActivity);
            } else {
                mPortraitView.setImageResource(R.drawable.icon_default_user_photo);
            }
        } else {
            // Logged-out users see every counter reset to "0", the coin-shop subtitle cleared, and
            // the privilege and live rows hidden.
            mPrivilegeViewLayout.setVisibility(View.GONE);
            mMyLiveView.setVisibility(View.GONE);
            mCoinTextView.setText("0");
            mBalanceTv.setText("0");
            myCouponsNum.setText("0");
            mCoinShopIntroTv.setText("");
        }
    }

    /**
     * 获取服务器数据:
     * 优惠券数目、猴币数量、余额、会员状态以及签到情况
     */
    private void loadData() {
        NetworkOperation.OperationCallback callBack = new NetworkOperation.OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation operation,
                                                 NetworkOperation.OperationResult result) {
                // Assigned before the null check, so a null response also replaces any earlier
                // userInfo with null.
                userInfo = (UserCenterInfo) result.getData();
                if (userInfo == null) {
                    // A null result is passed to the failure path, which only prints the stack
                    // trace and leaves the views as they were.
                    operationExecutedFailed(operation, new NullPointerException("userInfo is null"));
                    return;
                }

                mMyLiveView.setVisibility(userInfo.hasPaidLive ? View.VISIBLE : View.GONE);

                User user = User.getUser(mFragmentActivity.getApplicationContext());

                if (userInfo.isSign) {
                    signUI();
                } else {
                    mTvSign.setText(R.string.user_center_not_sign);
                    mTvSign.setTextColor(getResources().getColor(android.R.color.white));
                    mTvSign.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.user_center_sign_icon), null, null, null);
                }
                mTvSign.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(userInfo.cdmUrl)) {
                    bloodPressureManager.setVisibility(View.GONE);
                } else {
                    bloodPressureManager.setVisibility(View.VISIBLE);
                }
                // "vip" shows the active icon and "vip_expired" shows the expired icon. Any other
                // value, or an empty one, hides the header badge.
                if (!TextUtils.isEmpty(userInfo.wx_vip) && "vip".equals(userInfo.wx_vip)) {//绿色vip
                    green_vip_header.setVisibility(View.VISIBLE);
                    green_vip_header.setImageResource(R.drawable.icon_green_vip_use);
                } else if (!TextUtils.isEmpty(userInfo.wx_vip) && "vip_expired".equals(userInfo.wx_vip)) {
                    green_vip_header.setVisibility(View.VISIBLE);
                    green_vip_header.setImageResource(R.drawable.icon_green_vip_expired);
                } else {
                    green_vip_header.setVisibility(View.GONE);
                }
                greenvip.setText(userInfo.wx_vip_name);
                if (TextUtils.isEmpty(userInfo.wx_vip_url)) {//绿色vip
                    greenvip.setVisibility(View.GONE);
                } else {
                    greenvip.setVisibility(View.VISIBLE);
                }
                //优惠券
                myCouponsNum.setText("" + userInfo.couponNum);
                //猴币数量
                mCoinTextView.setText("" + userInfo.goldNum);
                // Copies the coin count into the stored User so that other screens reading it stay
                // in step.
                user.setGolds(userInfo.goldNum);
                // Positive balances are formatted to two decimals, for example 12.5 becomes
                // "12.50". Zero or negative balances show "0".
                if (userInfo.total_balance > 0) {
                    // Uses the default locale, so the decimal separator follows the device
                    // settings.
                    String balance = String.format("%.2f",userInfo.total_balance);
                    mBalanceTv.setText(balance);
                } else {
                    mBalanceTv.setText("0");
                }
                if(!TextUtils.isEmpty(userInfo.goldMallIntro)) {
                    mCoinShopIntroTv.setText(userInfo.goldMallIntro);
                }else {
                    mCoinShopIntroTv.setText("");
                }

                // A null vipStatus leaves both the stored service status and the privilege row
                // unchanged from before.
                if (null != userInfo.vipStatus) {
                    user.setServiceStatus(userInfo.vipStatus);
                    // For example, "to_bind_card" hides the privilege row, and any other non-null
                    // status except "vip_expired" shows it.
                    if (!"to_bind_card".equals(userInfo.vipStatus) && !"vip_expired".equals(userInfo.vipStatus)) {//to_bind_card
                        mPrivilegeViewLayout.setVisibility(View.VISIBLE);
                    } else {
                        mPrivilegeViewLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exp) {
                exp.printStackTrace();
            }
        };
        ObjectRequestOperation operation = new ObjectRequestOperation("/api/v8/user_center/info/", UserCenterInfo.class,
                callBack);
        // Each call builds a new OperationScheduler from the cached activity, rather than using
        // getScheduler() as the push request does.
        new OperationScheduler(mFragmentActivity).sendOperation(operation);
    }

    /**
     * 签到成功界面相应改变
     */
    private void signUI() {
        // Signed style: signed text, the signed text color and no icon. The not-signed branch in
        // loadData sets white text and a left icon.
        mTvSign.setText(R.string.user_center_signed);
        mTvSign.setTextColor(getResources().getColor(R.color.user_center_text_has_signed));
        mTvSign.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread, so views can be changed
     * directly. Any exception is caught and printed.
     */
    public void onEventMainThread(BadgeChangedEvent event) {
        try {
            // Skips updates while the fragment is not shown or the event carries no badge. The
            // red-dot flags then keep their previous values.
            if (!isShow() || event == null || event.badge == null) {
                return;
            }
            myCouponsRedDot.setVisibility(event.badge.couponBadge > 0 ? View.VISIBLE : View.INVISIBLE);
            myCoinRedDot.setVisibility(event.badge.goldBadge > 0 ? View.VISIBLE : View.INVISIBLE);
            // One dot covers two counts. It is visible if either balanceBadge or ask_card_badge is
            // positive, and the two flags below keep them apart for recharge.
            mBalanceRedDot.setVisibility((event.badge.balanceBadge > 0 || event.badge.ask_card_badge > 0) ? View.VISIBLE : View.INVISIBLE);
            isShowBalanceRedDot = (event.badge.balanceBadge > 0);
            isShowAskCardRedDot = (event.badge.ask_card_badge > 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ClickResponder(idStr = "user_center_message_layout")
    protected void onMessageCenterClick(View view) {
        // Only sends a local broadcast. Opening the message center is left to whatever receiver
        // handles this action.
        Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_ACTIONBAR_BADGE_CLICK");
        LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent);
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_HIDE_FEEDBACK_BADGE")
    protected void onFeedbackMessageClicked(Context context, Intent intent) {
    }

    /**
     * Also invoked from onResume, so the message dot refreshes both on broadcast and on return to
     * the screen.
     */
    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_ACTIONBAR_BADGE")
    protected void onMessageBadge(Context context, Intent intent) {
        setMessageBadge();
    }


    @BroadcastResponder(action = "login_out")
    protected void onLoginOut(Context context, Intent intent) {
        // Scrolls to the top so the logged-out header is in view.
        if (null != mScrollView) {
            mScrollView.fullScroll(View.FOCUS_UP);
        }
        clearAllBadges();
        // Dropping userInfo makes the recommend, sign, blood-pressure and green-vip handlers treat
        // the user as logged out straight away. The counters and portrait are switched by
        // showLoginViews on the next resume.
        userInfo = null;
        mTvSign.setVisibility(View.GONE);
        green_vip_header.setVisibility(View.GONE);
        greenvip.setVisibility(View.GONE);
    }

    /**
     * 设置消息小红点
     */
    private void setMessageBadge() {
        // Returns quietly when the badge view was not bound.
        if (mMessageBadgeTv == null) {
            return;
        }
        if (BadgeManager.getMessageBadgeNum() > 0) {
            mMessageBadgeTv.setVisibility(View.VISIBLE);
        } else {
            mMessageBadgeTv.setVisibility(View.GONE);
        }
    }

    //点击签到
    @ClickResponder(idStr = "user_drawer_sign")
    protected void onDailySign(View v) {
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("platform_source", "app");
        dataMap.put("click_position", "签到按钮");
        EventTracker.getInstance(getActivity()).addEvent("AppClick", dataMap);
        // The click is tracked before this check, so taps are counted even when nothing is sent.
        // No request goes out when data is missing or the user already signed today.
        if (this.userInfo == null || this.userInfo.isSign) {
            return;
        }
        ObjectRequestOperation operation = new ObjectRequestOperation("/api/gold/task/local/finish?name=USE_GARSAVIO", CoinTask.class,
                new NetworkOperation.OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(
                            NetworkOperation operation, NetworkOperation.OperationResult result) {

                        Object data = result.getData();

                        if (data == null) {
                            return;
                        }

                        CoinTask coinTask = (CoinTask) data;
                        // A growCoin of zero still counts as success. Only a negative value, or a
                        // missing goldTask, shows the sign error toast.
                        if (coinTask != null && coinTask.goldTask != null && coinTask.goldTask.growCoin >= 0) {
                            // Shows the new total from the response, not the userInfo count, which
                            // stays as it was until the next loadData.
                            mCoinTextView.setText(String.valueOf(coinTask.coinsAllNum));

                            // The dialog is built with the full invite URL, the same one used by
                            // the recommend row.
                            UserCenterSignDialog dialog = UserCenterSignDialog.getInstance(NetworkConfig.getInstance().onlineHost() + INVITE_URL);
                            dialog.setCancelable(true);
                            dialog.show(getFragmentManager(), "signdialog");
                            // The button and userInfo.isSign are updated here, before the next
                            // loadData.
                            if (userInfo != null) {
                                userInfo.isSign = true;
                            }
                            signUI();
                        } else {
                            ToastManager.getInstance(GarsavioApp.getAppContext()).showToast(R.string.sign_error);
                        }
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                        // Network failures show a generic connection error and leave the sign
                        // button in its not-signed state.
                        ToastManager.getInstance(GarsavioApp.getAppContext()).showToast(R.string.common_connect_error);
                    }
                });
        new OperationScheduler(mFragmentActivity).sendOperation(operation);

    }

    private void clearCoinBadge() {
        // A fire-and-forget GET: no callback is attached, so its result and any failure go
        // unnoticed here.
        getScheduler().sendOperation(new GetOperation() {
            @Override
            public String buildUrlQuery() {
                return "/api/v8/user_center/clear_gold_coin_badge/";
            }
        });
    }
}
