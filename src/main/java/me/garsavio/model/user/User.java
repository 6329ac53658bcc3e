/*
 * Holds the signed-in account as one process-wide object backed by the "autologin"
 * SharedPreferences file. The constructor loads every cached field from that file, and most
 * setters update a field and commit it straight back. A login reply is parsed by fromString, which
 * fills the fields and then calls setIsLoggedIn(true) to persist the whole record. Logout clears
 * the record, informs the support-chat and QQ SDKs, and broadcasts "login_changed". Session
 * cookies kept by the network layer are copied into the WebView cookie manager so web pages share
 * the same session.
 */
package me.garsavio.model.user;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.qiyukf.unicorn.api.Unicorn;
import com.tencent.tauth.Tencent;

import java.net.CookieHandler;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import me.garsavio.auth.AuthUser;
import me.garsavio.auth.result.ResponseParser;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.g7network.PersistentCookieStore;
import me.garsavio.cycommon.bean.MyVipInfo;
import me.garsavio.model.datamanager.AppUpdateManager;
import me.garsavio.model.AppConstants;
import me.garsavio.model.utils.BuildConfigUtil;
import me.garsavio.model.utils.RefreshUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends AuthUser so the login flow can hand its response text to fromString, while username,
 * password, portrait and nickname storage stays in the parent with persisting overrides here.
 */
public class User extends AuthUser {

    public static final String DISPLAY_NAME_KEY = "display_name";
    public static final String NAME_KEY = "name";
    public static final String IMAGE_KEY = "image";
    public static final String PREF_NAME = "autologin";
    public static final String RELOGIN_KEY = "relogin_key";
    public static final String USER_ID_KEY = "user_id";
    private static final boolean DEBUG = BuildConfigUtil.DEBUG & true;
    private static final String PASS_KEY = "pass";
    private static final String IS_LOGGEDIN_KEY = "is_loogedin";
    private static final String ACCOUNT_TYPE_KEY = "accountType";
    private static final String HAS_BIND_PHONE_KEY = "is_bindphone";
    private static final String IS_NEW_USER = "is_new_user";
    private static final String BIND_PHONE_KEY = "phone_bind";
    private static final String VIP_TYPE = "vip_type";
    private static final String VIP_STATUS = "vip_status";
    private static final String DEFAULT_EHR_ID = "default_ehr_id";
    private static final String NICK_KEY = "nick";
    private static final String HAS_FREE_KEY = "is_free";
    private static final String SHOW_WEARABLE_EQUIP = "show_wearable_equip";
    private static final String OPEN_ID_KEY = "open_id";
    private static final String PUSH_CLIENT_ID = "push_client_id";
    private static final String VERSION_NAME = "version_name";
    private static final String PMD_SERVICE_STATUS = "pmd_service_status";
    private static final String LEVEL = "user_level";
    private static final String GOLDS = "user_golds";
    private static final String JF_USER_NAME = "jf_name";
    private static final String JF_PASSWD = "jf_passwd";
    /**
     * Single shared instance, created lazily by getUser and never replaced afterwards.
     */
    private static User sUser;
    /**
     * Compared against the PersonalServiceStatus strings by the isFamilyDoc* checks;
     * setServiceStatus and fromString change it without writing it to preferences.
     */
    public String mPersonalServiceStatus = PersonalServiceStatus.BING_CARD;
    private boolean mIsLoggedIn = false;
    private String mVipType = VipType.ALIPAY;
    private String mOpenId;
    /**
     * Holds one of the AccountType codes; logout compares it with QQ_ACCOUNT to decide whether to
     * sign out of the Tencent SDK.
     */
    private int mAccountType;
    private String mVipStatus = VipStatus.NOT_VIP;
    private String mDisplayName;
    private boolean mIsNewUser = false;
    private boolean mHasBindPhone;
    private boolean mHasFree;
    private boolean mShowWearableEquip;
    private Context mContext;
    /**
     * Persisted under RELOGIN_KEY and set to true by every logout, so the next session can tell
     * that an account change happened.
     */
    private boolean mIsUserSwitched;
    private SharedPreferences mPreferences;
    /**
     * -1 means no default record is chosen; setDefaultEHRID, clearDefaultEHRID, login and logout
     * all keep this sentinel.
     */
    private int mDefaultEHRID = -1;
    private String mJfUserName;
    private String mJfPasswd;
    private String mPushClientID = null;
    private String mVersionName = null;
    private int mLevel = 0;
    private int mGolds = 0;
    private int mUserId;

