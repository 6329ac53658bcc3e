/*
 * Fetches feedback detail with a GET. The device is identified by a device_id query parameter,
 * which getUrl adds to, or rewrites in, the URL the parent builds. The reply is URL-decoded twice
 * and then parsed into a ProblemDetail.
 */
package me.garsavio.model.network.weboperations;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URLDecoder;

import me.garsavio.model.data.ProblemDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackDetailOperation extends GetOperation {
    private String deviceId;

    public FeedbackDetailOperation(String deviceId,OperationCallback callback) {
        super(callback);
        this.deviceId=deviceId;
    }

    @Override
    public String buildUrlQuery() {
        return String.format("/api/v4/feedback/detail/");
    }
    @Override
    protected  String getUrl(){
        StringBuilder param = new StringBuilder(super.getUrl());
        Uri uri = Uri.parse(param.toString());
        // The full URL is parsed so that a device_id already present from the parent's URL can be
        // found.
        String val=uri.getQueryParameter("device_id");

        // When device_id is already present, the else branch rewrites only a value made of
        // letters, digits and % that is followed by "&". A device_id at the very end of the URL is
        // therefore left unchanged.
        if (TextUtils.isEmpty(val))
        {
            // Uses "?" when the URL has no query yet and "&" otherwise, so ".../detail/" becomes
            // ".../detail/?device_id=abc".
            if (param.indexOf("?") < 0){
                param.append("?");
            }else {
                param.append("&");
            }
            param.append("device_id=");
            param.append(deviceId);

        } else {
            // 更换
            param=new StringBuilder(param.toString().replaceAll("device_id=[a-zA-Z0-9%]+&", "device_id="+deviceId+"&"));
        }
        return param.toString();
    }
    @Override
    protected OperationResult parseResponseString(Context context, String responseString) {
        ProblemDetail problemDetail=null;
        try {

            // Each pass turns %XX escapes and '+' into characters. If either pass throws, the
            // error is printed and responseString keeps its received value, because the assignment
            // never happens.
            try {
                responseString= URLDecoder.decode(URLDecoder.decode(responseString));
            }catch (Exception e){e.printStackTrace();}
            // A JSONException from here is swallowed, so the detail stays null and the result
            // holds null.
            JSONObject jsonObject=new JSONObject(responseString);
            problemDetail = new ProblemDetail().fromJSONObject(jsonObject);
        } catch (JSONException e) {
        }
        return new OperationResult(problemDetail);
    }
}
