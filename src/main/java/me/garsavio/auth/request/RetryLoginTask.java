/*
 * Runs the LoginTask login up to three times, five seconds apart, and always asks for the manual=0
 * path. Each try rebuilds the body, timestamp and signature through LoginTask.doInBackground.
 */
package me.garsavio.auth.request;

import android.content.Context;

import me.garsavio.auth.callback.AuthTaskCallback;
import me.garsavio.auth.result.HttpResult;

public class RetryLoginTask extends LoginTask {
    public RetryLoginTask(Context context, AuthTaskCallback callback) {
        super(context, callback);
    }

    @Override
    protected String getUrlPath(boolean isManual) {
        // Passes true whatever the caller gives, so the query is always manual=0.
        return super.getUrlPath(true);
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        HttpResult result = null;
        final int MAX_TRY_COUNT = 3;
        final int DURATION_FOR_RETRY = 5000;
        for (int i = 0; i < MAX_TRY_COUNT; i++) {
            result = super.doInBackground(params);
            // A 2xx, 401 or 403 ends the loop, so only other statuses are retried.
            if (result.isStatusOK() || result.statusCode == 401 || result.statusCode == 403) {
                break;
            }
            // No wait follows the last try.
            if (i < MAX_TRY_COUNT - 1) {
                try {
                    Thread.sleep(DURATION_FOR_RETRY);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        return result;
    }
}
