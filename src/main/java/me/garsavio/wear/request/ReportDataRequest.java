/*
 * Builds the path of a report request from backNum and turns the response text into a ReportInfo,
 * read from a JSON object by JsonValueConverter.j2o.
 */
package me.garsavio.wear.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;
import me.garsavio.wear.model.ReportInfo;

/**
 * Fetches one wear report, backNum reports back from the latest.
 */
public class ReportDataRequest extends GetOperation {

    private final int mBackNum;

    public ReportDataRequest(int backNum, NetworkOperation.OperationCallback callback) {
        super(callback);
        mBackNum = backNum;
    }

    @Override
    public String buildUrlQuery() {
        // backNum is appended unchecked, so backNum 2 gives /api/wear/report/?back_num=2.
        return "/api/wear/report/?back_num=" + mBackNum;
    }

    @Override
    protected OperationResult parseResponseString(Context context, String data) {
        try {
            return new OperationResult(JsonValueConverter.j2o(new JSONObject(data), ReportInfo.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A response that is not a JSON object yields null data. ReportRequestCallback reads null
        // data as the error case.
        return new OperationResult(null);
    }
}
