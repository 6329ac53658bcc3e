/*
 * Sends a POST to the create-record path with the menstruation start date as its only field, and
 * turns the JSON reply into a PrizeResponse wrapped in an OperationResult. The constructor stores
 * the date, and getPostData later puts it in the request body.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate.request;

import android.content.Context;

import me.garsavio.GarsavioDoctor.Modules.menstruate.model.PrizeResponse;
import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.weboperations.PostOperation;

import org.json.JSONObject;

/**
 *  根据给定的月经开始时间，创建一条新的月经记录
 *
 *     请求参数：first_date 月经开始时间
 */
public class CreateRecordRequest extends PostOperation {

    public CreateRecordRequest(String startDate) {
        this.startDate = startDate;
    }

    @Override
    protected OperationResult parseResponseString(Context context, String rawString) {
        // If the reply is not valid JSON or fails conversion, the exception is printed and the raw
        // string goes to the superclass parser instead.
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
        return new String[] {
                "first_date", startDate
        };
    }

    @Override
    public String buildUrlQuery() {
        return "/ehr/menstruate/create_record/";
    }

    private String startDate;

}
