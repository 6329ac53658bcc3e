/*
 * Static entry point for account operations. Each request method checks its input and returns a
 * negative code if the check fails; otherwise it builds one task with the caller's callback,
 * executes it with a positional String array and returns 0. Host, URL parameters such as
 * DEVICE_ID, and the HTTP client are shared static state set by the configure methods. A
 * successful login stores a timestamp in SharedPreferences, and autoLogin reads it to skip
 * re-login within 48 hours, reporting through local broadcasts instead of a callback. Third-party
 * logins first get a token from a helper, rewrite the AuthUser's username and password from it,
 * then call login.
 */
package me.garsavio.auth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;

import me.garsavio.cyauth.res.DefaultHttpClient2;
import me.garsavio.cyauth.res.HttpClient2;
import me.garsavio.auth.callback.AuthTaskCallback;
import me.garsavio.auth.callback.AuthTaskListener;
import me.garsavio.auth.request.ActivateTask;
import me.garsavio.auth.request.BindPhoneTask;
import me.garsavio.auth.request.CheckRegisteredTask;
import me.garsavio.auth.request.CombineAccountTask;
import me.garsavio.auth.request.ConfirmVerifyCodeTask;
import me.garsavio.auth.request.ForgetPasswordTask;
import me.garsavio.auth.request.LoginTask;
import me.garsavio.auth.request.NewActivateTask;
import me.garsavio.auth.request.NewRegisterTask;
import me.garsavio.auth.request.QuickRegisterTask;
import me.garsavio.auth.request.RegisterTask;
import me.garsavio.auth.request.RetryLoginTask;
import me.garsavio.auth.request.SendActivateCodeTask;
import me.garsavio.auth.request.SendVerifyCodeTask;
import me.garsavio.auth.result.HttpResult;
import me.garsavio.cyauth.utils.FastRegSmsHelper;
import me.garsavio.cyauth.utils.InputValidator;
import me.garsavio.qqhelper.QQHelper;
import me.garsavio.weibohelper.WeiboHelper;
import me.garsavio.weixinhelper.WeixinHelper;

public class CYAuth {
    // SharedPreferences 中保存最后成功登录时间的 key
    private static final String KEY_LAST_LOGIN = "me.garsavio.cyauth.auth.CYAuth.KEY_LAST_LOGIN";
    /*
     * 自动登录成功时发送的本地广播
     */
    public static final String ACTION_AUTO_LOGIN = "me.garsavio.cyauth.auth.CYAuth.ACTION_AUTO_LOGIN";
    /**
     * 自动登录失败或登录参数不完整时发送的本地广播
     */
    public static final String ACTION_AUTO_LOGOUT = "me.garsavio.cyauth.auth.CYAuth.ACTION_AUTO_LOGOUT";
    /**
     * Action of the broadcast that fastRegister listens for to learn whether the registration SMS
     * was sent; the receiver reads the broadcast's result code, not its extras.
     */
    public static final String ACTION_SMS_SENT = "me.garsavio.cyauth.auth.CYAuth.ACTION_SMS_SENT";
    public static final int REQCODE_SMS_SENT = 0X31;
    /**
     * Sentinel value: while DEVICE_ID still equals it, autoLogin treats the login parameters as
     * incomplete and starts no request.
     */
    public static final String DEVICE_ID_NOT_SET = "me.garsavio.cyauth.auth.CYAuth.DEVICE_ID_NOT_SET";

    /**
     * Mutable request parameters, replaced together by setURLGetParams; call it before autoLogin,
     * or DEVICE_ID stays at the sentinel.
     */
    public static String DEVICE_ID = DEVICE_ID_NOT_SET;
    public static String APP_VERSION = "1.0.0";
    public static String API_VERSION = "1.0.0";
    public static String VENDOR = "garsavio";
    public static int APP_ID = 0;
    /**
     * Value for the fromType argument of sendCode.
     */
    public static final String SEND_CODE_FROM_TYPE_FOR_BIND_PHONE = "bind_phone";

    public static void setHost(String host) {
        sHost = host;
    }

    public static void setURLGetParams(int appId, String appVersion, String apiVersion, String vendor,
                                       String deviceId) {
        APP_ID = appId;
        APP_VERSION = appVersion;
        API_VERSION = apiVersion;
        VENDOR = vendor;
        DEVICE_ID = deviceId;
    }

