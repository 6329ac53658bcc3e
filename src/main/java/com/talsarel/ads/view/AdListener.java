/*
 * Callbacks through which ad views report failures, display and taps.
 */
package com.talsarel.ads.view;

public interface AdListener {
	public void onError(String error);
	public void onAdShown();
	public void onAdClicked();
}
