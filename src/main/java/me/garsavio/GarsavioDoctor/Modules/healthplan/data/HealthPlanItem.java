/*
 * JSON model filled by the mapper from the reply's keys and read through getters only.
 */
package me.garsavio.GarsavioDoctor.Modules.HealthPlan.data;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One subscribed plan in the tips reply (/api/v4/health_program/tips/): its id, type and tips.
 */
public class HealthPlanItem extends JSONableObject {

    @JSONDict(key = "plan_id")
    private int mPlanId;

    @JSONDict(key = "plan_type")
    private String mPlanType;

    @JSONDict(key = "tips")
    private ArrayList<HealthPlanTip> mTipList;

    public int getPlanId() {
        return mPlanId;
    }

    public String getPlanType() {
        return mPlanType;
    }

    public ArrayList<HealthPlanTip> getTipList() {
        // Never returns null: when "tips" is missing, a new empty list is returned (and not
        // stored), so TipsLoadCallback can call addAll without a check.
        return mTipList == null ? new ArrayList<HealthPlanTip>() : mTipList;
    }
}
