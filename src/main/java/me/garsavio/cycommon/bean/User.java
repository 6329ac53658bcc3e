/*
 * Keeps the signed-in account as a process-wide singleton whose fields mirror the autologin
 * preferences. The constructor loads every value, setters write through, and setIsLoggedIn saves
 * or wipes the whole set and then broadcasts login_changed. fromString parses a login reply,
 * copies representative_info into the fields and marks the user as logged in. Cookies from the
 * persistent cookie store are copied into the WebView cookie manager on construction and on login.
 * logout wipes the state, drops the singleton so getUser rebuilds it from the cleared preferences,
 * clears the java.net cookies and, for QQ accounts, signs out of QQ.
 */
package me.garsavio.cycommon.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import com.tencent.tauth.Tencent;

import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import me.garsavio.auth.AuthUser;
import me.garsavio.auth.result.ResponseParser;
import me.garsavio.cycommon.R;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.model.utils.RefreshUtils;
import me.garsavio.cycommon.utils.SharedPreferencesUtil;
import me.garsavio.g7network.PersistentCookieStore;

import org.json.JSONException;
import org.json.JSONObject;

public class User extends AuthUser {

    public final static String NAME_KEY = "name";

    public final static String DISPLAY_NAME_KEY = "display_name";

    public final static String IMAGE_KEY = "image";

    /**
     * The one shared instance; it is null before the first getUser call and again right after
     * logout.
     */
    private static User sUser;

    private Context mContext;

    private long mUserId;

    private String mDisplayName;

    private int mAccountType;

    /**
     * Backing store for every persisted field, opened on the autologin preference file.
     */
    private SharedPreferencesUtil mSharedPreferencesUtil;

    private String mVipType = VipType.ALIPAY;

    private String mVipStatus = VipStatus.NOT_VIP;

    public static final String PREF_NAME = "autologin";

    private boolean mIsLoggedIn;

    private static final String BIND_PHONE_KEY = "phone_bind";

    private static final String USER_COMPANY = "user_company";

    public static final String USER_ID_KEY = "user_id";

    private static final String IS_LOGGEDIN_KEY = "is_loogedin";

    private static final String PASS_KEY = "pass";

    private static final String NICK_KEY = "nick";

    private static final String ACCOUNT_TYPE_KEY = "accountType";

    private static final String VIP_STATUS = "vip_status";

    private static final String VIP_TYPE = "vip_type";

    private static final String PUSH_CLIENT_ID  ="push_client_id";

    private static final String VERSION_NAME = "version_name";

    private static final String PROJECT_ALIAS = "project_alias";

    private static final String PROJECT_ID = "project_id";

    private static final String SHOW_DOCTOR_HOMEPAGE_QA = "show_doctor_homepage_qa";

    private String mPushClientID = null;

    private String mVersionName = null;

    public static class AccountType {

        public static final int GARSAVIO_ACCOUNT = 0;    //cy

        public static final int SINA_ACCOUNT = 1;

        public static final int QQ_ACCOUNT = 2;

        public static final int LEYU_ACCOUNT = 3;

        public static final int WEIXIN_ACCOUNT = 4;

        public static final int HUAWEI_ACCOUNT = 5;
    }

    public static class VipStatus {

        public static final String VIP = "vip";

        public static final String NOT_VIP = "not_vip";

        public static final String EXPIRE_VIP = "used_vip";
    }

    public static class VipType {

        public static final String ALIPAY = "alipay";

        public static final String UNICOM = "unicom";

        public static final String TELECOM = "telecom";
    }

