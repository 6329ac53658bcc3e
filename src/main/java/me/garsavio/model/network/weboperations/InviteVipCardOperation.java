/*
 * Gets the invite VIP card for a channel with a GET and returns the reply as a JSONObject.
 */
package me.garsavio.model.network.weboperations;

import android.content.Context;
import android.util.Log;

import java.util.Locale;

import org.json.JSONObject;

public class InviteVipCardOperation extends GetOperation {
    private String mType;

    public InviteVipCardOperation(String channel, OperationCallback callback) {
        super(callback);

        mType = channel;
    }

    @Override
    public String buildUrlQuery() {
        Log.e("---------------------------------TEST:", mType);
        // The channel is inserted as given, without encoding, so "wx" gives
        // /api/v4/invite_vip/card?channel=wx.
        return String.format(Locale.getDefault(), "/api/v4/invite_vip/card?channel=%s", mType);
    }

    @Override
    protected OperationResult parseResponseString(Context context, String responseString) {
        JSONObject jsonObject = null;
        // A reply that is not a JSON object is logged, and the result then holds an empty string
        // instead, so callers need to check the type of the data.
        try {
            jsonObject = new JSONObject(responseString);
            return new OperationResult(jsonObject);
        } catch (Exception e) {
            Log.e("Clinicapp:" + e.toString(), "Can't get one time VIP card...");
        }
        return new OperationResult("");
    }
}
