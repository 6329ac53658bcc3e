/*
 * Keeps one lazily created instance that holds the current API, SSL, main and share hosts and a
 * URL-encoded device statistics query string, plus static helpers that build media, thumbnail and
 * request URLs from them. The constructor picks hosts from string resources when online, or from a
 * stored server index over built-in and user-added hosts when testing, then passes the chosen host
 * to CYAuth and NetworkConfig2. The static switchers and chooseBackUpHost overwrite the instance's
 * host fields in place, so each getter returns whatever was set last. Request headers are built
 * here too: a fresh request id with the stats string, or a timestamp with a signature from
 * SignUtil.md5Sign.
 */
package me.garsavio.cycommon.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.c.d;

import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.garsavio.auth.CYAuth;
import me.garsavio.cycommon.R;
import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.cycommon.utils.SharedPreferencesUtil;
import me.garsavio.cycommon.utils.SignUtil;
import me.garsavio.cycommon.utils.VendorUtil;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.k.upload.NetworkConfig2;
import me.garsavio.model.app.AppInfo;

/**
 * 网络相关配置，主要是Host
 */
public class NetworkConfig {

    /**
     * Preference key, in the PREFERENCE_NAME store, for the set of host strings the user added;
     * switchHost treats its entries as server ids that come after the built-in ones.
     */
    public static final String KEY_CUSTOM_HOSTS = "KEY_CUSTOM_HOSTS";

    // 配置页面测试服ID
    public static final String KEY_TEST_SERVER = "test_server";

    public static final int DownloadTimeOut = 9000;
    public static final String DEFAULT_VENDOR = "garsavio";

    /**
     * Mutable and static: initStatInfo overwrites it with the value VendorUtil reads, whether or
     * not the stats string can be built.
     */
    public static String Vendor = DEFAULT_VENDOR;

    /**
     * Only changed by chooseNextHost, which keeps it in the range 0 to possibleHosts.length * 4 -
     * 1.
     */
    private static int hostId = 0;

    /**
     * Creates the instance with the application context on first use; that first call also runs
     * switchHost and initStatInfo.
     */
    public static NetworkConfig getInstance() {
        if (mInstance == null) {
            // Before this line runs, static getters such as getHost return "" and the static
            // switchers update only CYAuth.
            mInstance = new NetworkConfig(AppContextUtil.getAppContext());
        }
        return mInstance;
    }

    /** The same instance; the context form of getInstance(). */
    public static NetworkConfig getInstance(Context context) {
        // The argument is ignored, so the instance is always built from AppContextUtil's context.
        return getInstance();
    }

    @SuppressLint("NewApi")
    private NetworkConfig(Context context) {
        // Hosts are set first so the instance has them even when initStatInfo returns early for
        // lack of permission.
        switchHost(context, AppContextUtil.ON_LINE);
        initStatInfo(context);
    }

    private static NetworkConfig mInstance = null;

    /**
     * Stays null until READ_PHONE_STATE is granted; getStatInfo retries the build on each call
     * while it is empty.
     */
    private String mStatInfo = null;

    // 切换线上线下服务器
    public void switchHost(Context context, boolean isOnline) {
        // 切换线上
        if (isOnline) {
            mHost = context.getString(R.string.online_host);
            mShareHost = context.getString(R.string.online_share_host);
            mSslHost = context.getString(R.string.online_ssl_host);
            mMainHost = context.getString(R.string.online_main_host);
        } else {
            // 从配置中取得服务器ID
            SharedPreferences sp = SharedPreferencesUtil.getPersonal(PREFERENCE_NAME);
            // Server ids index built-in hosts first, then custom ones: with 3 built-in and 2
            // custom hosts, id 4 picks custom entry 1 and id 5 is out of range and falls back to
            // 0.
            int serverId = Integer.valueOf(sp.getString(KEY_TEST_SERVER, "0"));
            String[] hosts = context.getResources().getStringArray(R.array.servers);
            // 获取用户自定义的连接（这里用set来过滤重复数据）
            Set<String> sethosts = sp.getStringSet(KEY_CUSTOM_HOSTS, new HashSet<>());
            // 如果取的对象越界了，则取第一个
            if (serverId >= hosts.length + sethosts.size()) {
                serverId = 0;
            }

            if (serverId < hosts.length) { // 内置的服务器
                mHost = hosts[serverId];
                // The ssls and main_host arrays are read with the same index as servers, so they
                // need at least as many entries.
                String[] sslhosts = context.getResources().getStringArray(R.array.ssls);
                mSslHost = sslhosts[serverId];
                String[] mainhosts = context.getResources().getStringArray(R.array.main_host);
                mMainHost = mainhosts[serverId];
            } else { // 用户自定义的连接
                // A custom host serves as the API, SSL and main host alike; its position comes
                // from the set's iteration order.
                String[] array_hosts = sethosts.toArray(new String[sethosts.size()]);
                mHost = array_hosts[serverId - hosts.length];
                mSslHost = mHost;
                mMainHost = mHost;
            }
            // The share host is not tied to the chosen server in test mode; it always comes from
            // the test_share_host resource.
            mShareHost = context.getString(R.string.test_share_host);
        }
        CYAuth.setHost(mHost);
        // Keeps NetworkConfig2's test flag and host in step with the host chosen here.
        NetworkConfig2.onTest = !isOnline;
        NetworkConfig2.currentHost = mHost;
    }

