/*
 * POSTs a service id and type to the delete-service endpoint and parses the JSON reply into a
 * CommonResult, whose success flag tells the caller whether the deletion went through.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice.model;

import android.content.Context;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteServiceRequest extends PostOperation {
    private String mServiceId = "";
    private String mServiceType = "";

    public DeleteServiceRequest(String serviceId, String serviceType){
        mServiceId = serviceId;
        mServiceType = serviceType;
    }

    /**
     * The array alternates names and values: service_id, then its value, then service_type, then
     * its value.
     */
    @Override
    protected String[] getPostData() {
        return new String[]{
                "service_id", mServiceId,
                "service_type", mServiceType
        };
    }


    /**
     * Any JSON failure is printed and gives a result wrapping null; DeleteServiceModel then stores
     * null, and ServiceDeleteDialogHelper reports that as a failed deletion.
     */
    @Override
    protected NetworkOperation.OperationResult parseResponseString(
            Context context, String responseString) {
        try {
            JSONObject resultJson = new JSONObject(responseString);
            CommonResult result = (CommonResult) JsonValueConverter.j2o(
                    resultJson, CommonResult.class);
            return new NetworkOperation.OperationResult(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when parsing threw.
        return new NetworkOperation.OperationResult(null);
    }

    @Override
    public String buildUrlQuery() {
        return "/api/my_service/delete_service/";
    }

}
