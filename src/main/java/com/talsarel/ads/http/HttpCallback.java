/*
 * Callback pair: onResult receives the response object, onError a failure message.
 */
package com.talsarel.ads.http;

public interface HttpCallback {
	void onResult(Object jsonObject);
	void onError(String msg);
}
