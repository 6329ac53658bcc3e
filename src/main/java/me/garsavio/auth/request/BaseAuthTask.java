/*
 * Common base for the authentication requests, each run as an AsyncTask whose background step
 * builds a URL and then posts or gets it, with the outcome handed to a callback afterwards.
 * Subclasses write doInBackground, call buildFullUrl and then getUrl or postUrl, and may override
 * parseContent to turn a successful body into a ResponseParser and getCustomHeaders to send extra
 * headers. The host comes from CYAuth, or from test or online resources when CYAuth has none.
 * Every URL gets the same app and device query parameters appended.
 */
package me.garsavio.auth.request;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import me.garsavio.cyauth.res.ResourceIds;
import me.garsavio.auth.callback.AuthTaskCallback;
import me.garsavio.auth.CYAuth;
import me.garsavio.auth.result.HttpResult;
import me.garsavio.auth.result.ResponseParser;

/**
 * 基础认证请求任务
 */
public abstract class BaseAuthTask extends AsyncTask<String, Void, HttpResult> {
    /**
     * Held weakly so the task does not keep the Context alive; getContext returns null once it has
     * been collected.
     */
    private WeakReference<Context> mContextWeakReference;
    /**
     * Called once in onPostExecute and then cleared.
     */
    private AuthTaskCallback mAuthTaskCallback;

    public BaseAuthTask(Context context, AuthTaskCallback callback) {
        this.mContextWeakReference = new WeakReference<>(context);
        this.mAuthTaskCallback = callback;
    }

    @Nullable
    protected Context getContext() {
        return (mContextWeakReference == null) ? null : mContextWeakReference.get();
    }

    @Nullable
    protected String getHost() {
        Context context = getContext();
        String host = CYAuth.getHost();
        if (TextUtils.isEmpty(host) && context != null) {
            if (context.getResources().getBoolean(ResourceIds.CompatConfig.on_test)) {
                host = context.getString(ResourceIds.AppConfig.test_auth_host);
            } else {
                host = context.getString(ResourceIds.AppConfig.online_auth_host);
            }
        }
        return host;
    }

    /**
     * Sends a GET through the CYAuth HTTP proxy with this task's headers. A non-2xx status or
     * empty body comes back untouched; otherwise the body is parsed and a new HttpResult carries
     * the status, message, raw body and parsed result.
     */
    protected HttpResult getUrl(URL url) {
        HttpResult httpResult = CYAuth.getHttpProxy()
            .getUrl(url, getCustomHeaders());
        if (!httpResult.isStatusOK() || TextUtils.isEmpty(httpResult.rawString)) {
            return httpResult;
        }
        ResponseParser result = parseContent(httpResult.rawString);
        return new HttpResult(httpResult.statusCode, httpResult.getErrorMsg(),
            httpResult.rawString, result);
    }

    /**
     * Same flow as getUrl, but sends a POST with the given body bytes.
     */
    protected HttpResult postUrl(URL url, byte[] content) {
        HttpResult httpResult = CYAuth.getHttpProxy()
            .postUrl(url, content, getCustomHeaders());
        if (!httpResult.isStatusOK() || TextUtils.isEmpty(httpResult.rawString)) {
            return httpResult;
        }
        ResponseParser result = parseContent(httpResult.rawString);
        return new HttpResult(httpResult.statusCode, httpResult.getErrorMsg(),
            httpResult.rawString, result);
    }

    protected URL buildFullUrl(String path) {
        String host = getHost();
        if (host == null) {
            return null;
        }

        try {
            Context context = getContext();
            // The package name is sent as an empty value when the Context is gone.
            String packageName = (context != null) ? context.getPackageName() : "";

            String url = host + path;
            final String param =
                "app=%s&client=%s&platform=android&version=%s&app_ver=%s&imei=%s&device_id=%s&phoneType=%s_by_%s&vendor=%s";
            String baseParams =
                String.format(param, CYAuth.APP_ID, URLEncoder.encode(packageName),
                    URLEncoder.encode(CYAuth.API_VERSION), URLEncoder.encode(CYAuth.APP_VERSION),
                    URLEncoder.encode(CYAuth.DEVICE_ID), URLEncoder.encode(CYAuth.DEVICE_ID),
                    URLEncoder.encode(Build.MODEL), URLEncoder.encode(Build.MANUFACTURER),
                    URLEncoder.encode(CYAuth.VENDOR));

            // The path may already hold a query: "/login/?manual=1" becomes
            // "...?manual=1&app=...", while "/api/vip/bind_phone/" becomes
            // "...bind_phone/?app=...".
            if (url.contains("?")) {
                url = url + "&" + baseParams;
            } else {
                url = url + "?" + baseParams;
            }
            return new URL(url);
        } catch (MalformedURLException e) {
            // A malformed URL gives null, the same as a missing host, so callers treat both alike.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(HttpResult httpResult) {
        super.onPostExecute(httpResult);

        // The callback is dropped after its call, so it runs at most once per task.
        if (mAuthTaskCallback != null) {
            mAuthTaskCallback.onAuthTaskReturn(httpResult);
            mAuthTaskCallback = null;
        }
    }

    /**
     * No extra headers by default; LoginTask and SendActivateCodeTask return their signature
     * headers here.
     */
    protected Map<String, String> getCustomHeaders() {
        return null;
    }

    /**
     * The default returns null, so requestResult stays null even on success.
     */
    protected ResponseParser parseContent(String content) {
        return null;
    }
}
