/*
 * Fetches the share information of one health program for a given type and decodes the reply into
 * a HealthPlanShareInfo.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.networkoperations;

import me.garsavio.GarsavioDoctor.Modules.healthplan.models.HealthPlanShareInfo;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.weboperations.GetOperation;

/**
 * 获取计划分享信息
 */
public class PlanShareInfoOperation extends GetOperation {
    private String mHeathProgramId;
    private String mType;

    public PlanShareInfoOperation(OperationCallback callback, String healthProgramId, String type) {
        super(callback);
        mType = type;
        mHeathProgramId = healthProgramId;
    }

    @Override
    public String buildUrlQuery() {
        // The id goes into the path and the type into the query, both inserted as given; a null
        // value becomes the text "null" through String.format.
        return String.format("/product_operation/health_program/%s/share_info/?type=%s", mHeathProgramId, mType);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new HealthPlanShareInfo();
    }
}
