/*
 * Asks the server to send a verification code to a phone, adding from_type when one is given, and
 * turns a successful, non-empty reply into a BindPhoneResult.
 */
package me.garsavio.auth.request;

import android.content.Context;
import android.text.TextUtils;

import java.net.URL;
import java.net.URLEncoder;

import me.garsavio.auth.callback.AuthTaskCallback;
import me.garsavio.auth.result.BindPhoneResult;
import me.garsavio.auth.result.HttpResult;
import me.garsavio.auth.result.ResponseParser;

public class SendVerifyCodeTask extends BaseAuthTask {
    public SendVerifyCodeTask(Context context, AuthTaskCallback callback) {
        super(context, callback);
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        String phone = params[0];
        // Two params are required even when fromType is empty, since params[1] is always read.
        String fromType = params[1];

        String data = String.format("phone=%s", URLEncoder.encode(phone));
        // data always holds the phone field here, so fromType alone decides whether from_type is
        // added.
        if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(fromType)) {
            data += String.format("&from_type=%s", URLEncoder.encode(fromType));
        }
        String path = "/api/vip/send_verify_code/";

        URL url = buildFullUrl(path);
        if (url == null) {
            return null;
        }

        return postUrl(url, data.getBytes());
    }

    @Override
    protected ResponseParser parseContent(String content) {
        return new BindPhoneResult().fromString(content);
    }
}
