/*
 * Describes a GET to /robot/get_misfit_authorize_url/ whose JSON reply is mapped onto a
 * MisfitDetail by JsonValueConverter.j2o and wrapped in an OperationResult for MisfitDetailLoader.
 */
package me.garsavio.assistant.other.model.thirdBind;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class MisfitAuthorizeRequest extends GetOperation {

    private Context mContext;

    public MisfitAuthorizeRequest(Context context) {
        mContext = context;
    }

    @Override
    protected OperationResult parseResponseString(Context context, String s) {
        MisfitDetail misfitDetail = null;
        JSONObject jsObj = null;
        try {
            jsObj = new JSONObject(s);
            misfitDetail = (MisfitDetail) JsonValueConverter.j2o(jsObj, MisfitDetail.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new OperationResult(misfitDetail);
    }

    @Override
    public String buildUrlQuery() {
        return "/robot/get_misfit_authorize_url/";
    }

}
