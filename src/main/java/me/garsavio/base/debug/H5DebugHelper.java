/*
 * Keeps WebView debugging settings in a private SharedPreferences file: a flag for showing debug
 * interfaces and a script address to inject into pages. loadRemoteInjectJS fetches that address
 * from the server and stores it, and injectJS later adds it to a page as a script element through
 * a javascript: URL. doQrScan starts a ZXing scan and saves the caller's new_win option in an
 * instance field. onQrScanReturn reads that field when the activity result arrives, so the two
 * must run in that order on the same singleton.
 */
package me.garsavio.base.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

/**
 * H5的一些DebugTool帮助类。
 */
public class H5DebugHelper {
    private static final String PREFRENCE_NAME = "h5_debug_tool_helper";
    private static final String KEY_SHOW_DEBUG_TOOL = "key_show_webview_debug_tool";
    private static final String KEY_INJECT_JS = "key_inject_js";

    /**
     * The %s is replaced by the stored value, so the page loads the script from that address
     * rather than running inline code.
     */
    private static final String JS_INJECT_TEMPLATE = "var s = document.createElement('script');" +
            "s.src = '%s';" +
            "document.body.appendChild(s);";

    private static H5DebugHelper sInstance;
    private SharedPreferences mPreferences;

    /**
     * The instance is created on first call from the application context, so the singleton never
     * holds an Activity; the argument of later calls is ignored.
     */
    public static H5DebugHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new H5DebugHelper(context.getApplicationContext());
        }

        return sInstance;
    }

    private H5DebugHelper(Context context) {
        mPreferences = context.getSharedPreferences(PREFRENCE_NAME, Context.MODE_PRIVATE);
    }

    //WebView相关的DebugTool，控制一些接口的显示
    private boolean mShowDebug = false;

    /**
     * 是否显示一些接口
     */
    public boolean isShowDebug() {
        // Preferences are read only while the cached value is false, so a stored true is read once
        // and then cached, while a stored false is read again on every call.
        if (!mShowDebug) {
            mShowDebug = mPreferences.getBoolean(KEY_SHOW_DEBUG_TOOL, false);
        }
        return mShowDebug;
    }

    /**
     * 设置一些接口
     */
    public void setShowDebug(boolean show) {
        // Writes only when the value changes; apply() saves in the background, and the cached
        // field is updated first so readers see the new value at once.
        if (mShowDebug != show) {
            mShowDebug = show;
            mPreferences.edit().putBoolean(KEY_SHOW_DEBUG_TOOL, mShowDebug).apply();
        }
    }

    //注入JS
    public String getInjectJS() {
        // Returns an empty string when nothing is stored, which injectJS treats as nothing to
        // inject.
        return mPreferences.getString(KEY_INJECT_JS, "");
    }

    public void setInjectJS(String js) {
        mPreferences.edit().putString(KEY_INJECT_JS, js).apply();
    }

    public void loadRemoteInjectJS(final Activity activity) {
        final OperationScheduler scheduler = new OperationScheduler(activity);
        // The response is parsed into InjectJs, so the script address is read from its inject_js
        // key.
        final ObjectRequestOperation request = new ObjectRequestOperation("/api/get_native_h5_debug_data",
                InjectJs.class, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                // A missing result or missing data is routed to the failure callback, so the user
                // sees the failure toast instead of a null being stored.
                if (result == null || result.getData() == null) {
                    operationExecutedFailed(op, null);
                } else {
                    // Toasts are posted through runOnUiThread so they show on the main thread
                    // whatever thread runs the callback.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastManager.getInstance(activity).showToast("H5 Inject JS 获取成功");
                        }
                    });

                    InjectJs remoteInjectJs = (InjectJs) result.getData();
                    // Stored as received, so a response without inject_js stores null, which
                    // getInjectJS then returns.
                    setInjectJS(remoteInjectJs.mInjectJs);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.getInstance(activity).showToast("H5 Inject JS 获取失败");
                    }
                });
            }
        });
        request.sendOperation(scheduler);
    }

    public void injectJS(WebView webView, String js) {
        // Null or empty values are skipped, so nothing is loaded into the WebView when no address
        // is set.
        if (!TextUtils.isEmpty(js)) {  //让JS成为远程文件
            webView.loadUrl("javascript:" + String.format(JS_INJECT_TEMPLATE, js));
        }
    }

    /**
     * 调用QR Scan
     */
    public void doQrScan(Activity activity, String extras) {
        // extras is parsed as JSON for new_win; if parsing yields null, the value from the
        // previous call is kept.
        InvokeParams params = (InvokeParams) new InvokeParams().fromJSONString(extras);
        if (params != null) {
            mOpenInNewWindow = params.mOpenInNewWindow;
        }

        IntentIntegrator integrator = new IntentIntegrator(activity);
        integrator.setCaptureActivity(AnyOrientationCaptureActivity.class);
        integrator.setPrompt("Scanning");
        integrator.setOrientationLocked(false);
        integrator.setBeepEnabled(false);
        integrator.initiateScan();
    }

    /**
     * 处理QR Scan的结果
     */
    private boolean mOpenInNewWindow = false;  //用来记录前一次调用的参数
    public void onQrScanReturn(Context context, WebView webView, int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for a request code that isn't the scan's, so unrelated
        // activity results fall through without effect.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        String content = null;
        // Only http or https content is accepted, and it is trimmed both before the check and
        // before use, so stray whitespace around a scanned URL doesn't reject or break it.
        if (scanResult != null && (content = scanResult.getContents()) != null
                && URLUtil.isNetworkUrl(content.trim())) {
            content = content.trim();
            if (mOpenInNewWindow) {
                NV.o(context, CommonWebViewActivity40.class, "z5", content, "z6", "H5 Debug");
            } else {
                // Without new_win the scanned URL replaces the page in the current WebView.
                webView.loadUrl(content);
            }
        }
    }

    public static class InvokeParams extends JSONableObject {
        @JSONDict(key = "new_win")
        public boolean mOpenInNewWindow = false;
    }

    public static class InjectJs extends JSONableObject {
        @JSONDict(key = "inject_js")
        public String mInjectJs;
    }
}
