package me.garsavio.mediacenter.healthprogram.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A health program the user has subscribed to (/api/v4/health_program/my_programs/): the plan's
 * id and when the subscription began ("yyyy-MM-dd HH:mm:ss").
 */
public class HealthProgram2 extends JSONableObject {

    @JSONDict(key = "plan_id")
    private String mPlanId;

    @JSONDict(key = "title")
    private String mTitle;

    @JSONDict(key = "subscribed_date")
    private String mSubscribedDate;

    public String getPlanId() {
        return mPlanId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubscribedDate() {
        return mSubscribedDate;
    }
}
