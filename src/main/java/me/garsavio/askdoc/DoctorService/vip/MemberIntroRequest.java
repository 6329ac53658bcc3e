/*
 * Describes the member introduction request used by MemberIntroLoader: the path it fetches and a
 * fresh GarsavioMemberIntroductionDetail to fill from each response.
 */
package me.garsavio.askdoc.DoctorService.vip;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.weboperations.GetOperation;

/**
 * GET /api/vip/intro/, parsed into GarsavioMemberIntroductionDetail.
 */
public class MemberIntroRequest extends GetOperation {
    @Override
    protected JSONableObject prepareResultObject() {
        return new GarsavioMemberIntroductionDetail();
    }

    @Override
    public String buildUrlQuery() {
        return "/api/vip/intro/";
    }
}
