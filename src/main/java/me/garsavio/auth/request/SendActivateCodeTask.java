/*
 * Asks the server to send an activation code to a phone number. The phone is posted with TIMESTAMP
 * and SIGN headers, where SIGN is an uppercase MD5 of the time in seconds, the app key, the phone
 * and the app secret, in SIGN_FORMAT order. A successful, non-empty reply becomes an AuthResult.
 */
package me.garsavio.auth.request;

import android.content.Context;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.garsavio.cyauth.res.ResourceIds;
import me.garsavio.auth.callback.AuthTaskCallback;
import me.garsavio.auth.result.AuthResult;
import me.garsavio.auth.result.HttpResult;
import me.garsavio.auth.result.ResponseParser;
import me.garsavio.common.Md5Hasher;

public class SendActivateCodeTask extends BaseAuthTask {
	/**
	 * Read from the same resource ids that LoginTask uses.
	 */
	private String mAppKey;
	private String mAppSecret;
	/**
	 * Fixed field order for the signed string; the server side must fill in the same order.
	 */
	private String SIGN_FORMAT = "TIMESTAMP=%s&app_key=%s&phone=%s&app_secret=%s";
	// headers
	private Map<String, String> headers = new ConcurrentHashMap<String, String>();

	public SendActivateCodeTask(Context context, AuthTaskCallback callback) {
		super(context, callback);
		mAppKey = context.getResources().getString(
				ResourceIds.AppConfig.sign_send_activate_code_app_key);
		mAppSecret = context.getResources().getString(
				ResourceIds.AppConfig.sign_send_activate_code_app_secret);
	}

	@Override
	protected HttpResult doInBackground(String... params) {

		// The URL is built first, so a missing host returns null before any header is made.
		URL url = buildFullUrl("/api/accounts/send_activate_code/");
		if (url == null) {
			return null;
		}
		// params
		String phone = params[0];
		
		long nowMillis = System.currentTimeMillis();
		// Whole seconds, the same value that is sent in the TIMESTAMP header.
		String TIMESTAMP = Long.toString((nowMillis / 1000));
		// Signs the raw phone number, while the body carries its URL-encoded form.
		String SIGN = Md5Hasher.md5(String.format(SIGN_FORMAT,
				TIMESTAMP, mAppKey, phone,
				mAppSecret)).toUpperCase();
		
		// Must be set before postUrl, which reads them through getCustomHeaders.
		headers.put("TIMESTAMP", TIMESTAMP);
		headers.put("SIGN", SIGN);

		// data
		String data = String.format("phone=%s", URLEncoder.encode(phone));
		HttpResult result = postUrl(url, data.getBytes());
		return result;
	}

	@Override
	protected Map<String, String> getCustomHeaders() {
		return headers;
	}

	@Override
	protected ResponseParser parseContent(String content) {
		return new AuthResult().fromString(content);
	}
}
