/*
 * Numeric result codes that SDK operations return and record as their last error; zero means
 * success.
 */
package com.renlelio.SecureCredential.agent.bean;

/**
 * Result codes of the SDK calls (SDKService.InitSDK, GetLastError).
 */
public class SDKErrorCode {
	/**
	 * Any code other than this one is a failure.
	 */
	public static final int SECSDK_SUCCESS = 0;
	public static final int SECSDK_PARAM_ERR = 1;
	public static final int SECSDK_NO_INIT_ERR = 2;
	public static final int SECSDK_APP_CERTISSUER_UNRECOGNIZED_ERR = 3;
	public static final int SECSDK_NO_CREDENTIAL_ERR = 4;
	public static final int SECSDK_CLOSED_ERR = 5;
}
