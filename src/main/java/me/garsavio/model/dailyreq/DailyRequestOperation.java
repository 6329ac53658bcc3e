/*
 * Builds the GET request for the daily request endpoint and turns its JSON reply into a
 * DailyRequestData result for the callback given at construction. The query carries the device's
 * line-one phone number, or "unknown" when none can be read.
 */
package me.garsavio.model.dailyreq;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import me.garsavio.cyutil.garsavio.LocationSyncUtils;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyRequestOperation extends GetOperation {
    public DailyRequestOperation(NetworkOperation.OperationCallback callback) {
        super(callback);
    }

    @Override
    public String buildUrlQuery() {
        TelephonyManager tMgr = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String mPhoneNumber = tMgr.getLine1Number();

        // TextUtils.isEmpty is true for both null and an empty string, so a device with no
        // readable number still sends a phone parameter.
        if( TextUtils.isEmpty(mPhoneNumber) )
            mPhoneNumber = "unknown";

        String urlQuery = "/api/daily_request/?phone=" + mPhoneNumber;
        return LocationSyncUtils.appendToUrl(getContext(), urlQuery);
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String content) {
        DailyRequestData data = new DailyRequestData();
        // Malformed JSON is only logged, and a result wrapping the DailyRequestData is still
        // returned, so callers get data rather than an error when parsing fails.
        try {
            data.fromJSONObject(new JSONObject(content));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkOperation.OperationResult result = new NetworkOperation.OperationResult<DailyRequestData>(data);
        return result;
    }

}
