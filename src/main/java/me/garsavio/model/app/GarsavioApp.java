/*
 * Base Application class that keeps a static reference to the running instance and, in onCreate,
 * sets up debug tools, analytics, cookie syncing, the vendor name and the storage directory. It
 * exposes hooks that subclasses can override, such as services, database setup, SSL settings and
 * the request cache. Its BroadcastResponder methods handle the matching broadcasts.
 * initApplication and onUserLaunchApp first call isMainProcess, so their setup runs only in the
 * process whose name has no colon. It installs a downloaded update only when the file's package
 * name and signature set match the installed app.
 */
package me.garsavio.model.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import me.garsavio.G7Annotation.Application.G7Application;
import me.garsavio.cyutil.os.ForegroundChecker;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7network.RequestManager;

public abstract class GarsavioApp extends G7Application {
    public static boolean HasCamera = true;
    public static final String ACTION_APP_INIT = "me.garsavio.GarsavioApp.ACTION_APP_INIT";
    public static final String ACTION_FROM_NOTIF = "me.garsavio.GarsavioApp.ACTION_FROM_PULL";
    public static final String ACTION_USER_ALLOW_GPRS = "me.garsavio.GarsavioApp.ACTION_ALLOW_GPRS";
    public static final String APP_DOWNLOAD_URL = "http://app-download.example/download/app/latest";
    public static final String KEY_IS_PRE_INSTALLED = "me.garsavio.GarsavioDoctor.Activities.WelcomeActivity.YUZHUANG";
    private static final String DEFAULT_VENDOR = "garsavio";
    /**
     * Set in onCreate; until then getInstance returns null and getAppContext throws
     * NullPointerException.
     */
    private static GarsavioApp sApplication;
    private BroadcastReceiver mReceiver;
    /**
     * Holds "garsavio" from the constructor, then in onCreate is replaced by whatever VendorReader
     * returns, with the current value passed in as its second argument.
     */
    protected String mVendor;
    public static FragmentActivity topMostActivity;
    public static boolean DEBUG;


    public GarsavioApp() {
        this.mVendor = "garsavio";
    }

    public static Context getAppContext() {
        return GarsavioApp.sApplication.getApplicationContext();
    }

    public static GarsavioApp getInstance() {
        return GarsavioApp.sApplication;
    }

    public abstract int appId();

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned after super.onCreate, so code run from the superclass's onCreate still sees a
        // null instance.
        GarsavioApp.sApplication = this;
        if (GarsavioApp.DEBUG) {
            try {
                com.github.mmin18.layoutcast.LayoutCast.init(this);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        me.garsavio.gradle.speed.api.SpeedMonitor.setSwitch(GarsavioApp.DEBUG);
        this.mVendor = me.garsavio.cyutil.os.VendorReader.readVendor(this, this.mVendor, me.garsavio.model.app.AppInfo.getShortAppVersion());
        com.flurry.android.FlurryAgent.G(false);
        android.webkit.CookieSyncManager.createInstance(this);
        String processName = this.getPackageName();
        // 46 is the '.' character, so only the last segment of the package name is kept: for
        // "me.garsavio.doctor" the storage directory name becomes "doctor", and a name with no dot
        // is used whole.
        int pos = processName.lastIndexOf(46);
        if (pos >= 0) {
            processName = processName.substring(pos + 1);
        }
        me.garsavio.k.upload.FileUtils.setAppStorageDir(processName);
    }

    /**
     * Sets the user agent on the shared RequestManager, then the trust store and hostname verifier
     * only when the overridable getters return non-null; a subclass can return null from either
     * getter to skip that call.
     */
    protected void initHttpClient() {
        RequestManager mgr = RequestManager.getInstance(this);
        mgr.setUserAgent(me.garsavio.cycommon.config.NetworkConfig.getUserAgent());
        KeyStore store = this.getSSLTrustStore();
        if (store != null) {
            mgr.setSSLKeyStore(store);
        }
        HostnameVerifier verifier = this.getSSLVerifier();
        if (verifier != null) {
            mgr.setSSLVerifier(verifier);
        }
    }

    @Override
    protected void onUserLaunchApp(Context context, Intent intent) {
        super.onUserLaunchApp(context, intent);
        if (this.isMainProcess()) {
            this.initRequestCache();
        }
    }

    public String getVendor() {
        return this.mVendor;
    }

    public abstract void exitApp();

    /**
     * Looks up the current pid among the running app processes; returns an empty string when the
     * list is null or no entry matches.
     */
    public String findMyProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        if (procList == null) return "";
        for (ActivityManager.RunningAppProcessInfo proc : procList) {
            if (proc.pid == pid) {
                return proc.processName;
            }
        }
        return "";
    }

    protected boolean isMainProcess() {
        String procName = findMyProcessName();
        Log.e("PID", procName);
        // Processes declared with a colon-prefixed name contain ':' in their process name; an
        // empty name from findMyProcessName has no colon and so counts as the main process.
        return !procName.contains(":");
    }

