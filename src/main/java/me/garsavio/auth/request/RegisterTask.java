/*
 * Registers with a username and password, posted to register_path from resources, sending the
 * encoded password as both password1 and password2. parseContent defers to the base, which gives
 * null, so callers see only status, error message and raw body.
 */
package me.garsavio.auth.request;

import android.content.Context;

import java.net.URL;
import java.net.URLEncoder;

import me.garsavio.cyauth.res.ResourceIds;
import me.garsavio.auth.callback.AuthTaskCallback;
import me.garsavio.auth.result.HttpResult;
import me.garsavio.auth.result.ResponseParser;

/**
 * 普通注册
 */
public class RegisterTask extends BaseAuthTask {
    public RegisterTask(Context context, AuthTaskCallback callback) {
        super(context, callback);
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        // params[0] is the username and params[1] the password.
        String username = params[0];
        String pass = params[1];

        final String encodedPass = URLEncoder.encode(pass);
        final String data = String.format("username=%s&password1=%s&password2=%s",
            URLEncoder.encode(username), encodedPass, encodedPass);
        final String path = getContext().getString(ResourceIds.AppConfig.register_path);

        final URL url = buildFullUrl(path);
        // When no URL can be built, null is handed to the callback.
        if (url == null) {
            return null;
        }

        return postUrl(url, data.getBytes());
    }

    @Override
    protected ResponseParser parseContent(String content) {
        return super.parseContent(content);
    }
}
