/*
 * Submits a phone number with the verification code sent to it and parses the server's reply into
 * an auth result. It follows the same post-then-parse path as the registration check.
 */
package me.garsavio.auth.request;

import android.content.Context;
import android.net.Uri;

import java.net.URL;

import me.garsavio.auth.callback.AuthTaskCallback;
import me.garsavio.auth.result.AuthResult;
import me.garsavio.auth.result.HttpResult;
import me.garsavio.auth.result.ResponseParser;

public class ConfirmVerifyCodeTask extends BaseAuthTask {
    public ConfirmVerifyCodeTask(Context context, AuthTaskCallback callback) {
        super(context, callback);
    }

    @Override
    protected ResponseParser parseContent(String strResult) {
        return (new AuthResult()).fromString(strResult);
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        // Arguments are positional, with the phone first and the code second; fewer than two
        // throws ArrayIndexOutOfBoundsException.
        final String phone = params[0];
        final String verifyCode = params[1];
        // Each value is encoded separately, so an '&' or '=' in either cannot add or split form
        // fields.
        final String postContent = String.format("phone=%s&verify_code=%s", Uri.encode(phone), Uri.encode(verifyCode));

        URL url = this.buildFullUrl("/api/vip/confirm_verify_code/");
        // Without a URL, nothing is posted and the result is null.
        if (url != null) {
            return this.postUrl(url, postContent.getBytes());
        }
        return null;
    }
}
