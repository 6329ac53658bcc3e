package me.garsavio.base.jsInject;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import me.garsavio.base.jsInject.data.BackJsData;

/**
 * The object a web page of the app reaches as window.GarsavioNativeBridge: it sets the screen's
 * title, back button and action bar, sharing (through {@link ShareJs}), and the native methods
 * registered in {@link JsInjectManager}.
 */
public class JsBridge {

    /**
     * What the page asks of the screen that shows it. Called off the main thread.
     */
    public interface OnJsActionListener {
        void onSetBackBtn(BackJsData backJsData);

        void onSetTitle(String title);

        void onSetActionBar(String param);

        void setBackToClose();

        void onClearCache();

        void execJSStr(String script);
    }

    private final Activity mActivity;
    private final WebView mWebView;
    private final ShareJs mShareJs;
    private OnJsActionListener mOnJsActionListener;

    public JsBridge(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
        mShareJs = new ShareJs(activity instanceof FragmentActivity ? (FragmentActivity) activity : null, webView);
    }

    public ShareJs getShareJs() {
        return mShareJs;
    }

    public void setOnAndroidJs(OnJsActionListener listener) {
        mOnJsActionListener = listener;
    }

    @JavascriptInterface
    public void setTitle(String title) {
        if (mOnJsActionListener != null) {
            mOnJsActionListener.onSetTitle(title);
        }
    }

    /**
     * {"type": "back" | "close", "do_close": bool, "exec_js": script}
     */
    @JavascriptInterface
    public void setBackBtn(String param) {
        if (mOnJsActionListener != null && !TextUtils.isEmpty(param)) {
            mOnJsActionListener.onSetBackBtn((BackJsData) new BackJsData().fromJSONString(param));
        }
    }

    @JavascriptInterface
    public void setActionBar(String param) {
        if (mOnJsActionListener != null) {
            mOnJsActionListener.onSetActionBar(param);
        }
    }

    @JavascriptInterface
    public void setBackToClose() {
        if (mOnJsActionListener != null) {
            mOnJsActionListener.setBackToClose();
        }
    }

    @JavascriptInterface
    public void clearCache() {
        if (mOnJsActionListener != null) {
            mOnJsActionListener.onClearCache();
        }
    }

    @JavascriptInterface
    public void execJS(String script) {
        if (mOnJsActionListener != null) {
            mOnJsActionListener.execJSStr(script);
        }
    }

    @JavascriptInterface
    public void setShareBtn(String param) {
        mShareJs.setShareBtn(param);
    }

    @JavascriptInterface
    public void setShareContent(String param) {
        mShareJs.setShareContent(param);
    }

    /**
     * Opens the share dialog for what the page gives, in setShareContent's form.
     */
    @JavascriptInterface
    public void share(final String param) {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(param);
                    ShareJs.ShareContent content = new ShareJs.ShareContent(json.optString("title"),
                            json.optString("desc"), json.optString("image"), json.optString("url"));
                    content.from = "JS";
                    mShareJs.share(content, null, true, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs a registered "call" method; its JSON answer as text, "" when there is none.
     */
    @JavascriptInterface
    public String call(String method, String params) {
        JsInjectManager.JsCallMethodCallback callback =
                JsInjectManager.getInstance(mActivity).getCallMethod(method);
        if (callback == null) {
            return "";
        }
        JSONObject json;
        try {
            json = TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        JSONObject result = callback.call(json);
        return result == null ? "" : result.toString();
    }

    /**
     * Runs a registered "invoke" method; false when there is none.
     */
    @JavascriptInterface
    public boolean invoke(String method, String param) {
        JsInjectManager.JsInvokeMethodCallback callback =
                JsInjectManager.getInstance(mActivity).getInvokeMethod(method);
        return callback != null && callback.invoke(mActivity, param);
    }
}
