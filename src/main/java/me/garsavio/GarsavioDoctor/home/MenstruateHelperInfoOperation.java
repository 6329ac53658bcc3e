/*
 * Defines the GET request for the menstrual-helper status and the object its response is parsed
 * into, holding two flags read from the JSON keys shown.
 */
package me.garsavio.GarsavioDoctor.home;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

/**
 * 生理期助手信息请求
 *
 */
public class MenstruateHelperInfoOperation extends GetOperation {
    public MenstruateHelperInfoOperation(NetworkOperation.OperationCallback operationCallback) {
        super(operationCallback);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new MenstruateHelperInfo();
    }

    /**
     * The fields are package-private, so only code in this package reads them.
     */
    public static class MenstruateHelperInfo extends JSONableObject {
        @JSONDict(key = "has_base_info")
        boolean hasBaseInfo;
        @JSONDict(key = "has_ehr_info")
        boolean hasEhrInfo;
    }

    @Override
    public String buildUrlQuery() {
        // Only a path is returned; no parameters are appended.
        return "/ehr/menstruate/get_menstruate_info/";
    }
}
