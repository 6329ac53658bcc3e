/*
 * Sends a one-off GET to a given URL through the shared RequestManager and only logs whether it
 * succeeded or failed. A lazily created static instance serves every caller, and
 * PushMessage.modifyRemotePushSettings uses it to report push settings.
 */
package me.garsavio.push;

import android.content.Context;
import android.util.Log;

import me.garsavio.g7network.HttpMethod;
import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;

public class PushLogManager {

	protected static PushLogManager sPushLogManager;

	public static PushLogManager sharedInstance() {
		if (sPushLogManager == null) {
			sPushLogManager = new PushLogManager();
		}
		return sPushLogManager;
	}

	public void postUrl(String url, Context context) {
		Log.d(getClass().getSimpleName(), url);
		// The URL is sent as it is with the GET method and both other arguments null, so callers
		// must put every parameter in the query string.
		ObjectRequestOperation operation = new ObjectRequestOperation(url, null, null, HttpMethod.GET);
		RequestManager rm = RequestManager.getInstance(context
				.getApplicationContext());
		// Both callbacks only log; the response is not inspected and nothing is retried, so
		// postUrl gives its caller no result.
		rm.sendRequest(operation, new RequestListener2() {
			@Override
			public void onRequestSucceeded(NetworkResponse result) {
				Log.d(getClass().getSimpleName(), "log push success");
			}

			@Override
			public void onRequestFailed(NetworkResponse result) {
				Log.d(getClass().getSimpleName(), "log push failed");
			}
		});
	}

	public static void logPush(String clientID, String logURL, Context context) {
	}
}
