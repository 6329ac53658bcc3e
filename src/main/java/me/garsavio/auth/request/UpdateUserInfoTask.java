/*
 * Posts a nickname and figure URL to the user-info update API. LoginTask starts it without a
 * callback after a QQ portrait lookup. No reply parsing is done, as parseContent defers to the
 * base.
 */
package me.garsavio.auth.request;

import android.content.Context;

import java.net.URL;
import java.net.URLEncoder;

import me.garsavio.auth.callback.AuthTaskCallback;
import me.garsavio.auth.result.HttpResult;
import me.garsavio.auth.result.ResponseParser;

public class UpdateUserInfoTask extends BaseAuthTask {
    public UpdateUserInfoTask(Context context, AuthTaskCallback callback) {
        super(context, callback);
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        // params[0] is the nickname and params[1] the figure URL; both must be non-null for
        // encoding.
        String nickName = params[0];
        String profile = params[1];
        String data = String.format("nickname=%s&figure=%s",
            URLEncoder.encode(nickName), URLEncoder.encode(profile));
        String path = "/api/accounts/3d/update_userinfo/";

        URL url = buildFullUrl(path);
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