    @SuppressLint("HandlerLeak")
    private User(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Every field falls back to a logged-out default when its key is absent, so a fresh
        // install yields user id 0, empty strings and not logged in.
        mUserId = mPreferences.getInt(USER_ID_KEY, 0);
        mDisplayName = mPreferences.getString(DISPLAY_NAME_KEY, "");
        setPortraitUrl(mPreferences.getString(IMAGE_KEY, ""));
        setUsername(mPreferences.getString(NAME_KEY, ""));
        setPassword(mPreferences.getString(PASS_KEY, ""));
        setNickname(mPreferences.getString(NICK_KEY, ""));
        mJfUserName = mPreferences.getString(JF_USER_NAME, "");
        mJfPasswd = mPreferences.getString(JF_PASSWD, "");
        mAccountType = mPreferences.getInt(ACCOUNT_TYPE_KEY, 0);
        mIsLoggedIn = mPreferences.getBoolean(IS_LOGGEDIN_KEY, false);
        mVipStatus = mPreferences.getString(VIP_STATUS, VipStatus.NOT_VIP);
        mVipType = mPreferences.getString(VIP_TYPE, VipType.ALIPAY);
        mHasBindPhone = mPreferences.getBoolean(HAS_BIND_PHONE_KEY, false);
        mIsNewUser = mPreferences.getBoolean(IS_NEW_USER, false);
        mHasFree = mPreferences.getBoolean(HAS_FREE_KEY, false);
        mShowWearableEquip = mPreferences.getBoolean(SHOW_WEARABLE_EQUIP, false);
        mIsUserSwitched = mPreferences.getBoolean(RELOGIN_KEY, false);
        mOpenId = mPreferences.getString(OPEN_ID_KEY, "");
        mPersonalServiceStatus = mPreferences.getString(PMD_SERVICE_STATUS, PersonalServiceStatus.BING_CARD);

        mDefaultEHRID = mPreferences.getInt(DEFAULT_EHR_ID, -1);
        // Older caches stored the default record per account under "member_<id>", so for user 42
        // with no DEFAULT_EHR_ID the value of "member_42" is used, or -1 if that key is absent
        // too.
        if (mDefaultEHRID == -1) {
            // 尝试从老版缓存迁移数据
            mDefaultEHRID = mPreferences.getInt(accountInfoKey(mUserId), -1);
        }
        mPushClientID = mPreferences.getString(PUSH_CLIENT_ID, "");
        mVersionName = mPreferences.getString(VERSION_NAME, "");
        mLevel = mPreferences.getInt(LEVEL, 0);
        mGolds = mPreferences.getInt(GOLDS, 0);
        // Runs once at construction so a restored session's cookies reach WebViews before any page
        // loads.
        this.syncWapCookie();
    }


    /**
     * Writes with commit(), so the value is on disk when the call returns; the same holds for the
     * other single-field setters here.
     */
    public void setDefaultEHRID(int id) {
        mDefaultEHRID = id;
        mPreferences.edit().putInt(DEFAULT_EHR_ID, mDefaultEHRID).commit();
    }

    public void setJFUserName(String name) {
        mJfUserName = name;
        mPreferences.edit().putString(JF_USER_NAME, mJfUserName).commit();
    }

    public void setJFPasswd(String passwd) {
        mJfPasswd = passwd;
        mPreferences.edit().putString(JF_PASSWD, mJfPasswd).commit();
    }

    /**
     * Stores -1 rather than removing the key, so the constructor's fallback to the old
     * "member_<id>" key is not taken on the next start.
     */
    public void clearDefaultEHRID() {
        mDefaultEHRID = -1;
        mPreferences.edit().putInt(DEFAULT_EHR_ID, mDefaultEHRID).commit();
    }

    public int getDefaultEHRID() {
        return mDefaultEHRID;
    }

