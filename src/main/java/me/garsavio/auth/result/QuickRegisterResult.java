/*
 * Reads a quick-register reply into username, password, a first-registration flag and an SMS
 * receiver number; it counts as a success only when the flag is true and both credentials are
 * present.
 */
package me.garsavio.auth.result;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickRegisterResult implements ResponseParser {

    private String mUsername;
    private String mPassword;
    /**
     * Stays true unless the reply sets first_reg to false.
     */
    private boolean mIsFirstReg = true;
    private String mNumber;

    public String getUsername() {
        return this.mUsername;
    }

    public String getPassword() {
        return this.mPassword;
    }

    public boolean isFirstReg() {
        return this.mIsFirstReg;
    }

    /**
     * For example, first_reg true with a username but an empty password still gives false.
     */
    public boolean isRegisterSucceed() {
        return this.mIsFirstReg
            && !TextUtils.isEmpty(this.mUsername)
            && !TextUtils.isEmpty(this.mPassword);
    }

    public String getSMSReceiverNumber() {
        return mNumber;
    }

    @Override
    public ResponseParser fromString(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            mUsername = jsonObject.optString("username");
            mPassword = jsonObject.optString("password");
            // A missing first_reg is read as true.
            mIsFirstReg = jsonObject.optBoolean("first_reg", true);
            mNumber = jsonObject.optString("correct_channel_number");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

}