    public static String getHost() {
        return sHost;
    }

    /**
     * Null until setHost is called; getHost returns it as is.
     */
    private static String sHost;

    /**
     * Stores the time of the last successful login, or of a rejected credential attempt in
     * autoLogin, under KEY_LAST_LOGIN in a private preference file named after this class; the new
     * value is written with apply.
     */
    private static void setLastLoggedInTime(Context ctx, long currentTimeMillis) {
        SharedPreferences preferences = ctx.getSharedPreferences(CYAuth.class.getCanonicalName(), Context.MODE_PRIVATE);

        if (preferences.contains(KEY_LAST_LOGIN)) {
            preferences.edit().remove(KEY_LAST_LOGIN);
        }

        preferences.edit().putLong(KEY_LAST_LOGIN, currentTimeMillis).apply();
    }

    /**
     * Returns 0 when no time was ever stored, so the first unforced autoLogin is never skipped by
     * the 48-hour window.
     */
    private static long getLastLoggedInTime(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(CYAuth.class.getCanonicalName(), Context.MODE_PRIVATE);

        return preferences.getLong(KEY_LAST_LOGIN, 0);
    }

    /**
     * 重新登录实体。
     *
     * @param ctx
     * @param force 是否强制刷新登录状态。
     */
    public static int autoLogin(Context ctx, AuthUser user, String password, int loginType, boolean force) {
        // Unless forced, skip when the stored login is younger than 48 hours: 1000 * 60 * 60 * 48
        // = 172,800,000 ms, so a login stamped 47 hours ago returns 0 with no request and no
        // broadcast.
        if (!force) {
            long lastLoggedInTime = getLastLoggedInTime(ctx);

            if (System.currentTimeMillis() - lastLoggedInTime < 1000 * 60 * 60 * 48) {
                return 0;
            }
        }

        // The callback below runs after this method returns, so it uses the application context
        // for broadcasts and preferences rather than ctx.
        final Context appContext = ctx.getApplicationContext();
        String uname = user.getUsername();
        String pass = user.getPassword();

        // 登录时,需要各个参数准备完毕.
        if (TextUtils.isEmpty(uname) || TextUtils.isEmpty(pass) || TextUtils.isEmpty(password) || TextUtils.equals
                (DEVICE_ID, DEVICE_ID_NOT_SET)) {
            // Only a forced call announces the logout; an unforced call with missing parameters
            // returns silently.
            if (force) {
                // 强制刷新时参数不完整，主动发送注销广播。
                Intent autoLogoutIntent = new Intent(ACTION_AUTO_LOGOUT);
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(autoLogoutIntent);
            }
            // A 0 return does not mean a login happened; autoLogin reports results only through
            // the ACTION_AUTO_LOGIN and ACTION_AUTO_LOGOUT broadcasts.
            return 0;
        }

        RetryLoginTask task = new RetryLoginTask(ctx, new AuthTaskCallback() {
            @Override
            public void onAuthTaskReturn(HttpResult result) {
                // 登录成功发送广播
                if (result.isStatusOK()) {
                    Intent loginIntent = new Intent(ACTION_AUTO_LOGIN);
                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(loginIntent);
                    // Restarts the 48-hour window, so the next unforced autoLogin is skipped.
                    setLastLoggedInTime(appContext, System.currentTimeMillis());
                } else {
                    // 若登录失败,则发送注销广播
                    Intent logoutIntent = new Intent(ACTION_AUTO_LOGOUT);
                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(logoutIntent);
                    if (result.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED || result.statusCode == HttpURLConnection.HTTP_FORBIDDEN){
                        //用户名密码错误，将时间置位成功登录的时间。防止在登出状态频繁尝试登录。
                        setLastLoggedInTime(appContext,System.currentTimeMillis());
                    }
                }
            }
        });

        task.setUser(user);
        task.setAccountType(loginType);
        // The separate password argument goes first, and "0" sits in the slot where login puts its
        // remember flag; the user supplies the username and password checked above.
        task.execute(new String[]{password, "0"});
        return 0;
    }