    private SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    }

    /**
     * Always switches to the application context so the singleton does not hold an Activity; in
     * debug builds anything that does not resolve to an Application fails fast with an
     * AssertionError.
     */
    public static User getUser(Context context) {
        if (context != null) {
            context = context.getApplicationContext();
        }

        if (!(context instanceof Application) && DEBUG) {
            throw new AssertionError("Must use application context to initialize instance of User");
        }

        // Only the first caller's context is used, and later calls return the same object whatever
        // context they pass.
        if (null == sUser) {
            sUser = new User(context);
        }

        return sUser;
    }

    public boolean isLoggedIn() {
        return mIsLoggedIn;
    }

    public boolean isVipAlipay() {
        return mVipType.equals(VipType.ALIPAY);
    }

    /**
     * Unlike the other status checks, this one returns false for a null or empty status instead of
     * calling equals on it.
     */
    public boolean isVip() {
        if (TextUtils.isEmpty(mVipStatus)) {
            return false;
        }
        return mVipStatus.equals(VipStatus.VIP);
    }

    /**
     * 会员过期
     */
    public boolean isVipExpire() {
        return mVipStatus.equals(VipStatus.EXPIRE_VIP);
    }

    public boolean isNotVip() {
        return mVipStatus.equals(VipStatus.NOT_VIP);
    }

    public String getJfUserName() {
        return mJfUserName;
    }

    public String getJfPasswd() {
        return mJfPasswd;
    }

    /**
     * Acts only on a real change of state, so repeated calls with the same value write nothing and
     * send no broadcast.
     */
    public void setIsLoggedIn(boolean in) {
        if (mIsLoggedIn != in) {
            mIsLoggedIn = in;
            if (mIsLoggedIn) {
                // Recovers a default record saved by an earlier logout of the same account, which
                // is stored per user id in the logout branch below.
                if (mDefaultEHRID == -1) {
                    // 尝试从老版缓存迁移数据
                    mDefaultEHRID = mPreferences.getInt(accountInfoKey(mUserId), -1);
                }
                // Writes the full in-memory record with apply(), so the write finishes in the
                // background; level and golds are written as 0 here whatever values are held in
                // memory.
                mPreferences.edit().putString(DISPLAY_NAME_KEY, mDisplayName)
                        .putString(IMAGE_KEY, getPortraitUrl())
                        .putString(NAME_KEY, getUsername()).putString(PASS_KEY, getPassword())
                        .putBoolean(IS_LOGGEDIN_KEY, mIsLoggedIn)
                        .putString(NICK_KEY, getNickname())
                        .putInt(ACCOUNT_TYPE_KEY, mAccountType)
                        .putBoolean(HAS_BIND_PHONE_KEY, mHasBindPhone)
                        .putBoolean(IS_NEW_USER, mIsNewUser)
                        .putString(VIP_STATUS, mVipStatus).putString(VIP_TYPE, mVipType)
                        .putBoolean(HAS_FREE_KEY, mHasFree)
                        .putBoolean(SHOW_WEARABLE_EQUIP, mShowWearableEquip)
                        .putInt(DEFAULT_EHR_ID, mDefaultEHRID)
                        .putInt(USER_ID_KEY, mUserId)
                        .putString(OPEN_ID_KEY, mOpenId)
                        .putBoolean(RELOGIN_KEY, mIsUserSwitched)
                        .putInt(LEVEL, 0)
                        .putInt(GOLDS, 0)
                        .apply();
                // A login may have produced new session cookies, so they are copied to WebViews
                // again.
                syncWapCookie();
            } else {
                mDisplayName = "";
                setPortraitUrl("");
                setUsername("");
                setPassword("");
                setNickname("");
                mVipStatus = VipStatus.NOT_VIP;
                mVipType = VipType.ALIPAY;
                mHasFree = false;
                mHasBindPhone = false;
                mIsNewUser = false;
                mShowWearableEquip = false;
                // Marks that the account changed, so the next login is seen as a switch of user.
                mIsUserSwitched = true;
                // Account type and open id are reset only in preferences, so mAccountType still
                // holds the old value in memory and logout() can still check it for QQ.
                mPreferences.edit().putString(DISPLAY_NAME_KEY, "")
                        .putString(IMAGE_KEY, "")
                        .putString(NAME_KEY, "").putString(PASS_KEY, "")
                        .putString(NICK_KEY, "")
                        .putBoolean(IS_LOGGEDIN_KEY, mIsLoggedIn)
                        .putInt(ACCOUNT_TYPE_KEY, 0)
                        .putBoolean(HAS_BIND_PHONE_KEY, mHasBindPhone)
                        .putBoolean(IS_NEW_USER, mIsNewUser)
                        .putString(BIND_PHONE_KEY, "")
                        .putString(VIP_STATUS, mVipStatus).putString(VIP_TYPE, mVipType)
                        .putBoolean(HAS_FREE_KEY, mHasFree)
                        .putBoolean(SHOW_WEARABLE_EQUIP, mShowWearableEquip)
                        .putInt(DEFAULT_EHR_ID, -1)
                        .putInt(USER_ID_KEY, 0)
                        .putString(OPEN_ID_KEY, "")
                        .putInt(accountInfoKey(mUserId), mDefaultEHRID)
                        .putBoolean(RELOGIN_KEY, mIsUserSwitched)
                        .putString(JF_USER_NAME, "")
                        .putString(JF_PASSWD, "")
                        .apply();
                // Cleared only after the write above, because accountInfoKey(mUserId) must still
                // see the old id.
                mUserId = 0;
                mDefaultEHRID = -1;
            }
            // Sent only when the state actually changed, so listeners get exactly one
            // "login_changed" per login or logout.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("login_changed"));
        }
    }

    /**
     * Builds the per-account key used both for the old cache migration and for saving the record
     * at logout, e.g. 42 gives "member_42".
     */
    private static String accountInfoKey(int userId) {
        return String.format("member_%d", userId);
    }

    @Override
    public void setPassword(String password) {
        // The parent stores the value first, and what it returns from getPassword is what gets
        // written to disk.
        super.setPassword(password);
        mPreferences.edit().putString(PASS_KEY, getPassword()).commit();
    }

    @Override
    public void setAccountType(int accountType) {
        // Kept in memory only; it reaches preferences when setIsLoggedIn(true) writes the full
        // record.
        mAccountType = accountType;
    }

    @Override
    public int getAccountType() {
        return mAccountType;
    }

    /**
     * Returns the display name, or "" when it is null or empty; the nickname kept by the parent is
     * not read here.
     */
    @Override
    public String getNickname() {
        if (!TextUtils.isEmpty(mDisplayName)) {
            return mDisplayName;
        }
        return "";
    }

    public boolean isNewUser() {
        return mIsNewUser;
    }

    public boolean isHasBindPhone() {
        return mHasBindPhone;
    }

    public void setHasBindPhone(boolean has) {
        mHasBindPhone = has;
        mPreferences.edit().putBoolean(HAS_BIND_PHONE_KEY, has).commit();
    }

    /**
     * Not cached in a field: each call reads the stored value, which is "" when nothing was saved.
     */
    public String getBindPhone() {
        return mPreferences.getString(BIND_PHONE_KEY, "");
    }

    public void setBindPhone(String bindPhone) {
        // A null or empty argument is stored as "", and any other value is trimmed, so " 138 " is
        // saved as "138".
        String phone = TextUtils.isEmpty(bindPhone) ? "" : bindPhone.trim();
        mPreferences.edit().putString(BIND_PHONE_KEY, phone).commit();
    }

    public boolean isHasFree() {
        return mHasFree;
    }

    /**
     * Changes the in-memory flag only; it is written to disk on the next login.
     */
    public void setHasFree(boolean mHasFree) {
        this.mHasFree = mHasFree;
    }

    public void setVipStatus(String vipStatus) {
        mVipStatus = vipStatus;
        mPreferences.edit().putString(VIP_STATUS, mVipStatus).commit();
    }

    public void setVipType(String vipType) {
        mVipType = vipType;
        mPreferences.edit().putString(VIP_TYPE, mVipType).commit();
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String name) {
        mDisplayName = name;
        mPreferences.edit().putString(DISPLAY_NAME_KEY, name).commit();
    }

    public boolean isUserSwitched() {
        return mIsUserSwitched;
    }

    public void setUserSwitched(boolean userSwitched) {
        this.mIsUserSwitched = userSwitched;
        mPreferences.edit().putBoolean(RELOGIN_KEY, userSwitched).commit();
    }

    @Override
    public void setPortraitUrl(String url) {
        super.setPortraitUrl(url);
        mPreferences.edit().putString(IMAGE_KEY, url).commit();
    }

    public int getUserId() {
        return mUserId;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
        mPreferences.edit().putString(OPEN_ID_KEY, mOpenId).commit();
    }

    /**
     * setIsLoggedIn(false) runs first so local data is cleared and the broadcast sent before the
     * SDKs are notified.
     */
    public void logout() {
        this.setIsLoggedIn(false);
        // Marks the patient profile list as needing a reload, since it belonged to the previous
        // account.
        RefreshUtils.setRefresh(RefreshUtils.RefreshType.PATIENT_PROFILE_LIST);
        //清除网易七鱼用户信息
        Unicorn.setUserInfo(null);

        // Relies on mAccountType surviving setIsLoggedIn(false), which resets it only in
        // preferences.
        if (this.getAccountType() == User.AccountType.QQ_ACCOUNT) {
            Tencent mTencent = Tencent.createInstance(mContext.getString(
                            AppConstants.QQConstants.QQ_KEY), mContext);
            mTencent.logout(mContext);
        }
    }

    /**
     * Clears both the WebView cookies and the java.net cookie store; the cast requires the default
     * CookieHandler to be a java.net.CookieManager.
     */
    public static void clearCookie() {
        CookieManager.getInstance().removeAllCookie();
        ((java.net.CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
    }

    /**
     * Reads the cookies kept for the online host and copies each one into the WebView cookie
     * manager for every possible host and for three fixed site domains.
     */
    protected void syncWapCookie() {
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(mContext);
        List<HttpCookie> httpCookies;
        try {
            // If the host string is not a valid URI, the sync stops here and nothing is copied.
            httpCookies = persistentCookieStore.get(new URI(NetworkConfig.getInstance().onlineHost()));
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }
        // Nothing to copy when no session cookies exist, for example before the first login.
        if (httpCookies == null || httpCookies.isEmpty()) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Each cookie is set once per possible host plus three times with an explicit Domain and
        // Path, so 2 cookies and 3 hosts make 2 × (3 + 3) = 12 setCookie calls.
        for (int i = 0; i < httpCookies.size(); i++) {
            for (int j = 0; j < NetworkConfig.getPossibleHosts().length; j++) {
                cookieManager.setCookie(NetworkConfig.getPossibleHosts()[j], httpCookies.get(i).toString());
            }
            // Adding a leading-dot Domain lets the cookie reach subdomains of that site as well.
            cookieManager.setCookie("doctor-site.example", httpCookies.get(i).toString() + ";Domain=.doctor-site.example;Path = /");
            cookieManager.setCookie("app-site.example", httpCookies.get(i).toString() + ";Domain=.app-site.example;Path = /");
            cookieManager.setCookie("mobile-site.example", httpCookies.get(i).toString() + ";Domain=.mobile-site.example;Path = /");
        }
        // Flushes the copied cookies to WebView storage; the null check means the sync is skipped
        // when no instance is returned.
        CookieSyncManager cookieSyncManager = CookieSyncManager.getInstance();
        if (cookieSyncManager != null) {
            cookieSyncManager.sync();
        }
    }

    public void setShowWearableEquip(boolean showWearableEquip) {
        mShowWearableEquip = showWearableEquip;
        mPreferences.edit().putBoolean(SHOW_WEARABLE_EQUIP, mShowWearableEquip).commit();
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
        mPreferences.edit().putInt(LEVEL, mLevel).commit();
    }

    public int getGolds() {
        return mGolds;
    }

    public void setGolds(int golds) {
        mGolds = golds;
        mPreferences.edit().putInt(GOLDS, mGolds).commit();
    }

    /**
     * Each of these setters writes its own value to disk, so VIP data is kept even when
     * setIsLoggedIn later makes no full write.
     */
    public void setVipInfo(MyVipInfo vipInfo) {
        setVipStatus(vipInfo.getVipStatus());
        setVipType(vipInfo.getVipType());
        setShowWearableEquip(vipInfo.isWearBinding());
        setBindPhone(vipInfo.getBindPhone());
        vipInfo.getBindPhone();
    }

    public void setPushCLientID(String cid) {
        mPushClientID = cid;
        mPreferences.edit().putString(PUSH_CLIENT_ID, mPushClientID).commit();
    }

    public String getPushCLientID() {
        return mPushClientID;
    }

    public void setVersionName(String name) {
        mVersionName = name;
        mPreferences.edit().putString(VERSION_NAME, mVersionName).commit();
    }

    public String getVersionName() {
        return mVersionName;
    }

    /**
     * A null status is ignored and the previous value is kept, and the new value is not written to
     * preferences.
     */
    public void setServiceStatus(String status) {
        if (status == null) {
            return;
        }
        mPersonalServiceStatus = status;
    }

    /**
     * Each isFamilyDoc* check compares against one PersonalServiceStatus value, so at most one of
     * them is true at a time.
     */
    public boolean isFamilyDocBindCard() {
        return mPersonalServiceStatus.equals(PersonalServiceStatus.BING_CARD);
    }

    public boolean isFamilyDocSelectorDoc() {
        return mPersonalServiceStatus.equals(PersonalServiceStatus.SELECT_DOCTOR);
    }

    public boolean isFamilyDocVip() {
        return mPersonalServiceStatus.equals(PersonalServiceStatus.VIP);
    }

    public boolean isFamilyDocVipExpired() {
        return mPersonalServiceStatus.equals(PersonalServiceStatus.VIP_EXPIRED);
    }

    public boolean isFamilyDocPersonalRecordToCreate() {
        return mPersonalServiceStatus.equals(PersonalServiceStatus.TO_CREATE_RECORD);
    }

    public boolean isFamilyDocPersonalArchiveToCreate() {
        return mPersonalServiceStatus.equals(PersonalServiceStatus.TO_CREATE_ARCHIVE);
    }

    /**
     * Turns a login response into account state, and always returns this object, even when parsing
     * fails.
     */
    @Override
    public ResponseParser fromString(String str) {
        try {
            JSONObject jobject = new JSONObject(str);
            // A reply with no "success" field counts as success; only an explicit false skips all
            // updates.
            if (jobject.optBoolean("success", true)) {
                setPortraitUrl(jobject.optString("image"));
                // Display name, open id and the flags below are set on fields directly; they reach
                // disk only through setIsLoggedIn(true), which writes nothing if the user was
                // already logged in.
                mDisplayName = jobject.optString("display_name");
                mOpenId = jobject.optString("open_id");
                setNickname(jobject.optString("user_name", ""));
                mHasBindPhone = jobject.optBoolean("has_bind_phone");
                mIsNewUser = jobject.optBoolean("is_new_user");
                JSONObject vInfo = jobject.optJSONObject("vip_info");
                // VIP data is parsed only when the object is present, and setVipInfo commits it at
                // once.
                if (vInfo != null) {
                    MyVipInfo mMyVipInfo = new MyVipInfo();
                    mMyVipInfo = (MyVipInfo) mMyVipInfo.fromJSONObject(vInfo);
                    setVipInfo(mMyVipInfo);
                }
                mShowWearableEquip = jobject.optBoolean(SHOW_WEARABLE_EQUIP, false);
                // getString is used only after has() confirms the key, so a missing status leaves
                // the current value in place.
                if (jobject.has("personal_service_status")) {
                    mPersonalServiceStatus = jobject.getString("personal_service_status");
                }

                if (jobject.has("user_id")) {
                    // Set before setIsLoggedIn so the full write and the old-cache lookup both use
                    // the new id.
                    mUserId = jobject.optInt("user_id");
                }

                // 在登录后顺便解析版本更新
                String version = jobject.optString("new_version", "1.0.0");
                String date = jobject.optString("new_updateds", "");
                String url = jobject.optString("new_url", "");
                // Stores update data that comes with the login reply; a missing version defaults
                // to "1.0.0" and missing date and URL to "".
                AppUpdateManager.getInstance(mContext).setNewVersion(version, date, url);

                // Called last so every field above is filled before the record is written and the
                // broadcast goes out.
                setIsLoggedIn(true);

            }
        } catch (JSONException e) {
        }
        return this;
    }

    /**
     * String codes found in the login reply's "personal_service_status" field; BING_CARD is also
     * the default when nothing is known.
     */
    public static class PersonalServiceStatus {
        public static final String BING_CARD = "to_bind_card";
        public static final String SELECT_DOCTOR = "to_select_doctor";
        public static final String VIP = "vip";
        public static final String VIP_EXPIRED = "vip_expired";
        public static final String TO_CREATE_RECORD = "to_create_record";
        public static final String TO_CREATE_ARCHIVE = "to_create_archive";
    }

    /**
     * Compared with mVipType; ALIPAY is the default both when cached and after logout.
     */
    public static class VipType {
        public static final String ALIPAY = "alipay";
        public static final String TELECOM = "telecom";
        public static final String UNICOM = "unicom";
    }

    /**
     * VIP uses the same text "vip" as PersonalServiceStatus.VIP, so keep each check on its own
     * field.
     */
    public static class VipStatus {
        public static final String VIP = "vip";
        public static final String NOT_VIP = "not_vip";
        public static final String EXPIRE_VIP = "used_vip";//以前充过vip过期
    }

    /**
     * Integer codes kept in mAccountType and under ACCOUNT_TYPE_KEY; GARSAVIO_ACCOUNT (0) is also
     * the value after logout.
     */
    public static class AccountType {
        public static final int GARSAVIO_ACCOUNT = 0;
        public static final int SINA_ACCOUNT = 1;
        public static final int QQ_ACCOUNT = 2;
        public static final int LEYU_ACCOUNT = 3;
        public static final int WEIXIN_ACCOUNT = 4;
        public static final int HUAWEI_ACCOUNT = 5;
    }
}
