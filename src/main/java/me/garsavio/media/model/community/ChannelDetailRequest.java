/*
 * Builds the GET query for one page of channel details and turns the JSON reply into a
 * MediaChannelListData. The constructor reads the user-agent and location query fragments once
 * from the application context. Every later buildUrlQuery call reuses those captured strings.
 * parseResponseString maps the reply through JsonValueConverter and wraps it in an
 * OperationResult.
 */
package me.garsavio.media.model.community;

import android.content.Context;
import android.text.TextUtils;

import me.garsavio.base.ad.AdUtils;
import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.media.model.data.MediaChannelListData;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelDetailRequest extends GetOperation{

    private String mChannelId;
    private int mPage;
    private String userAgentParam;
    private String locationParam;

    public ChannelDetailRequest(Context context, String channelId, int page) {
        mChannelId = channelId;
        mPage = page;
        // Both fragments are later appended as they are after an ampersand, so they must already
        // be complete key=value text. The context itself is not kept by this request.
        userAgentParam = AdUtils.getUAStringParam(context.getApplicationContext());
        locationParam = AdUtils.getLanLonParam(context.getApplicationContext());
    }

    @Override
    public String buildUrlQuery() {
        StringBuilder sbRel = new StringBuilder();
        sbRel.append("/community/v2/channel/detail/");
        sbRel.append("?page=");
        sbRel.append(mPage);
        // page is always sent, but channel_id only when it is non-empty. For page 2 and id abc the
        // query starts /community/v2/channel/detail/?page=2&channel_id=abc&, followed by the two
        // fragments.
        if(!TextUtils.isEmpty(mChannelId)){
            sbRel.append("&channel_id=");
            sbRel.append(mChannelId);
        }
        sbRel.append("&");
        sbRel.append(userAgentParam);
        sbRel.append("&");
        sbRel.append(locationParam);
        return sbRel.toString();
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String response) {
        try {
            JSONObject obj = new JSONObject(response);
            MediaChannelListData contents = (MediaChannelListData) JsonValueConverter.j2o(obj, MediaChannelListData.class);
            return new NetworkOperation.OperationResult(contents);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only after a JSONException, so the caller gets a result whose data is null.
        return new NetworkOperation.OperationResult(null);
    }
}