    // 切换host
    public static void switchHost(String host) {
        // Only the API and main hosts change here; the SSL and share hosts keep their earlier
        // values.
        if (mInstance != null) {
            mInstance.mHost = host;
            mInstance.mMainHost = host;
        }
        CYAuth.setHost(host);
    }

    public final String sslHost() {
        return mSslHost;
    }

    public final String onlineHost() {
        return mHost;
    }

    public final String mainHost() {
        return mMainHost;
    }

    public final String onlineShareHost() {
        return mShareHost;
    }

    public final String onlineImageHost() {
        return getImageHost();
    }

    private String mHost = null;
    private String mMainHost = null;
    private String mShareHost = null;
    private String mSslHost = null;

    public static String getMediaImageUrl(String dst) {
        if (dst.startsWith("http://") || dst.startsWith("https://")) {
            return dst;
        } else {
            // A relative path gets MediaPath prepended, "/media/" by default: "a/b.jpg" becomes
            // "/media/a/b.jpg".
            return MediaPath + dst;
        }
    }

    public static String getMediaImageThumbUrl(String dst) {
        String thumb = "";
        int index = dst.lastIndexOf("/");
        if (dst.startsWith("http://") || dst.startsWith("https://")) {
            thumb = String.format("%ss_%s", dst.substring(0, index + 1), dst.substring(index + 1));
        } else {
            thumb = String.format("%s%ss_%s", MediaPath, dst.substring(0, index + 1), dst.substring(index + 1));
        }
        return thumb;
    }

    protected static final String MEDIA_PREFIX = "/media/";
    /**
     * Public and mutable, unlike MEDIA_PREFIX, which processUri uses no matter what this holds.
     */
    public static String MediaPath = MEDIA_PREFIX;


    public static final String[] possibleHosts = new String[]{
            "https://medapp.example",
            "https://weixin.medapp.example",
            "http://weixin.medapp.example",
            "https://po.medapp.example",
            "http://po.medapp.example"};

    public static final String backUpHost = "https://api2.medapp.example";

    public static final String PREFERENCE_NAME = "NetworkConfig";

    public static String[] getPossibleHosts() {
        // Returns the array itself, not a copy.
        return possibleHosts;
    }