    /**
     * 调用普通登录接口。
     *
     * @param ctx
     * @param user
     * @param password
     * @param remember
     * @param listener
     * @return
     */
    public static int login(Context ctx, final AuthUser user, final String password, boolean remember,
                            final AuthTaskCallback listener) {
        return login(ctx, user, password, remember, 0, listener);
    }

    /**
     * Returns -100 for an empty username, -102 for an empty password argument (the user's own
     * password field is not checked), and 0 once the task is started; the task's result reaches
     * listener only through the wrapper below.
     */
    public static int login(final Context ctx, final AuthUser user, final String password, boolean remember, int
            loginType, AuthTaskCallback listener) {
        if (TextUtils.isEmpty(user.getUsername())) {
            return -100;
        }

        if (TextUtils.isEmpty(password)) {
            return -102;
        }

        final Context appContext = ctx.getApplicationContext();
        final AuthTaskCallback callback = listener;
        LoginTask task = new LoginTask(ctx, new AuthTaskCallback() {
            @Override
            public void onAuthTaskReturn(HttpResult result) {
                // Stamps the login time before forwarding, so autoLogin's 48-hour skip counts from
                // this login; callback is called for every result and so must not be null.
                if (result.isStatusOK()) {
                    setLastLoggedInTime(appContext, System.currentTimeMillis());
                }

                callback.onAuthTaskReturn(result);
            }
        });
        task.setUser(user);
        task.setAccountType(loginType);

        // Arguments are positional: the password first, then "1" or "0" for remember; the trailing
        // comma adds no element.
        task.execute(new String[]{password, remember ? "1" : "0",});
        return 0;
    }

    /**
     * 验证手机是否已经注册
     *
     * @param ctx
     * @param phoneNumber
     * @param listener
     * @return
     */
    public static int verifyIsRegistered(Context ctx, String phoneNumber, AuthTaskCallback listener) {
        // Returns -100 and starts nothing when InputValidator rejects the number; most phone-based
        // methods below open with the same check and code.
        if (!InputValidator.isCellphoneValid(phoneNumber)) {
            return -100;
        }

        CheckRegisteredTask task = new CheckRegisteredTask(ctx, listener);
        task.execute(new String[]{phoneNumber});
        return 0;
    }

    /**
     * 调用注册接口.
     *
     * @param phoneNumber 手机号,不能为空
     * @param ctx         调用方,不能为空
     * @param listener    回调接口,不能为空
     */
    public static int register(Context ctx, String phoneNumber, String password, AuthTaskCallback listener) {
        // The phone is checked before the password, so input that fails both returns -100, not
        // -101.
        if (!InputValidator.isCellphoneValid(phoneNumber)) {
            return -100;
        }

        if (!InputValidator.isPasswordValid(password)) {
            return -101;
        }

        RegisterTask task = new RegisterTask(ctx, listener);
        task.execute(new String[]{phoneNumber, password});
        return 0;
    }

    /**
     * Same checks and codes as register; captcha is not checked and is passed as the third task
     * argument.
     */
    public static int newRegister(Context ctx, String phoneNumber, String password, String captcha, AuthTaskCallback
            listener) {
        if (!InputValidator.isCellphoneValid(phoneNumber)) {
            return -100;
        }

        if (!InputValidator.isPasswordValid(password)) {
            return -101;
        }

        NewRegisterTask task = new NewRegisterTask(ctx, listener);
        task.execute(new String[]{phoneNumber, password, captcha});
        return 0;
    }

    /**
     * 调用发送手机认证码接口
     *
     * @param phoneNumber 手机号,不能为空
     * @param ctx         调用方,不能为空
     * @param listener    回调接口,不能为空
     */
    public static int sendVerifyCode(Context ctx, String phoneNumber, AuthTaskCallback listener) {
        if (!InputValidator.isCellphoneValid(phoneNumber)) {
            return -100;
        }

        // Runs SendActivateCodeTask; sendCode is the variant that runs SendVerifyCodeTask with a
        // fromType.
        SendActivateCodeTask task = new SendActivateCodeTask(ctx, listener);
        task.execute(new String[]{phoneNumber});
        return 0;
    }

