/*
 * Asks the server to send an activation code for a phone number. The post body pairs "phone" with
 * the username and "from_type" with the source type. getHeaders passes that same array to
 * NetworkConfig.getSignedHeader, so the signature covers exactly the posted fields. The JSON reply
 * is read into a RequestActivateCodeResultDetail and wrapped in an OperationResult.
 */
package me.garsavio.model.network.weboperations;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.garsavio.cycommon.config.NetworkConfig;

public class ActivateCodeOperation extends PostOperation {
    private String username;
    private String fromType;

    public ActivateCodeOperation(String username, String fromType, OperationCallback callback) {
        super(callback);
        this.username = username;
        this.fromType = fromType;
    }

    @Override
    protected OperationResult parseResponseString(Context context, String responseString) {
        RequestActivateCodeResultDetail resultDetail = new RequestActivateCodeResultDetail();
        resultDetail.fromJSONString(responseString);
        return new OperationResult(resultDetail);
    }

    @Override
    protected String[] getPostData() {
        // Keys and values alternate in this array. The order matters because getHeaders signs this
        // same array.
        String[] postData = {"phone", this.username, "from_type", this.fromType};
        return postData;
    }

    @Override
    protected Map<String, String> getHeaders() {
        Map<String, String> headers = super.getHeaders();
        // Without a context, the parent's headers are returned as they are and no signature is
        // added.
        if (getContext() == null) {
            return headers;
        }
        // A new map is created only when the parent returns none, so the signed entries always
        // have somewhere to go.
        if (headers == null) {
            headers = new ConcurrentHashMap<String, String>();
        }
        NetworkConfig.getInstance();
        Map<String, String> signedHeader = NetworkConfig.getSignedHeader(getPostData());
        if (signedHeader != null) {
            headers.putAll(signedHeader);
        }
        return headers;
    }

    @Override
    public String buildUrlQuery() {
        return "/api/accounts/send_activate_code/";
    }
}