    public static String getLocalMediaFileName(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return "";
        }
        // Encoding escapes the slashes, so "a/b.jpg" becomes "a%2Fb.jpg" and the name has no path
        // separators.
        return URLEncoder.encode(uri);
    }


    private static final String STAT_INFO_STR =
            "app=%s&platform=android&systemVer=%s&version=%s&app_ver=%s&imei=%s&device_id=%s&mac=%s&secureId=%s&installId=%s&phoneType=%s_by_%s&vendor=%s&screen_height=%s&screen_width=%s";

    public void initStatInfo(Context context) {
        // The vendor is read and stored before the permission check, so it is updated even when no
        // stats string is built.
        Vendor = VendorUtil.readVendor(context, DEFAULT_VENDOR, AppInfo.getShortAppVersion());
        VendorUtil.setVendor(Vendor);
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // 没有读取手机状态的权限时不生成统计信息
            return;
        }
        DeviceInfo deviceUtil = DeviceInfo.getInstance(context);
        mStatInfo = String.format(STAT_INFO_STR
                , AppContextUtil.appId()
                , Build.VERSION.RELEASE
                , URLEncoder.encode(AppInfo.getVersion())
                , URLEncoder.encode(AppInfo.getBuildVersion())
                , URLEncoder.encode(deviceUtil.getDeviceId())
                , URLEncoder.encode(deviceUtil.getDeviceId())
                , URLEncoder.encode(deviceUtil.getMacAddress())
                , URLEncoder.encode(deviceUtil.getSecureId())
                , URLEncoder.encode(deviceUtil.getInstallTime())
                , URLEncoder.encode(Build.MODEL)
                , URLEncoder.encode(Build.MANUFACTURER)
                , Vendor
                , URLEncoder.encode(String.valueOf(deviceUtil.getScreenHeight()))
                , URLEncoder.encode(String.valueOf(deviceUtil.getScreenWidth()))
        );
    }

    public String getStatInfo() {
        if (TextUtils.isEmpty(mStatInfo)) {
            initStatInfo(AppContextUtil.getAppContext());
        }
        return mStatInfo;
    }

    public static Uri processUri(Uri dst) {
        if (dst == null || TextUtils.isEmpty(dst.toString())) {
            return null;
        }

        // A URI without a scheme is taken as relative to the current host: "a/b.jpg" becomes host
        // + "/media/a/b.jpg", while a path already starting with "/media/" gets no second prefix.
        if (TextUtils.isEmpty(dst.getScheme())) {
            StringBuilder builder = new StringBuilder();
            builder.append(getImageHost());
            if (dst.getPath() != null && !dst.getPath().startsWith(MEDIA_PREFIX)) {
                builder.append(MEDIA_PREFIX);
            }
            builder.append(dst.toString());
            return Uri.parse(builder.toString());
        } else {
            return dst;
        }
    }

    public static final String getImageHost() {
        return getHost();
    }

    public static final String getHost() {
        // Reads the instance's host field without creating the instance, so it gives "" until
        // getInstance has run once.
        return mInstance != null ? mInstance.mHost : "";
    }

    public static String getUserAgent() {
        String model = encodeToUtf8(Build.MODEL);
        String manufacture = encodeToUtf8(Build.MANUFACTURER);
        StringBuilder stringBuilder = new StringBuilder("Medapp/");
        // The doctor client package gets a different product prefix; the rest reads, for example,
        // "Medapp/<version> (Android <release>;<model>_by_<manufacturer>)".
        if (AppContextUtil.getPackageName().equals("me.garsavio.GarsavioDoctorClient")) {
            stringBuilder = new StringBuilder("MedappDoctor/");
        }
        stringBuilder
                .append(AppInfo.getShortAppVersion())
                .append(" (Android ")
                .append(Build.VERSION.RELEASE)
                .append(";")
                .append(model)
                .append("_by_")
                .append(manufacture)
                .append(")");
        return stringBuilder.toString();
    }


    public static String encodeToUtf8(String inputString) {
        String encodeString = inputString;
        try {
            encodeString = URLEncoder.encode(inputString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the input is returned unchanged.
            e.printStackTrace();
        }
        return encodeString;
    }

    public static void chooseNextHost() {
        // With five possible hosts the counter runs 0 to 19 and the next call after 19 sets it
        // back to 0.
        if (++hostId >= possibleHosts.length * 4) {
            hostId = 0;
        }
    }

    /**
     * Counts down on each chooseBackUpHost call; the switch happens only when it reaches exactly
     * 0, which is the third call.
     */
    private static int mTimeOutCount = 3;

    public static void chooseBackUpHost() {
        mTimeOutCount--;
        // Later calls push the count below zero, so the switch happens at most once; if no
        // instance exists on the third call, it never happens.
        if (mInstance == null || mTimeOutCount != 0) {
            return;
        }
        try {
            // Relies on the default CookieHandler being a CookieManager; cookies stored for the
            // current host are copied to the backup URI so the session carries over.
            List<HttpCookie> cookieList = ((CookieManager) CookieHandler.getDefault())
                    .getCookieStore().get(new URI(mInstance.mHost));
            if (cookieList != null) {//复制原cookie
                URI uri = new URI(backUpHost);
                for (HttpCookie c : cookieList) {
                    ((CookieManager) CookieHandler.getDefault()).getCookieStore().add(uri, c);
                }
            }
        } catch (URISyntaxException e) {

        }
        // The host switch goes ahead even if a URI could not be parsed and no cookies were copied;
        // all four host fields and CYAuth move to the backup host.
        mInstance.mHost = backUpHost;
        mInstance.mMainHost = backUpHost;
        mInstance.mSslHost = backUpHost;
        mInstance.mShareHost = backUpHost;
        CYAuth.setHost(mInstance.mHost);
    }

    public static String getUUID() {
        UUID uuid = UUID.randomUUID();
        // Removing the dashes leaves the 32 hex digits of a random UUID.
        String uuidString = uuid.toString().replace("-", "");
        return uuidString;
    }

    public ConcurrentHashMap<String, String> getCustomHeader() {
        ConcurrentHashMap<String, String> header = new ConcurrentHashMap<>();
        // A new map and request id are made on each call, so headers are never shared between
        // requests.
        header.put("X-Request-Id", getUUID());
        String statInfo = getStatInfo();
        // ConcurrentHashMap refuses null values, so the meta header is left out while the stats
        // string has not been built.
        if (statInfo != null) {
            header.put("X-Garsavio-Meta", statInfo);
        }
        return header;
    }

    /**
     * @param singParams 签名计算参与的非SIGN, TIMESTAMP外的请求参数
     *
     */
    public static ConcurrentHashMap<String, String> getSignedHeader(String[] singParams) {

        long startTime = System.currentTimeMillis();

        String key = "app_key";
        String appKey = AppContextUtil.getAppContext().getResources().getString(R.string.sign_send_activate_code_app_key);
        String appSecret = AppContextUtil.getAppContext().getResources().getString(R.string.sign_send_activate_code_app_secret);
        String timestampKey = "TIMESTAMP";
        // Seconds, not milliseconds: 1700000000123 ms becomes "1700000000".
        String timestampValue = Long.toString(System.currentTimeMillis() / 1000);
        String secretKey = "SIGN";
        String secretValue;

        // Built as alternating name, value entries; the caller's entries are appended after
        // app_key and TIMESTAMP in the order given.
        ArrayList<String> params = new ArrayList<>();
        params.add(key);
        params.add(appKey);
        params.add(timestampKey);
        params.add(timestampValue);
        if (singParams != null) {
            for (String singParam : singParams) {
                params.add(singParam);
            }
        }

        secretValue = SignUtil.md5Sign(appSecret, params).toUpperCase();

        ConcurrentHashMap<String, String> header = new ConcurrentHashMap<>();
        // Only TIMESTAMP and SIGN go into the header; the app key takes part in the signature but
        // is not sent here.
        header.put(timestampKey, timestampValue);
        header.put(secretKey, secretValue);

        long endTime = System.currentTimeMillis();
        // Logs how long the signing took, in milliseconds.
        d.i("url", "startTime: " + startTime + " , endTime: " + endTime + " , sign cost: " + (endTime - startTime));

        return header;
    }

    public String getUrl(final String dst, boolean appendStatInfo) {
        StringBuilder builder = new StringBuilder();
        if (!dst.startsWith("http://") && !dst.startsWith("https://")) {
            // Only relative paths get the current host prepended, so a later host switch changes
            // the URLs built afterwards.
            builder.append(mHost);
        }
        builder.append(dst);
        if (appendStatInfo) {
            appendStatInfo(builder);
        }
        Log.e("url", builder.toString());
        return builder.toString();
    }

    protected void appendStatInfo(StringBuilder url) {
        String statInfo = getStatInfo();
        if (TextUtils.isEmpty(statInfo)) {
            return;
        }
        // The separator depends on whether a query string already exists: "/a" becomes
        // "/a?app=..." and "/a?x=1" becomes "/a?x=1&app=...".
        if (url.toString().indexOf("?") < 0) {
            url.append("?" + statInfo);
        } else {
            url.append("&" + statInfo);
        }
    }

    public boolean isGarsavioHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // A URL with no host, such as a relative path, returns false; otherwise the host must
        // equal or end in one of the listed domains.
        if (!TextUtils.isEmpty(host)
                && (isHostOrSubdomain(host, "medapp-me.example") || isHostOrSubdomain(host, "medapp.example") || isHostOrSubdomain(host, "medapp-mobi.example") || isHostOrSubdomain(host, "medworld.example") || isHostOrSubdomain(host, "medapp-cn.example"))) {
            return true;
        }
        return false;
    }

    private static boolean isHostOrSubdomain(String host, String domain) {
        String h = host.toLowerCase(Locale.ROOT);
        // Lower-cases and drops one trailing dot, so "API.Medapp.example." matches
        // "medapp.example", while "xmedapp.example" fails because the suffix must follow a dot.
        if (h.endsWith(".")) {
            h = h.substring(0, h.length() - 1);
        }
        return h.equals(domain) || h.endsWith("." + domain);
    }

    public static String addParams(String url, String key, String value) {
        StringBuilder sb = null;
        // Any fragment is cut off and added back at the end so the new parameter stays in the
        // query: "a?x=1#top" with k=v gives "a?x=1&k=v#top".
        if (url.contains("#")) {
            sb = new StringBuilder(url.substring(0, url.indexOf("#")));
        } else {
            sb = new StringBuilder(url);
        }
        sb.append(url.contains("?") ? "&" : "?");

        sb.append(key);
        sb.append("=");
        // The key and value are appended as given, without URL encoding.
        sb.append(value);

        if (url.contains("#")) {
            sb.append(url.substring(url.indexOf("#")));
        }
        return sb.toString();
    }


    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri u = Uri.parse(url);
        // A host alone is enough, and so is an http or https scheme alone, even without a host.
        return !TextUtils.isEmpty(u.getHost())
                || "https".equalsIgnoreCase(u.getScheme())
                || "http".equalsIgnoreCase(u.getScheme());
    }
}
