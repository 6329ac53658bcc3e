/*
 * Sends a POST to the delete-record path carrying one record id, and parses the JSON reply into a
 * PrizeResponse the same way the other record requests in this package do.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate.request;

import android.content.Context;

import me.garsavio.GarsavioDoctor.Modules.menstruate.model.PrizeResponse;
import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.weboperations.PostOperation;

import org.json.JSONObject;

/**
 *  根据给定的月经记录id，删除该月经记录
 *
 *     请求参数：record_id  月经记录的id
 */
public class DeleteRecordRequest extends PostOperation {

    public DeleteRecordRequest(String id) {
        recordId = id;
    }

    @Override
    protected OperationResult parseResponseString(Context context, String rawString) {
        // On any exception while parsing or converting, the stack trace is printed and the raw
        // string is passed to the superclass parser.
        try {
            JSONObject object = new JSONObject(rawString);
            PrizeResponse response = (PrizeResponse)JsonValueConverter.j2o(object, PrizeResponse.class);
            return new OperationResult(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.parseResponseString(context, rawString);
    }

    @Override
    protected String[] getPostData() {
        // A flat key-value array: each key sits at an even index with its value right after it, so
        // record_id is followed by the id given to the constructor.
        return new String[] {
                "record_id", recordId
        };
    }

    @Override
    public String buildUrlQuery() {
        return "/ehr/menstruate/delete_record/";
    }

    private String recordId;

}
