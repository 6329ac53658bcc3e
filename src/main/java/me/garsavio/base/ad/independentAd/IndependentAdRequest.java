/*
 * Describes the GET call that fetches ads for one ad type. The type is appended to the query path,
 * no body is sent, and the JSON reply is mapped onto IndependentAdDetail with JsonValueConverter.
 */
package me.garsavio.base.ad.independentAd;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class IndependentAdRequest extends GetOperation {

    private String mAdType;

    public IndependentAdRequest(String adType) {
        super();
        this.mAdType = adType;
    }

    @Override
    public String buildUrlQuery() {
        // The ad type is appended as given, so "homepage_1" yields
        // /ad/commerce_new_ad/?ad_type=homepage_1.
        return "/ad/commerce_new_ad/?ad_type=" + mAdType;
    }

    @Override
    protected String[] getPostData() {
        return new String[0];
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String resp) {
        IndependentAdDetail result = null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(resp);
            result = (IndependentAdDetail) JsonValueConverter.j2o(jsonObject, IndependentAdDetail.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new NetworkOperation.OperationResult(result);
    }

}
