/*
 * Reads is_registered and success from a JSON reply; both stay false when absent or when the JSON
 * is invalid.
 */
package me.garsavio.auth.result;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationStatusResult implements ResponseParser {

    private boolean mIsRegistered;
    private boolean mIsSuccess;

    @Override
    public ResponseParser fromString(String responseString) {
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            mIsRegistered = jsonObject.optBoolean("is_registered", false);
            mIsSuccess = jsonObject.optBoolean("success", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public boolean isRegistered() {
        return mIsRegistered;
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

}
