/*
 * Subscribes the user to a health program with a GET, putting the program id in the path, and
 * casts the parsed reply to JoinPlanInfo.
 */
package me.garsavio.model.network.weboperations;

import android.content.Context;

import me.garsavio.model.data.healthplan.JoinPlanInfo;

public class JoinHealthProgramOperation extends GetOperation {

    private String healthProgramId;

    /**
     * No callback is passed to the parent, so results come through the listener given to the
     * request sender, as in JoinPlanDataModel.
     */
    public JoinHealthProgramOperation(String healthProgramId){
        this.healthProgramId = healthProgramId;
    }

    @Override
    public String buildUrlQuery() {
        // For example, "abc" gives /product_operation/health_program/abc/user/subscribe/.
        return String.format("/product_operation/health_program/%s/user/subscribe/", healthProgramId);
    }

    @Override
    protected OperationResult parseResponseString(Context context, String responseString) {
        JoinPlanInfo joinPlanInfo = (JoinPlanInfo) new JoinPlanInfo().fromJSONString(responseString);
        return new OperationResult(joinPlanInfo);
    }

}