    /**
     * Loads every persisted value, so a restarted process resumes the last login state, then
     * copies the stored cookies into the WebView.
     */
    @SuppressLint("HandlerLeak")
    private User(Context context) {
        mContext = context;

        mSharedPreferencesUtil = SharedPreferencesUtil.getPersonal(PREF_NAME);
        // A value saved earlier as an int makes getLong throw ClassCastException. The catch reads
        // it as an int and rewrites it as a long, so a stored int 42 becomes long 42 and later
        // starts take the first path.
        try {
            mUserId = mSharedPreferencesUtil.getLong(USER_ID_KEY, 0);
        } catch (ClassCastException e) {
            mUserId = mSharedPreferencesUtil.getInt(USER_ID_KEY, 0);
            mSharedPreferencesUtil.saveLong(USER_ID_KEY, mUserId);
        }

        mDisplayName = mSharedPreferencesUtil.getString(DISPLAY_NAME_KEY, "");
        // setPortraitUrl, setPassword and setCompany also save, so these calls write the loaded
        // values straight back.
        setPortraitUrl(mSharedPreferencesUtil.getString(IMAGE_KEY, ""));
        setUsername(mSharedPreferencesUtil.getString(NAME_KEY, ""));
        setPassword(mSharedPreferencesUtil.getString(PASS_KEY, ""));
        setNickname(mSharedPreferencesUtil.getString(NICK_KEY, ""));
        setCompany(mSharedPreferencesUtil.getString(USER_COMPANY, ""));
        mAccountType = mSharedPreferencesUtil.getInt(ACCOUNT_TYPE_KEY, 0);
        mIsLoggedIn = mSharedPreferencesUtil.getBoolean(IS_LOGGEDIN_KEY, false);
        mVipStatus = mSharedPreferencesUtil.getString(VIP_STATUS, VipStatus.NOT_VIP);
        mVipType = mSharedPreferencesUtil.getString(VIP_TYPE, VipType.ALIPAY);
        mPushClientID = mSharedPreferencesUtil.getString(PUSH_CLIENT_ID,"");
        mVersionName = mSharedPreferencesUtil.getString(VERSION_NAME,"");
        projectAlias = mSharedPreferencesUtil.getString(PROJECT_ALIAS, "");
        projectId = mSharedPreferencesUtil.getInt(PROJECT_ID, 0);
        syncWapCookie();
    }

    /**
     * Created lazily with the application context; after logout clears sUser, the next call builds
     * a fresh object from the wiped preferences.
     */
    public static User getUser() {
        if (sUser == null) {
            sUser = new User(AppContextUtil.getAppContext());
        }

        return sUser;
    }

    /**
     * The displayName argument becomes the username, not mDisplayName. The full set is saved only
     * if the user was logged out before, because setIsLoggedIn ignores an unchanged flag.
     */
    public void didLogin(long userId, String displayName, String nickname) {
        setUserId(userId);
        setUsername(displayName);
        setNickname(nickname);
        setIsLoggedIn(true);
    }

    public boolean isLoggedIn() {
        return mIsLoggedIn;
    }

    public boolean isVip() {
        // Only the exact vip status counts, so not_vip and used_vip both give false.
        return mVipStatus.equals(VipStatus.VIP) ? true:false;
    }

