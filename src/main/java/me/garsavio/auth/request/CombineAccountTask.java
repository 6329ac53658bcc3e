/*
 * Posts a phone number and its verification code to the combine-account API; a successful,
 * non-empty reply becomes an AuthResult, whose success flag, message and phone flags callers read.
 */
package me.garsavio.auth.request;

import android.content.Context;

import java.net.URL;
import java.net.URLEncoder;

import me.garsavio.auth.callback.AuthTaskCallback;
import me.garsavio.auth.result.AuthResult;
import me.garsavio.auth.result.HttpResult;
import me.garsavio.auth.result.ResponseParser;

/**
 * 合并手机号码和原账户
 */
public class CombineAccountTask extends BaseAuthTask {
    public CombineAccountTask(Context context, AuthTaskCallback callback) {
        super(context, callback);
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        // params[0] is the phone and params[1] the verification code, in that order.
        String phone = params[0];
        String verifyCode = params[1];
        String data = String.format("phone=%s&verify_code=%s",
            URLEncoder.encode(phone), URLEncoder.encode(verifyCode));
        String path = "/api/vip/combine_account/";

        URL url = buildFullUrl(path);
        // When no URL can be built, null is handed to the callback.
        if (url == null) {
            return null;
        }

        return postUrl(url, data.getBytes());
    }

    @Override
    protected ResponseParser parseContent(String content) {
        return new AuthResult().fromString(content);
    }
}