    /**
     * 调用认证接口，以激活自己的手机
     *
     * @param phoneNumber 手机号,不能为空
     * @param confirm     用户输入的认证码,不能为空
     * @param ctx         调用方,不能为空
     * @param listener    回调方法,不能为空
     */
    public static int activate(Context ctx, String phoneNumber, String confirm, AuthTaskCallback listener) {
        if (!InputValidator.isCellphoneValid(phoneNumber)) {
            return -100;
        }

        // confirm is not validated, so an empty code is still sent to the task.
        ActivateTask task = new ActivateTask(ctx, listener);
        task.execute(new String[]{phoneNumber, confirm});
        return 0;
    }

    /**
     * Same checks as activate, but runs NewActivateTask.
     */
    public static int newActivate(Context ctx, String phoneNumber, String confirm, AuthTaskCallback listener) {
        if (!InputValidator.isCellphoneValid(phoneNumber)) {
            return -100;
        }

        NewActivateTask task = new NewActivateTask(ctx, listener);
        task.execute(new String[]{phoneNumber, confirm});
        return 0;
    }

    /**
     * 调用接口绑定手机
     *
     * @param ctx       调用方,不能为空
     * @param phoneNum  手机号,不能为空
     * @param listener  回调接口,不能为空
     */
    public static int bindPhone(Context ctx, String phoneNum, AuthTaskCallback listener) {
        if (!InputValidator.isCellphoneValid(phoneNum)) {
            return -100;
        }

        BindPhoneTask task = new BindPhoneTask(ctx, listener);
        task.execute(new String[]{phoneNum});
        return 0;
    }

    /**
     * 发送验证码。
     *
     * @param ctx
     * @param phoneNumber
     * @param fromType 验证码场景，如 {@link #SEND_CODE_FROM_TYPE_FOR_BIND_PHONE}
     * @param listener
     * @return
     */
    public static int sendCode(Context ctx, String phoneNumber, String fromType, AuthTaskCallback listener){
        if (!InputValidator.isCellphoneValid(phoneNumber)) {
            return -100;
        }
        SendVerifyCodeTask task = new SendVerifyCodeTask(ctx, listener);
        task.execute(new String[]{phoneNumber, fromType});
        return 0;
    }

    /**
     * 验证短信验证码是否正确。
     * @param ctx
     * @param phoneNumber
     * @param confirm
     * @param listener
     * @return
     */
    public static int verifyPhone(Context ctx, String phoneNumber, String confirm, AuthTaskCallback listener) {
        if (!InputValidator.isCellphoneValid(phoneNumber)) {
            return -100;
        }

        // Only the phone number is validated; confirm goes to the task unchanged.
        ConfirmVerifyCodeTask task = new ConfirmVerifyCodeTask(ctx, listener);
        task.execute(new String[]{phoneNumber, confirm});
        return 0;
    }

    /**
     * 验证手机并合并帐号
     */
    public static int verifyPhoneForce(Context ctx, String phoneNumber, String confirm, AuthTaskCallback listener) {
        if (!InputValidator.isCellphoneValid(phoneNumber)) {
            return -100;
        }
        // Same inputs as verifyPhone, but the request runs CombineAccountTask.
        CombineAccountTask task = new CombineAccountTask(ctx, listener);
        task.execute(new String[]{phoneNumber, confirm});
        return 0;
    }

