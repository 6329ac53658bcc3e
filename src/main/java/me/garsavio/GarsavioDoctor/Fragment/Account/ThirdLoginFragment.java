/*
 * Login screen fragment with one button per external account type. The mProcessingLogin flag
 * blocks repeated clicks on the QQ, weibo, wechat and meizu buttons. Each of those handlers checks
 * the network, logs an "OpenIDLogin" event and starts a CYAuth login. On success the handler
 * records a tag through LoginPrefs and calls gotoBindingActivity, which finishes the host
 * activity. On the first layout pass, initView asks LoginPrefs for the last recorded tag and moves
 * a tip image under the matching button. onClickYiliLogin takes a different path: it runs
 * MemberLogin, logs in with the returned key through CYAuth.login and then finishes the host
 * itself.
 */
package me.garsavio.GarsavioDoctor.Fragment.Account;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import me.garsavio.GarsavioDoctor.Activities.Account.BindPhoneActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.data.LoginCheckListener;
import me.garsavio.GarsavioDoctor.data.LoginPrefs;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.auth.CYAuth;
import me.garsavio.auth.callback.AuthTaskCallback;
import me.garsavio.auth.callback.AuthTaskListener;
import me.garsavio.auth.result.HttpResult;
import me.garsavio.base.utils.DeviceTypeUtil;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.user.User;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.qqhelper.QQHelper;

import com.meichis.login.MemberLogin;
import com.meichis.login.MemberLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields are public because ThirdLoginFragment$$Processor assigns them directly from
 * outside this class.
 */
@ContentView(id = R.layout.fragment_thirdlogin)
public class ThirdLoginFragment extends CYDoctorFragment {

    /**
     * initView is the only place that makes this button visible. checkLastLogin points the tip at
     * it only while it is visible.
     */
    @ViewBinding(id = R.id.login_button_meizu_login)
    public ImageButton mMeizuLoginButton;

    @ViewBinding(id = R.id.login_button_qq_login)
    public ImageButton mQQLoginButton;

    @ViewBinding(id = R.id.login_button_sina_login)
    public ImageButton mWeiboLoginButton;

    @ViewBinding(id = R.id.login_button_wechat_login)
    public ImageButton mWeixinLoginButton;

    @ViewBinding(id = R.id.login_button_yili_login)
    public ImageButton mYiliLoginButton;

    /**
     * Marker shown under the last-used login button. showLastLoginTipView casts its layout params
     * to LinearLayout.LayoutParams, so its parent must be a LinearLayout.
     */
    @ViewBinding(id = R.id.login_last_tip)
    public ImageView mLoginLastTip;

    public static final String YILI_URL = "https://points.example/login.aspx";

    public static final String YILI_LOGIN_PRE = "@yili@";

