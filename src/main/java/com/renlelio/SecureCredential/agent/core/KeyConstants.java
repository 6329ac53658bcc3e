package com.renlelio.SecureCredential.agent.core;

import android.content.Context;

import com.renlelio.SecureCredential.agent.bean.SDKErrorCode;
import com.renlelio.SecureCredential.agent.storage.SettingsStore;
import com.renlelio.SecureCredential.agent.util.DebugLog;

/**
 * Stands in for the credential agent's core. The identity credential is issued by the provider's
 * credential server, which can't be reached here: init only checks and keeps the settings, no
 * credential is ever issued or made up, so loadCredential finds none and encrypt and createToken
 * answer null with SECSDK_NO_CREDENTIAL_ERR.
 */
public class KeyConstants {
	private static final String TAG = "KeyConstants.java";
	private static final String KEY_CREDENTIAL = "credential_";

	private final Context context;
	private String serverUrl;
	private String providerId;
	private int timeOut;
	private boolean testAppFlag;
	private String credential;
	private boolean closed;
	private int lastError = SDKErrorCode.SECSDK_SUCCESS;

	public KeyConstants(Context context) {
		this.context = context;
	}

	public int init(String url, String providerId, int timeOut, boolean testAppFlag, int mode) {
		if (url == null || url.length() == 0 || providerId == null || providerId.length() == 0 || timeOut < 0) {
			lastError = SDKErrorCode.SECSDK_PARAM_ERR;
			return lastError;
		}
		this.serverUrl = url;
		this.providerId = providerId;
		this.timeOut = timeOut;
		this.testAppFlag = testAppFlag;
		this.closed = false;
		lastError = SDKErrorCode.SECSDK_SUCCESS;
		return lastError;
	}

	/**
	 * Returns the credential stored for this pin, or null when none was issued.
	 */
	public String loadCredential(String pin) {
		if (serverUrl == null || pin == null) {
			lastError = SDKErrorCode.SECSDK_NO_INIT_ERR;
			return null;
		}
		credential = SettingsStore.getString(context, KEY_CREDENTIAL + providerId + "_" + pin.trim());
		if (credential == null) {
			DebugLog.log(TAG, "no credential issued for provider " + providerId, "E");
			lastError = SDKErrorCode.SECSDK_NO_CREDENTIAL_ERR;
		}
		return credential;
	}

	/**
	 * Encrypting needs the key material of an issued credential, so this answers null.
	 */
	public String encrypt(String contents) {
		refuse();
		return null;
	}

	public String createToken(String pin, String cardId, String cardNum, String handSigFile, String cardIdI,
			String userFace, String transId) {
		refuse();
		return null;
	}

	public int close() {
		credential = null;
		closed = true;
		lastError = SDKErrorCode.SECSDK_SUCCESS;
		return lastError;
	}

	public int getLastError() {
		return lastError;
	}

	private void refuse() {
		lastError = closed ? SDKErrorCode.SECSDK_CLOSED_ERR : SDKErrorCode.SECSDK_NO_CREDENTIAL_ERR;
	}
}
