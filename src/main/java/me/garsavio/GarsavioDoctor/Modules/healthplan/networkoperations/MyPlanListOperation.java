/*
 * Fetches the plan list at the fixed /my/ path and converts the reply object into a Plan.List
 * through JsonValueConverter.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.networkoperations;

import android.content.Context;

import me.garsavio.GarsavioDoctor.Modules.healthplan.models.Plan;
import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.weboperations.GetOperation;

import org.json.JSONObject;

/**
 * 我的计划列表
 */

public class MyPlanListOperation extends GetOperation {
    @Override
    public String buildUrlQuery() {
        return "/product_operation/health_program/my/";
    }

    @Override
    protected OperationResult parseResponseString(Context context, String responseString) {
        // If the reply text is not a JSON object or the conversion throws, the error is printed
        // and the base class's own parsing of the same text is returned instead.
        try {
            JSONObject jso = new JSONObject(responseString);
            return new OperationResult(JsonValueConverter.j2o(jso, Plan.List.class));
        } catch (Exception e) {
            e.printStackTrace();
            return super.parseResponseString(context, responseString);
        }
    }
}
