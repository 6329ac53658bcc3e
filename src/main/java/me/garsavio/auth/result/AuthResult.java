/*
 * Reads a JSON reply into a success flag, a message and two phone-status flags, and returns itself
 * so calls can be chained.
 */
package me.garsavio.auth.result;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthResult implements ResponseParser {
    private boolean mIsPhoneRegister;
    private boolean mIsPhoneBindOther;
    private boolean mIsSuccess;
    private String mErrorMsg;

    @Override
    public ResponseParser fromString(String responseString) {
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            // A missing success key counts as success.
            mIsSuccess = jsonObject.optBoolean("success", true);
            mErrorMsg = jsonObject.optString("error_msg");
            // error_msg is preferred, with msg as the fallback; optString gives "" when a key is
            // absent.
            if (TextUtils.isEmpty(mErrorMsg)) {
                mErrorMsg = jsonObject.optString("msg");
            }

            mIsPhoneRegister = jsonObject.optBoolean("is_phone_register", false);
            mIsPhoneBindOther = jsonObject.optBoolean("is_phone_bind_other", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public boolean isPhoneRegister() {
        return mIsPhoneRegister;
    }

    public boolean isPhoneBindOther() {
        return mIsPhoneBindOther;
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
