/*
 * Requests recommended news and evaluations with a GET to a fixed path that takes no parameters.
 * The JSON reply is converted into a HealthInfoResponse, and any reply that fails parsing or
 * conversion is left to the superclass parser.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate.request;

import android.content.Context;

import me.garsavio.GarsavioDoctor.Modules.menstruate.model.HealthInfoResponse;
import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONObject;

/**
 * 获取推荐的消息和评测
 *
 * 请求参数：无
 */
public class NewsAndEvaluationRequest extends GetOperation {

    @Override
    protected OperationResult parseResponseString(Context context, String rawString) {
        // Exceptions are printed, and control then falls through to the superclass parser with the
        // raw string.
        try {
            JSONObject object = new JSONObject(rawString);
            HealthInfoResponse response = (HealthInfoResponse)JsonValueConverter.j2o(object, HealthInfoResponse.class);
            return new OperationResult(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.parseResponseString(context, rawString);
    }

    @Override
    protected String[] getPostData() {
        // Returns an empty array because this request carries no key-value fields.
        return new String[0];
    }

    @Override
    public String buildUrlQuery() {
        return "/ehr/menstruate/get_news_and_evaluation/";
    }
}