    private String company;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
        mSharedPreferencesUtil.saveString(USER_COMPANY, company);
    }

    @Override
    public void setPassword(String password) {
        super.setPassword(password);
        mSharedPreferencesUtil.saveString(PASS_KEY, getPassword());
    }

    /**
     * Kept in memory only; it reaches preferences when setIsLoggedIn(true) saves ACCOUNT_TYPE_KEY.
     */
    @Override
    public void setAccountType(int type) {
        this.mAccountType = type;
    }

    @Override
    public int getAccountType() {
        return mAccountType;
    }

    @Override
    public String getNickname() {
        // A non-empty display name, set by fromString or loaded at start, wins over the nickname
        // held by the parent.
        if (!TextUtils.isEmpty(mDisplayName)) {
            return mDisplayName;
        }
        return super.getNickname();
    }

    public void setVipStatus(String vipStatus) {
        mVipStatus = vipStatus;
        mSharedPreferencesUtil.saveString(VIP_STATUS, vipStatus);
    }

    public void setVipType(String vipType) {
        mVipType = vipType;
        mSharedPreferencesUtil.saveString(VIP_TYPE, vipType);
    }

    @Override
    public void setPortraitUrl(String portraitUrl) {
        super.setPortraitUrl(portraitUrl);
        mSharedPreferencesUtil.saveString(IMAGE_KEY, portraitUrl);
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long id) {
        mUserId = id;
        mSharedPreferencesUtil.saveLong(USER_ID_KEY, id);
    }

    public void logout() {
        // State is wiped first, while this object is still the singleton. That wipe does not reset
        // mAccountType, so the QQ check below still sees the old type.
        setIsLoggedIn(false);
        RefreshUtils.setRefresh(RefreshUtils.RefreshType.PATIENT_PROFILE_LIST);

        // Dropping the reference makes the next getUser rebuild the user from the just-cleared
        // preferences.
        sUser = null;

        ((java.net.CookieManager) java.net.CookieManager.getDefault()).getCookieStore().removeAll();
        // Only the java.net cookie store is cleared here, whereas clearCookie also clears the
        // WebView store. QQ accounts additionally sign out of the Tencent SDK using the app's QQ
        // key.
        if (getAccountType() == AccountType.QQ_ACCOUNT) {
            Tencent mTencent = Tencent.createInstance(mContext.getString(R.string.QQ_KEY), mContext);
            mTencent.logout(mContext);
        }
    }

    /**
     * Static: clears both the WebView cookie store and the default java.net store without touching
     * the login state.
     */
    public static void clearCookie() {
        android.webkit.CookieManager.getInstance().removeAllCookie();
        ((java.net.CookieManager) java.net.CookieManager.getDefault()).getCookieStore().removeAll();
    }

    public void setIsLoggedIn(boolean flag) {
        // A call that does not change the flag does nothing, not even the broadcast.
        if (mIsLoggedIn != flag) {
            mIsLoggedIn = flag;
            if (mIsLoggedIn == true) {
                // Login saves every in-memory field, including the account type and VIP values set
                // earlier without saving, then copies cookies to the WebView.
                mSharedPreferencesUtil.saveString(DISPLAY_NAME_KEY, mDisplayName);
                mSharedPreferencesUtil.saveString(IMAGE_KEY, getPortraitUrl());
                mSharedPreferencesUtil.saveString(NAME_KEY, getUsername());
                mSharedPreferencesUtil.saveString(PASS_KEY, getPassword());
                mSharedPreferencesUtil.saveBoolean(IS_LOGGEDIN_KEY, mIsLoggedIn);
                mSharedPreferencesUtil.saveString(NICK_KEY, getNickname());
                mSharedPreferencesUtil.saveInt(ACCOUNT_TYPE_KEY, mAccountType);
                mSharedPreferencesUtil.saveString(VIP_STATUS, mVipStatus);
                mSharedPreferencesUtil.saveString(VIP_TYPE, mVipType);
                mSharedPreferencesUtil.saveLong(USER_ID_KEY, mUserId);
                syncWapCookie();
            } else {
                // Logout resets the fields and saves empty values; account type is written as 0 in
                // preferences, while mAccountType keeps its value.
                mDisplayName = "";
                setPortraitUrl("");
                setUsername("");
                setPassword("");
                setNickname("");
                mVipStatus = VipStatus.NOT_VIP;
                mVipType = VipType.ALIPAY;
                mSharedPreferencesUtil.saveString(DISPLAY_NAME_KEY, "");
                mSharedPreferencesUtil.saveString(IMAGE_KEY, "");
                mSharedPreferencesUtil.saveString(NAME_KEY, "");
                mSharedPreferencesUtil.saveString(PASS_KEY, "");
                mSharedPreferencesUtil.saveString(NICK_KEY, "");
                mSharedPreferencesUtil.saveBoolean(IS_LOGGEDIN_KEY, mIsLoggedIn);
                mSharedPreferencesUtil.saveInt(ACCOUNT_TYPE_KEY, 0);
                mSharedPreferencesUtil.saveString(BIND_PHONE_KEY, "");
                mSharedPreferencesUtil.saveString(VIP_STATUS, mVipStatus);
                mSharedPreferencesUtil.saveString(VIP_TYPE, mVipType);
                // USER_ID_KEY is first written as int 0, then setUserId rewrites it as long 0, so
                // the constructor's getLong finds a long.
                mSharedPreferencesUtil.saveInt(USER_ID_KEY, 0);
                setUserId(0);
            }
            // Listeners learn of every real login or logout through this local broadcast.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("login_changed"));
        }
    }

    /**
     * Copies each cookie of the persistent store into the WebView cookie manager for the online
     * host, the main host and every possible host, then forces a sync. If the online host cannot
     * be parsed as a URI, all of this is skipped.
     */
    protected void syncWapCookie() {
        String urlStr = NetworkConfig.getInstance().onlineHost();
        URI url;
        try {
            url = new URI(urlStr);
            new PersistentCookieStore(mContext).get(url);

            List<HttpCookie> cookies = new PersistentCookieStore(mContext).getCookies();
            // Nothing is copied or synced when the store returns null or no cookies.
            if (cookies != null && !cookies.isEmpty()) {
                android.webkit.CookieManager cookieManager = android.webkit.CookieManager
                        .getInstance();
                cookieManager.setAcceptCookie(true);
                for (int i = 0; i < cookies.size(); i++) {
                    cookieManager.setCookie(NetworkConfig.getInstance().onlineHost(), cookies.get(i).toString());
                    cookieManager.setCookie(NetworkConfig.getInstance().mainHost(), cookies.get(i).toString());
                    for(int k = 0; k < NetworkConfig.getPossibleHosts().length; k++)
                    {
                        cookieManager.setCookie(NetworkConfig.getPossibleHosts()[k], cookies.get(i).toString());
                    }
                    }
                CookieSyncManager cookieSyncManager = CookieSyncManager.getInstance();
                if (cookieSyncManager != null) {
                    cookieSyncManager.sync();
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public void setVipInfo(MyVipInfo info) {
        // Both values go through the saving setters, so they persist even before login.
        setVipStatus(info.getVipStatus());
        setVipType(info.getVipType());
    }
    
    public void setPushCLientID(String ClientID){
        this.mPushClientID = ClientID;
        mSharedPreferencesUtil.saveString(PUSH_CLIENT_ID,ClientID);
    }
    
    public String getPushCLientID(){
        return mPushClientID;
    }
    
    public void setVersionName(String versionName){
        this.mVersionName = versionName;
        mSharedPreferencesUtil.saveString(VERSION_NAME,versionName);
    }
    
    public String getVersionName(){
        return mVersionName;
    }

    private String projectAlias;

    private int projectId;

    /**
     * Acts only when error_code is 0. Then each representative_info key that is present updates
     * and saves its field, and the user is marked as logged in. A missing error_code or
     * representative_info throws JSONException, which is caught, and any updates already made stay
     * in place. The same object is returned in every case.
     */
    @Override
    public ResponseParser fromString(String body) {
        try {
            JSONObject object = new JSONObject(body);
            if (object.getInt("error_code") == 0) {
                JSONObject repInfo = object.getJSONObject("representative_info");
                if (repInfo.has("user_id")) {
                    // Assigns the field and then saves it: setUserId(getUserId()) persists the
                    // value just read, so user_id 7 is stored as long 7.
                    mUserId = repInfo.optLong("user_id");
                    setUserId(getUserId());
                }

                if (repInfo.has(NAME_KEY)) {
                    // The name feeds the display name, the nickname and the username together.
                    mDisplayName = repInfo.getString(NAME_KEY);
                    setNickname(mDisplayName);
                    setUsername(mDisplayName);
                }

                if (repInfo.has(IMAGE_KEY)) {
                    setPortraitUrl(repInfo.getString(IMAGE_KEY));
                }

                if (repInfo.has("company")) {
                    // setCompany assigns the field again and saves it.
                    company = repInfo.getString("company");
                    setCompany(company);
                }

                // Saves everything, syncs cookies and broadcasts, but only if the user was not
                // already logged in.
                setIsLoggedIn(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * @param projectAlias
     * @description 项目的标题
     */
    public void setProjectAlias(String projectAlias) {
        this.projectAlias = projectAlias;
        mSharedPreferencesUtil.saveString(PROJECT_ALIAS, projectAlias);
    }

    public String getProjectAlias() {
        // An empty alias is re-read from preferences, which still yields an empty string if none
        // was saved.
        if (TextUtils.isEmpty(projectAlias)) {
            projectAlias = mSharedPreferencesUtil.getString(PROJECT_ALIAS, "");
        }
        return projectAlias;
    }

    /**
     * @param projectId
     * @description 项目的id
     */
    public void setProjectId(int projectId) {
        this.projectId = projectId;
        mSharedPreferencesUtil.saveInt(PROJECT_ID, projectId);
    }

    public int getProjectId() {
        // A value of 0 is treated as unset and re-read from preferences.
        if (projectId == 0) {
            projectId = mSharedPreferencesUtil.getInt(PROJECT_ID, 0);
        }
        return projectId;
    }

    public void setShowDoctorHomepageQa(boolean isShow) {
        mSharedPreferencesUtil.saveBoolean(SHOW_DOCTOR_HOMEPAGE_QA, isShow);
    }

    /**
     * Returns the stored flag as 1 or 0, defaulting to 0.
     */
    public int getShowDoctorHomepageQa() {
        return mSharedPreferencesUtil.getBoolean(SHOW_DOCTOR_HOMEPAGE_QA, false) ? 1 : 0;
    }

}