    @Override
    protected void initView( View view ) {
        super.initView(view);
        // The meizu button is shown and given a click listener only when both the device check and
        // the show_meizulogin resource are true. Otherwise it keeps whatever visibility the layout
        // gives it and has no listener.
        if ( DeviceTypeUtil.isMeizuPhone()
                && getResources().getBoolean(R.bool.show_meizulogin) ) {
            View v = view.findViewById(R.id.login_button_meizu_login);
            if(v != null) {
                v.setVisibility(View.VISIBLE);
                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View clickedView) {
                        onClickMeizuLogin(clickedView);
                    }
                });
            }
        }
        // getLeft is 0 until layout has run, so the last-login lookup waits for the first global
        // layout. The listener then removes itself so that the lookup runs once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkLastLogin();

                // removeGlobalOnLayoutListener is the name used before API 16;
                // removeOnGlobalLayoutListener is available only from JELLY_BEAN on.
                if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

    }

    /**
     * A null button hides the tip. Otherwise the tip's left margin is set to the button's left
     * edge within its parent. For example, a button at left = 240 px moves the tip 240 px from its
     * parent's left edge.
     */
    private void showLastLoginTipView(View loginButton) {
        if(loginButton == null) {
            mLoginLastTip.setVisibility(View.GONE);
            return;
        }
        final int left = loginButton.getLeft();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLoginLastTip.getLayoutParams();
        layoutParams.setMargins(left, 0, 0, 0);
        mLoginLastTip.setLayoutParams(layoutParams);
        mLoginLastTip.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing the flag here makes the buttons clickable again after the user returns from an auth
     * flow whose callback never cleared it.
     */
    @Override
    public void onStart() {
        super.onStart();
        mProcessingLogin = false;
    }

    /**
     * Maps the tag that LoginPrefs reports back to a button. The tags are the same strings the
     * handlers pass to savaLastLoginInfo. A null or unknown tag hides the tip. A "meizu" tag with
     * a hidden button leaves the tip as it was.
     */
    private void checkLastLogin() {
        LoginPrefs.checkAndSetLastLogin(GarsavioApp.getInstance().getApplicationContext(),
                new LoginCheckListener() {

                    @Override
                    public void onCheckFinished(String tag, String key) {
                        if ("meizu".equals(tag)) {
                            if (mMeizuLoginButton != null
                                    && mMeizuLoginButton.getVisibility() == View.VISIBLE) {
                                showLastLoginTipView(mMeizuLoginButton);
                            }
                        } else if ("weibo".equals(tag)) {
                            showLastLoginTipView(mWeiboLoginButton);
                        } else if ("weixin".equals(tag)) {
                            showLastLoginTipView(mWeixinLoginButton);
                        } else if ("qq".equals(tag)) {
                            showLastLoginTipView(mQQLoginButton);
                        } else if ("yili".equals(tag)) {
                            showLastLoginTipView(mYiliLoginButton);
                        } else {
                            showLastLoginTipView(null);
                        }
                    }
                });
    }

    /**
     * Set at the start of the QQ, weibo, wechat and meizu handlers. It is cleared when the network
     * is unavailable, on the return codes each handler checks, in every onAuthTaskReturn, and in
     * onStart. onClickYiliLogin neither reads nor sets it.
     */
    private boolean mProcessingLogin = false;

    @ClickResponder(id = R.id.login_button_qq_login)
    protected void onClickQQLogin(View view) {
        // 如果已经处理过登录，直接退出，如果QQ还在唤起账户，再次点击后将不理不睬
        if (mProcessingLogin) {
            return;
        }

        mProcessingLogin = true;
        
        // The flag is set before the network check, so every early-failure path below must clear
        // it again.
        EventTracker.getInstance(getAppContext()).addEvent("OpenIDLogin", "type", "QQ");
        if (!NetworkUtils.getNetworkState(getAppContext())) {
            mProcessingLogin = false;
            showToast(R.string.network_not_available);
        } else {
            // The return code is available at once. Any non-zero value is treated as a failure to
            // start and releases the flag; otherwise the listener reports the outcome later.
            int retCode = CYAuth.loginByTencent(getActivity(),
                    User.getUser(getAppContext()),
                    DeviceInfo.getInstance(getAppContext()).getDeviceId(),
                    new AuthTaskListener() {
                        @Override
                        public void onAuthTaskReturn(HttpResult httpResult) {
                            // The flag is cleared before the activity check, so a result that
                            // arrives after the host has gone still unblocks the buttons. The rest
                            // of the result is then dropped.
                            mProcessingLogin = false;
                            Activity a = getActivity();
                            if (a == null || a.isFinishing()) {
                                return;
                            }

                            dismissProgressDialog();

                            if (httpResult.isStatusOK()) {
                                savaLastLoginInfo( "qq" );
                                gotoBindingActivity();
                            } else {
                                showToast("QQ登录失败");
                                // Only this handler also calls QQHelper.logout when the login
                                // fails.
                                QQHelper.logout(getAppContext());
                            }
                        }

                        // Called by CYAuth during the login; the progress dialog is shown from
                        // here rather than at click time.
                        @Override
                        public void onLoginGarsavioStart() {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Activity a = getActivity();
                                    if (a == null) {
                                        return;
                                    }
                                    showProgressDialog();
                                }
                            }, 100);
                        }
                    });
            if (retCode != 0) {
                mProcessingLogin = false;
                showToast("QQ登录失败，您可能没有正确安装QQ");
            }
        }
    }

    @ClickResponder(id = R.id.login_button_sina_login)
    protected void onClickWeiboLogin(View view) {
        // 如果已经处理过登录，直接退出
        if (mProcessingLogin) {
            return;
        }

        mProcessingLogin = true;

        // Same sequence as onClickQQLogin, recording the tag "weibo" on success.
        EventTracker.getInstance(getAppContext()).addEvent("OpenIDLogin", "type", "weibo");
        if (!NetworkUtils.getNetworkState(getAppContext())) {
            mProcessingLogin = false;
            showToast(R.string.network_not_available);
        } else {
            int retCode = CYAuth.loginByWeibo(getActivity(),
                    User.getUser(getAppContext()),
                    DeviceInfo.getInstance(getAppContext()).getDeviceId(),
                    new AuthTaskListener() {
                        @Override
                        public void onAuthTaskReturn(HttpResult httpResult) {
                            mProcessingLogin = false;

                            Activity a = getActivity();
                            if (a == null || a.isFinishing()) {
                                return;
                            }

                            dismissProgressDialog();

                            if (httpResult.isStatusOK()) {
                                savaLastLoginInfo( "weibo" );
                                gotoBindingActivity();
                            } else {
                                showToast("微博登录失败");
                            }
                        }

                        @Override
                        public void onLoginGarsavioStart() {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Activity a = getActivity();
                                    if (a == null) {
                                        return;
                                    }
                                    showProgressDialog();
                                }
                            }, 100);
                        }
                    });
            // Any non-zero code ends the attempt at once with the same message used for a failed
            // callback.
            if (retCode != 0) {
                mProcessingLogin = false;
                showToast("微博登录失败");
            }
        }
    }


    @ClickResponder(id = R.id.login_button_wechat_login)
    protected void onClickWechatLogin(View view) {
        // 如果已经处理过登录，直接退出
        if (mProcessingLogin) {
            return;
        }

        // The event is logged before the flag is set. This is the reverse of the other handlers,
        // but nothing returns between the check and the set, so the guard behaves the same.
        EventTracker.getInstance(getAppContext()).addEvent("OpenIDLogin", "type", "weichat");
        mProcessingLogin = true;
        if (!NetworkUtils.getNetworkState(getAppContext())) {
            mProcessingLogin = false;
            showToast(R.string.network_not_available);
        } else {
            int retCode = CYAuth.loginByWechat(getActivity(),
                    User.getUser(getAppContext()),
                    DeviceInfo.getInstance(getAppContext()).getDeviceId(),
                    new AuthTaskListener() {
                        @Override
                        public void onAuthTaskReturn(HttpResult httpResult) {
                            mProcessingLogin = false;

                            Activity a = getActivity();
                            if (a == null || a.isFinishing()) {
                                return;
                            }

                            dismissProgressDialog();

                            if (httpResult.isStatusOK()) {
                                savaLastLoginInfo( "weixin" );
                                gotoBindingActivity();
                            } else {
                                showToast("微信登录失败");
                            }
                        }

                        @Override
                        public void onLoginGarsavioStart() {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Activity a = getActivity();
                                    if (a == null) {
                                        return;
                                    }
                                    showProgressDialog();
                                }
                            }, 100);
                        }
                    });

            // Only -1, with a toast, and -10, silently, release the flag at once. Any other code
            // leaves it set until onAuthTaskReturn or onStart clears it.
            if (retCode == -1) {
                showToast("您还没有安装微信");
                mProcessingLogin = false;
            } else if (retCode == -10) {
                mProcessingLogin = false;
            }
        }
    }

    /**
     * This handler has no ClickResponder, so it runs only through the listener that initView
     * attaches. Its event type is logged as "others".
     */
    protected void onClickMeizuLogin(View view) {

        if ( mProcessingLogin ) {
            return;
        }

        mProcessingLogin = true;

        EventTracker.getInstance(getAppContext()).addEvent("OpenIDLogin", "type", "others");
        if (!NetworkUtils.getNetworkState(getAppContext())) {
            mProcessingLogin = false;
            showToast(R.string.network_not_available);
        } else {
            int ret = CYAuth.loginByMeizu(getActivity(),
                    User.getUser(getAppContext()),
                    DeviceInfo.getInstance(getAppContext()).getDeviceId(),
                    new AuthTaskListener() {

                        @Override
                        public void onAuthTaskReturn(HttpResult httpResult) {
                            mProcessingLogin = false;

                            Activity activity = getActivity();
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }

                            dismissProgressDialog();

                            if (httpResult.isStatusOK()) {
                                savaLastLoginInfo( "meizu" );
                                gotoBindingActivity();
                            } else {
                                showToast("魅族登录失败");
                            }
                        }

                        @Override
                        public void onLoginGarsavioStart() {
                            // The progress dialog is posted to the main thread 100 ms later. The
                            // runnable skips it if the fragment has detached by then.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Activity a = getActivity();
                                    if (a == null) {
                                        return;
                                    }
                                    showProgressDialog();
                                }
                            }, 100);
                        }
                    });

            // Only -200 is handled right away. Other codes keep the flag set until the callback or
            // onStart clears it.
            if (ret == -200) {
                mProcessingLogin = false;
                showToast("您的手机暂不支持魅族登陆");
            }
        }
    }
    
    /**
     * Exits if the host is gone or finishing. If VIP is enabled and the user has no bound phone,
     * NV.or is called with BindPhoneActivity and the host finishes without setting a result.
     * Otherwise the host finishes with RESULT_OK and its own intent as data.
     */
    protected void gotoBindingActivity() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        
        if ( GarsavioApp.getInstance().isVipEnabled() && ! User.getUser(GarsavioApp.getAppContext()).isHasBindPhone() ) {
            NV.or(this, 39, BindPhoneActivity.class, "hw28", true);
           
            
            activity.finish();
        } else {
            activity.setResult(Activity.RESULT_OK, activity.getIntent());
            activity.finish();
        }
    }
    
    @ClickResponder(id = R.id.login_button_yili_login)
    protected void onClickYiliLogin(View view) {
        // The progress dialog is shown before MemberLogin starts, and every path through
        // onComplete and onCancel dismisses it.
        EventTracker.getInstance(getAppContext()).addEvent("OpenIDLogin", "type", "others");
        if (!NetworkUtils.getNetworkState(getAppContext())) {
            showToast(R.string.network_not_available);
            return;
        }
        showProgressDialog();
        MemberLogin.login(getActivity(), YILI_URL,
                new MemberLoginListener() {
                    @Override
                    public void onComplete(String response) {
                        // Setting the static field to null drops any listener stored there before
                        // the response is processed. onCancel does the same.
                        MemberLogin.loginCallback = null;
                        try {
                            // The response must be a JSON object with "Status" and "Authkey". If
                            // either key is missing, getString throws JSONException, and the catch
                            // only logs it and dismisses the dialog. The value of "Status" is only
                            // required to be present.
                            JSONObject jsonObject = new JSONObject(response);
                            jsonObject.getString("Status");
                            String authKey = jsonObject.getString("Authkey");

                            // Changes the shared User object so that both credentials equal the
                            // prefixed key before CYAuth.login sends them.
                            User user = User.getUser(getAppContext());
                            user.setUsername(YILI_LOGIN_PRE + authKey);
                            user.setPassword(YILI_LOGIN_PRE + authKey);
                            CYAuth.login(getAppContext(), user, DeviceInfo
                                    .getInstance(getAppContext()).getDeviceId(), true,
                                    new AuthTaskCallback() {
                                        @Override
                                        public void onAuthTaskReturn(HttpResult result) {
                                            dismissProgressDialog();
                                            // On success this path finishes the host directly. It
                                            // skips the phone-binding check and the RESULT_OK that
                                            // gotoBindingActivity sets.
                                            if (result.isStatusOK()) {
                                                savaLastLoginInfo( "yili" );
                                                Activity a = getActivity();
                                                if (a != null) {
                                                    a.finish();
                                                }
                                            } else {
                                                showToast(result.getErrorMsg());
                                            }
                                        }
                                    });

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onCancel() {
                        MemberLogin.loginCallback = null;
                        dismissProgressDialog();
                    }
                });

    }


    /**
     * Finds the dialog by tag in the host's support fragment manager; the cast assumes that any
     * fragment with this tag is a DialogFragment. dismissAllowingStateLoss lets an auth callback
     * close it even after the host has saved its state. An IllegalStateException from that call is
     * only logged.
     */
    @Override
    public void dismissDialog(String key) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        DialogFragment frag = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(key);
        if (frag != null) {
            try {
                frag.dismissAllowingStateLoss();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Stores the tag that checkLastLogin later maps back to a button, so the tag strings used by
     * the handlers and by that method must stay in step.
     */
    private void savaLastLoginInfo(String name) {
        LoginPrefs.saveLastLoginInfo(GarsavioApp.getInstance().getApplicationContext(),
                name, "");
    }
}
