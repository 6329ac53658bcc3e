package me.garsavio.GarsavioDoctor.Modules.healthplan.models;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A subscription of a plan: its title, today's day in the plan (from 1) and the plan's length.
 */
public class SimplePlanInfo extends JSONableObject {

    @JSONDict(key = "title")
    public String title;

    @JSONDict(key = "offset_day")
    public int offsetDay;

    @JSONDict(key = "total_days")
    public int totalDays;
}
