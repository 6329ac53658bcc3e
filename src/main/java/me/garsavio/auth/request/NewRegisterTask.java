/*
 * Registers a user with a username, password and activation number, posted to the path read from
 * resources. The encoded password is sent twice, as password1 and password2. A successful,
 * non-empty reply is parsed into an ErrorCodeResult, which gives an error code and message.
 */
package me.garsavio.auth.request;

import android.content.Context;

import java.net.URL;
import java.net.URLEncoder;

import me.garsavio.cyauth.res.ResourceIds;
import me.garsavio.auth.callback.AuthTaskCallback;
import me.garsavio.auth.result.ErrorCodeResult;
import me.garsavio.auth.result.HttpResult;
import me.garsavio.auth.result.ResponseParser;

/**
 * 注册
 */
public class NewRegisterTask extends BaseAuthTask {
    public NewRegisterTask(Context context, AuthTaskCallback callback) {
        super(context, callback);
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        // Needs three params in order: username, password and activation number.
        String username = params[0];
        String pass = params[1];
        String code = params[2];

        // Encoded once and reused for both password fields.
        String encodedPass = URLEncoder.encode(pass);
        String data = String.format("username=%s&password1=%s&password2=%s&activation_num=%s",
            URLEncoder.encode(username), encodedPass, encodedPass, URLEncoder.encode(code));
        String path = getContext().getString(ResourceIds.AppConfig.new_register_path);

        URL url = buildFullUrl(path);
        if (url == null) {
            return null;
        }

        return postUrl(url, data.getBytes());
    }

    @Override
    protected ResponseParser parseContent(String content) {
        return new ErrorCodeResult().fromString(content);
    }
}
