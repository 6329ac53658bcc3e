/*
 * Posts a new start date, end date, or both for an existing record, identified by its id, to the
 * update-record path, and parses the JSON reply into a PrizeResponse. The constructor turns
 * missing dates into empty strings, and getPostData sends all three fields every time.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate.request;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import me.garsavio.GarsavioDoctor.Modules.menstruate.model.PrizeResponse;
import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.weboperations.PostOperation;

import org.json.JSONObject;

/**
 *  根据给定的月经开始时间和结束时间，更新该record_id对应的月经记录
 *
 *     请求参数：first_date 月经开始时间，未给出时为空
 *     		last_date 月经结束时间，未给出时为空
 *     		record_id  月经记录的id
 */

public class UpdateRecordRequest extends PostOperation {

    public UpdateRecordRequest(@Nullable String firstDate, @Nullable String lastDate, @NonNull String recordId) {
        // A null date keeps the field's empty-string default, so that date is sent as an empty
        // value. For example, new UpdateRecordRequest(null, d, id) posts first_date as empty and
        // last_date as d.
        if (firstDate != null) {
            startDate = firstDate;
        }
        if(lastDate != null) {
            endDate = lastDate;
        }
        this.recordId = recordId;
    }

    @Override
    protected OperationResult parseResponseString(Context context, String rawString) {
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
        // All three keys are present on every call, whichever dates were supplied.
        return new String[] {
                "first_date", startDate,
                "last_date", endDate,
                "record_id", recordId
        };
    }

    @Override
    public String buildUrlQuery() {
        return "/ehr/menstruate/update_record/";
    }

    private String startDate = "";
    private String endDate = "";
    private String recordId;
}