    /**
     * 发起快速注册：发送注册短信，短信发送结果通过 callback 返回。
     *
     * @param ctx
     * @param phoneNUmber 调用该函数前应该确定用户已经授予发短信及接收短信的权限
     * @return
     */
    public static int fastRegister(final Context ctx, String phoneNUmber, final AuthTaskCallback callback) {
        // Only emptiness is checked here rather than InputValidator, and an empty number returns
        // -102.
        if (TextUtils.isEmpty(phoneNUmber)) {
            return -102;
        }
        // One-shot receiver: on the first ACTION_SMS_SENT it unregisters itself from ctx and turns
        // the broadcast's result code into a success or failure HttpResult; any code other than
        // Activity.RESULT_OK counts as failure.
        BroadcastReceiver sentSMSReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(ACTION_SMS_SENT)) {
                    int reqCode = getResultCode();
                    ctx.unregisterReceiver(this);
                    if (reqCode == Activity.RESULT_OK) {
                        callback.onAuthTaskReturn(new HttpResult(true));
                    } else {
                        callback.onAuthTaskReturn(new HttpResult(false));
                    }
                }
            }
        };
        IntentFilter sentFilter = new IntentFilter();
        sentFilter.addAction(ACTION_SMS_SENT);
        // Registered before the SMS is sent so the sent-status broadcast cannot arrive unobserved;
        // the receiver is tied to ctx, which therefore has to outlive the send.
        ctx.registerReceiver(sentSMSReceiver, sentFilter);
        FastRegSmsHelper.sendFastRegSMS(ctx, phoneNUmber);
        return 0;
    }

    /**
     * 查询快速注册的结果。
     *
     * @param ctx
     * @param instruction 从中解析出注册 token
     * @param callback
     */
    public static int checkFastRegisterResult(Context ctx, String instruction, AuthTaskCallback callback) {
        if (TextUtils.isEmpty(instruction)) {
            return -102;
        }
        // Both task arguments come from FastRegSmsHelper: the token parsed from instruction and
        // the number the registration SMS goes to.
        String token = FastRegSmsHelper.getRegToken(instruction);
        String receiverNumber = FastRegSmsHelper.getSMSRegisterReceiverNumber(ctx);
        QuickRegisterTask task = new QuickRegisterTask(ctx, callback);
        task.execute(new String[]{token, receiverNumber});
        return 0;
    }

    /**
     * 使用qq登录。qq返回openid和access_token后，用它们调用登录接口。
     * 如果用户取消了qq登录,回调返回取消信息,用户信息不会改变
     *
     * @param ctx
     * @param user
     * @param password
     * @param listener
     * @return
     */
    public static int loginByTencent(final FragmentActivity ctx, final AuthUser user
            , String password, @NonNull final AuthTaskListener listener) {
        QQHelper.login(ctx, new QQHelper.LoginCallback() {
            @Override
            public void onQQLoginReturn(final String openid, String access_token) {
                // The QQ identity replaces the user's username and password in place before the
                // login call. password must be non-empty; otherwise login returns -102, that code
                // is dropped, and listener only sees onLoginGarsavioStart.
                user.setUsername("@qq@" + openid);
                user.setPassword("OAuth2.0@@" + access_token);
                listener.onLoginGarsavioStart();
                CYAuth.login(ctx, user, password, true, 2, listener);
            }

            @Override
            public void onQQLoginFailed(String errMessaga) {
                // Failure and cancel each reach listener as an HttpResult built from a fixed
                // message, and the user object is left unchanged in both cases.
                listener.onAuthTaskReturn(new HttpResult("QQ\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5"));
            }

            @Override
            public void onQQLoginCancelled() {
                listener.onAuthTaskReturn(new HttpResult("QQ\u767b\u5f55\u53d6\u6d88"));
            }
        });
        return 0;
    }

    /**
     * 使用新浪微博登录。
     *
     * @param ctx
     * @param user
     * @param password
     * @param listener
     * @return
     */
    public static int loginByWeibo(final FragmentActivity ctx, final AuthUser user
            , String password, @NonNull final AuthTaskListener listener) {
        // Works like loginByTencent, but also copies the display name into the user and logs in
        // with account type 1; login's return code is dropped here too.
        WeiboHelper.login(ctx, new WeiboHelper.WeiboLoginCallback() {
            @Override
            public void onWeiboLoginReturn(String uid, String token, String name) {
                user.setNickname(name);
                user.setUsername("@sina@" + uid);
                user.setPassword("OAuth2.0@@" + token);
                listener.onLoginGarsavioStart();
                CYAuth.login(ctx, user, password, true, 1, listener);
            }

            @Override
            public void onWeiboLoginFailed() {
                listener.onAuthTaskReturn(new HttpResult("\u5fae\u535a\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5"));
            }
        });

        return 0;
    }

    public static int loginByWechat(final FragmentActivity ctx, final AuthUser user
            , String password, @NonNull final AuthTaskListener listener) {
        // Returns WeixinHelper.login's own result instead of 0, so callers see whatever code that
        // helper reports.
        return WeixinHelper.login(ctx, new WeixinHelper.LoginCallback() {

            @Override
            public void onWeixinLoginReturn(String openid, String unionid, String profileUrl, String nickname, String accessToken) {
                String username = "@wx@" + unionid;
                user.setPortraitUrl(profileUrl);
                user.setUsername(username);
                // The password field carries a JSON object built by string concatenation from the
                // profile URL, nickname, token and openid, plus an empty sign field; the username
                // is built from unionid instead.
                user.setPassword(("{" +
                        "\"figure\":\""+profileUrl+"\", " +
                        "\"nickname\":\""+nickname+"\", " +
                        "\"access_token\":\""+accessToken+"\", " +
                        "\"open_id\":\""+openid+"\", " +
                        "\"sign\":\"\"" +
                        "}"));
                user.setNickname(nickname);
                listener.onLoginGarsavioStart();
                CYAuth.login(ctx, user, password, true, 4, listener);
            }

            @Override
            public void onWeixinLoginFailed(String msg) {
                // An empty helper message falls back to a fixed default message.
                listener.onAuthTaskReturn(new HttpResult(TextUtils.isEmpty(msg) ? "\u5fae\u4fe1\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5" : msg));
            }
        });
    }

    /**
     * Only QQHelper is logged out; the stored login time and the other helpers are not touched.
     */
    public static void logout(Context ctx) {
        QQHelper.logout(ctx);
    }

    /**
     * 魅族第三方登录。反射调用魅族的登录模块。
     * @param ctx
     * @param user
     * @param password
     * @param listener
     * @return
     */
    public static int loginByMeizu(final FragmentActivity ctx, final AuthUser user
            , String password, @NonNull final AuthTaskListener listener){
        // The helper class is looked up by name at run time, so this builds and runs without it on
        // the classpath; a missing class or method, or an exception thrown by the call, prints the
        // stack trace and ends in -200.
        try {
            Class meizuHelperClass = Class.forName("me.garsavio.meizuhelper.MeizuHelper");
            Method meizuLoginMethod = meizuHelperClass.getMethod("login", FragmentActivity.class, Handler.class);
            meizuLoginMethod.setAccessible(true);
            // The Handler is bound to the main looper, so handleMessage and the login call below
            // run on the main thread; the helper signals success with what == 0 and the token as a
            // String in obj.
            meizuLoginMethod.invoke(null, ctx, new Handler(ctx.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0 && msg.obj != null && msg.obj instanceof String) {
                        String token = (String) msg.obj;
                        user.setUsername("@meizu@" + "null");
                        user.setPassword("OAuth2.0@@" + token);
                        listener.onLoginGarsavioStart();
                        CYAuth.login(ctx, user, password, true, 6, listener);
                    } else {
                        // Any other message, including what == 0 without a String token, is
                        // reported as failure.
                        listener.onAuthTaskReturn(new HttpResult("\u9b45\u65cf\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5"));

                    }
                }
            });
            // 0 means only that the helper was invoked; the outcome arrives later through the
            // Handler.
            return 0;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return -200;
    }


    /**
     *发送忘记密码
     *
     */
    public static int findPassword(Context ctx, String phoneNumber, AuthTaskCallback listener){
        // Same validation and return codes as the other phone-number methods; on success
        // ForgetPasswordTask receives the number alone.
        if (!InputValidator.isCellphoneValid(phoneNumber)) {
            return -100;
        }

        ForgetPasswordTask task = new ForgetPasswordTask(ctx, listener);
        task.execute(new String[]{phoneNumber});
        return 0;
    }

    /**
     * Client used for requests; stays null until setHttpProxy or the first getHttpProxy call.
     */
    private static HttpClient2 sHttpUrlConnectionGenerator = null;

    public static void setHttpProxy(HttpClient2 httpUrlConnectionGenerator) {
        CYAuth.sHttpUrlConnectionGenerator = httpUrlConnectionGenerator;
    }

    @NonNull
    public static HttpClient2 getHttpProxy(){
        // Creates a DefaultHttpClient2 on first use, so this never returns null; passing null to
        // setHttpProxy makes the next call create a fresh default.
        if (sHttpUrlConnectionGenerator == null){
            sHttpUrlConnectionGenerator = new DefaultHttpClient2();
        }

        return sHttpUrlConnectionGenerator;
    }
}
