/*
 * Polls the quick-register API by GET, with params[0] and params[1] placed in the path and in the
 * number query. Up to three tries each wait five seconds first, and the loop stops early once a
 * reply has been parsed into a QuickRegisterResult.
 */
package me.garsavio.auth.request;

import android.content.Context;

import java.net.URL;

import me.garsavio.auth.callback.AuthTaskCallback;
import me.garsavio.auth.result.HttpResult;
import me.garsavio.auth.result.QuickRegisterResult;
import me.garsavio.auth.result.ResponseParser;

public class QuickRegisterTask extends BaseAuthTask {

    public QuickRegisterTask(Context context, AuthTaskCallback callback) {
        super(context, callback);
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        HttpResult result = null;
        URL url = buildFullUrl(String.format("/api/v4/register/quick/%s/?number=%s", params[0], params[1]));
        if(url == null) {
            return null;
        }
        final int DURATION_FOR_RETRY = 5000;
        // Tries are made at about 5, 10 and 15 seconds; the last HttpResult is returned even if it
        // was never parsed.
        for (int i = 0; i < 3; i++) {
            try {
                Thread.sleep(DURATION_FOR_RETRY);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag and stops; if this happens before the first try,
                // null is returned.
                Thread.currentThread().interrupt();
                break;
            }

            result = getUrl(url);
            // requestResult is set only for a 2xx status with a non-empty body, since parseContent
            // here always builds an object.
            if (result.requestResult != null) {
                break;
            }
        }

        return result;
    }

    @Override
    protected ResponseParser parseContent(String content) {
        return new QuickRegisterResult().fromString(content);
    }

}
