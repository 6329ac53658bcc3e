/*
 * Reads error_msg and error_code from a JSON reply; the code stays 0 when it is absent or when the
 * JSON is invalid.
 */
package me.garsavio.auth.result;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorCodeResult implements ResponseParser {
	private String mErrorMsg;
	private int mErrorCode = 0;
	
	@Override
	public ResponseParser fromString(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			mErrorMsg = jsonObject.optString("error_msg");
			mErrorCode = jsonObject.optInt("error_code", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}

	public String getErrorMsg() {
		return this.mErrorMsg;
	}

	public int getErrorCode() {
		return this.mErrorCode;
	}

}