    protected void initRequestCache() {
        // HttpResponseCache exists from API level 14 and is reached by reflection; any failure,
        // including a missing class or method, is caught and only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                File cacheDir = new File(this.getRequestCacheDir());
                if (!cacheDir.exists()) {
                    // mkdir creates only the last directory, so the parent path must already
                    // exist; its result is not checked.
                    cacheDir.mkdir();
                }
                Class cls = Class.forName("android.net.http.HttpResponseCache");
                Method method = cls.getMethod("install", File.class, long.class);
                // install is static, so the target is null; the size comes from
                // getRequestCacheSize.
                method.invoke(null, cacheDir, this.getRequestCacheSize());
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    protected String getRequestCacheDir() {
        return me.garsavio.k.upload.FileUtils.getTempCachePath().getAbsolutePath();
    }

    protected long getRequestCacheSize() {
        // 10 × 1024 × 1024 bytes, i.e. 10 MB.
        return 10485760L;
    }

    protected void registerURLs(Context context) {
    }

    protected HostnameVerifier getSSLVerifier() {
        // Delegates every check to the platform's default hostname verifier; subclasses can
        // override this method to supply another one or return null.
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
    }

    /**
     * Returns an empty KeyStore of the platform default type, loaded with no stream and no
     * password, or null if creating or loading it fails, in which case initHttpClient sets no
     * store.
     */
    protected KeyStore getSSLTrustStore() {
        try {
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            ks.load(null, null);
            return ks;
        }
        catch (Exception ex) {
            return null;
        }
    }

    protected void startServices() {
    }

    /**
     * After the user allows network use, this calls AppRatingManager.appLaunched, runs the
     * startServices hook and marks three refresh types. Then, if a stored user is logged in, it
     * logs in again with that user's account type and this device's id.
     */
    @BroadcastResponder(action = "me.garsavio.GarsavioApp.ACTION_ALLOW_GPRS")
    protected void onUserAllowGPRS(Context context, Intent intent) {
        me.garsavio.model.datamanager.AppRatingManager.appLaunched(this);
        this.startServices();
        me.garsavio.model.utils.RefreshUtils.setRefresh(me.garsavio.model.utils.RefreshUtils.RefreshType.PATIENT_PROFILE_LIST);
        me.garsavio.model.utils.RefreshUtils.setRefresh(me.garsavio.model.utils.RefreshUtils.RefreshType.COMMENT_NICKNAME);
        me.garsavio.model.utils.RefreshUtils.setRefresh(me.garsavio.model.utils.RefreshUtils.RefreshType.USER_CENTER);

        me.garsavio.model.user.User user = me.garsavio.model.user.User.getUser(this.getApplicationContext());
        if (user.isLoggedIn()) {//auto login based on last login info.
            me.garsavio.cyutil.os.DeviceInfo deviceInfo = me.garsavio.cyutil.os.DeviceInfo.getInstance(this.getApplicationContext());
            me.garsavio.auth.CYAuth.autoLogin(this, user, deviceInfo.getDeviceId(), user.getAccountType(), false);
        }
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioApp.ACTION_APP_INIT")
    protected void initApplication(Context context, Intent intent) {
        Log.e("BROAD", "Receive app init broadcast");
        // Only the main process records the start event and initializes the database, so secondary
        // processes repeat neither.
        if (this.isMainProcess()) {
            com.flurry.android.FlurryAgent.az("user_start");
            this.initDB();
        }
    }

    protected void initDB() {
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_DOC_REPLIED_MSG_CLICKED")
    protected void onDocRepliedHandled(Context context, Intent intent) {
        String replyIntentClass = intent.getStringExtra("SEND_INTENT_CLASS");
        // An intent is skipped when its SEND_INTENT_CLASS equals DoctorReplayManager's
        // Class.toString() form, which is "class " followed by the full name; a plain class name
        // would not match.
        if (!TextUtils.isEmpty(replyIntentClass) && me.garsavio.model.utils.DoctorReplayManager.class.toString().equals(replyIntentClass)) {
            return;
        }
        String problemId = intent.getStringExtra("problem_id");
        String serviceType = intent.getStringExtra("SERVICE_TYPE");
        // The static field is read once into a local, so the null check and the call see the same
        // activity; with no top activity nothing is hidden.
        FragmentActivity activity = topMostActivity;
        if (activity != null) {
            me.garsavio.model.utils.DoctorReplayManager.getInstance(activity).hideToast(problemId, serviceType);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        com.flurry.android.FlurryAgent.ab(this);
    }

    public boolean isVipEnabled() {
        return true;
    }

    public abstract void lazyInit();

    /**
     * The receiver object is created once and reused; if it already exists it is unregistered
     * first, so a repeated call does not register it twice.
     */
    protected void registerBroadcast() {
        if (this.mReceiver == null) {
            this.mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                }
            };
        } else {
            unregisterReceiver(mReceiver);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        registerReceiver(mReceiver, filter);
    }

    /**
     * Does nothing when no receiver is held; clearing the field lets a later registerBroadcast
     * create a new receiver.
     */
    protected void unregisterBroadcast() {
        if (this.mReceiver != null) {
            unregisterReceiver(mReceiver);
            this.mReceiver = null;
        }
    }


    @BroadcastResponder(action = "me.garsavio.Common.Modules.CoinModule.DownloadApps.FINISH")
    protected void onDownloadUpdateFinish(Context context, Intent intent) {
        // The pkg extra must be present, since equals is called on it; only broadcasts naming this
        // app's own package go further.
        final String appPkgName = intent.getStringExtra("pkg");
        if (appPkgName.equals(getPackageName())) {
            String path = intent.getStringExtra("path");
            if (isOwnUpdatePackage(path)) {
                ForegroundChecker.installApp(this, path);
            }
        }
    }

    /**
     * Returns false for an empty path, an unreadable archive, missing signatures, a different
     * package name or a failed lookup. Otherwise it compares the two signature arrays as sets, so
     * order and repeats do not matter: archive {A,B} matches installed {B,A}, but {A} does not
     * match {A,B}.
     */
    private boolean isOwnUpdatePackage(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || installed.signatures == null
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Context getApplicationContext(Context context) {
        // Falls back to the stored application instance when no context is given, which again
        // requires onCreate to have run.
        return (context != null) ? context.getApplicationContext() : GarsavioApp.getAppContext();
    }

    public abstract boolean isMainActivity(Activity activity);

    public abstract boolean isTelecomVip();

    public abstract boolean showUnicomVip();
}
