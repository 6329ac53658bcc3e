/*
 * Posts a URL-encoded username to the forget-password API. There is no parseContent override, so a
 * successful result carries only status and raw body.
 */
package me.garsavio.auth.request;

import android.content.Context;

import java.net.URL;
import java.net.URLEncoder;

import me.garsavio.auth.callback.AuthTaskCallback;
import me.garsavio.auth.result.HttpResult;

/**
 * 手机端找回密码
 */
public class ForgetPasswordTask extends BaseAuthTask {
    public ForgetPasswordTask(Context context, AuthTaskCallback callback) {
        super(context, callback);
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        // params[0] must hold the username.
        String username = params[0];

        String data = String.format("username=%s", URLEncoder.encode(username));
        String path = "/api/accounts/forget/";

        URL url = buildFullUrl(path);
        if (url == null) {
            return null;
        }

        return postUrl(url, data.getBytes());
    }
}
