package me.garsavio.family.appoint;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One day of a doctor's schedule with its slots.
 */
public class AppointDateTime extends JSONableObject {

    @JSONDict(key = {"date"})
    public String date;

    @JSONDict(key = {"time_list"})
    public ArrayList<AppointTimeItem> timeList = new ArrayList<AppointTimeItem>();
}
