package me.garsavio.GarsavioDoctor.Modules.HealthPlan.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One tip of a plan; date is the day of the subscription (from 1) on which it becomes readable.
 */
public class HealthPlanTip extends JSONableObject {

    @JSONDict(key = "id")
    private int mId;

    @JSONDict(key = "date")
    private int mDate;

    @JSONDict(key = "title")
    private String mTitle;

    public int getId() {
        return mId;
    }

    public int getDate() {
        return mDate;
    }

    public String getTitle() {
        return mTitle;
    }
}
