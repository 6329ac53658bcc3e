/*
 * GET operation for the home page live section at the /api/v8/user_home_page/live/ path. It turns
 * the JSON response body into a HomeServiceCommonDetail using JsonValueConverter and wraps it in
 * an OperationResult.
 */
package me.garsavio.GarsavioDoctor.home.homeLive;

import android.content.Context;

import me.garsavio.GarsavioDoctor.home.HomeServiceCommonDetail;
import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeLiveRequest extends GetOperation {

    public HomeLiveRequest(NetworkOperation.OperationCallback mOperationCallback) {
        super(mOperationCallback);
    }

    @Override protected NetworkOperation.OperationResult parseResponseString(Context context, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            HomeServiceCommonDetail homeLiveDetail = (HomeServiceCommonDetail) JsonValueConverter.j2o(jsonObject, HomeServiceCommonDetail.class);
            return new NetworkOperation.OperationResult(homeLiveDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Malformed JSON falls through to a result with null data, which HomeLiveDataModel's
        // success callback passes on to its failure path.
        return new NetworkOperation.OperationResult(null);
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v8/user_home_page/live/";
    }
}
