/*
 * Asks the server whether a phone number is already registered. The background step posts the
 * number as a form field, and parseContent turns the response text into a registration-status
 * result.
 */
package me.garsavio.auth.request;

import android.content.Context;
import android.net.Uri;

import java.net.URL;

import me.garsavio.auth.callback.AuthTaskCallback;
import me.garsavio.auth.result.HttpResult;
import me.garsavio.auth.result.RegistrationStatusResult;
import me.garsavio.auth.result.ResponseParser;

public class CheckRegisteredTask extends BaseAuthTask {
    public CheckRegisteredTask(Context context, AuthTaskCallback callback) {
        super(context, callback);
    }

    @Override
    protected ResponseParser parseContent(String strResult) {
        return (new RegistrationStatusResult()).fromString(strResult);
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        // Callers must pass the phone number as the first argument; an empty params array throws
        // ArrayIndexOutOfBoundsException.
        final String phone = params[0];
        // Uri.encode percent-escapes the number, so characters such as '+' or '&' cannot break the
        // form body.
        final String postContent = String.format("username=%s", Uri.encode(phone));

        URL url = this.buildFullUrl("/api/accounts/is_registered/");
        // When no URL can be built, no request is sent and null is returned.
        if (url != null) {
            return this.postUrl(url, postContent.getBytes());
        }
        return null;
    }
}
