/*
 * Posts a URL-encoded phone number to the bind-phone API and turns a successful, non-empty reply
 * into a BindPhoneResult.
 */
package me.garsavio.auth.request;

import android.content.Context;

import java.net.URL;
import java.net.URLEncoder;

import me.garsavio.auth.callback.AuthTaskCallback;
import me.garsavio.auth.result.BindPhoneResult;
import me.garsavio.auth.result.HttpResult;
import me.garsavio.auth.result.ResponseParser;

public class BindPhoneTask extends BaseAuthTask {
    public BindPhoneTask(Context context, AuthTaskCallback callback) {
        super(context, callback);
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        // params[0] must hold the phone number.
        String phone = params[0];
        String data = String.format("phone=%s", URLEncoder.encode(phone));
        String path = "/api/vip/bind_phone/";

        URL url = buildFullUrl(path);
        // When no URL can be built, null is handed to the callback.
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
