/*
 * Builds the path of a detail request from a type id and backNum and turns the response text into
 * a WearDetailInfo, read from a JSON object by JsonValueConverter.j2o.
 */
package me.garsavio.wear.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;
import me.garsavio.wear.data.WearDetailInfo;

/**
 * Fetches one record of one wear data type, backNum records back from the latest.
 */
public class WearDetailRequest extends GetOperation {

    private final int mTypeId;
    private final int mBackNum;

    public WearDetailRequest(int typeId, int backNum, NetworkOperation.OperationCallback callback) {
        super(callback);
        mTypeId = typeId;
        mBackNum = backNum;
    }

    @Override
    public String buildUrlQuery() {
        // Both values are appended unchecked: typeId 5 with backNum 1 gives
        // /api/wear/detail/?type_id=5&back_num=1.
        return "/api/wear/detail/?type_id=" + mTypeId + "&back_num=" + mBackNum;
    }

    @Override
    protected OperationResult parseResponseString(Context context, String data) {
        try {
            return new OperationResult(JsonValueConverter.j2o(new JSONObject(data), WearDetailInfo.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A response that is not a JSON object yields null data. WearDetailRequestCallback reads
        // null data as the error case.
        return new OperationResult(null);
    }
}
