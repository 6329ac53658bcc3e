package me.garsavio.family.appoint;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One bookable slot of a day: its id and time for appointments, or its period and how many
 * places are left for clinic visits.
 */
public class AppointTimeItem extends JSONableObject {

    @JSONDict(key = {"id"})
    public String id;

    @JSONDict(key = {"time"})
    public String time;

    @JSONDict(key = {"available"})
    public boolean available;

    @JSONDict(key = {"period"})
    public String period;

    @JSONDict(key = {"remain_count"})
    public int remainCount;
}
