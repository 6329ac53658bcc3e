/*
 * Posts a username and activation number as a form body to the activation path read from app
 * resources, and turns a successful, non-empty reply into an AuthResult.
 */
package me.garsavio.auth.request;

import android.content.Context;

import java.net.URL;
import java.net.URLEncoder;

import me.garsavio.cyauth.res.ResourceIds;
import me.garsavio.auth.callback.AuthTaskCallback;
import me.garsavio.auth.result.AuthResult;
import me.garsavio.auth.result.HttpResult;
import me.garsavio.auth.result.ResponseParser;

public class ActivateTask extends BaseAuthTask {
    public ActivateTask(Context context, AuthTaskCallback callback) {
        super(context, callback);
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        // params[0] is the username and params[1] the activation number; both are URL-encoded
        // before they are joined into the body.
        String username = params[0];
        String pass = params[1];

        String data = String.format("username=%s&activation_num=%s",
            URLEncoder.encode(username), URLEncoder.encode(pass));
        String path = getContext().getString(ResourceIds.AppConfig.activate_path);

        URL url = buildFullUrl(path);
        // A null URL means no host was found or the URL was malformed; null then reaches the
        // callback through onPostExecute.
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
